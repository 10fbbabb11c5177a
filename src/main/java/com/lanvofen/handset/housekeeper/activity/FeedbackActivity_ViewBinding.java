/*
 * Binds the feedback screen's top bar and forwards clicks on the submit button to onViewClick
 * through a debouncing listener that ignores a repeat click arriving before the previous one is
 * handled.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;

public class FeedbackActivity_ViewBinding implements Unbinder {

	public FeedbackActivity_ViewBinding(final FeedbackActivity activity, View view) {
		activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		Utils.findRequiredView(view, R.id.btnSubmit, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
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
