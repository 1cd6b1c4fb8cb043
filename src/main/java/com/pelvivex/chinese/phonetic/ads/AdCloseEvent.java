/*
 * Empty EventBus marker posted when an ad flow ends, so the waiting screen can resume.
 */
package com.pelvivex.chinese.phonetic.ads;

//广告关闭事件
public class AdCloseEvent {


    public AdCloseEvent() {
    }
}
