// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttpFormParam): collects parameters, sends the
// request with OkHttp on the io scheduler and parses the JSON answer with Gson.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;

public class RxHttpFormParam {

    private static final Gson GSON = new Gson();

    private final String url;
    private final boolean post;
    private final List<String[]> params = new ArrayList<>();

    RxHttpFormParam(String url, boolean post) {
        this.url = url;
        this.post = post;
    }

    /** Adds a parameter; a null value is sent as an empty string. */
    public RxHttpFormParam add(String key, Object value) {
        params.add(new String[]{key, value == null ? "" : value.toString()});
        return this;
    }

    /** Sends the request when subscribed; a non-2xx answer or bad JSON ends in onError. */
    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            try (Response response = RxHttpPlugins.getOkHttpClient().newCall(buildRequest()).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + response.request().url());
                }
                ResponseBody body = response.body();
                T result = GSON.fromJson(body == null ? "" : body.string(), type);
                if (result == null) {
                    throw new IOException("Empty answer from " + response.request().url());
                }
                return result;
            }
        }).subscribeOn(Schedulers.io());
    }

    private Request buildRequest() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(absoluteUrl()).newBuilder();
        if (post) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params) {
                form.add(p[0], p[1]);
            }
            return new Request.Builder().url(urlBuilder.build()).post(form.build()).build();
        }
        for (String[] p : params) {
            urlBuilder.addQueryParameter(p[0], p[1]);
        }
        return new Request.Builder().url(urlBuilder.build()).get().build();
    }

    /** Absolute URLs go as they are; relative ones are joined to the base URL with one slash. */
    private String absoluteUrl() {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = RxHttpPlugins.getBaseUrl();
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }
}
