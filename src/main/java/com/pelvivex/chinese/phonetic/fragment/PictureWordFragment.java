/*
 * Picture-word tab showing six fixed categories in a two-column grid. lazyLoad fills the adapter
 * from buildItems. A tap stores the tapped Main2Model and then calls showAdOrRequireLogin(true,
 * true). onAdClosed then starts FlashcardsActivity with that item's title and icon. Views come
 * from an id-keyed cache that onDestroyView empties.
 */
package com.pelvivex.chinese.phonetic.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.ViewIds;
import com.pelvivex.chinese.phonetic.ads.BaseAdFragment;
import com.pelvivex.chinese.phonetic.activity.FlashcardsActivity;
import com.pelvivex.chinese.phonetic.adapter.IconTitleAdapter;
import com.pelvivex.chinese.phonetic.entity.Main2Model;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 看图识字
 */
public final class PictureWordFragment extends BaseAdFragment {

    /**
     * Null until the first tap. It is not reset after FlashcardsActivity starts, so it keeps the
     * last choice.
     */
    private Main2Model selectedItem;
    /**
     * Maps a view id to its found View; cleared in onDestroyView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main2;
    }

    @Override
    protected void lazyLoad() {

        ((QMUITopBarLayout) getCachedView(ViewIds.topBar)).setTitle("看图识字");
        IconTitleAdapter adapter = new IconTitleAdapter(buildItems());
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                // Stored before the call, since onAdClosed reads it. Positions 0 to 5 follow the
                // buildItems order.
                selectedItem = adapter.getItem(position);
                showAdOrRequireLogin(true, true);
            }
        });

        RecyclerView recycler = (RecyclerView) getCachedView(ViewIds.recycler_main2);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycler.setAdapter(adapter);
    }

    /**
     * Each entry pairs a mipmap icon with its category title. List order is grid order, two per
     * row, so the first two categories share the top row.
     */
    private ArrayList<Main2Model> buildItems() {
        ArrayList<Main2Model> list = new ArrayList<>();
        list.add(new Main2Model(R.mipmap.ic_main2_item01, "水果"));
        list.add(new Main2Model(R.mipmap.ic_main2_item02, "农场动物"));
        list.add(new Main2Model(R.mipmap.ic_main2_item03, "植物"));
        list.add(new Main2Model(R.mipmap.ic_main2_item04, "食物"));
        list.add(new Main2Model(R.mipmap.ic_main2_item05, "蔬菜"));
        list.add(new Main2Model(R.mipmap.ic_main2_item06, "野生动物"));
        return list;
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Guards an ad close that happens before any tap.
        if (selectedItem != null) {
        FlashcardsActivity.companion.startActivity(getContext(), selectedItem.getTitle(), selectedItem.getIcon());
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
        // A cached null reads as a miss, so an id that was not found is searched again.
        if (view == null) {
            View root = getView();
            // With no view, null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            // The result is cached even when null, but a null still counts as a miss later.
            view = root.findViewById(i);
            viewCache.put(i, view);
        }
        return view;
    }

}
