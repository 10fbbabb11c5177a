/*
 * Binds the album screen's top bar, grid, empty view and banner container into the activity's
 * fields and routes clicks on the add button to onViewClick. Every lookup throws if its id is
 * absent from the inflated layout or the view has another type.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;

public class AlbumActivity_ViewBinding implements Unbinder {

	public AlbumActivity_ViewBinding(final AlbumActivity activity, View view) {
		activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		activity.recyclerPicture = Utils.findRequiredViewAsType(view, R.id.recycler_picture, "field 'recyclerPicture'", RecyclerView.class);
		activity.emptyView = Utils.findRequiredViewAsType(view, R.id.empty_view, "field 'emptyView'", QMUIEmptyView.class);
		activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
		// The debouncing listener drops a repeat click that arrives before the previous one is
		// handled, so a double tap launches the picker once.
		Utils.findRequiredView(view, R.id.qib_add, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				activity.onViewClick(view);
			}
		});
	}

	@Override
	public void unbind() {
	}
}
