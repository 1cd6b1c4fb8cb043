/*
 * Renders each Main2Model as an item_main2 row whose iv_item image comes from getIcon() and whose
 * tv_item text comes from getTitle(); the constructor's list is the adapter's data.
 */
package com.pelvivex.chinese.phonetic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.entity.Main2Model;

import java.util.List;

public class IconTitleAdapter extends BaseQuickAdapter<Main2Model, BaseViewHolder> {

    public IconTitleAdapter(List<Main2Model> mine2Data) {
        super(R.layout.item_main2, mine2Data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Main2Model item) {
        helper.setImageResource(R.id.iv_item, item.getIcon());
        helper.setText(R.id.tv_item, item.getTitle());
    }
}
