/*
 * Receives WeChat's sign-in answer without showing anything: onCreate lets the SDK parse the
 * launching intent, which dispatches to onReq or onResp, and then finishes at once. Only SendAuth
 * responses go on to WeChatLogin; other responses and every request are ignored.
 */
package com.pelvivex.chinese.phonetic.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pelvivex.chinese.phonetic.util.WeChatLogin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录的回调页：把授权结果交给等待中的 WeChatLogin 后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WeChatLogin.onResp((SendAuth.Resp) resp);
        }
    }
}
