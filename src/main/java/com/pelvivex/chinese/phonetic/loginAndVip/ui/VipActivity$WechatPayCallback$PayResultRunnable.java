/*
 * Runs on the UI thread with one payment result. Code 0 starts the VIP update for the order; any
 * other code closes the loading dialog and shows the result message as a tip.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import com.pelvivex.chinese.phonetic.ViewIds;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

final class VipActivity$WechatPayCallback$PayResultRunnable implements Runnable {
    final VipActivity$WechatPayCallback callback;
    final int code;
    final String message;

    VipActivity$WechatPayCallback$PayResultRunnable(VipActivity$WechatPayCallback vipActivity$WechatPayCallback, int i, String str) {
        this.callback = vipActivity$WechatPayCallback;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        if (this.code == 0) {
            // The loading dialog stays open here; the update callbacks close it when the reply or
            // error arrives.
            VipActivity.requestUpdateVip(this.callback.activity, this.callback.orderNo);
            return;
        }
        VipActivity.hideLoading(this.callback.activity);
        VipActivity.showErrorTip(this.callback.activity, (QMUITopBarLayout) this.callback.activity.getCachedView(ViewIds.topBar), this.message);
    }
}
