/*
 * Pays for an order through the WeChat app in two stages: wechatPayUnifyOrder posts a signed XML
 * order over the shared OkHttp client and parses the reply, then sendPayReq, on the main thread,
 * signs a second field set and sends WeChat a PayReq. The listener waits in a static field until
 * WXPayEntryActivity passes the result to onPayResp. The listener hears 0 when paid, -1 when
 * ordering or launching fails, and WeChat's own error code otherwise.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.wechatpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvivex.chinese.phonetic.helper.HttpInitializer;
import com.pelvivex.chinese.phonetic.util.Md5Utils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 微信支付（APP 支付）：统一下单拿到 prepay_id，再调起微信；结果由 WXPayEntryActivity 送回
 */
public final class WechatPayTools {

    private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";
    /**
     * Group 2 takes CDATA content, group 3 takes plain text, and \1 makes the closing tag match
     * the opening one. The <xml> wrapper never matches because its content begins with '<', so
     * find moves on to the fields inside it.
     */
    private static final Pattern XML_FIELD = Pattern.compile("<(\\w+)>\\s*(?:<!\\[CDATA\\[(.*?)]]>|([^<]*))\\s*</\\1>", Pattern.DOTALL);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    // 等待微信支付结果的订单，送达后清空
    private static OnRequestListener waiting;

    private WechatPayTools() {
    }

    /**
     * Needs HttpInitializer.init to have run first for its static client; returns at once and
     * reports to the listener later, on the main thread.
     */
    public static void wechatPayUnifyOrder(Activity activity, final String appId, final String mchId, final String apiKey,
                                           WechatModel model, final OnRequestListener listener) {
        // Only the application context crosses into the async callback, so the calling Activity
        // may finish in the meantime.
        final Context context = activity.getApplicationContext();
        Map<String, String> order = new TreeMap<>();
        order.put("appid", appId);
        order.put("mch_id", mchId);
        // A UUID without its four dashes: 32 hex characters, new for each order.
        order.put("nonce_str", nonce());
        order.put("body", model.getBody());
        order.put("attach", model.getPackageName());
        order.put("out_trade_no", model.getOrderNo());
        order.put("total_fee", model.getTotalFee());
        order.put("spbill_create_ip", "127.0.0.1");
        order.put("notify_url", model.getNotifyUrl());
        order.put("trade_type", "APP");
        // The signature is computed before "sign" is put in, and sign() skips that key anyway, so
        // the signature never covers itself.
        order.put("sign", sign(order, apiKey));

        // Empty values are dropped here just as in sign, so the XML carries the signed fields plus
        // the signature.
        Request request = new Request.Builder()
                .url(UNIFIED_ORDER_URL)
                .post(RequestBody.create(toXml(order), MediaType.get("text/xml; charset=utf-8")))
                .build();
        // Both callbacks run on OkHttp's thread, so they reach the listener only through fail or
        // MAIN.post.
        HttpInitializer.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, "网络异常，请重试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                Map<String, String> result;
                try (Response r = response) {
                    result = parseXml(r.body().string());
                } catch (IOException e) {
                    fail(listener, "网络异常，请重试");
                    return;
                }
                // return_code says whether the request was accepted, result_code whether an order
                // was made, and a missing prepay_id also counts as failure. Each failure prefers
                // the server's message, so a FAIL reply with no return_msg reports the generic
                // order-failed text.
                if (!"SUCCESS".equals(result.get("return_code"))) {
                    fail(listener, orDefault(result.get("return_msg"), "下单失败"));
                } else if (!"SUCCESS".equals(result.get("result_code")) || isEmpty(result.get("prepay_id"))) {
                    fail(listener, orDefault(result.get("err_code_des"), "下单失败"));
                } else {
                    final String prepayId = result.get("prepay_id");
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            sendPayReq(context, appId, mchId, apiKey, prepayId, listener);
                        }
                    });
                }
            }
        });
    }

    /** 调起微信支付，等待 WXPayEntryActivity 的结果 */
    private static void sendPayReq(Context context, String appId, String mchId, String apiKey, String prepayId,
                                   OnRequestListener listener) {
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = mchId;
        req.prepayId = prepayId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = nonce();
        // Seconds, not milliseconds: 1234567890123 ms gives "1234567890".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The client signature covers these six fields under WeChat's lowercase names, not the
        // PayReq field names, and uses the same apiKey as the order.
        Map<String, String> fields = new TreeMap<>();
        fields.put("appid", req.appId);
        fields.put("partnerid", req.partnerId);
        fields.put("prepayid", req.prepayId);
        fields.put("package", req.packageValue);
        fields.put("noncestr", req.nonceStr);
        fields.put("timestamp", req.timeStamp);
        req.sign = sign(fields, apiKey);

        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        // Set before sendReq so the result can find it. Only one payment waits at a time, and a
        // later call replaces an earlier listener.
        waiting = listener;
        // If WeChat is absent, sendReq is skipped; on either failure the slot is cleared and the
        // listener gets -1 at once.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            waiting = null;
            listener.onCallback(-1, "无法打开微信支付，请确认已安装微信");
        }
    }

    /** WXPayEntryActivity 收到支付结果时调用（主线程） */
    public static void onPayResp(PayResp resp) {
        // Taking and clearing waiting before the call makes each listener fire once; a response
        // that arrives with nothing waiting is ignored.
        OnRequestListener listener = waiting;
        if (listener == null) {
            return;
        }
        waiting = null;
        // Cancel and other errors pass WeChat's own errCode on, so callers can tell a cancel from
        // a failure by its code.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            listener.onCallback(0, "支付成功");
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCallback(resp.errCode, "支付已取消");
        } else {
            listener.onCallback(resp.errCode, orDefault(resp.errStr, "支付失败"));
        }
    }

    private static void fail(final OnRequestListener listener, final String reason) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onCallback(-1, reason);
            }
        });
    }

    /** 微信支付 MD5 签名：非空字段按名排序拼成 k=v&...&key=apiKey，取 MD5 大写 */
    private static String sign(Map<String, String> fields, String apiKey) {
        // Worked example: for appid=a, an empty body and mch_id=m with key k, the string is
        // appid=a&mch_id=m&key=k, which is then hashed and upper-cased.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(fields).entrySet()) {
            if (!e.getKey().equals("sign") && !isEmpty(e.getValue())) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
        }
        sb.append("key=").append(apiKey);
        // Md5Utils returns lowercase hex; Locale.ROOT keeps the upper-casing unaffected by the
        // device language.
        return Md5Utils.md5(sb.toString()).toUpperCase(Locale.ROOT);
    }

    private static String toXml(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder("<xml>");
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (!isEmpty(e.getValue())) {
                sb.append('<').append(e.getKey()).append("><![CDATA[").append(e.getValue())
                        .append("]]></").append(e.getKey()).append('>');
            }
        }
        return sb.append("</xml>").toString();
    }

    /**
     * A repeated tag keeps its last value, and a missing tag is absent, so get returns null and
     * the checks above treat it as empty.
     */
    private static Map<String, String> parseXml(String xml) {
        Map<String, String> map = new HashMap<>();
        Matcher m = XML_FIELD.matcher(xml);
        while (m.find()) {
            // An empty CDATA section gives "" in group 2, not null, so group 3 is used only for
            // values written without CDATA.
            map.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
        }
        return map;
    }

    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String orDefault(String s, String def) {
        return isEmpty(s) ? def : s;
    }
}
