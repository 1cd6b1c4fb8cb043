/*
 * Handles a failed VIP update request for one order. While the activity's retry counter, which the
 * reply callback shares, is above zero, it takes one from the counter and submits the update again
 * after one second. Otherwise it marks the locally held user as VIP, sets the selected plan's
 * level, the order number and the failure flag, and hands the user to the success path, which
 * saves it and closes the screen.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.pelvivex.chinese.phonetic.util.VipLevelUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class VipActivity$VipUpdateErrorCallback<T> implements Consumer<Throwable> {
    final VipActivity activity;
    final String orderNo;

    VipActivity$VipUpdateErrorCallback(VipActivity vipActivity, String str) {
        this.activity = vipActivity;
        this.orderNo = str;
    }

    @Override
    public final void accept(Throwable th) {
        VipActivity.hideLoading(this.activity);
        if (VipActivity.getRetryCount(this.activity) > 0) {
            // retry the update after a second while attempts remain
            VipActivity vipActivity = this.activity;
            // With the counter reset to 3 when payment starts, a fourth failure in a row finds it
            // at 0 and falls through to the fallback below.
            VipActivity.setRetryCount(vipActivity, VipActivity.getRetryCount(vipActivity) - 1);
            ((QMUITopBarLayout) this.activity.getCachedView(ViewIds.topBar)).postDelayed(new VipActivity$VipUpdateErrorCallback$ErrorRetryRunnable(this), 1000);
            return;
        }
        // out of retries: mark the local user as VIP and flag the failed server update
        VipActivity.hideLoading(this.activity);
        UserManager instance = UserManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "UserManager.getInstance()");
        User user = instance.getUser();
        Intrinsics.checkNotNullExpressionValue(user, "user");
        user.setIsVip(1);
        user.setVipType(VipLevelUtils.nameToLevel(VipActivity.getCurVipType(this.activity)));
        user.setOrderNo(this.orderNo);
        user.setOpenVipFaild(true);
        VipActivity.onVipUpdated(this.activity, user);
    }
}
