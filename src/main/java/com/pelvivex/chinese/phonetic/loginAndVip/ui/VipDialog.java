/*
 * Shows a membership prompt that cannot be cancelled and has buy, ad and close images.
 * showIfNotVip is the entry point: a VIP gets listener.onVip without a dialog, and anyone else
 * sees the dialog. onCreate sets the layout, finds the views and binds the clicks. show re-finds
 * the views after super.show, which runs onCreate on the first show. Buy opens the purchase or
 * registration screen, depending on login, without calling the listener, and the ad and close
 * buttons may report onClosed.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.util.UserManager;

public class VipDialog extends Dialog {

    /**
     * May be null for the click handlers, which check it. showIfNotVip calls onVip on it directly
     * for VIP users.
     */
    public VipDialogListener listener;
    private ImageView closeButton;
    private ImageView buyButton;
    private ImageView showAdButton;
    private final boolean hideAd;


    public VipDialog(Context context, VipDialogListener listener, boolean hideAd) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        this.hideAd = hideAd;
    }

    private void bindListeners() {

        showAdButton.setOnClickListener(this::onCloseClick);

        buyButton.setOnClickListener(this::onBuyClick);

        closeButton.setOnClickListener(this::onCancelClick);
    }

    private void initViews() {
        buyButton = findViewById(R.id.buy);
        showAdButton = findViewById(R.id.showAd);
        closeButton = findViewById(R.id.close);

        // With hideAd true the ad button is gone, so onCloseClick cannot be reached.
        showAdButton.setVisibility(hideAd ? View.GONE : View.VISIBLE);

    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.onClosed();
        }
        dismiss();
    }

    private void onBuyClick(View view) {
        if (UserManager.getInstance().isLoggedIn()) {
            getContext().startActivity(new Intent(getContext(), VipActivity.class));
        } else {
            RegisterActivity.startRegisterActivity(getContext(), true);
        }
        dismiss();
    }


    private void onCancelClick(View view) {
        // With hideAd true, closing dismisses without any callback. Otherwise it reports onClosed,
        // the same as the ad button.
        if (!hideAd) {
            if (listener != null) {
                listener.onClosed();
            }
        }
        dismiss();
    }

    public static void showIfNotVip(Context context, VipDialogListener listener, boolean hideAd) {
        if (UserManager.getInstance().isVip()) {
            listener.onVip();
            return;
        }
        VipDialog dialog = new VipDialog(context, listener, hideAd);
        dialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_dialog_vip);
        this.setCanceledOnTouchOutside(false);
        initViews();
        bindListeners();
    }

    @Override
    public void show() {
        super.show();
        // Back presses and outside touches are both disabled, so the dialog closes only through
        // its three buttons.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        initViews();
    }
}
