/*
 * Grid picker for media items with a selection capped at maxCount. Rows with flag 1 show a fixed
 * audio icon instead of a Glide load, and any flag other than 0 shows the duration label. A tap
 * toggles selection. With maxCount 1 a new tap replaces the old pick, while with a larger cap a
 * full selection refuses the tap and fires onMaxReached.
 */
package com.lanvofen.handset.housekeeper.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.entity.MediaModel;

import java.util.ArrayList;

public class PickerMediaAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Upper bound on selectedItems; a value of 1 turns taps into single-choice replace mode.
     */
    private final int maxCount;
    private OnMaxSelectedListener listener;
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();

    public interface OnMaxSelectedListener {
        void onMaxReached();
    }

    public PickerMediaAdapter(int maxCount) {
        super(R.layout.item_picker_media);
        setOnItemClickListener(this);
        this.maxCount = maxCount;
    }

    /**
     * Pre-selects defaultSelected; its entries must equal items in the data for their checkboxes
     * to render checked.
     */
    public PickerMediaAdapter(int maxCount, ArrayList<MediaModel> defaultSelected) {
        super(R.layout.item_picker_media);
        setOnItemClickListener(this);
        this.maxCount = maxCount;
        selectedItems.clear();
        selectedItems.addAll(defaultSelected);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 imageView = helper.getView(R.id.qiv2_item);
        if (item.getFlag() == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Clearing the Glide request first keeps a pending image load on a recycled view from
            // overwriting the audio icon.
            Glide.with(getContext()).clear(imageView);
            imageView.setImageResource(R.drawable.icon_audio);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(imageView);
        }
        CheckBox checkBox = helper.getView(R.id.cb_item);
        checkBox.clearFocus();
        checkBox.setChecked(selectedItems.contains(item));
        TextView textView = helper.getView(R.id.tv_item);
        if (item.getFlag() == 0) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(item.getDuration());
        }
    }

    /**
     * 获取所有选中的元素
     *
     * @return 元素
     */
    public ArrayList<MediaModel> getSelectedItems() {
        // Returns the live list, not a copy, so edits through it change the rendered checkboxes.
        return selectedItems;
    }

    public void setOnMaxSelectedListener(OnMaxSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel item = getItem(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            // Single choice: drop the old pick and redraw its row before adding the new one, e.g.
            // with A selected, tapping B clears A, redraws A's row, then selects B.
            if (maxCount == 1 && selectedItems.size() == maxCount) {
                int index = getItemPosition(selectedItems.get(0));
                selectedItems.clear();
                notifyItemChanged(index);
            } else if (selectedItems.size() == maxCount) {
                if (listener != null) {
                    listener.onMaxReached();
                }
                return;
            }
            selectedItems.add(item);
        }
        notifyItemChanged(position);
    }
}
