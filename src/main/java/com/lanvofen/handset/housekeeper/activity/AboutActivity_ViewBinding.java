/*
 * Binds the about screen's top bar and version label from the inflated view into the activity's
 * fields; each lookup throws if the id is missing or the view has a different type.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;

public class AboutActivity_ViewBinding implements Unbinder {

	public AboutActivity_ViewBinding(AboutActivity activity, View view) {
		activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		activity.version = Utils.findRequiredViewAsType(view, R.id.version, "field 'version'", TextView.class);
	}

	@Override
	public void unbind() {
	}
}
