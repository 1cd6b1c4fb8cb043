/*
 * Public fields take the reply by name; a reply carrying errcode leaves openid and nickname null.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.wechatpay;

/**
 * 微信 sns/userinfo 的应答；出错时只有 errcode/errmsg
 */
public class WechatUserInfo {
    public String openid;
    public String nickname;
    public String errcode;
}
