/*
 * A registration screen with two ways to sign up: an account form and WeChat sign-in. The account
 * form is checked field by field, then the username and an MD5-hashed password are posted to the
 * register endpoint. The WeChat path gets an authorization code through WeChatLogin, exchanges it
 * for an access token and openid, and fetches the user's profile. It then registers with the
 * openid as username, and logs in instead when the server answers code 1. Every success path saves
 * the user, posts a UserEvent, may open VipActivity and finishes the screen. All views are reached
 * through findViewCached, and buyFlag comes from the "isBuy" intent extra.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.activity.PrivacyActivity;
import com.pelvivex.chinese.phonetic.base.BaseActivity;
import com.pelvivex.chinese.phonetic.loginAndVip.model.ApiModel;
import com.pelvivex.chinese.phonetic.loginAndVip.model.User;
import com.pelvivex.chinese.phonetic.loginAndVip.model.UserEvent;
import com.pelvivex.chinese.phonetic.loginAndVip.wechatpay.WechatLoginModel;
import com.pelvivex.chinese.phonetic.loginAndVip.wechatpay.WechatUserInfo;
import com.pelvivex.chinese.phonetic.util.Md5Utils;
import com.pelvivex.chinese.phonetic.util.UserManager;
import com.pelvivex.chinese.phonetic.util.WeChatLogin;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import kotlin.Pair;
import kotlin.TuplesKt;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.HashMap;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 注册
 */

public final class RegisterActivity extends BaseActivity {

    /**
     * The single Companion instance; its constructor is private, so no other instance can exist.
     */
    public static final Companion companion = new Companion();

    /**
     * Static entry point that delegates to Companion.launch, so a null context starts nothing.
     */
    public static final void startRegisterActivity(Context context, boolean isBuy) {
        companion.launch(context, isBuy);
    }

