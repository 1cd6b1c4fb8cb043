/*
 * Single-select strip of title strings that starts with the first entry selected and gives only
 * that row the bg_table_pin_item background.
 */
package com.pelvivex.chinese.phonetic.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvivex.chinese.phonetic.R;

import java.util.List;

/**
 * 图表拼音标题adapter；
 */
public class TablePinTitleAdapter extends SingleSelectAdapter<String, BaseViewHolder> {

    public TablePinTitleAdapter(List<String> data) {
        super(R.layout.item_table_pin_title, data);
        selectedPosition = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv = helper.getView(R.id.tv_item);
        tv.setText(item);
        // Unselected rows are reset to transparent explicitly, because a recycled view would
        // otherwise keep the highlight from an earlier bind.
        if (getItemPosition(item) == selectedPosition)
            tv.setBackgroundResource(R.drawable.bg_table_pin_item);
        else
            tv.setBackgroundColor(Color.TRANSPARENT);
    }
}
