/*
 * Robolectric tests that drive the account screens against the server at server.url(), covering
 * register, password login, WeChat sign-in, password change, logout and account deletion, plus
 * UserManager's storage. Each test clicks real views, lets the main looper run through idle or
 * waitFor from the AppTest base, then checks dialogs, toasts, the saved user and, through direct
 * API calls, the server's state.
 */
package com.pelvivex.chinese.phonetic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelvivex.chinese.phonetic.fragment.MineFragment;
import com.pelvivex.chinese.phonetic.loginAndVip.model.ApiModel;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.ChangePasswordActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.LoginActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.RegisterActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.UserActivity;
import com.pelvivex.chinese.phonetic.util.Md5Utils;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.pelvivex.chinese.phonetic.wxapi.WXEntryActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Appended after the time digits so names made in one run differ even when those digits
     * repeat.
     */
    private static int counter;

    static String newName() {
        // At most eight time digits plus the counter: nanoTime 12345678901234 with counter 0 gives
        // "u" + 78901234 + 0 = "u789012340".
        return "u" + System.nanoTime() % 100000000 + (counter++);
    }

    @Test
    public void registerChecksTheFormThenSavesTheUserAndCloses() throws Exception {
        // taken is registered first, so submitting it again later meets an existing account on the
        // server.
        String taken = newName(), name = newName();
        registerAndLogIn(taken, "secret1");
        UserManager.getInstance().logout();
        RegisterActivity activity = start(RegisterActivity.class, intent(RegisterActivity.class));
        // Each row holds account, password, repeat and the one expected message. The rows are
        // ordered so that each gets past the earlier rows' complaints and meets a new one: empty
        // account, account under 6, empty password, password under 6, mismatch, then the unticked
        // agreement.
        String[][] cases = {{"", "", "", "请输入账号"}, {"abcde", "", "", "账号的长度不能少于6个字符"},
                {name, "", "", "请输入密码"}, {name, "12345", "", "密码的长度不能少于6个字符"},
                {name, "123456", "123465", "密码不一致"}, {name, "123456", "123456", "请阅读并勾选用户协议"}};
        for (String[] c : cases) {
            fill(activity, c[0], c[1], c[2]);
            assertEquals(List.of(c[3]), dialogTexts());
        }
        // Runs the main-thread tasks due within the next 900 ms of looper time before the
        // agreement is ticked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        activity.findViewById(R.id.agreeLayout).performClick();
        fill(activity, taken, "123456", "123456");
        // waitFor polls until the server's refusal reaches the screen as a dialog.
        waitFor("taken", () -> dialogTexts().contains("账号已存在"));
        fill(activity, name, "123456", "123456");
        // A successful register finishes the screen, and the saved user then holds the MD5 of the
        // password, not the plain text.
        waitFor("register", activity::isFinishing);
        User user = UserManager.getInstance().getUser();
        assertEquals(name, user.getUsername());
        assertEquals(Md5Utils.md5("123456"), user.getPassword());
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLoginFromRegisterReturnsOkAndClosesBoth() throws Exception {
        String name = newName();
        registerAndLogIn(name, "secret1");
        UserManager.getInstance().logout();
        RegisterActivity register = start(RegisterActivity.class, intent(RegisterActivity.class));
        // Robolectric records the login request instead of starting it, so the test takes the
        // intent from the shadow and starts LoginActivity with it by hand.
        register.findViewById(R.id.top_bar_right_text).performClick();
        idle();
        Intent request = shadowOf(register).getNextStartedActivityForResult().intent;
        LoginActivity login = start(LoginActivity.class, request);
        login.findViewById(R.id.loginLayout).performClick();
        // The wrong password must leave the screen open with the error dialog, and the right one
        // must finish it; waitFor stops on either, so the assertion rather than a timeout tells
        // them apart.
        for (String password : new String[]{"wrong1", "secret1"}) {
            ((EditText) login.findViewById(R.id.etAccount)).setText(name);
            ((EditText) login.findViewById(R.id.etPassword)).setText(password);
            login.findViewById(R.id.loginButton).performClick();
            waitFor("answer", () -> login.isFinishing() || dialogTexts().contains("账号或密码错误"));
            assertEquals(password.equals("secret1"), login.isFinishing());
        }
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(name, UserManager.getInstance().getUser().getUsername());
        // Feeding RESULT_OK back must make the register screen finish too, so a login started from
        // it closes both screens.
        shadowOf(register).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        assertTrue(register.isFinishing());
    }

    @Test
    public void weChatSignInRegistersThenLogsInAgain() {
        // Gives WeChatLogin.login an installed WeChat to check against, so it sends the request
        // instead of failing.
        installFakeWeChat();
        // One code serves both rounds, so both sign in with the same WeChat answer.
        String code = "code" + newName();
        for (int round = 0; round < 2; round++) {
            RegisterActivity activity = start(RegisterActivity.class, intent(RegisterActivity.class));
            activity.findViewById(R.id.agreeLayout).performClick();
            activity.findViewById(R.id.wechatLogin).performClick();
            idle();
            assertEquals("com.tencent.mm", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.code = code;
            // deliver plays the answer through WXEntryActivity into WeChatLogin.onResp.
            deliver(resp);
            waitFor("sign-in " + round, activity::isFinishing);
            User user = UserManager.getInstance().getUser();
            // Each round must leave a saved user with loginType "2" and a nickname made of the
            // fixed prefix plus exactly four characters.
            assertEquals("2", user.getLoginType());
            assertTrue(user.getNickName(), user.getNickName().matches("微信用户.{4}"));
            assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
            UserManager.getInstance().logout();
        }
    }

    @Test
    public void changePasswordChecksThenTheServerTakesTheNewOne() throws Exception {
        String name = newName();
        registerAndLogIn(name, "oldpass");
        UserActivity user = start(UserActivity.class, intent(UserActivity.class));
        assertTrue(texts(user.getWindow().getDecorView()).containsAll(List.of(name, "未开通会员", "普通用户")));
        user.findViewById(R.id.changePassword).performClick();
        ChangePasswordActivity change = startNext(user, ChangePasswordActivity.class);
        // Rows are old, new, repeat and expected message; a 5-character new password fails on
        // length even though both copies match.
        String[][] cases = {{"", "", "", "请输入旧密码"}, {"oldpass", "", "", "请输入新密码"},
                {"oldpass", "12345", "12345", "新密码的长度不能少于6个字符"}, {"oldpass", "newpass", "newpas", "密码不一致"}};
        for (String[] c : cases) {
            changePassword(change, c[0], c[1], c[2]);
            assertEquals(List.of(c[3]), dialogTexts());
        }
        // This passes every local check, so only the server can refuse it.
        changePassword(change, "oldpas", "newpass", "newpass");
        waitFor("wrong old", () -> dialogTexts().contains("原密码错误"));
        changePassword(change, "oldpass", "newpass", "newpass");
        waitFor("change", change::isFinishing);
        // The saved hash changes, and direct login calls confirm the server took the new password:
        // 200 for it, 0 for the old one.
        assertEquals(Md5Utils.md5("newpass"), UserManager.getInstance().getUser().getPassword());
        assertEquals(200, login(name, "newpass").getCode());
        assertEquals(0, login(name, "oldpass").getCode());
    }

    @Test
    public void logoutClearsTheLabelAndDeleteAccountNeedsItsConfirm() throws Exception {
        String name = newName();
        User saved = registerAndLogIn(name, "secret1");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        ((QMUITabSegment) main.findViewById(R.id.tab_segment)).selectTab(3);
        idle();
        // The label is read once and checked again after logout, which proves MineFragment updated
        // this same view when the user screen logged out.
        TextView label = fragment(main, MineFragment.class).requireView().findViewById(R.id.tv_personal);
        assertEquals(name, label.getText().toString());
        RecyclerView icons = main.findViewById(R.id.recycler_mine);
        // startNext then picks up the UserActivity this click asked for.
        icons.getChildAt(0).performClick();
        UserActivity user = startNext(main, UserActivity.class);
        user.findViewById(R.id.logout).performClick();
        idle();
        assertTrue(user.isFinishing());
        assertNull(UserManager.getInstance().getUser());
        assertEquals("登录/注册", label.getText().toString());

        UserManager.getInstance().saveUser(saved);
        UserActivity again = start(UserActivity.class, intent(UserActivity.class));
        again.findViewById(R.id.deleteAccount).performClick();
        idle();
        clickInDialog("取消");
        assertFalse(again.isFinishing());
        again.findViewById(R.id.deleteAccount).performClick();
        idle();
        clickInDialog("注销");
        // Confirming deletes the account: the screen closes, the saved user is cleared and the old
        // password no longer logs in.
        waitFor("delete", again::isFinishing);
        assertNull(UserManager.getInstance().getUser());
        assertEquals(0, login(name, "secret1").getCode());
    }

    @Test
    public void userManagerReadsTheSavedUserBackAndLogoutClearsIt() {
        // Raw JSON written with commit, which writes at once, into the same file and key that
        // UserManager uses, shows that getUser parses whatever is stored there.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE);
        prefs.edit().putString("user", "{\"username\":\"kept\",\"isVip\":1}").commit();
        assertEquals("kept", UserManager.getInstance().getUser().getUsername());
        assertTrue(UserManager.getInstance().isVip());
        User user = new User();
        user.setUsername("plain");
        UserManager.getInstance().saveUser(user);
        assertEquals("plain", new Gson().fromJson(prefs.getString("user", null), User.class).getUsername());
        // A user saved without the VIP flag set is not VIP.
        assertFalse(UserManager.getInstance().isVip());
        UserManager.getInstance().logout();
        // logout removes the key rather than storing an empty value.
        assertFalse(prefs.contains("user"));
        assertFalse(UserManager.getInstance().isLoggedIn());
    }

    /**
     * Fills the three register fields, clicks register and drains the main looper so that checks
     * can follow at once.
     */
    private static void fill(RegisterActivity activity, String account, String password, String password1) {
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        ((EditText) activity.findViewById(R.id.et_password1)).setText(password1);
        activity.findViewById(R.id.register).performClick();
        idle();
    }

    private static void changePassword(ChangePasswordActivity activity, String old, String password, String password1) {
        ((EditText) activity.findViewById(R.id.etPassword)).setText(old);
        ((EditText) activity.findViewById(R.id.etPassword1)).setText(password);
        ((EditText) activity.findViewById(R.id.etPassword2)).setText(password1);
        activity.findViewById(R.id.submitButton).performClick();
        idle();
    }

    /**
     * Calls the login API directly on a new OkHttp client, sending the password's MD5 as pwd, and
     * parses the reply as ApiModel; execute blocks until the reply arrives, and the try block
     * closes the response.
     */
    private static ApiModel login(String name, String password) throws Exception {
        Request request = new Request.Builder().url(server.url() + "api/dologin").post(new FormBody.Builder()
                .add("appid", "YOUR_APP_ID").add("username", name).add("pwd", Md5Utils.md5(password)).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), ApiModel.class);
        }
    }

    /**
     * Registers a package under the WeChat app's name, with a pay-entry meta-data value, so the
     * app's checks for WeChat find it installed.
     */
    static void installFakeWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Delivers WeChat's answer to the app's entry activity as the WeChat app does. */
    static void deliver(BaseResp resp) {
        // Builds the intent the WeChat app would send back: toBundle puts the response fields into
        // a bundle, which is joined by message extras naming the content, sdk value, package and
        // checksum.
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x27000D00;
        Intent intent = new Intent().putExtras(bundle);
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        intent.putExtra("_mmessage_content", content);
        intent.putExtra("_mmessage_sdkVersion", sdk);
        intent.putExtra("_mmessage_appPackage", pkg);
        intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
        intent.putExtra("_wxapi_command_type", resp.getType());
        // A response of type 1 goes to WXEntryActivity, and every other type goes to
        // WXPayEntryActivity.
        Class<? extends Activity> entry = resp.getType() == 1 ? WXEntryActivity.class
                : com.pelvivex.chinese.phonetic.wxapi.WXPayEntryActivity.class;
        // create runs onCreate, which hands the intent to the SDK and then finishes.
        Robolectric.buildActivity(entry, intent).create();
        idle();
    }
}
