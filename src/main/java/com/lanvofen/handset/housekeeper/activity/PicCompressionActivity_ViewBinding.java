/*
 * Connects the compression screen's layout to its fields and its click handler. The constructor
 * looks up each required view by id, casts it to the expected type and assigns it to the
 * activity's field. It fails with the quoted field or method name if a view is missing. The picker
 * row, the format row and the save button each forward to onViewClick through a debouncing
 * listener, which ignores rapid repeat clicks. Because unbind is empty, nothing is cleared
 * afterwards.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;

public class PicCompressionActivity_ViewBinding implements Unbinder {
  /**
   * The view must be the inflated layout root that holds every id used below.
   */
  public PicCompressionActivity_ViewBinding(PicCompressionActivity target, View view) {
    // If a view is missing or has another type, this throws with the given description.
    target.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
    target.rgType = Utils.findRequiredViewAsType(view, R.id.rg_type, "field 'rgType'", RadioGroup.class);
    target.rbType1 = Utils.findRequiredViewAsType(view, R.id.rb_type1, "field 'rbType1'", RadioButton.class);
    target.rbType2 = Utils.findRequiredViewAsType(view, R.id.rb_type2, "field 'rbType2'", RadioButton.class);
    target.clType1 = Utils.findRequiredViewAsType(view, R.id.cl_type1, "field 'clType1'", ConstraintLayout.class);
    target.clType2 = Utils.findRequiredViewAsType(view, R.id.cl_type2, "field 'clType2'", ConstraintLayout.class);
    target.clType3 = Utils.findRequiredViewAsType(view, R.id.cl_type3, "field 'clType3'", ConstraintLayout.class);
    target.sbQuality = Utils.findRequiredViewAsType(view, R.id.sb_quality, "field 'sbQuality'", SeekBar.class);
    target.tvQuality = Utils.findRequiredViewAsType(view, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.sbProportion = Utils.findRequiredViewAsType(view, R.id.sb_proportion, "field 'sbProportion'", SeekBar.class);
    target.tvProportion = Utils.findRequiredViewAsType(view, R.id.tv_proportion, "field 'tvProportion'", TextView.class);
    target.tvFormat = Utils.findRequiredViewAsType(view, R.id.tv_format, "field 'tvFormat'", TextView.class);
    target.etWidth = Utils.findRequiredViewAsType(view, R.id.et_width, "field 'etWidth'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(view, R.id.et_height, "field 'etHeight'", EditText.class);
    target.tvPickerSize = Utils.findRequiredViewAsType(view, R.id.tv_picker_size, "field 'tvPickerSize'", TextView.class);
    target.recyclerPicture = Utils.findRequiredViewAsType(view, R.id.recycler_picture, "field 'recyclerPicture'", RecyclerView.class);
    target.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
    // The handler's switch tells the three sources apart by view id.
    Utils.findRequiredView(view, R.id.ll_picker, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    Utils.findRequiredView(view, R.id.ll_format, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    Utils.findRequiredView(view, R.id.tv_save, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Fields keep their views and listeners stay attached after this call.
   */
  @Override
  public void unbind() {
  }
}
