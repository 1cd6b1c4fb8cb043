/*
 * Shows the idiom stories in a two-column grid. lazyLoad attaches an empty ChengYuAdapter and
 * starts a background thread running IdiomStoryLoader, which later fills that same adapter. A tap
 * stores the item in selectedIdiom and then calls showAdOrRequireLogin. onAdClosed opens
 * IdiomActivity for the stored item. Views are found through an id-keyed cache that is emptied
 * when the view is destroyed.
 */
package com.pelvivex.chinese.phonetic.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.ads.BaseAdFragment;
import com.pelvivex.chinese.phonetic.activity.IdiomActivity;
import com.pelvivex.chinese.phonetic.adapter.ChengYuAdapter;
import com.pelvivex.chinese.phonetic.entity.Main3Model;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 成语故事
 */
public final class IdiomStoryFragment extends BaseAdFragment {

    private Main3Model selectedIdiom;
    /**
     * Maps a view id to the View found for it. It is cleared in onDestroyView, so a new layout
     * gets fresh lookups.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main3;
    }

    @Override
    protected void lazyLoad() {

        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("成语故事");
        // Starts empty so the grid can be attached at once; the loader thread supplies the list
        // later.
        ChengYuAdapter adapter = new ChengYuAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                // Stored before the call because onAdClosed reads it to choose what to open.
                selectedIdiom = adapter.getItem(position);
                showAdOrRequireLogin(true, true);

            }
        });
        RecyclerView recycler = (RecyclerView) getCachedView(ViewIds.recycler_main3);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler.setAdapter(adapter);

        new Thread(new IdiomStoryLoader(this, adapter)).start();
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Null until the first tap. It is never reset, so it keeps the last tapped idiom.
        if (selectedIdiom != null) {
            IdiomActivity.companion.startActivity(getContext(), selectedIdiom);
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
        // Created lazily, because the first lookup may come before any cached use.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(i);
        // A null result from findViewById is stored too, but it reads back as a miss, so that id
        // is looked up again on the next call.
        if (view == null) {
            View root = getView();
            // There is no root before the view is created or after it is destroyed. Null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }
}
