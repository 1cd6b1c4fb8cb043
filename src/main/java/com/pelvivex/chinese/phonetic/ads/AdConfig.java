/*
 * Static ad settings shared by the ads package. The getters return the slot code ids that
 * AdManager puts into its ad requests, and AdSdkInitializer reads the app id. Every show path
 * checks the two on/off switches. AdManager advances the mutable interstitial counter on each
 * showInterstitial call.
 */
package com.pelvivex.chinese.phonetic.ads;

import com.pelvivex.chinese.phonetic.App;

public class AdConfig {

    private static String useRecordName = App.getInstance().getPackageName() + ".UseRecord";


    // 广告
    private static String appId = "YOUR_APP_ID";
    private static String splashCodeId = "YOUR_SPLASH_CODE_ID";

    private static String fullScreenCodeId = "YOUR_FULL_SCREEN_CODE_ID";


    private static String interstitialCodeId = "YOUR_INTERSTITIAL_CODE_ID";
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID";

    public static int adCounter;

    //是否开启弹出广告
    public static boolean adsEnabled = true;

    /**
     * Ads are shown only while adsEnabled is true and this is false. When it is true but
     * adsEnabled is also true, showAdOrVipPrompt sends the user to the VIP or registration screen
     * instead of posting a close event.
     */
    public static boolean adsDisabled = false;

    //每连续使用N次弹出一个广告
    public static int interstitialFrequency = 10;

    /**
     * 0 means the next showInterstitial call loads an ad. AdManager counts up to
     * interstitialFrequency + 1 and then wraps back to 0.
     */
    public static int interstitialCounter = 0;


    /**
     * Read by AdSdkInitializer when it builds the SDK config.
     */
    public static String getAppId() {

        return appId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public static String getSplashCodeId() {
        return splashCodeId;
    }

    public static String getFullScreenCodeId() {
        return fullScreenCodeId;
    }

}
