// Stand-in for the ad SDK's express (banner) ad (com.bytedance.sdk.openadsdk.TTNativeExpressAd):
// renders a plain placeholder view; tapping it opens the dislike dialog set on the ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;

public class TTNativeExpressAd {

    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    /** The placeholder does not rotate, so the interval has no effect. */
    public void setSlideIntervalTime(int intervalMillis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Arrays.asList(
                new FilterWord("不感兴趣"),
                new FilterWord("重复出现"),
                new FilterWord("屏蔽", new FilterWord("屏蔽该广告主"), new FilterWord("屏蔽此类内容"))),
                new PersonalizationPrompt());
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialog = dialog;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(placeholderView(), slot.width, slot.height);
            }
        });
    }

    /** The word 广告 in dark grey on light grey, as tall as the slot's height. */
    private View placeholderView() {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF333333);
        view.setBackgroundColor(0xFFE0E0E0);
        int height = slot.height > 0
                ? Math.round(slot.height * context.getResources().getDisplayMetrics().density)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // Tapping only opens the dislike dialog. This stub never calls onAdClicked or onAdShow,
        // which the SDK calls when the ad is tapped or shown.
        view.setOnClickListener(v -> {
            if (dislikeDialog != null) {
                dislikeDialog.show();
            }
        });
        return view;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }
}
