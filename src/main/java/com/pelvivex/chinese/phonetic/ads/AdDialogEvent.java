/*
 * Empty EventBus marker posted when an interstitial is skipped, turned off or fails to load.
 */
package com.pelvivex.chinese.phonetic.ads;

//未展示插屏广告时发出的事件
public class AdDialogEvent {
    public AdDialogEvent() {
    }
}
