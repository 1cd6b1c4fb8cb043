package com.pelvivex.chinese.phonetic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvivex.chinese.phonetic.ads.AdConfig;
import com.pelvivex.chinese.phonetic.ads.BaseAdActivity;
import com.pelvivex.chinese.phonetic.helper.HttpInitializer;
import com.pelvivex.chinese.phonetic.loginAndVip.model.ApiModel;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.util.Md5Utils;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.RxHttpPlugins;
import standin.server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's tests: the server stand-in on loopback (the server URL setting and
 * WeChat's hosts point at it), ads back at their defaults, nobody logged in, and media that plays.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Key the server is started with, kept here so subclasses can use the same one.
     */
    protected static final String PAY_KEY = "YOUR_WECHAT_API_KEY";
    /**
     * Static, so one server serves every test in the run; the first test starts it and it is not
     * stopped here.
     */
    protected static StandInServer server;
    /**
     * Activities started by this test, kept so tear-down can destroy the ones still alive.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = StandInServer.start(0, PAY_KEY);
        }
        // The app's client is redirected to the server, and RxHttp is given the same client and
        // base URL so its calls go there too. newBuilder keeps the interceptors already on the
        // client.
        HttpInitializer.client = HttpInitializer.client.newBuilder().addInterceptor(StandInServer.redirectTo(server.url())).build();
        RxHttpPlugins.init(HttpInitializer.client);
        RxHttpPlugins.setBaseUrl(server.url());
        // Ad settings are statics and outlive a test, so each test starts from the defaults.
        AdConfig.adsEnabled = true;
        AdConfig.adsDisabled = false;
        AdConfig.interstitialCounter = 0;
        BaseAdActivity.pendingClassName = null;
        // Every media source reports a length of 3000 ms and no preparation delay, so players
        // prepare and start as soon as they are asked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    @After
    public void tearDownApp() {
        // Activities already destroyed through close() are skipped, so none is destroyed twice.
        for (ActivityController<?> controller : controllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // Lets what the destroy callbacks posted run before the next test.
        idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Closes a started activity as leaving it does (pause, stop, destroy), then runs what it left queued. */
    protected void close(Activity activity) {
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
            }
        }
        // A full second rather than idle()'s 10 ms, so delayed work the activity posted while
        // closing also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the activity that {@code from} asked for, checking that it is of the given type. */
    protected <T extends Activity> T startNext(Activity from, Class<T> type) {
        return start(type, started(from, type));
    }

    /** The Intent of the activity that {@code from} asked for, checking that it is of the given type. */
    protected static Intent started(Activity from, Class<?> type) {
        // getNextStartedActivity takes the Intent off the queue, so each started activity can be
        // checked only once. Null means nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Taps the row of a list. */
    protected static void clickItem(RecyclerView list, int position) {
        // Rows off screen have no view holder, so the list is scrolled and laid out before the row
        // is looked up.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Runs what the main thread has queued, moving the clock on a little. */
    protected static void idle() {
        // Tasks due more than 10 ms ahead stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Lets the main thread and the background threads (server calls, loaders) run until done. */
    protected static void waitFor(String what, BooleanSupplier done) {
        // Up to 500 rounds of 50 ms of looper time, each followed by 10 ms of real sleep so
        // background threads get to run. That is about 5 s of real waiting before the test fails.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Returns the first attached fragment of the type, and fails the test when there is none.
     */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The texts shown under a view, the top bar titles included. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof QMUIQQFaceView) {
            texts.add(String.valueOf(((QMUIQQFaceView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The texts of the dialog shown last (tips, prompts), or none when it is closed. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Empty when no dialog has been shown or the last one is closed.
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** Clicks the view with this text in the dialog shown last. */
    protected static void clickInDialog(String text) {
        View view = findByText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        view.performClick();
        idle();
    }

    protected static View findByText(View view, String text) {
        // contentEquals compares characters, so styled text matches as well. The search is
        // depth-first and returns the first match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Registers an account on the server stand-in and logs it in, as RegisterActivity does. */
    protected static User registerAndLogIn(String username, String password) throws Exception {
        // The MD5 of the password is sent, and the same hash is kept on the saved user.
        String pwd = Md5Utils.md5(password);
        Request request = new Request.Builder().url(server.url() + "api/doRegister").post(new FormBody.Builder()
                .add("appid", "YOUR_APP_ID").add("username", username).add("pwd", pwd).add("loginType", "1").build()).build();
        // A plain client posts straight to the server URL, bypassing the app's client; the
        // response is closed when done.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            User user = new Gson().fromJson(response.body().string(), ApiModel.class).getObj();
            user.setPassword(pwd);
            UserManager.getInstance().saveUser(user);
            return user;
        }
    }

    /**
     * Saves a VIP user locally without asking the server.
     */
    protected static void logInVip() {
        User user = new User();
        user.setUsername("vip_user");
        user.setLoginType("1");
        user.setIsVip(1);
        user.setVipType("0");
        UserManager.getInstance().saveUser(user);
    }

    protected static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }
}
