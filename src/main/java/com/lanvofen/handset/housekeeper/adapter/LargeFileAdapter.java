/*
 * Lists large files with name, path, size and a checkbox, and tracks which rows are selected. A
 * row tap toggles the item in selectedItems, redraws that row and tells the listener whether every
 * row is now selected. setSelectAll replaces the whole selection and redraws all rows. convert
 * reads selectedItems to set each checkbox, so that list alone decides the checked state.
 */
package com.lanvofen.handset.housekeeper.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.entity.LargeFileModel;

import java.util.ArrayList;

public class LargeFileAdapter extends BaseQuickAdapter<LargeFileModel, BaseViewHolder> implements OnItemClickListener {

    /**
     * Matched with contains and remove, so membership depends on LargeFileModel's equals.
     */
    private final ArrayList<LargeFileModel> selectedItems = new ArrayList<>();
    private OnSelectionChangedListener listener;

    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean isAllSelected);
    }

    public LargeFileAdapter(){
        super(R.layout.item_large_file);
        setOnItemClickListener(this);
    }

    public void setSelectAll(boolean value){
        selectedItems.clear();
        if (value){
            // setSelectAll does not call the listener, so callers must update any select-all
            // control themselves.
            selectedItems.addAll(getData());
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, LargeFileModel item) {
        helper.setText(R.id.tv_item1, item.getName());
        helper.setText(R.id.tv_item2, item.getPath());
        helper.setText(R.id.tv_item3, item.getSize());
        ((CheckBox)helper.getView(R.id.cb_item)).setChecked(selectedItems.contains(item));
    }

    /**
     * 获取所有选中的元素
     * @return 元素
     */
    public ArrayList<LargeFileModel> getSelectedItems() {
        // Returns the live list, not a copy; changes made through it change which rows render as
        // checked.
        return selectedItems;
    }

    /**
     * 设置选中改变的事件监听
     * @return 本类
     */
    public LargeFileAdapter setSelectionListener(OnSelectionChangedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LargeFileModel item = getItem(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            notifyItemChanged(position);
            if (listener != null) {
                // Removing an item means not every row can be selected, so false is reported
                // without counting.
                listener.onSelectionChanged(false);
            }
        } else {
            selectedItems.add(item);
            notifyItemChanged(position);
            if (listener != null) {
                // E.g. with 3 rows and 2 selected, tapping the third makes the size 3, which
                // equals 3, so true is reported.
                listener.onSelectionChanged(selectedItems.size() == getItemCount());
            }
        }
    }
}
