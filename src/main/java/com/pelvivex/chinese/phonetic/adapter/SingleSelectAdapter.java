/*
 * Base for lists where at most one row is marked; subclasses compare rows with selectedPosition in
 * convert, and setSelectedPosition re-binds only the old and new rows.
 */
package com.pelvivex.chinese.phonetic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 单选Adapter，显示选中项；
 */
public abstract class SingleSelectAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    /**
     * -1 means no selection; Java starts the field at 0, so subclasses set their own start value.
     */
    protected int selectedPosition;

    public SingleSelectAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** 获取选中的位置，-1则没有选中； */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** 设置选中的位置，返回是否发生变化； */
    public boolean setSelectedPosition(int selectedPosition) {
        boolean isChanged = this.selectedPosition != selectedPosition;
        if (isChanged) {
            int last = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            // Moving from 2 to 5 re-binds rows 2 and 5; moving from -1 to 5 re-binds only row 5.
            if (last != -1) notifyItemChanged(last);
            if (this.selectedPosition != -1) notifyItemChanged(this.selectedPosition);
        }
        return isChanged;
    }
}
