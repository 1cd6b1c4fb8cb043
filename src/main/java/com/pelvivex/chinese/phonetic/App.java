/*
 * Keeps a static reference to the application object and, at process start, sets up multidex, the
 * ad SDK, QMUI swipe-back activity tracking, HTTP and the LitePal database, in that order.
 */
package com.pelvivex.chinese.phonetic;

import android.app.Application;
import android.content.Context;

import com.pelvivex.chinese.phonetic.ads.AdSdkInitializer;
import com.pelvivex.chinese.phonetic.helper.HttpInitializer;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;

import org.litepal.LitePal;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        androidx.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the initializers run; before onCreate, getInstance returns null.
        instance = this;
        AdSdkInitializer.init();
        QMUISwipeBackActivityManager.init(this);
        HttpInitializer.init(this);
        LitePal.initialize(this);
    }
}
