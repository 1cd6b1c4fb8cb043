/*
 * Brings up the app once under Robolectric with native graphics, so drawing the decor view yields
 * real pixels for the PNG. Networking is pointed at StandInServer before the launcher activity is
 * built, so requests made while the activity starts up already go there. The server is stopped
 * after the screenshot is written.
 */
package com.pelvivex.chinese.phonetic;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvivex.chinese.phonetic.helper.HttpInitializer;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import rxhttp.RxHttpPlugins;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's runner (not a test): Robolectric is the app's host here. It starts the server
 * stand-in, lets Robolectric create the App and start the launcher activity from the manifest, prints
 * the texts on the screen and writes a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; server.url() reports the one in use.
        StandInServer server = StandInServer.start(0, "YOUR_WECHAT_API_KEY");
        System.out.println("server stand-in: " + server.url());
        // Adds the interceptor from StandInServer.redirectTo to HttpInitializer.client. RxHttp is
        // then initialised with that same client and with the server's base URL, so requests
        // through either one reach server.url().
        HttpInitializer.client = HttpInitializer.client.newBuilder().addInterceptor(StandInServer.redirectTo(server.url())).build();
        RxHttpPlugins.init(HttpInitializer.client);
        RxHttpPlugins.setBaseUrl(server.url());

        // The launcher class is read from the manifest's launch intent instead of being named in
        // the code, then loaded by name; the cast is unchecked.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible;
        // idling the main looper afterwards runs the work those steps posted.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("screen of " + launcher.getSimpleName() + ":");
        printTexts(root);
        QMUITabSegment tabs = activity.findViewById(R.id.tab_segment);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("  tab: " + tabs.getTab(i).getText());
        }
        // createBitmap throws if the root has zero width or height, so this relies on the decor
        // view having been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and the target folder must
        // already exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/main-screen.png");
        server.stop();
    }

    // The texts of the views that are on the screen; the top bar's title is a QMUIQQFaceView.
    private static void printTexts(View view) {
        // A view that is not shown, or has no visible area on screen, is skipped together with its
        // whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty TextViews print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof QMUIQQFaceView) {
            System.out.println("  title: " + ((QMUIQQFaceView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
