/*
 * Runs VipActivity for a newly registered user against the server at server.url(). It checks that
 * plan names and prices load, that tapping a plan updates the buy button, that a WeChat payment
 * answered first with failure and then success makes the user VIP, and that a failed price load
 * offers a retry. The pay request is caught as a started activity aimed at the com.tencent.mm
 * package, and the answer is handed back through AccountTest.deliver. VipLevelUtils is checked on
 * its own.
 */
package com.pelvivex.chinese.phonetic;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.VipActivity;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.pelvivex.chinese.phonetic.util.VipLevelUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import rxhttp.RxHttpPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VipTest extends AppTest {

    @Test
    public void plansLoadAndAPaymentThatFailsThenSucceedsMakesTheUserVip() throws Exception {
        registerAndLogIn(AccountTest.newName(), "secret1");
        AccountTest.installFakeWeChat();
        VipActivity activity = start(VipActivity.class, intent(VipActivity.class));
        // Waits until the first price arrives before reading the plan names and the other prices.
        waitFor("prices", () -> "¥68".equals(text(activity, R.id.price1)));
        assertEquals(List.of("永久会员", "年度会员", "月度会员", "¥38", "¥12"), List.of(text(activity, R.id.name1),
                text(activity, R.id.name2), text(activity, R.id.name3), text(activity, R.id.price2), text(activity, R.id.price3)));
        activity.findViewById(R.id.vipLayout2).performClick();
        assertEquals("¥38  开通VIP", text(activity, R.id.openVip));
        activity.findViewById(R.id.vipLayout3).performClick();
        assertEquals("¥12  开通VIP", text(activity, R.id.openVip));

        // In WeChat's pay response, errCode 0 means success and -1 a general error. The failure
        // pass must show errStr in a dialog and leave the user non-VIP; the success pass ends the
        // activity with RESULT_OK.
        for (int errCode : new int[]{-1, 0}) {
            activity.findViewById(R.id.openVip).performClick();
            waitFor("pay request", () -> payRequest() != null);
            PayResp resp = new PayResp();
            resp.errCode = errCode;
            resp.errStr = "余额不足";
            AccountTest.deliver(resp);
            if (errCode != 0) {
                assertEquals(List.of("余额不足"), dialogTexts());
                assertFalse(UserManager.getInstance().isVip());
            }
        }
        waitFor("vip", activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        User user = UserManager.getInstance().getUser();
        // The monthly plan (¥12) was selected last, so the user ends with VIP type "2" (the level
        // VipLevelUtils names 月度会员) and 30 days.
        assertEquals(List.of(1, "2", "30"), List.of(user.getIsVip(), user.getVipType(), user.getVipDay()));
    }

    @Test
    public void failedPricesOfferExitAndRetry() throws Exception {
        registerAndLogIn(AccountTest.newName(), "secret1");
        // Points the price request at port 1 on localhost, where the test expects it to fail and
        // raise the retry dialog. The base URL is set back before 重试 is tapped, so the retry loads
        // the prices.
        RxHttpPlugins.setBaseUrl("http://127.0.0.1:1/");
        VipActivity activity = start(VipActivity.class, intent(VipActivity.class));
        waitFor("retry dialog", () -> dialogTexts().contains("会员数据加载失败"));
        assertTrue(dialogTexts().containsAll(List.of("退出", "重试")));
        RxHttpPlugins.setBaseUrl(server.url());
        clickInDialog("重试");
        waitFor("prices", () -> "¥68".equals(text(activity, R.id.price1)));
        assertEquals("¥12", text(activity, R.id.price3));
    }

    @Test
    public void vipLevelsMapToNamesBothWays() {
        String[] names = {"永久会员", "年度会员", "月度会员"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], VipLevelUtils.levelToName(String.valueOf(i)));
            assertEquals(String.valueOf(i), VipLevelUtils.nameToLevel(names[i]));
        }
        // Levels and names outside the three map to an empty string.
        assertEquals("", VipLevelUtils.levelToName("3"));
        assertEquals("", VipLevelUtils.nameToLevel("会员"));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each poll consumes one launch; an
     * intent for any other package is dropped and gives null.
     */
    private static Intent payRequest() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null || !"com.tencent.mm".equals(intent.getComponent().getPackageName()) ? null : intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