    /**
     * Raw map from boxed view id to View, created lazily on the first lookup; every view access in
     * this class goes through it.
     */
    private HashMap viewCache;
    /**
     * False unless the launching intent carried "isBuy" as true. When set, a successful sign-up by
     * a non-VIP user leads on to VipActivity, and the flag is passed along when switching to the
     * login screen.
     */
    private boolean buyFlag;

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_register;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) this.findViewCached(ViewIds.topBar)).addLeftImageButton(R.mipmap.login_back, R.id.top_bar_left_image).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The left back button simply closes this screen.
                finish();
            }
        }));
        // The right-hand text button switches to the password-login screen.
        Button switchBtn = ((QMUITopBarLayout) this.findViewCached(ViewIds.topBar)).addRightTextButton("密码登录", R.id.top_bar_right_text);
        switchBtn.setTextColor(Color.parseColor("#212832"));
        switchBtn.setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Reads buyFlag at click time, so it forwards the value that initData stores after
                // the listeners are attached.
                LoginActivity.launcher.launch(RegisterActivity.this, RegisterActivity.this.buyFlag);
            }
        }));
        ((QMUITopBarLayout) this.findViewCached(ViewIds.topBar)).setBackgroundAlpha(0);
        // Creates the WeChat SDK API object and registers the app id with it before any WeChat
        // sign-in is tried.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Setting the flag after the listeners is harmless, because each listener reads the field
        // only when clicked.
        this.buyFlag = getIntent().getBooleanExtra("isBuy", false);
    }

    /**
     * Returns the view for an id, calling findViewById only on a cache miss. A null result is
     * stored, but get then returns null again on the next call, so a missing view is looked up
     * again rather than remembered.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View result = (View) this.viewCache.get(id);
        if (result == null) {
            result = findViewById(id);
            this.viewCache.put(id, result);
        }

        return result;
    }

    /**
     * Compares the clicked view by reference with each cached view in turn; the first match wins,
     * and a view that matches none does nothing.
     */
    public final void onItemBtnClick(View v) {
        TransformationMethod method;
        EditText passwordText;
        if (v == (QMUIAlphaImageButton) this.findViewCached(ViewIds.passwordOp)) {
            ImageButton passwordOp = (QMUIAlphaImageButton) this.findViewCached(ViewIds.passwordOp);
            // The button's selected flag is the visibility state: selected means the password is
            // shown in plain text, and each click flips it.
            passwordOp.setSelected(!passwordOp.isSelected());
            if (passwordOp.isSelected()) {
                ((QMUIAlphaImageButton) this.findViewCached(ViewIds.passwordOp)).setImageResource(R.mipmap.login_password_show);
                passwordText = (EditText) this.findViewCached(ViewIds.et_password);
                // Shows the characters as typed; the else branch masks them again with
                // PasswordTransformationMethod.
                method = HideReturnsTransformationMethod.getInstance();
            } else {
                ((QMUIAlphaImageButton) this.findViewCached(ViewIds.passwordOp)).setImageResource(R.mipmap.login_password_hide);
                passwordText = (EditText) this.findViewCached(ViewIds.et_password);
                method = PasswordTransformationMethod.getInstance();
            }

            passwordText.setTransformationMethod(method);
            EditText password = (EditText) this.findViewCached(ViewIds.et_password);
            // Places the caret at the end of the text after the display mode changes, so typing
            // continues after what is already there.
            password.setSelection(password.length());
        } else if (v == (QMUIAlphaImageButton) this.findViewCached(ViewIds.password1Op)) {
            // Same toggle as above, applied to the confirmation field and its own button.
            ImageButton password1Op = (QMUIAlphaImageButton) this.findViewCached(ViewIds.password1Op);
            password1Op.setSelected(!password1Op.isSelected());
            if (password1Op.isSelected()) {
                ((QMUIAlphaImageButton) this.findViewCached(ViewIds.password1Op)).setImageResource(R.mipmap.login_password_show);
                passwordText = (EditText) this.findViewCached(ViewIds.et_password1);
                method = HideReturnsTransformationMethod.getInstance();
            } else {
                ((QMUIAlphaImageButton) this.findViewCached(ViewIds.password1Op)).setImageResource(R.mipmap.login_password_hide);
                passwordText = (EditText) this.findViewCached(ViewIds.et_password1);
                method = PasswordTransformationMethod.getInstance();
            }

            passwordText.setTransformationMethod(method);
            EditText password1 = (EditText) this.findViewCached(ViewIds.et_password1);
            password1.setSelection(password1.length());
        } else if (v == (QMUIAlphaImageButton) this.findViewCached(ViewIds.register)) {
            this.validateAndRegister();
        } else if (v == (QMUIAlphaImageButton) this.findViewCached(ViewIds.wechatLogin)) {
            this.startWechatLogin();
        } else if (v == (LinearLayout) this.findViewCached(ViewIds.agreeLayout)) {
            ImageView agree = (ImageView) this.findViewCached(ViewIds.agree);
            // The agreement checkbox state lives only in the ImageView's selected flag;
            // validateAndRegister and startWechatLogin both read it from there.
            agree.setSelected(!agree.isSelected());
            boolean selected = agree.isSelected();
            ((ImageView) this.findViewCached(ViewIds.agree)).setImageResource(selected ? R.mipmap.login_checkbox_sel : R.mipmap.login_checkbox_nor);
        } else if (v == (TextView) this.findViewCached(ViewIds.privacyPolicy)) {
            // Opens the policy screen with 0 for the privacy-policy link; the user-agreement link
            // below passes 1.
            PrivacyActivity.Companion.start(this, 0);
        } else if (v == (TextView) this.findViewCached(ViewIds.userAgreement)) {
            PrivacyActivity.Companion.start(this, 1);
        }

    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing its tip anchored on
     * the agreement layout. For example, account "abc12" has length 5, so the too-short tip
     * appears and the password is never checked. Lengths count raw characters with no trimming, so
     * six spaces pass both length checks.
     */
    private void validateAndRegister() {
        EditText accountText = (EditText) this.findViewCached(ViewIds.et_account);
        String account = accountText.getText().toString();

        if (account.length() == 0) {
            this.showAltTipDialog((LinearLayout) this.findViewCached(ViewIds.agreeLayout), "请输入账号");
            return;
        }

        // This comes after the empty check, so an empty field gets its own message rather than the
        // too-short one.
        if (account.length() < 6) {
            this.showAltTipDialog((LinearLayout) this.findViewCached(ViewIds.agreeLayout), "账号的长度不能少于6个字符");
            return;
        }

        EditText passwordText = (EditText) this.findViewCached(ViewIds.et_password);
        String password = passwordText.getText().toString();

        if (password.length() == 0) {
            this.showAltTipDialog((LinearLayout) this.findViewCached(ViewIds.agreeLayout), "请输入密码");
            return;
        }

        if (password.length() < 6) {
            this.showAltTipDialog((LinearLayout) this.findViewCached(ViewIds.agreeLayout), "密码的长度不能少于6个字符");
            return;
        }

        EditText confirmText = (EditText) this.findViewCached(ViewIds.et_password1);
        String confirmPassword = confirmText.getText().toString();
        // Exact string comparison: an empty confirmation against a non-empty password counts as a
        // mismatch.
        if (!password.equals(confirmPassword)) {
            this.showAltTipDialog((LinearLayout) this.findViewCached(ViewIds.agreeLayout), "密码不一致");
        } else {
            ImageView agree = (ImageView) this.findViewCached(ViewIds.agree);
            // The agreement is checked last, so the user sees field errors before the agreement
            // reminder.
            if (agree.isSelected()) {
                this.registerAccount(account, password);
            } else {
                this.showAltTipDialog((LinearLayout) this.findViewCached(ViewIds.agreeLayout), "请阅读并勾选用户协议");
            }

        }
    }

    /**
     * WeChat sign-up also requires the agreement box to be ticked. When it is, WeChatLogin is
     * initialized on every attempt before login is called. Error and cancel only show a toast, and
     * success hands the authorization code on.
     */
    private void startWechatLogin() {
        ImageView agree = (ImageView) this.findViewCached(ViewIds.agree);
        if (!agree.isSelected()) {
            this.showAltTipDialog((LinearLayout) this.findViewCached(ViewIds.agreeLayout), "请阅读并勾选用户协议");
        } else {
            String APP_ID = "YOUR_WECHAT_APP_ID";
            WeChatLogin.init(this, APP_ID);
            WeChatLogin.getInstance().login(new WeChatLogin.LoginCallback() {
                @Override
                public void onError() {
                    Toast.makeText(RegisterActivity.this, "登录失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel() {
                    Toast.makeText(RegisterActivity.this, "用户取消", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onSuccess(String code) {
                    RegisterActivity.this.onWechatCodeReceived(code);
                }
            });
        }
    }

    /**
     * Opens the loading dialog that the rest of the WeChat chain keeps open, so every terminal
     * branch downstream must dismiss it. The code is exchanged at the WeChat OAuth2 access_token
     * endpoint. RxLife.toMain delivers results on the main thread and binds the request to this
     * activity's lifecycle.
     */
    private void onWechatCodeReceived(String code) {
        this.showLoadingDialog("正在登录...");
        String url = String.format("https://api.weixin.qq.com/sns/oauth2/access_token?appid=%s&secret=%s&code=%s&grant_type=authorization_code",
                "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", code);
        RxHttp.get(url).asClass(WechatLoginModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<WechatLoginModel>() {
            @Override
            public final void accept(WechatLoginModel response) {
                String openid = response.openid;
                String accessToken = response.access_token;
                // On success the dialog stays up, because the profile fetch continues the same
                // flow.
                RegisterActivity.this.onWechatTokenReceived(openid, accessToken);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                RegisterActivity.this.dismissLoadingDialog();
                Toast.makeText(RegisterActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Second step of the WeChat chain: fetches the profile for the openid using the token from the
     * previous step, with the loading dialog still showing.
     */
    private void onWechatTokenReceived(String openid, String accessToken) {
        String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s&lang=zh_CN",
                accessToken, openid);
        RxHttp.get(url).asClass(WechatUserInfo.class).to(RxLife.toMain(this)).subscribe(new Consumer<WechatUserInfo>() {
            @Override
            public final void accept(WechatUserInfo response) {
                // Only a non-empty errcode counts as failure. A null or empty errcode, as in a
                // normal profile response, falls through to registration.
                CharSequence errcode = response.errcode;
                if (errcode != null) {
                    if (errcode.length() != 0) {
                        Toast.makeText(RegisterActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
                        RegisterActivity.this.dismissLoadingDialog();
                        return;
                    }
                }

                RegisterActivity.this.registerWechatAccount(response);
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                RegisterActivity.this.dismissLoadingDialog();
                Toast.makeText(RegisterActivity.this, "登录失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers the WeChat user with the openid as username and MD5(openid) as password. loginType
     * "2" distinguishes this from the form path, which sends "1". The nickname from the profile is
     * also sent.
     */
    private void registerWechatAccount(final WechatUserInfo userInfo) {
        final String encryptedPwd = Md5Utils.md5(userInfo.openid);
        RxHttpFormParam params = RxHttp.postForm("api/doRegister");
        params.add("appid", "YOUR_APP_ID");
        params.add("username", userInfo.openid);
        params.add("pwd", encryptedPwd);
        params.add("loginType", "2");
        params.add("nickName", userInfo.nickname);
        params.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                // Code 200 is success: the user object from the response gets the hashed password
                // set before it is saved locally.
                if (apiModel.getCode() == 200) {
                    RegisterActivity.this.dismissLoadingDialog();
                    Toast.makeText(RegisterActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    user.setPassword(encryptedPwd);
                    UserManager.getInstance().saveUser(user);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserEvent());
                    // Goes on to VipActivity only when the screen was opened for a purchase and
                    // the returned user has isVip equal to 0; otherwise the screen just closes.
                    if (RegisterActivity.this.buyFlag && user.getIsVip() == 0) {
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                    }

                    RegisterActivity.this.finish();
                } else {
                    if (apiModel.getCode() == 1) {
                        // Account already registered: log in with the openid instead
                        RegisterActivity.this.loginWithPassword(userInfo.openid, userInfo.openid);
                    } else {
                        RegisterActivity.this.dismissLoadingDialog();
                        // Shows the server's message when it has one, and a generic network-error
                        // tip when it is null or empty.
                        if (TextUtils.isEmpty(apiModel.getMsg())) {
                            RegisterActivity.this.showTipDialog((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), "网络异常，请重试！");
                        } else {
                            RegisterActivity.this.showTipDialog((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), apiModel.getMsg());
                        }

                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // A transport or parsing failure ends the WeChat flow with the generic
                // network-error tip.
                RegisterActivity.this.dismissLoadingDialog();
                RegisterActivity.this.showTipDialog((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), "网络异常，请重试！");
            }
        });
    }

    /**
     * Posts the username and MD5 of the given password to the login endpoint, with no loginType.
     * Its only caller here is the WeChat fallback, which passes the openid as both values. The
     * success handling matches registration, while a request error shows a login-failed tip
     * instead of the network-error one.
     */
    private void loginWithPassword(String username, String password) {
        final String encryptedPwd = Md5Utils.md5(password);
        RxHttpFormParam params = RxHttp.postForm("api/dologin");
        params.add("appid", "YOUR_APP_ID");
        params.add("username", username);
        params.add("pwd", encryptedPwd);
        params.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                if (apiModel.getCode() == 200) {
                    RegisterActivity.this.dismissLoadingDialog();
                    Toast.makeText(RegisterActivity.this, "登录成功", Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    user.setPassword(encryptedPwd);
                    UserManager.getInstance().saveUser(user);
                    // Announces the sign-in through the EventBus default instance so subscribers
                    // elsewhere can react to the new user.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserEvent());
                    if (RegisterActivity.this.buyFlag && user.getIsVip() == 0) {
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                    }

                    RegisterActivity.this.finish();
                } else {
                    RegisterActivity.this.dismissLoadingDialog();
                    if (TextUtils.isEmpty(apiModel.getMsg())) {
                        RegisterActivity.this.showTipDialog((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), "网络异常，请重试！");
                    } else {
                        RegisterActivity.this.showTipDialog((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), apiModel.getMsg());
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                RegisterActivity.this.dismissLoadingDialog();
                RegisterActivity.this.showTipDialog((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), "登录失败");
            }
        });
    }

    /**
     * Form registration: opens its own loading dialog, then sends the MD5 hash of the password,
     * never the plain text, with loginType "1".
     */
    private void registerAccount(String username, String password) {
        this.showLoadingDialog("请稍后...");
        final String encryptedPwd = Md5Utils.md5(password);
        RxHttpFormParam params = RxHttp.postForm("api/doRegister");
        params.add("appid", "YOUR_APP_ID");
        params.add("username", username);
        params.add("pwd", encryptedPwd);
        params.add("loginType", "1");
        params.asClass(ApiModel.class).to(RxLife.toMain(this)).subscribe(new Consumer<ApiModel>() {
            @Override
            public final void accept(ApiModel apiModel) {
                if (apiModel.getCode() == 200) {
                    RegisterActivity.this.dismissLoadingDialog();
                    Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_LONG).show();
                    User user = apiModel.getObj();
                    // The locally saved user keeps the same hash that was sent to the server.
                    user.setPassword(encryptedPwd);
                    UserManager.getInstance().saveUser(user);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserEvent());
                    if (RegisterActivity.this.buyFlag && user.getIsVip() == 0) {
                        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(RegisterActivity.this, VipActivity.class, new Pair[0]);
                    }

                    RegisterActivity.this.finish();
                } else if (apiModel.getCode() == 1) {
                    RegisterActivity.this.dismissLoadingDialog();
                    RegisterActivity.this.showTipDialog((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), "账号已存在");
                } else {
                    RegisterActivity.this.dismissLoadingDialog();
                    // An empty or null server message falls back to the generic network-error tip.
                    if (!TextUtils.isEmpty(apiModel.getMsg())) {
                        RegisterActivity.this.showTipDialog((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), apiModel.getMsg());
                    } else {
                        RegisterActivity.this.showTipDialog((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), "网络异常，请重试！");
                    }

                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable it) {
                // Request errors dismiss the dialog and show the network-error tip.
                RegisterActivity.this.dismissLoadingDialog();
                RegisterActivity.this.showTipDialog((LinearLayout) RegisterActivity.this.findViewCached(ViewIds.agreeLayout), "网络异常，请重试！");
            }
        });
    }

    /**
     * Holds the launch helper behind a private constructor, reached through the static companion
     * field.
     */
    public static final class Companion {

        private Companion() {
        }

        public final void launch(Context context, boolean isBuy) {
            // A null context is ignored without error. Otherwise the activity starts with the
            // "isBuy" extra that initData reads into buyFlag.
            if (context != null) {
                org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(context, RegisterActivity.class, new Pair[]{TuplesKt.to("isBuy", isBuy)});
            }

        }
    }
}
