// Stand-in for RxHttp (rxhttp.wrapper.param.RxHttp): entry points that create requests.
package rxhttp.wrapper.param;

public final class RxHttp {

    private RxHttp() {
    }

    /** A POST request whose parameters are sent as a form body. */
    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url, true);
    }

    /** A GET request; added parameters go into the query string. */
    public static RxHttpFormParam get(String url) {
        return new RxHttpFormParam(url, false);
    }
}
