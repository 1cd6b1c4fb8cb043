/*
 * Shows the signed-in user's profile and membership status, and handles the account actions on
 * that screen. initData sets up the top bar, then fills the profile rows and the VIP rows from
 * UserManager's current user. btnClick routes each tap by comparing the tapped view with cached
 * views. Logging out and a successful account deletion both clear the session, post a UserEvent on
 * the default EventBus and finish the activity. When the purchase screen returns RESULT_OK,
 * refreshVipInfo runs again. Every view lookup goes through findCachedView's id-keyed map.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.base.BaseActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.model.AdConfigModel;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.loginAndVip.model.UserEvent;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.pelvivex.chinese.phonetic.util.VipLevelUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

import io.reactivex.rxjava3.functions.Consumer;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class UserActivity extends BaseActivity {

    /**
     * Created lazily by findCachedView and kept null until the first lookup; it maps Integer view
     * ids to the views found for them.
     */
    private HashMap viewCache;

    // Refreshes the VIP info when the purchase screen returns RESULT_OK
    private final ActivityResultLauncher<Intent> vipLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public final void onActivityResult(ActivityResult result) {
                    // A cancelled or failed purchase leaves the VIP rows unchanged.
                    if (result.getResultCode() == RESULT_OK) {
                        refreshVipInfo();
                    }
                }
            });

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_userinfo;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("个人中心");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                UserActivity.this.finish();
            }
        });
        // Both refresh methods use getUser() without a null check, so a user must be present in
        // UserManager when this screen opens.
        refreshUserInfo();
        refreshVipInfo();
    }

    /**
     * Each branch compares the tapped view with a cached view by equality, and Intrinsics.areEqual
     * accepts null. A view that matches none of the four ids does nothing.
     */
    public final void btnClick(View view) {
        if (Intrinsics.areEqual(view, findCachedView(ViewIds.changePassword))) {
            AnkoInternals.internalStartActivity(this, ChangePasswordActivity.class, new Pair[0]);
        } else if (Intrinsics.areEqual(view, findCachedView(ViewIds.continueVip))) {
            vipLauncher.launch(new Intent(this, VipActivity.class));
        } else if (Intrinsics.areEqual(view, findCachedView(ViewIds.logout))) {
            // The session is cleared before the UserEvent is posted, so any subscriber that reads
            // UserManager on delivery already sees the logged-out state.
            UserManager.getInstance().logout();
            EventBus.getDefault().post(new UserEvent());
            Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
            finish();
        } else if (Intrinsics.areEqual(view, findCachedView(ViewIds.deleteAccount))) {
            showDeleteDialog();
        }
    }

    /**
     * Only a tap on the "注销" action reaches deleteAccount, and the dialog is dismissed before the
     * request starts. "取消" uses the shared DismissListener to close the dialog and nothing else.
     */
    private final void showDeleteDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this.context)
                .setTitle("1.注销账号不是退出登录，注销后不可恢复。\n2.当您选择注销账号时，您的所有私有数据包括会员权益、将被不可恢复\n3.因您注销账号造成的会员权益损失，由用户个人承担。");
        builder.addAction("取消", DismissListener.INSTANCE);
        builder.addAction("注销", new QMUIDialogAction.ActionListener() {
            @Override
            public final void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                deleteAccount();
            }
        });
        builder.show();
    }

    /**
     * Sends the current user's username and password with an appid as a form post and parses the
     * reply as AdConfigModel. Both the success path and the error path dismiss the loading dialog
     * shown here.
     */
    private final void deleteAccount() {
        showLoadingDialog("");
        RxHttpFormParam request = RxHttp.postForm("api/delAccount");
        request.add("username", UserManager.getInstance().getUser().getUsername());
        request.add("appid", "YOUR_APP_ID");
        request.add("password", UserManager.getInstance().getUser().getPassword());
        // RxLife.toMain delivers the callbacks on the main thread and ties the subscription to
        // this activity's lifecycle, so the toasts and finish() run on the UI thread.
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<AdConfigModel>() {
            @Override
            public final void accept(AdConfigModel apiModel) {
                dismissLoadingDialog();
                // Only a code equal to SUCCESSCODE counts as deleted. Any other code keeps the
                // session and shows the same retry toast as a network or parse error.
                if (apiModel.getCode() == AdConfigModel.SUCCESSCODE) {
                    UserManager.getInstance().logout();
                    EventBus.getDefault().post(new UserEvent());
                    Toast.makeText(UserActivity.this, "注销成功", Toast.LENGTH_SHORT).show();
                    UserActivity.this.finish();
                    // Returning here skips the failure toast below.
                    return;
                }
                Toast.makeText(UserActivity.this, "注销失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                dismissLoadingDialog();
                Toast.makeText(UserActivity.this, "注销失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * For a VIP, the purchase entry is hidden. vipType "0" shows "长期" in the days field. Otherwise
     * an empty vipDay hides the days row, and a non-empty one shows the row with that text:
     * vipType "2" with vipDay "30" makes the row visible with "30". The "0" branch and the non-VIP
     * branch leave limitDayLayout's visibility unchanged.
     */
    private final void refreshVipInfo() {
        User user = UserManager.getInstance().getUser();
        if (UserManager.getInstance().isVip()) {
            TextView textView = (TextView) findCachedView(ViewIds.continueVip);
            textView.setVisibility(View.GONE);
            TextView textView2 = (TextView) findCachedView(ViewIds.vipState);
            textView2.setText("已开通会员");
            TextView textView3 = (TextView) findCachedView(ViewIds.vipType);
            textView3.setText(VipLevelUtils.levelToName(user.getVipType()));
            if (Intrinsics.areEqual("0", user.getVipType())) {
                TextView textView4 = (TextView) findCachedView(ViewIds.vipAvailableDays);
                textView4.setText("长期");
            } else if (TextUtils.isEmpty(user.getVipDay())) {
                RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ViewIds.limitDayLayout);
                relativeLayout.setVisibility(View.GONE);
            } else {
                RelativeLayout relativeLayout2 = (RelativeLayout) findCachedView(ViewIds.limitDayLayout);
                relativeLayout2.setVisibility(View.VISIBLE);
                TextView textView5 = (TextView) findCachedView(ViewIds.vipAvailableDays);
                textView5.setText(user.getVipDay());
            }
        } else {
            // For a non-VIP, the purchase entry is shown again, and the rows get fixed texts, with
            // "0" for days.
            TextView textView6 = (TextView) findCachedView(ViewIds.continueVip);
            textView6.setVisibility(View.VISIBLE);
            TextView textView7 = (TextView) findCachedView(ViewIds.vipState);
            textView7.setText("未开通会员");
            TextView textView8 = (TextView) findCachedView(ViewIds.vipType);
            textView8.setText("普通用户");
            TextView textView9 = (TextView) findCachedView(ViewIds.vipAvailableDays);
            textView9.setText("0");
        }
    }

    /**
     * Only loginType "1" shows the username in both fields and reveals the change-password row.
     * Any other value, including null, shows the nickname and hides that row. The same row is the
     * changePassword view that btnClick matches on.
     */
    private final void refreshUserInfo() {
        User user = UserManager.getInstance().getUser();
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(ViewIds.changePassword);

        if (Intrinsics.areEqual("1", user.getLoginType())) {
            TextView textView = (TextView) findCachedView(ViewIds.username);
            textView.setText(user.getUsername());
            TextView textView2 = (TextView) findCachedView(ViewIds.nick);
            textView2.setText(user.getUsername());
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            TextView textView3 = (TextView) findCachedView(ViewIds.username);
            textView3.setText(user.getNickName());
            TextView textView4 = (TextView) findCachedView(ViewIds.nick);
            textView4.setText(user.getNickName());
            relativeLayout.setVisibility(View.GONE);
        }
    }

    // Caches view lookups by id
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A view that is not cached yet is looked up and stored. If findViewById returns null,
        // that null is stored, but get() returns null for it again, so the lookup repeats on every
        // call.
        if (view == null) {
            View findViewById = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), findViewById);
            return findViewById;
        }
        return view;
    }

}
