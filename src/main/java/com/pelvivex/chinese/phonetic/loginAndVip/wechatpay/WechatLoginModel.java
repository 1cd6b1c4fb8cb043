/*
 * Public fields take the token and openid from the reply by name.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.wechatpay;

/**
 * 微信 sns/oauth2/access_token 的应答
 */
public class WechatLoginModel {
    public String access_token;
    public String openid;
}
