package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.pelvivex.chinese.phonetic.util.VipLevelUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import g.a.a.e.c;

import h.w.d.j_2;

final class VipActivity$VipUpdateErrorCallback<T> implements c<Throwable> {
    final VipActivity activity;
    final String orderNo;

    VipActivity$VipUpdateErrorCallback(VipActivity vipActivity, String str) {
        this.activity = vipActivity;
        this.orderNo = str;
    }

    @Override
    public final void a(Throwable th) {
        VipActivity.hideLoading(this.activity);
        if (VipActivity.getRetryCount(this.activity) > 0) {
            // retry the update after a second while attempts remain
            VipActivity vipActivity = this.activity;
            VipActivity.setRetryCount(vipActivity, VipActivity.getRetryCount(vipActivity) - 1);
            ((QMUITopBarLayout) this.activity.getCachedView(ViewIds.topBar)).postDelayed(new VipActivity$VipUpdateErrorCallback$ErrorRetryRunnable(this), 1000);
            return;
        }
        // out of retries: mark the local user as VIP and flag the failed server update
        VipActivity.hideLoading(this.activity);
        UserManager instance = UserManager.getInstance();
        j_2.d(instance, "UserManager.getInstance()");
        User user = instance.getUser();
        j_2.d(user, "user");
        user.setIsVip(1);
        user.setVipType(VipLevelUtils.nameToLevel(VipActivity.getCurVipType(this.activity)));
        user.setOrderNo(this.orderNo);
        user.setOpenVipFaild(true);
        VipActivity.onVipUpdated(this.activity, user);
    }
}
