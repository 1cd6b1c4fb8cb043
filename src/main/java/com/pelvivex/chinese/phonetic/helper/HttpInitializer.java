package com.pelvivex.chinese.phonetic.helper;

import android.app.Application;

import com.pelvivex.chinese.phonetic.R;

import okhttp3.OkHttpClient;
import rxhttp.RxHttpPlugins;

/**
 * 网络初始化：RxHttp 使用的 OkHttp 客户端和服务器地址
 */
public class HttpInitializer {

    /** The client that RxHttp and the WeChat Pay order share. */
    public static OkHttpClient client;

    public static void init(Application application) {
        client = new OkHttpClient.Builder().build();
        RxHttpPlugins.init(client);
        // The relative api/ URLs resolve against the server URL setting.
        RxHttpPlugins.setBaseUrl(application.getString(R.string.server_url));
    }
}
