// Stand-in for LitePal (org.litepal.LitePal): initialize keeps the application context, as the
// library does before any database work.
package org.litepal;

import android.content.Context;

public final class LitePal {

    private static Context context;

    private LitePal() {
    }

    public static void initialize(Context ctx) {
        context = ctx;
    }
}
