/*
 * Single-select string list where only the selected row shows its iv_item marker; it starts with
 * nothing selected, and the one-argument constructor uses item_table.
 */
package com.pelvivex.chinese.phonetic.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvivex.chinese.phonetic.R;

import java.util.List;

public class TableAdapter extends SingleSelectAdapter<String, BaseViewHolder> {

    public TableAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        selectedPosition = -1;
    }

    public TableAdapter(List<String> data) {
        this(R.layout.item_table, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv_item);
        tv.setText(item);
        // The row's index is looked up by value with getItemPosition and compared with
        // selectedPosition.
        helper.setGone(R.id.iv_item, getItemPosition(item) != selectedPosition);
    }
}
