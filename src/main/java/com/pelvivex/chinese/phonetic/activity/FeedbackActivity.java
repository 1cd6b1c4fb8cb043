/*
 * Shows a feedback screen with a titled top bar and a submit button. Tapping submit only shows a
 * thank-you toast and closes the screen. No entered text is read in this code.
 */
package com.pelvivex.chinese.phonetic.activity;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class FeedbackActivity extends BaseActivity {
    /**
     * Lazily created cache from view id to View, used by findCachedView.
     */
    private HashMap viewMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("给点意见");
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FeedbackActivity.this.finish();
            }
        });
        ((Button) this.findCachedView(ViewIds.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // A long toast stays visible after finish because it belongs to the window system,
                // not to this activity.
                Toast.makeText(FeedbackActivity.this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show();
                FeedbackActivity.this.finish();
            }
        });
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int id) {
        if (this.viewMap == null) {
            this.viewMap = new HashMap();
        }

        // A null result, either never cached or cached after a failed lookup, sends the call back
        // to findViewById.
        View view = (View) this.viewMap.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewMap.put(id, view);
        }

        return view;
    }
}
