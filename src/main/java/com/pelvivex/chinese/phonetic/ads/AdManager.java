/*
 * Loads and shows the SDK's full-screen video and banner ads in whichever Activity was last passed
 * to setActivity, and reports outcomes on EventBus. Callers take the shared instance, call
 * setActivity, then one show method. showInterstitial answers a skipped or failed attempt with
 * AdDialogEvent. The full-screen path and showAdOrVipPrompt answer with AdCloseEvent, which
 * BaseAdActivity and BaseAdFragment hand to the screen named in pendingClassName. One full-screen
 * ad can be cached in fullScreenAd and is preloaded after each close, so the next
 * showFullScreenVideo can play it without loading first.
 */
package com.pelvivex.chinese.phonetic.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.pelvivex.chinese.phonetic.App;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.RegisterActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.VipActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.VipDialog;
import com.pelvivex.chinese.phonetic.loginAndVip.ui.VipDialogListener;
import com.pelvivex.chinese.phonetic.util.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AdManager {


    /**
     * The singleton holds an Activity through the activity field, hence the lint suppression.
     * release() forgets the instance so that the next getInstance builds a new one.
     */
    @SuppressLint("StaticFieldLeak")
    private static AdManager instance = null;
    /**
     * Preloaded full-screen ad waiting to be shown. Null means showFullScreenVideo must load one
     * first. Only loadFullScreenVideo(false) sets it, and closing the cached ad clears it.
     */
    private TTFullScreenVideoAd fullScreenAd;
    private TTAdNative adNativeLoader;
    /**
     * setActivity sets this before each show call, and each show in this class uses whatever was
     * set last.
     */
    private Activity activity; //仅用于显示广告，不可用于其它地方

    private AdManager() {
        // Requires AdSdkInitializer.init() to have run already, since getAdManager throws a
        // RuntimeException otherwise.
        adNativeLoader = AdSdkInitializer.getAdManager().createAdNative(App.getInstance());
    }

    private void postAdCloseEvent() {
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogEvent() {
        EventBus.getDefault().post(new AdDialogEvent());
    }

    /**
     * Creates the singleton lazily, and also rebuilds adNativeLoader if it is null. Both steps go
     * through AdSdkInitializer.getAdManager, so the SDK must already be initialized.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        if (instance.adNativeLoader == null)
            instance.adNativeLoader = AdSdkInitializer.getAdManager().createAdNative(App.getInstance());
        return instance;
    }


    /**
     * 删除引用
     */
    public void release() {
        // Clears the cached ad and the loader and forgets the singleton, so the next getInstance
        // call builds a fresh manager and loader.
        fullScreenAd = null;
        adNativeLoader = null;
        instance = null;
    }


    /**
     * Plays the cached ad when there is one; otherwise it loads and shows a fresh ad through
     * loadFullScreenVideo(true). In this class it is called only from the onClosed callback in
     * showAdOrVipPrompt.
     */
    private void showFullScreenVideo() {
        if (fullScreenAd == null) {
            loadFullScreenVideo(true);
        } else {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");

                }

                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");

                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // Cleared before the event and the preload, so the consumed ad is never
                    // replayed and the preload's callback can store its replacement.
                    fullScreenAd = null;

                    // The close event goes out before the preload starts, so the waiting screen
                    // resumes without waiting on the network.
                    postAdCloseEvent();
                    //预加载下一个全屏视频广告
                    loadFullScreenVideo(false);
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }

            });
            fullScreenAd.showFullScreenVideoAd(activity);
        }


    }


    /**
     * With no loader, or with ads switched off, it answers at once with AdDialogEvent. Otherwise
     * the shared counter in AdConfig decides whether this call actually requests an ad.
     */
    public void showInterstitial() {

        if (this.adNativeLoader == null || !AdConfig.adsEnabled || AdConfig.adsDisabled) {
            postAdDialogEvent();
            return;
        }


        //计数为0时展示广告，其余次数跳过
        if (AdConfig.interstitialCounter == 0) {
            AdConfig.interstitialCounter++;
        } else {
            AdConfig.interstitialCounter++;
            // Wrapping only at frequency + 1 leaves exactly interstitialFrequency skipped calls
            // between loads. With 10: call 1 sees 0 and loads, leaving 1. Calls 2 to 11 raise the
            // counter to 2 through 11, and at 11 it wraps to 0. Call 12 loads again.
            if (AdConfig.interstitialCounter == AdConfig.interstitialFrequency + 1) {
                AdConfig.interstitialCounter = 0;
            }

            postAdDialogEvent();
            return;
        }

        // The interstitial code id is served through the full-screen video API. It is fetched
        // fresh on each shown call, and nothing from this request enters the fullScreenAd cache.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId())
                //期望模板广告的大小,单位dp
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setDownloadType(1)
                .setOrientation(1)//期望视频的播放方向
                .build();
        adNativeLoader.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                Log.i("广告TAG", "插屏广告，" + i + " : " + s);
                // A load failure is reported the same way as a gated skip, so the caller always
                // hears AdDialogEvent on this path.
                postAdDialogEvent();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

                // Shown right away with no interaction listener attached, so closing this ad posts
                // no AdCloseEvent.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }


        });
    }

    //loadAndShow为false时只缓存广告，不展示
    public void loadFullScreenVideo(boolean loadAndShow) {
        // Uses the full-screen code id and applies none of the AdConfig switches or counter
        // checks.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullScreenCodeId())
                .setDownloadType(1)
                .build();
        adNativeLoader.loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                // Only a show request reports failure: AdCloseEvent lets the waiting screen
                // continue as if the ad had closed. A failed background preload stays silent and
                // leaves fullScreenAd unchanged.
                if (loadAndShow) postAdCloseEvent();
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
            }


            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // When true, the ad plays now with a listener that posts AdCloseEvent on close and
                // then starts a preload. When false, the ad is kept for showFullScreenVideo.
                if (loadAndShow) {
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");

                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");

                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");

                            postAdCloseEvent();
                            //预加载下一个全屏视频广告
                            loadFullScreenVideo(false);
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }

                    });
                    ad.showFullScreenVideoAd(activity);
                } else {
                    // Replaces any ad cached earlier.
                    fullScreenAd = ad;
                }

            }
        });
    }

    /**
     * Returns this so that calls chain as setActivity(...).showX(...). The reference stays until
     * the next setActivity call replaces it.
     */
    public AdManager setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }


    /**
     * 展示Banner广告
     */
    public void showBanner(ViewGroup container) {
        // Unlike showInterstitial, a switched-off banner posts no event and leaves the container
        // untouched.
        if (!AdConfig.adsEnabled || AdConfig.adsDisabled) return;


        // Asks for up to three ads, but only the first returned ad is rendered. 600 by 90 is the
        // accepted express view size.
        AdSlot slot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setDownloadType(1)
                .setAdCount(3)
                .setExpressViewAcceptedSize(600, 90)
                .build();

        adNativeLoader.loadBannerExpressAd(slot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ttNativeExpressAds) {

                // Any ads after the first in the list are ignored.
                if (ttNativeExpressAds.get(0) == null) return;

                //设置轮播的时间间隔
                TTNativeExpressAd bannerAd = ttNativeExpressAds.get(0);
                // 15 * 1000 gives 15000 ms between carousel slides.
                bannerAd.setSlideIntervalTime(15 * 1000);
                bannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The rendered view replaces whatever the container held, so repeated
                        // calls on one container keep a single banner.
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);
                        }

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }
                });
                DislikeInfo dislikeInfo = bannerAd.getDislikeInfo();
                // The custom dialog is attached only when the ad offers at least one filter word.
                // Choosing any word empties the container, removing the banner.
                if (dislikeInfo != null && dislikeInfo.getFilterWords() != null && !dislikeInfo.getFilterWords().isEmpty()) {
                    //自定义不喜欢对话框
                    DislikeDialog dialog = new DislikeDialog(activity, dislikeInfo);
                    dialog.setListener(filterWord -> {
                        container.removeAllViews();
                    });
                    bannerAd.setDislikeDialog(dialog);
                }
                // Rendering starts after the listener and the dialog are attached, so both are in
                // place before any render callback.
                bannerAd.render();


            }


        });
    }

    /**
     * With ads on, VipDialog.showIfNotVip runs: a VIP answer posts AdCloseEvent at once, and
     * closing the dialog plays a full-screen video whose close posts it. With adsDisabled set
     * while adsEnabled and showVipPrompt are true, a logged-in user goes to VipActivity and a
     * guest to registration, with no event posted. Every other case posts AdCloseEvent at once.
     */
    public void showAdOrVipPrompt(boolean showVipPrompt, boolean checkEmail) {
        if (AdConfig.adsEnabled && !AdConfig.adsDisabled) {

            VipDialog.showIfNotVip(activity, new VipDialogListener() {
                @Override
                public void onVip() {
                    postAdCloseEvent();
                }

                @Override
                public void onClosed() {
                    showFullScreenVideo();

                }
            }, checkEmail);


        } else if (showVipPrompt && AdConfig.adsEnabled) {

            if (UserManager.getInstance().isLoggedIn()) {
                activity.startActivity(new Intent(activity, VipActivity.class));
            } else {
                RegisterActivity.startRegisterActivity(activity, true);
            }
        } else {
            postAdCloseEvent();
        }
    }


}
