/*
 * Fragment counterpart of BaseAdActivity. It maps the same two EventBus events onto onAdClosed and
 * onAdDialogClosed, and uses BaseAdActivity.pendingClassName to decide which screen an
 * AdCloseEvent belongs to. The entry point is showAdOrRequireLogin. With ads disabled it settles
 * access from the login and VIP state. Otherwise it claims the pending name and defers to
 * AdManager.showAdOrVipPrompt, whose AdCloseEvent later reaches adClose.
 */
package com.pelvivex.chinese.phonetic.ads;

import android.content.Intent;
import android.os.Bundle;

import com.pelvivex.chinese.phonetic.base.BaseFragment;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.RegisterActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.VipActivity;
import com.pelvivex.chinese.phonetic.util.UserManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdFragment extends BaseFragment {

    /**
     * Read by adDialogClose, and only a true value lets AdDialogEvent reach the hook.
     */
    private boolean waitingForAd = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        //BaseAdActivity.pendingClassName非属于本界面，退出
        if (!this.getClass().getName().equals(BaseAdActivity.pendingClassName)) return;
        // Matching is by class name, so the first matching subscriber to run clears the claim and
        // any later instance of the same class sees a mismatch.
        BaseAdActivity.pendingClassName = null;
        onAdClosed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogEvent event) {
        if (waitingForAd) {
            waitingForAd = false;
            onAdDialogClosed();
        }

    }


    protected void onAdClosed() {
    }

    protected void onAdDialogClosed() {
    }


    /**
     * showVipPrompt and checkEmail are passed on to showAdOrVipPrompt unchanged.
     */
    protected void showAdOrRequireLogin(boolean showVipPrompt, boolean checkEmail) {
        if (AdConfig.adsDisabled) { //禁用广告，等同用户会员
            // checkEmail requires a logged-in VIP. A guest goes to registration and a non-VIP to
            // VipActivity, and neither case calls onAdClosed here. A VIP continues at once, and so
            // does any user when checkEmail is false.
            if (checkEmail) {

                if (!UserManager.getInstance().isLoggedIn()) {
                    RegisterActivity.startRegisterActivity(this.getActivity(), true);
                } else if (!UserManager.getInstance().isVip()) {
                    getActivity().startActivity(new Intent(getActivity(), VipActivity.class));
                } else {
                    onAdClosed();
                }
            } else {
                onAdClosed();
            }
        } else {

            // Claimed before the call because showAdOrVipPrompt may post AdCloseEvent immediately.
            // EventBus hands that directly to MAIN subscribers when it is posted on the main
            // thread, so setting the name afterwards would make adClose see a mismatch and drop
            // it.
            BaseAdActivity.pendingClassName = getClass().getName();
            AdManager manager = AdManager.getInstance();

            manager.setActivity(this.getActivity()).showAdOrVipPrompt(showVipPrompt, checkEmail);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens at creation, before any ad request from this fragment, because
        // EventBus only delivers to registered subscribers.
        registerEventBus();
    }


}
