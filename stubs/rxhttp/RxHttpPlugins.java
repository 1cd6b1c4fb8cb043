// Stand-in for RxHttp (rxhttp.RxHttpPlugins): holds the OkHttp client and the server URL that
// relative request URLs resolve against.
package rxhttp;

import okhttp3.OkHttpClient;

public final class RxHttpPlugins {

    private static volatile OkHttpClient okHttpClient;
    private static volatile String baseUrl = "";

    private RxHttpPlugins() {
    }

    public static void init(OkHttpClient client) {
        okHttpClient = client;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /** The client set by init, or a default one when init has not run. */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
