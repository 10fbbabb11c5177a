/*
 * Shows the about screen: the top bar gets a title and a back button that finishes the activity,
 * and the version label gets a fixed text.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.base.BaseActivity;

@SuppressLint("NonConstantResourceId,SetTextI18n")
public class AboutActivity extends BaseActivity {

	@BindView(R.id.topBar) QMUITopBarLayout topBar;
	@BindView(R.id.version) TextView version;

	private void onBackClick(View v) {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initView() {
		topBar.setTitle("关于我们");
		topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
		// The version shown is this literal and does not follow the package's version name.
		version.setText("V1.2");
	}
}
