/*
 * Chart tab with four buttons: initials, finals, whole syllables and spelling. Each click records
 * its index in selectedIndex and then calls showAdOrRequireLogin. The initials button passes
 * false, false; the other three pass true, true. onAdClosed reads the stored index and starts
 * TableActivity with the matching title and that same index. Views are found through an id-keyed
 * cache that onDestroyView empties.
 */
package com.pelvivex.chinese.phonetic.fragment;

import android.view.View;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.ads.BaseAdFragment;
import com.pelvivex.chinese.phonetic.activity.TableActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.HashMap;

/**
 * 汉语拼音
 */
public final class PhoneticChartFragment extends BaseAdFragment {

    /**
     * Maps a view id to its found View; emptied when the view is destroyed.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main1;
    }

    /**
     * -1 means no button has been tapped yet. The switch in onAdClosed has no case for it, so
     * nothing starts. Once set, the index is not reset.
     */
    private int selectedIndex = -1;

    @Override
    protected void lazyLoad() {
        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("拼音");

        ((QMUIAlphaImageButton) getCachedView(ViewIds.btn_initials)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the call so onAdClosed sees which button was chosen.
                selectedIndex = 0;
                showAdOrRequireLogin(false,false);

            }
        });
        ((QMUIAlphaImageButton) getCachedView(ViewIds.btn_finals)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 1;
                showAdOrRequireLogin(true, true);
            }
        });
        ((QMUIAlphaImageButton) getCachedView(ViewIds.btn_whole_syllables)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 2;
                showAdOrRequireLogin(true, true);
            }
        });
        ((QMUIAlphaImageButton) getCachedView(ViewIds.btn_spelling)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = 3;
                showAdOrRequireLogin(true, true);
            }
        });
    }



    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // The index doubles as the mode passed to TableActivity. For example, after the finals
        // button selectedIndex is 1, so TableActivity starts with the finals title and 1.
        switch (selectedIndex) {
            case 0:
                TableActivity.Companion.start(getContext(), "声母表", 0 );
                break;
            case 1:
                TableActivity.Companion.start(getContext(), "韵母表", 1);
                break;
            case 2:
                TableActivity.Companion.start(getContext(), "整体认读", 2);
                break;
            case 3:
                TableActivity.Companion.start(getContext(), "拼读", 3);
                break;
        }
    }

    public void clearViewCache() {
        HashMap map = viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    // 按 id 缓存已查找过的 View
    public View getCachedView(int i) {
        // Created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(i);
        // A stored null reads as a miss, so an id that was not found is searched again next time.
        if (view == null) {
            View root = getView();
            // Before the view exists or after it is destroyed, null is returned and nothing is
            // cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

}
