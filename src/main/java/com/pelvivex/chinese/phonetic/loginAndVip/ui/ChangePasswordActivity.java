/*
 * Lets the saved user change the password. The submit button runs validateAndSubmit, which checks
 * the three fields in order and stops at the first failure with a tip dialog. submitPasswordChange
 * then posts the saved username and the MD5 digests of the old and new passwords to api/updatePsw.
 * On a 200 reply the returned user, with the new digest as its password, replaces the saved one
 * and the screen closes; any other reply or an error shows a dialog instead. Views are fetched
 * through findCachedView, which remembers each findViewById result by id.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.base.BaseActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.model.ApiModel;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.util.Md5Utils;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordActivity extends BaseActivity {

    /**
     * Maps a view id to its View for findCachedView and is created on first use.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {

        return R.layout.login_activity_change_password;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setTitle("修改密码");
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back,
                R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setBackgroundAlpha(0);
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    //提交修改
    private final void validateAndSubmit() {
        //判断输入框是否为空
        String pwdold = ((EditText)findCachedView(ViewIds.etPassword)).getText().toString();
        if (pwdold.length() == 0){
            showAltTipDialog((QMUITopBarLayout) findCachedView(ViewIds.topBar),"请输入旧密码");
            return;
        }
        String pwdnew = ((EditText)findCachedView(ViewIds.etPassword1)).getText().toString();
        if (pwdnew.length() == 0){
            showAltTipDialog((QMUITopBarLayout) findCachedView(ViewIds.topBar),"请输入新密码");
            return;
        }
        String pwdconfirm = ((EditText)findCachedView(ViewIds.etPassword2)).getText().toString();
        // The length rule applies only to the new password; for example, a five-character entry
        // such as abc12 is refused here, while empty input has already had its own message above.
        if (pwdnew.length() < 6){
            showAltTipDialog((QMUITopBarLayout) findCachedView(ViewIds.topBar),"新密码的长度不能少于6个字符");
            return;
        }
        //两次密码不一样
        if (!pwdconfirm.equals(pwdnew)){
            showAltTipDialog((QMUITopBarLayout) findCachedView(ViewIds.topBar),"密码不一致");
            return;
        }
        //提交服务器修改密码
        submitPasswordChange(pwdold, pwdnew);

    }

    private final void submitPasswordChange(String pwdold, String pwdnew) {
        showLoadingDialog("请稍后...");
        // The digest is computed once and kept final so that the success callback stores exactly
        // the value that was sent as newPsw.
        final String newMd5Pwd = Md5Utils.md5(pwdnew);
        RxHttpFormParam req = RxHttp.postForm("api/updatePsw");
        req.add("appid","YOUR_APP_ID");
        // The account is identified by the saved user's username, not by any field on this form.
        req.add("username",UserManager.getInstance().getUser().getUsername());
        req.add("oldPsw",Md5Utils.md5(pwdold));
        req.add("newPsw",newMd5Pwd);
        // RxLife.toMain delivers the reply on the main thread and ends the subscription together
        // with this activity, so both callbacks can touch views.
        req.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public void accept(ApiModel apiModel) {
                dismissLoadingDialog();
                final User user;
                if(apiModel.getCode() == 200){
                    Toast.makeText(ChangePasswordActivity.this, "密码修改成功", Toast.LENGTH_LONG).show();
                    user = apiModel.getObj();
                    // The user object from the server becomes the stored user, but its password is
                    // first overwritten with the new digest so the saved copy holds that digest.
                    user.setPassword(newMd5Pwd);
                    UserManager.getInstance().saveUser(user);
                    finish();
                }else{
                    // A failed reply with no message falls back to a generic network-error text.
                    if (TextUtils.isEmpty(apiModel.getMsg())){
                        showTipDialog((QMUITopBarLayout) findCachedView(ViewIds.topBar),"网络异常，请重试！");
                    }else {
                        showTipDialog((QMUITopBarLayout) findCachedView(ViewIds.topBar),apiModel.getMsg());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                dismissLoadingDialog();
                showTipDialog((QMUITopBarLayout) findCachedView(ViewIds.topBar),"密码修改失败");
            }
        });
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        // A null result is stored as well, but get returns null for it again, so a missing id is
        // looked up on every call.
        if ((view = (View) this.viewCache.get(id)) == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final void onItemBtnClick(View v) {
      // Only the submit button is handled; a click from any other view does nothing.
      if (Intrinsics.areEqual(v,(QMUIAlphaImageButton)findCachedView(ViewIds.submitButton))) {
            validateAndSubmit();
      }

    }
}
