/*
 * Signs a user in. onItemBtnClick sends each tap to the password-visibility toggle, the agreement
 * checkbox, one of the two policy pages or the login button, and the login path runs
 * validateLoginForm and then doLogin. doLogin posts the account and the MD5 digest of the password
 * to api/dologin; on a 200 reply it saves the returned user, posts a UserEvent, may open the
 * membership screen, and returns RESULT_OK. The isBuy extra set by Launcher decides the membership
 * step, and the ResultListener created by Launcher closes the calling screen when this one returns
 * RESULT_OK.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.activity.PrivacyActivity;
import com.pelvivex.chinese.phonetic.base.BaseActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.model.ApiModel;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.loginAndVip.model.UserEvent;
import com.pelvivex.chinese.phonetic.util.Md5Utils;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final  class LoginActivity extends BaseActivity {

    private HashMap viewCache;

    /**
     * True when the login was opened on the way to a purchase; initData reads it from the intent,
     * so it stays false until then.
     */
    private boolean isBuy = false;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back,
                R.id.top_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ((QMUITopBarLayout) findCachedView(ViewIds.topBar)).setBackgroundAlpha(0);
        isBuy = getIntent().getBooleanExtra("isBuy",false);
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    //验证输入
    private final void validateLoginForm() {
        //帐号不能空
        String account = ((EditText) findCachedView(ViewIds.etAccount)).getText().toString();
        if (account.length() == 0) {
            showAltTipDialog((LinearLayout)findCachedView(ViewIds.loginLayout),"请输入账号");
            return;
        }
        String password = ((EditText) findCachedView(ViewIds.etPassword)).getText().toString();
        if (password.length() == 0) {
            showAltTipDialog((LinearLayout)findCachedView(ViewIds.loginLayout),"请输入密码");
            return;
        }
        // The selected state of the agree image is the consent flag; only a tap on loginLayout in
        // onItemBtnClick flips it.
        boolean selected = ((ImageView)findCachedView(ViewIds.agree)).isSelected();
        //判断是否阅读并勾选用户协议
        if (!selected) {
            showAltTipDialog((LinearLayout)findCachedView(ViewIds.loginLayout),"请阅读并勾选用户协议");
            return;
        }

        doLogin(account, password);
    }

    private final void doLogin(String account, String password) {
        showLoadingDialog("正在登录...");
        // The digest is computed once, so the same value is sent as pwd and stored on the saved
        // user.
        final String encryptedPassword = Md5Utils.md5(password);
        RxHttpFormParam req = RxHttp.postForm("api/dologin");
        req.add("appid","YOUR_APP_ID");
        req.add("username",account);
        req.add("pwd",encryptedPassword);
        req.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                dismissLoadingDialog();
                final User user;
                if(apiModel.getCode() == 200){
                    Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    // 登录逻辑
                    user = apiModel.getObj();
                    // The user from the server is saved with the sent digest as its password, and
                    // the save comes before the event is posted, so a subscriber that reads
                    // UserManager gets the new user.
                    user.setPassword(encryptedPassword);
                    UserManager.getInstance().saveUser(user);
                    //登录成功发送通知
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserEvent());
                    // Only a purchase flow whose user has isVip 0 goes on to VipActivity; a
                    // member, or a plain login, just closes this screen.
                    if (isBuy && user.getIsVip()==0){
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(LoginActivity.this, VipActivity.class, new Pair[0]);
                    }
                    // RESULT_OK is what makes ResultListener finish the launching screen; the back
                    // button calls finish without setting a result, so in that case the caller
                    // stays open.
                    setResult(Activity.RESULT_OK);
                    finish();
                }else{
                    // A non-200 reply with an empty message gets a generic network-error text
                    // instead.
                    if (TextUtils.isEmpty(apiModel.getMsg())){
                        showTipDialog((LinearLayout)findCachedView(ViewIds.loginLayout),"网络异常，请重试！");
                    }else {
                        showTipDialog((LinearLayout)findCachedView(ViewIds.loginLayout),apiModel.getMsg());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable error) {
                dismissLoadingDialog();
                showTipDialog((LinearLayout)findCachedView(ViewIds.loginLayout),"登录失败");
            }
        });
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view;
        // A null result is stored as null and looked up again on the next call, since get cannot
        // tell it apart from a missing entry.
        if ((view = (View) this.viewCache.get(id)) == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public final void onItemBtnClick(View v) {
        //眼睛按钮
        if (Intrinsics.areEqual(v,(QMUIAlphaImageButton)findCachedView(ViewIds.passwordOp))) {
            ((QMUIAlphaImageButton)findCachedView(ViewIds.passwordOp)).setSelected(!((QMUIAlphaImageButton)findCachedView(ViewIds.passwordOp)).isSelected());
            if (((QMUIAlphaImageButton)findCachedView(ViewIds.passwordOp)).isSelected()) {
                ((QMUIAlphaImageButton)findCachedView(ViewIds.passwordOp)).setImageResource(R.mipmap.login_password_show);
                EditText passwordText = (EditText)findCachedView(ViewIds.etPassword);
                TransformationMethod method = HideReturnsTransformationMethod.getInstance();
                passwordText.setTransformationMethod(method);
            } else {
                ((QMUIAlphaImageButton)findCachedView(ViewIds.passwordOp)).setImageResource(R.mipmap.login_password_hide);
                EditText passwordText = (EditText)findCachedView(ViewIds.etPassword);
                TransformationMethod method = PasswordTransformationMethod.getInstance();
                passwordText.setTransformationMethod(method);
            }

            ((EditText)findCachedView(ViewIds.etPassword)).setSelection(((EditText)findCachedView(ViewIds.etPassword)).length());
        } else {
            //登录按钮
            if (Intrinsics.areEqual(v,(QMUIAlphaImageButton)findCachedView(ViewIds.loginButton))) {
                validateLoginForm();
            } else {
                //选中checkbox
                if (Intrinsics.areEqual(v,(LinearLayout)findCachedView(ViewIds.loginLayout))) {
                    ((ImageView)findCachedView(ViewIds.agree)).setSelected(!((ImageView)findCachedView(ViewIds.agree)).isSelected());
                    boolean agreed = ((ImageView)findCachedView(ViewIds.agree)).isSelected();
                    ((ImageView)findCachedView(ViewIds.agree)).setImageResource(agreed ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
                } else {
                    //加载用户协议
                    if (Intrinsics.areEqual(v,(TextView)findCachedView(ViewIds.userAgreement))) {
                        PrivacyActivity.Companion.start(this,1);
                    } else {
                        //加载隐私政策
                        if (Intrinsics.areEqual(v,(TextView)findCachedView(ViewIds.privacyPolicy))) {
                        PrivacyActivity.Companion.start(this,0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared Launcher; because its constructor is private, this field is the only instance.
     */
    public static final Launcher launcher = new Launcher();

    public static final class Launcher {
        /**
         * Registers a StartActivityForResult contract on the caller's ActivityResultRegistry under
         * the key login, with a ResultListener that holds the caller, then launches a copy of an
         * intent carrying isBuy. When this screen returns RESULT_OK the caller finishes too; for
         * example, launch(home, true) followed by a successful login for a non-member leaves
         * VipActivity open while both this screen and home close.
         */
        public final void launch(ComponentActivity context, boolean isBuy) {

            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("isBuy",isBuy);

            context.getActivityResultRegistry().register("login", new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultListener(context))
                    .launch(new Intent(intent));
        }

        private Launcher() {
        }
    }

}
