/*
 * Shows each MediaModel as one image, loaded by Glide from its path into the item_tab2 layout,
 * with no selection or click handling.
 */
package com.lanvofen.handset.housekeeper.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.entity.MediaModel;

public class ImageTabAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public ImageTabAdapter() {
        super(R.layout.item_tab2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView imageView = helper.getView(R.id.qiv2_item);
        Glide.with( getContext() ).load( item.getPath() ).into(imageView);
    }
}
