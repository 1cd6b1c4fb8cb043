/*
 * Deferred retry task posted by the update reply callback; when run, it submits the VIP update
 * again for the same order number.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

final class VipActivity$VipUpdateCallback$UpdateRetryRunnable implements Runnable {
    final VipActivity$VipUpdateCallback callback;

    VipActivity$VipUpdateCallback$UpdateRetryRunnable(VipActivity$VipUpdateCallback vipActivity$VipUpdateCallback) {
        this.callback = vipActivity$VipUpdateCallback;
    }

    @Override
    public final void run() {
        VipActivity.requestUpdateVip(this.callback.activity, this.callback.orderNo);
    }
}
