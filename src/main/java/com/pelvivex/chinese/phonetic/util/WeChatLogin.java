/*
 * Sends a WeChat auth request and routes the answer to the one callback waiting for it. login
 * stores the callback before sending; WXEntryActivity later passes the response to the static
 * onResp, which clears the callback and reports success with the code, a cancel or an error.
 */
package com.pelvivex.chinese.phonetic.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录：向微信发出授权请求，微信通过 WXEntryActivity 送回结果
 */
public final class WeChatLogin {

    public interface LoginCallback {
        void onError();

        void onCancel();

        void onSuccess(String code);
    }

    private static WeChatLogin instance;

    private final IWXAPI api;
    // 等待微信回调的登录，送达后清空
    private LoginCallback callback;

    private WeChatLogin(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }

    /**
     * init must run before getInstance, which returns null until then; a second init replaces the
     * instance and drops any callback still waiting.
     */
    public static void init(Context context, String appId) {
        instance = new WeChatLogin(context.getApplicationContext(), appId);
    }

    public static WeChatLogin getInstance() {
        return instance;
    }

    public void login(LoginCallback loginCallback) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Stored before sending so the answer can find it; a later login replaces a callback still
        // waiting.
        callback = loginCallback;
        // 未安装微信或请求发不出去
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            callback = null;
            loginCallback.onError();
        }
    }

    /** WXEntryActivity 收到授权结果时调用 */
    public static void onResp(SendAuth.Resp resp) {
        // With no instance or nothing waiting, the response is dropped; clearing before dispatch
        // makes a repeated response a no-op.
        LoginCallback cb = instance == null ? null : instance.callback;
        if (cb == null) {
            return;
        }
        instance.callback = null;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            cb.onSuccess(resp.code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            cb.onCancel();
        } else {
            cb.onError();
        }
    }
}
