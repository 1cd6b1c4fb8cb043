/*
 * Base for screens that show ads. It subscribes to both ad events on the main thread and turns
 * them into the onAdClosed and onAdDialogClosed hooks that subclasses override. showFullScreenAd
 * marks the screen as waiting and asks AdManager for an interstitial; a skip or failure comes back
 * as AdDialogEvent. An AdCloseEvent is handled only by the screen whose class name equals the
 * shared pendingClassName.
 */
package com.pelvivex.chinese.phonetic.ads;

import android.os.Bundle;
import android.view.ViewGroup;

import com.pelvivex.chinese.phonetic.base.BaseActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAdActivity extends BaseActivity {

    //当前页面是否在等待广告关闭
    protected boolean waitingForAd = false;

    //等待广告关闭的界面类名
    static public String pendingClassName = null;

    //处理广告关闭事件，仅限本界面发起的广告
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        //pendingClassName非属于本界面，退出
        if (!this.getClass().getName().equals(pendingClassName)) return;
        // Cleared before the hook runs, so later AdCloseEvents are ignored until some screen
        // claims the name again. BaseAdFragment.showAdOrRequireLogin is what sets it.
        pendingClassName = null;


        onAdClosed();
    }

    /**
     * Only a screen that called showFullScreenAd reacts. The flag is reset first, so a second
     * AdDialogEvent cannot run the hook twice.
     */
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


    protected void showFullScreenAd() {
        // With ads disabled the hook runs synchronously and no event is involved.
        if (AdConfig.adsDisabled) {
            onAdDialogClosed();
            return;
        }
        // Set before the request because showInterstitial can post AdDialogEvent right away.
        // EventBus delivers that directly to MAIN subscribers when it is posted on the main
        // thread, and the handler would ignore it if the flag were still false.
        this.waitingForAd = true;
        AdManager manager = AdManager.getInstance();
        manager.setActivity(this.activity).showInterstitial();
    }

    protected void showBannerAd(ViewGroup container) {
        if (AdConfig.adsDisabled) {
            return;
        }
        AdManager manager = AdManager.getInstance();

        manager.setActivity(this).showBanner(container);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus delivers to the @Subscribe methods only for registered subscribers. Making this
        // call at creation puts it before any ad request from this screen.
        registerEventBus();
    }


}
