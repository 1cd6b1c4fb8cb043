/*
 * Shared QMUIFragment base: onCreateView inflates getLayoutId, binds ButterKnife views against
 * that root and calls initViews, then onViewCreated calls lazyLoad only once per instance.
 * EventBus registration is opt-in through registerEventBus and undone in onDestroy, which also
 * cancels and clears any dialogs held in the two dialog fields.
 */
package com.pelvivex.chinese.phonetic.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends com.qmuiteam.qmui.arch.QMUIFragment {

    private QMUITipDialog loadingDialog;
    private QMUITipDialog tipDialog;
    /**
     * Flag is per instance: when the view is rebuilt later, initViews runs again but lazyLoad does
     * not.
     */
    private boolean isFirstLoad = true;

    @Override
    protected View onCreateView() {
        View rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        // Binding before initViews means subclasses can use bound views there, before
        // onViewCreated.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);

        // lazyLoad runs only the first time; later calls to onViewCreated skip it.
        if (isFirstLoad) {
            lazyLoad();
            isFirstLoad = false;
        }
    }

    protected void initViews() {

    }

    protected abstract int getLayoutId();

    /** 懒加载 */
    protected void lazyLoad() {

    }

    /** 注册EventBus */
    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Default only logs; override to handle the return from the system permission page, detected
     * in onActivityResult by XXPermissions.REQUEST_CODE.
     */
    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 系统权限页面的请求码
        if (requestCode == XXPermissions.REQUEST_CODE)
            onSystemPermissionBack();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing comes before the superclass teardown so no event is delivered while the
        // fragment is being destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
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
