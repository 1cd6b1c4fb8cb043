/*
 * Shared Activity base that fixes the setup order and tracks one tip dialog and one loading
 * dialog. onCreate applies the status bar style and slide-in animation, calls
 * beforeSetContentView, inflates getLayoutId, binds ButterKnife views and only then calls
 * initData, so bound views are usable in initData but not in beforeSetContentView. EventBus
 * registration is opt-in through registerEventBus and undone in onDestroy, which also cancels any
 * held dialogs.
 */
package com.pelvivex.chinese.phonetic.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.pelvivex.chinese.phonetic.R;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import common.base.ui.util.StatusBarHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */
public abstract class BaseActivity extends com.qmuiteam.qmui.arch.QMUIActivity {

    /**
     * Both refer to this activity once onCreate has run and are null before that.
     */
    protected Activity activity;
    protected Context context;
    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;

    protected abstract int getLayoutId();

    /** 是否全面屏 */
    public boolean isImmersive() {
        // Subclasses return true to get StatusBarHelper.applyImmersive instead of applyNormal in
        // onCreate.
        return false;
    }

    // 注册EventBus
    protected void registerEventBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** 弹出提示信息 */
    protected void showTipDialog(View view, String tip) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL).setTipWord(tip);
        tipDialog = builder.create();
        tipDialog.show();
        // The tip closes itself after 1000 ms; the delayed close is bound to this tip, so it never
        // closes a newer one. A newer tip closes this one first and takes the field.
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    private void dismissTipDialog() {
        // The isShowing check skips a tip its own delayed dismiss has already closed.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * Same as showTipDialog but with the info icon; both share the tipDialog field, so either kind
     * replaces the other.
     */
    protected void showAltTipDialog(View view, String tip) {
        dismissTipDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord(tip);
        tipDialog = builder.create();
        tipDialog.show();
        view.postDelayed(tipDialog::dismiss, 1000);
    }

    /** 展示加载动画对话框 */
    protected void showLoadingDialog(String msg) {
        // Only one loading dialog is tracked; showing another closes the earlier one first.
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg);
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /** 展示加载动画对话框，不可以返回键取消*/
    protected void showUncancelableLoading(String msg) {
        dismissLoadingDialog();
        QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
        builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord(msg);
        // create(false) makes the dialog not cancelable, so the back key leaves it open and only
        // dismissLoadingDialog or onDestroy closes it.
        loadingDialog = builder.create(false);
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** 设置界面之前 */
    protected void beforeSetContentView() {

    }

    /** 初始化 */
    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isImmersive())
            StatusBarHelper.applyImmersive(this);
        else
            StatusBarHelper.applyNormal(this);

        context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        beforeSetContentView();
        setContentView(getLayoutId());
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);

        initData();
    }

    /**
     * Default only logs; subclasses override it to react on return from the system permission
     * page, which onActivityResult detects by XXPermissions.REQUEST_CODE.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    @Override
    public void finish() {
        // The exit animation is set right after super.finish, where Android expects
        // overridePendingTransition for it.
        super.finish();
        //退出时的切换动画
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 系统权限页面的请求码
        if (requestCode == XXPermissions.REQUEST_CODE)
            onSystemPermissionBack();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();

        // Held dialogs are cancelled and the fields cleared after teardown, so later dismiss calls
        // find nothing to close.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }
}
