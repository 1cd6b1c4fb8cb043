/*
 * Shows a list of Integer drawable resource ids as images, one login_item_mine row per id, by
 * setting each id on that row's iv_item view.
 */
package com.pelvivex.chinese.phonetic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvivex.chinese.phonetic.R;

import java.util.List;

/** 我的页面的Adapter； */
public class IconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IconAdapter(List<Integer> mineData) {
        super(R.layout.login_item_mine, mineData);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_item, item);
    }
}
