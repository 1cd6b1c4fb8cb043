/*
 * Grid adapter for picking media up to maxCount items. It registers itself as its own click
 * listener, so each tap toggles the item in selectedMedia and re-binds only that row, whose radio
 * button convert then checks from selectedMedia. Flag 1 items show a fixed audio icon and other
 * flags load getPath() through Glide; the duration label is hidden only for flag 0.
 */
package com.pelvivex.chinese.phonetic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelvivex.chinese.phonetic.R;
import com.pelvivex.chinese.phonetic.entity.MediaModel;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择adapter；
 */
public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {
    /**
     * Picked items in tap order; membership is tested with contains, so it depends on MediaModel
     * equality.
     */
    private final ArrayList<MediaModel> selectedMedia = new ArrayList<>();
    private final int maxCount;

    public MediaPickerAdapter(List<MediaModel> data, int maxCount) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);

        this.maxCount = maxCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 iv = helper.getView(R.id.qiv2_item);
        if (item.getFlag() == 1) {
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iv.setImageResource(R.drawable.icon_audio);
        } else {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(iv);
        }

        RadioButton rb = helper.getView(R.id.rb_item);
        rb.clearFocus();
        // Checked state is set from selectedMedia on every bind, so a recycled view never keeps an
        // old check.
        rb.setChecked(selectedMedia.contains(item));

        TextView txt = helper.getView(R.id.tv_item);
        if (item.getFlag() == 0) {
            txt.setVisibility(View.GONE);
        } else {
            txt.setVisibility(View.VISIBLE);
            txt.setText(item.getDuration());
        }
    }

    /** 获取已选择的数据； */
    public ArrayList<MediaModel> getSelectedMedia() {
        // Returns the live list, not a copy, so callers see later toggles and their own changes
        // alter the selection.
        return selectedMedia;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel model = getItem(position);
        if (selectedMedia.contains(model)) {
            selectedMedia.remove(model);
        } else {
            // Adding stops at maxCount: with maxCount 9 and nine picked, a tenth tap shows the
            // limit dialog and returns without re-binding, while deselecting still works.
            if (selectedMedia.size() >= maxCount) {
                String tip = model.getFlag() == 0 ? "张图片" : model.getFlag() == 1 ? "个音频" : "个视频";
                QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getContext());
                builder.setMessage("最多" + maxCount + tip + "！");
                builder.addAction("确定", (dialog, index) -> dialog.dismiss());
                builder.show();
                return;
            }

            selectedMedia.add(model);
        }

        notifyItemChanged(position);
    }
}
