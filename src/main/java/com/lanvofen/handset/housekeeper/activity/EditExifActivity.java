/*
 * Edits a media record's capture time, camera make and model. The record arrives as a parcelable
 * extra, and its values fill the form. Saving copies the form back into the record and writes it
 * to the file. The date-time picker is built on first tap and reused. Only a successful write
 * returns RESULT_OK and closes the screen.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.github.gzuliyujiang.wheelpicker.DatimePicker;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.base.BaseActivity;
import com.lanvofen.handset.housekeeper.util.MediaHelper;
import com.lanvofen.handset.housekeeper.entity.MediaModel;

@SuppressLint("NonConstantResourceId")
public class EditExifActivity extends BaseActivity {

	@BindView(R.id.topBar) QMUITopBarLayout topBar;
	@BindView(R.id.ed_update_exif_time) TextView timeTv;
	@BindView(R.id.ed_update_exif_make) EditText makeEt;
	@BindView(R.id.ed_update_exif_model) EditText modelEt;

	private MediaModel mediaModel;
	private DatimePicker timePicker;

	private void onBackClick(View v) {
		finish();
	}

	private void onSaveClick(View v) {
		saveExif();
	}

	private void showTimePicker(View v) {
		// Built lazily once; later taps reuse the same picker and its range.
		if (timePicker == null) {
			timePicker = new DatimePicker(this);
			DatimeWheelLayout picker = timePicker.getWheelLayout();
			timePicker.setOnDatimePickedListener(this::onTimeSelected);
			picker.setDateMode(0);
			picker.setTimeMode(1);
			// Range starts ten years back from now
			DatimeEntity yearLimit = DatimeEntity.now();
			yearLimit.getDate().setYear(yearLimit.getDate().getYear() - 10);
			// The allowed range runs from ten years before the current year to ten years after it.
			picker.setRange(yearLimit, DatimeEntity.yearOnFuture(10));
			picker.setDateLabel("年", "月", "日");
			picker.setTimeLabel("时", "分", "秒");
		}

		if (!timePicker.isShowing()) timePicker.show();
	}

	private void onTimeSelected(int year, int month, int day, int hour, int minute, int second) {
		// Parts are not zero-padded: 2023, 5, 7, 9, 3, 0 gives "2023-5-7 9:3:0".
		String dateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
		timeTv.setText(dateTime);
	}


	private void saveExif() {
		mediaModel.setTakeDate(timeTv.getText().toString());
		mediaModel.setMake(makeEt.getText().toString());
		mediaModel.setModel(modelEt.getText().toString());

		// Result codes seen here are 0 for image not found, 1 for a format that cannot take EXIF,
		// and 2 for written; any other value still shows the success toast but keeps the screen
		// open.
		int writeResult = MediaHelper.writeExifToFile(this, mediaModel);

		showToast(writeResult == 0 ? "未找到图片！" : writeResult == 1 ? "保存失败，该图片不支持修改Exif！" : "保存成功！");

		if (writeResult == 2) {
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_exif;
	}

	@Override
	protected void initView() {
		topBar.setTitle("编辑EXIF");
		topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
		topBar.addRightTextButton("保存", R.id.topBar_right_btn).setOnClickListener(this::onSaveClick);
		mediaModel = getIntent().getParcelableExtra("MediaModel");
		// Without a record there is nothing to edit; returning here keeps the fields below from
		// being filled.
		if (mediaModel == null) {
			finish();
			return;
		}

		timeTv.setText(mediaModel.getTakeDate());
		makeEt.setText(mediaModel.getMake());
		modelEt.setText(mediaModel.getModel());

		timeTv.setOnClickListener(this::showTimePicker);
	}

}
