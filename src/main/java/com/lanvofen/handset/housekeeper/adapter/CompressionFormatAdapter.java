/*
 * Shows a fixed list of strings through a BaseAdapter, one row per string, with the text set on
 * the tv_item view of item_pic_compression_format.
 */
package com.lanvofen.handset.housekeeper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvofen.handset.housekeeper.R;

import java.util.ArrayList;
import java.util.List;

public class CompressionFormatAdapter extends BaseAdapter{
    /**
     * Holds its own list filled from the constructor argument, so later adds or removes on the
     * caller's list are not seen here.
     */
    private final ArrayList<String> items = new ArrayList<>();
    private final Context context;

    public CompressionFormatAdapter(Context context,List<String> list) {
        this.context = context;
        items.clear();
        items.addAll(list);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        return items.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // With a null parent the root's layout_ attributes from the XML are not applied; a
            // reused convertView only skips inflation, and the text is still rebound.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pic_compression_format,null);
        }
        TextView textView = convertView.findViewById(R.id.tv_item);
        textView.setText(getItem(position));
        return convertView;
    }
}
