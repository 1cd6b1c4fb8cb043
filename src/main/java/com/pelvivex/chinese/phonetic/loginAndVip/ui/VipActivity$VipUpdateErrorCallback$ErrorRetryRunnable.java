/*
 * Deferred retry task posted by the error callback after a failed update request; when run, it
 * submits the VIP update again for the same order number.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

final class VipActivity$VipUpdateErrorCallback$ErrorRetryRunnable implements Runnable {
    final VipActivity$VipUpdateErrorCallback callback;

    VipActivity$VipUpdateErrorCallback$ErrorRetryRunnable(VipActivity$VipUpdateErrorCallback vipActivity$VipUpdateErrorCallback) {
        this.callback = vipActivity$VipUpdateErrorCallback;
    }

    @Override
    public final void run() {
        VipActivity.requestUpdateVip(this.callback.activity, this.callback.orderNo);
    }
}
