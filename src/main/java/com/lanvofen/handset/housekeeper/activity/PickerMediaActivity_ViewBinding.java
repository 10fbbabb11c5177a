/*
 * Looks up the top bar, the media grid and the empty view by id and assigns them to the picker
 * activity's fields. A missing view fails with the quoted field name. No click handlers are bound
 * here, and unbind leaves the fields as they are.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;

public class PickerMediaActivity_ViewBinding implements Unbinder {
  public PickerMediaActivity_ViewBinding(PickerMediaActivity target, View view) {
    target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.recyclerPickerMedia = Utils.findRequiredViewAsType(view, R.id.recycler_picker_media, "field 'recyclerPickerMedia'", RecyclerView.class);
    target.emptyPickerMedia = Utils.findRequiredViewAsType(view, R.id.empty_picker_media, "field 'emptyPickerMedia'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
  }
}
