/*
 * Lists title and content pairs from PictureInfoModel.Item and hides the iv_item view on the last
 * row only.
 */
package com.lanvofen.handset.housekeeper.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.entity.PictureInfoModel;

import java.util.List;

public class PictureInfoAdapter extends BaseQuickAdapter<PictureInfoModel.Item, BaseViewHolder> {

    public PictureInfoAdapter(List<PictureInfoModel.Item> list) {
        super(R.layout.item_picture_info, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PictureInfoModel.Item item) {
        helper.setText(R.id.tv_item1,item.getTitle());
        helper.setText(R.id.tv_item2,item.getContent());
        // The position is checked on each bind, e.g. with 5 items only position 4 equals
        // getItemCount()-1; other rows update this only when they are bound again.
        helper.setGone(R.id.iv_item,getItemPosition(item) == getItemCount()-1);
    }
}
