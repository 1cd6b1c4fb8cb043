/*
 * Starts the ad SDK at most once per process, with a config built from AdConfig's app id, and
 * hands out the SDK's manager. init() must run before getAdManager, which AdManager calls when it
 * is created. Until then getAdManager throws a RuntimeException.
 */
package com.pelvivex.chinese.phonetic.ads;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.pelvivex.chinese.phonetic.App;

public class AdSdkInitializer {


    /**
     * Set only after TTAdSdk.init returns. If init throws, this stays false and the next init call
     * tries again.
     */
    private static boolean initialized = false;

    /**
     * Built on each call, but initIfNeeded uses it only on the first successful start.
     */
    private static TTAdConfig buildConfig() {
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType(4, 1)
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .supportMultiProcess(false) //是否支持多进程，true支持
                .needClearTaskReset()
               .build();
    }




    private static void initIfNeeded() {
        if (!initialized) {
            TTAdSdk.init(App.getInstance(), buildConfig());
            initialized = true;
        }
    }

    public static TTAdManager getAdManager() {
        if (!initialized)
            throw new RuntimeException("TTAdSdk is not init, please check.");

        return TTAdSdk.getAdManager();
    }


    public static void init() {
        initIfNeeded();
    }


}
