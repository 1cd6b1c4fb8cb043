/*
 * Immutable description of one order for WechatPayTools, which copies orderNo to out_trade_no,
 * totalFee to total_fee, body to body, packageName to attach and notifyUrl to notify_url.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.wechatpay;

/**
 * 一笔微信支付订单；totalFee 以分为单位
 */
public class WechatModel {
    private final String orderNo;
    private final String totalFee;
    private final String body;
    private final String packageName;
    private final String notifyUrl;

    /**
     * totalFee stays a string of whole fen, so "990" means 9.90 yuan.
     */
    public WechatModel(String orderNo, String totalFee, String body, String packageName, String notifyUrl) {
        this.orderNo = orderNo;
        this.totalFee = totalFee;
        this.body = body;
        this.packageName = packageName;
        this.notifyUrl = notifyUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getBody() {
        return body;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
