/*
 * Grid of screenshots with checkboxes that keeps the selection and the summed byte size of the
 * selected files. Row taps and setSelectAll both update selectedItems and totalSize, then report
 * all-selected, count and size to the listener before redrawing. File sizes are read from disk
 * with File.length each time an item is added or removed.
 */
package com.lanvofen.handset.housekeeper.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;

public class ScreenshotAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {

    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private OnSelectionChangedListener listener;
    /**
     * Kept incrementally: added on select, subtracted on deselect and reset to zero by
     * setSelectAll; a missing file counts as 0 bytes, since File.length returns 0 for it.
     */
    private long totalSize = 0;


    public interface OnSelectionChangedListener{
        void onSelectionChanged(boolean isAllSelected, int count, long totalSize);
    }

    public ScreenshotAdapter(){
        super(R.layout.item_screenshot);
        setOnItemClickListener(this);
    }

    public void setSelectAll(boolean value){
        selectedItems.clear();
        totalSize = 0;
        if (value){
            // E.g. three files of 100, 200 and 300 bytes give totalSize 600 and count 3.
            selectedItems.addAll(getData());
            for (MediaModel mediaModel : getData()){
                totalSize+=new File( mediaModel.getPath()).length();
            }
        }
        if (listener!=null){
            // Reported for both select and clear; with an empty list, 0 equals 0, so even clearing
            // reports isAllSelected true.
            listener.onSelectionChanged(selectedItems.size() == getItemCount(),selectedItems.size(),totalSize);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView imageView =  helper.getView(R.id.iv_item1);
        Glide.with( getContext() ).load( item.getPath() ).into(  imageView);
        ((CheckBox)helper.getView(R.id.cb_item)).setChecked(selectedItems.contains(item));
    }

    /**
     * 获取所有选中的元素
     * @return 元素
     */
    public ArrayList<MediaModel> getSelectedItems() {
        // Returns the live list, not a copy, so edits through it change the rendered checkboxes.
        return selectedItems;
    }

    /**
     * 设置选中改变的事件监听
     * @return 本类
     */
    public ScreenshotAdapter setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel item = getItem(position);
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
            // Subtracts the file's current length, which matches the amount added only if the file
            // is unchanged since it was selected.
            totalSize-=new File( item.getPath()).length();
            if (listener!=null){
                listener.onSelectionChanged(false,selectedItems.size(),totalSize);
            }
        } else {
            selectedItems.add(item);
            totalSize+=new File( item.getPath()).length();
            if (listener!=null){
                listener.onSelectionChanged(selectedItems.size() == getItemCount(),selectedItems.size(),totalSize);
            }
        }
        notifyItemChanged( position );
    }
}
