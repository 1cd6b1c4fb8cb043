package com.pelvivex.chinese.phonetic.loginAndVip.ui;

import androidx.activity.ComponentActivity;
import androidx.activity.result.a;
import androidx.activity.result.b;

// Closes the calling activity when the login screen returns RESULT_OK
final class ResultListener<O> implements b<a> {
    final ComponentActivity activity;

    ResultListener( ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(a it) {
        if (it.e() == -1) {
            this.activity.finish();
        }

    }
}
