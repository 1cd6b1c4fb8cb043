/*
 * Receives WeChat's payment answer: onCreate hands the launching intent to the SDK, which calls
 * back into onReq or onResp, and the activity finishes without showing content. Only PayResp
 * results reach WechatPayTools.onPayResp, which passes them to the one listener waiting.
 */
package com.pelvivex.chinese.phonetic.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.pelvivex.chinese.phonetic.loginAndVip.wechatpay.WechatPayTools;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的回调页：把支付结果交给等待中的 WechatPayTools 后关闭
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        if (resp instanceof PayResp) {
            WechatPayTools.onPayResp((PayResp) resp);
        }
    }
}
