/*
 * Receives the login screen's result for LoginActivity.Launcher, which creates one per launch that
 * holds the calling activity; any code other than RESULT_OK, such as the canceled result from
 * leaving without setResult, leaves the caller open.
 */
package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

// Closes the calling activity when the login screen returns RESULT_OK
final class ResultListener implements ActivityResultCallback<ActivityResult> {
    final ComponentActivity activity;

    ResultListener( ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult it) {
        if (it.getResultCode() == Activity.RESULT_OK) {
            this.activity.finish();
        }

    }
}
