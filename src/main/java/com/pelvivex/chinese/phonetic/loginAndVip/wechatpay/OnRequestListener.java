package com.pelvivex.chinese.phonetic.loginAndVip.wechatpay;

/**
 * 微信支付结果：code 为 0 表示已支付，其它值时 message 为原因
 */
public interface OnRequestListener {
    void onCallback(int code, String message);
}
