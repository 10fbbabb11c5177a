/*
 * Shows each image with a Glide thumbnail, its name and a summary line of size and pixel
 * dimensions.
 */
package com.lanvofen.handset.housekeeper.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.entity.MediaModel;

public class PicCompressionAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    public PicCompressionAdapter() {
        super(R.layout.item_pic_compression);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        Glide.with( getContext() ).load( item.getPath() ).into( (ImageView) helper.getView(R.id.iv_item1 ));
        helper.setText( R.id.tv_item1,item.getName());
        // Joins size, width and height with a full-width comma and an asterisk, e.g. size "1.2MB"
        // at 1080 by 1920 gives "1.2MB，1080*1920".
        helper.setText( R.id.tv_item2,item.getSize()+"，"+item.getWidth()+"*"+item.getHeight());
    }
}
