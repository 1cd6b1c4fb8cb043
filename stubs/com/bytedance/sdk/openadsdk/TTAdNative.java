// Stand-in for the ad SDK's loader (com.bytedance.sdk.openadsdk.TTAdNative): loads placeholder
// ads and reports them later on the main thread, as the SDK does after its network call.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * Always succeeds at once without a network call and never calls onError, which the real SDK
     * uses for failed loads.
     */
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }

    /** Loads the slot's count of banner ads. */
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
