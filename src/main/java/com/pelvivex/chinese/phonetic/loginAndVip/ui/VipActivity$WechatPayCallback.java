/*
 * Receives a payment result for one order and passes it, together with the order number, to a
 * runnable on the activity's UI thread, whatever thread reports the result.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import com.pelvivex.chinese.phonetic.loginAndVip.wechatpay.OnRequestListener;

final class VipActivity$WechatPayCallback implements OnRequestListener {
    final VipActivity activity;
    final String orderNo;

    VipActivity$WechatPayCallback(VipActivity vipActivity, String str) {
        this.activity = vipActivity;
        this.orderNo = str;
    }

    @Override
    public final void onCallback(int i, String str) {
        this.activity.runOnUiThread(new VipActivity$WechatPayCallback$PayResultRunnable(this, i, str));
    }
}
