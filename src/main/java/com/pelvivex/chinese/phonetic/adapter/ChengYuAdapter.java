/*
 * Binds each Main3Model to an item_main3 row by writing its getChengYu() text into tv_item; the
 * list given to the constructor becomes the adapter's data.
 */
package com.pelvivex.chinese.phonetic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.entity.Main3Model;

import java.util.List;

public class ChengYuAdapter extends BaseQuickAdapter<Main3Model, BaseViewHolder> {

    public ChengYuAdapter(List<Main3Model> mine2Data) {
        super(R.layout.item_main3, mine2Data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Main3Model item) {
        helper.setText(R.id.tv_item, item.getChengYu());
    }
}
