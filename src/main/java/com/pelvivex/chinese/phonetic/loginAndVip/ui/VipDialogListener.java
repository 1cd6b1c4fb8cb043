/*
 * Callbacks for VipDialog: onVip when the user is already a member, onClosed after the ad or close
 * button.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

public interface VipDialogListener {
    public void onVip();

    public void onClosed();
}
