/*
 * Handles the server reply to a VIP update request for one order. A reply with code 200 supplies
 * the new user, which takes the password of the current local user and goes to the success path.
 * Any other code retries after one second while the activity's shared retry counter is above zero,
 * and each retry takes one from the counter. Once the counter is zero, the locally held user is
 * marked VIP with its failure flag and order number set, and it takes the same success path.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.loginAndVip.model.ApiModel;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.pelvivex.chinese.phonetic.util.VipLevelUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class VipActivity$VipUpdateCallback<T> implements Consumer<ApiModel> {
    final VipActivity activity;
    final String orderNo;

    VipActivity$VipUpdateCallback(VipActivity vipActivity, String str) {
        this.activity = vipActivity;
        this.orderNo = str;
    }

    @Override
    public final void accept(ApiModel apiModel) {
        User user;
        VipActivity.hideLoading(this.activity);
        Intrinsics.checkNotNullExpressionValue(apiModel, "apiModel");
        if (apiModel.getCode() == 200) {
            user = apiModel.getObj();
            Intrinsics.checkNotNullExpressionValue(user, "user");
            UserManager instance = UserManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance, "UserManager.getInstance()");
            User user2 = instance.getUser();
            Intrinsics.checkNotNullExpressionValue(user2, "UserManager.getInstance().curUser");
            // The saved user carries the current local user's password, whatever password field
            // the reply holds.
            user.setPassword(user2.getPassword());
        } else if (VipActivity.getRetryCount(this.activity) > 0) {
            // retry the update after a second while attempts remain
            VipActivity vipActivity = this.activity;
            // The error callback shares this counter, so non-200 replies and request errors draw
            // on one budget. The payment step resets it to 3, which allows at most three retries,
            // or four requests in all.
            VipActivity.setRetryCount(vipActivity, VipActivity.getRetryCount(vipActivity) - 1);
            ((QMUITopBarLayout) this.activity.getCachedView(ViewIds.topBar)).postDelayed(new VipActivity$VipUpdateCallback$UpdateRetryRunnable(this), 1000);
            return;
        } else {
            // out of retries: mark the local user as VIP and flag the failed server update
            VipActivity.hideLoading(this.activity);
            UserManager instance2 = UserManager.getInstance();
            Intrinsics.checkNotNullExpressionValue(instance2, "UserManager.getInstance()");
            user = instance2.getUser();
            Intrinsics.checkNotNullExpressionValue(user, "user");
            user.setIsVip(1);
            user.setVipType(VipLevelUtils.nameToLevel(VipActivity.getCurVipType(this.activity)));
            user.setOrderNo(this.orderNo);
            user.setOpenVipFaild(true);
        }
        // Both the code-200 branch and the fallback branch end here. The retry branch returns
        // above and never reaches this call.
        VipActivity.onVipUpdated(this.activity, user);
    }
}
