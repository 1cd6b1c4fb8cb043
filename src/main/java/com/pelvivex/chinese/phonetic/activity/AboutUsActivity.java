/*
 * Shows a fixed about-us screen with a titled top bar, a back button, a version label, a QQ
 * contact line and service hours. getLayoutId names the layout and initData fills it. Every view
 * is reached through findCachedView, which keeps each looked-up view in a map keyed by id.
 */
package com.pelvivex.chinese.phonetic.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.base.BaseActivity;
import com.pelvivex.chinese.phonetic.util.ConfigLoader;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

public final class AboutUsActivity extends BaseActivity {
    /**
     * Raw map from view id to View, created lazily on the first lookup.
     */
    private HashMap viewMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("关于我们");
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Uses onBackPressed rather than finish, so the activity's normal back handling
                // applies.
                AboutUsActivity.this.onBackPressed();
            }
        });
        TextView textView = (TextView) this.findCachedView(ViewIds.tv_app_version);
        textView.setText("V1.2");
        textView = (TextView) this.findCachedView(ViewIds.tv_customer_service);
        // The QQ number is read from the static ConfigLoader field when the screen is built.
        textView.setText("客服QQ: " + ConfigLoader.qqNumber);
        textView = (TextView) this.findCachedView(ViewIds.tv_service_des);
        textView.setText("客服工作时间：工作日9:00-12:00,14:00-18:00。\n非工作日或者节假日时间可以qq留言，客服小姐姐看到消息后会第一时间为您解决处理哦！");
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int id) {
        if (this.viewMap == null) {
            this.viewMap = new HashMap();
        }

        // A null entry, whether absent or stored after findViewById found nothing, causes a fresh
        // lookup, so an id missing from the layout is searched again on every call.
        View view = (View) this.viewMap.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewMap.put(id, view);
        }

        return view;
    }
}
