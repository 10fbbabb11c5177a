/*
 * Binds the EXIF editor's top bar, time label and the make and model inputs into the activity's
 * package-visible fields, one lookup per id; each throws if its view is missing or of another
 * type, naming the field in the message.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;

public class EditExifActivity_ViewBinding implements Unbinder {

	public EditExifActivity_ViewBinding(EditExifActivity activity, View view) {
		activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
		activity.timeTv = Utils.findRequiredViewAsType(view, R.id.ed_update_exif_time, "field 'timeTv'", TextView.class);
		activity.makeEt = Utils.findRequiredViewAsType(view, R.id.ed_update_exif_make, "field 'makeEt'", EditText.class);
		activity.modelEt = Utils.findRequiredViewAsType(view, R.id.ed_update_exif_model, "field 'modelEt'", EditText.class);
	}

	@Override
	public void unbind() {
	}
}
