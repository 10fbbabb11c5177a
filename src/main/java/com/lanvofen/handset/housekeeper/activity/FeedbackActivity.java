/*
 * Feedback screen with a titled top bar whose back button finishes the activity; tapping submit
 * shows a success toast and closes the screen, and the id check limits this to the submit button.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.base.BaseActivity;

@SuppressLint("NonConstantResourceId")
public class FeedbackActivity extends BaseActivity {

	@BindView(R.id.topBar) QMUITopBarLayout topBar;

	private void onBackClick(View v) {
		finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	protected void initView() {
		topBar.setTitle("建议反馈");
		topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
	}

	@OnClick
	public void onViewClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btnSubmit) {
			showToast("提交成功");
			finish();
		}
	}

}
