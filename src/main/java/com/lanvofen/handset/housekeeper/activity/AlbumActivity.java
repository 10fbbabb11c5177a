/*
 * Private album screen: a three-column grid of media records stored with LitePal, loaded only once
 * the all-files storage permission is granted. Adding opens a media picker whose result replaces
 * every stored record. Tapping an item opens its details, and an OK result from there deletes that
 * record and its cell. clickedPosition carries the tapped index from the click to the details
 * result, and updateEmptyState runs after every change to the list.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.ad.AdActivity;
import com.lanvofen.handset.housekeeper.adapter.ImageTabAdapter;
import com.lanvofen.handset.housekeeper.entity.MediaModel;
import com.lanvofen.handset.housekeeper.entity.PickerMediaParameter;
import com.lanvofen.handset.housekeeper.entity.PickerMediaResult;
import com.lanvofen.handset.housekeeper.view.PickerMediaContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

import org.litepal.LitePal;

@SuppressLint("NonConstantResourceId")
public class AlbumActivity extends AdActivity {

	@BindView(R.id.topBar) QMUITopBarLayout topBar;
	@BindView(R.id.recycler_picture) RecyclerView recyclerPicture;
	@BindView(R.id.empty_view) QMUIEmptyView emptyView;
	@BindView(R.id.bannerView) FrameLayout bannerView;

	private ImageTabAdapter adapter;
	/**
	 * Set just before the details screen launches and read when it returns, so it must still index
	 * the same item then.
	 */
	private int clickedPosition = 0;

	private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
	private ActivityResultLauncher<Intent> detailsLauncher;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_album;
	}

	private void updateEmptyState() {
		if (adapter.getItemCount() > 0) {
			emptyView.hide();
			recyclerPicture.setVisibility(View.VISIBLE);
		} else {
			emptyView.show(false, "暂无数据", null, null, null);
		}
	}

	private void onBackClick(View v) {
		finish();
	}

	private void onPickerResult(PickerMediaResult result) {
		// A cancelled picker leaves the database and grid as they were.
		if (result.isPicker()) {
			// The picker result is the full selection, so the table is cleared and rewritten to
			// match it exactly; for example picking 3 items leaves 3 rows.
			LitePal.deleteAll(MediaModel.class);
			for (MediaModel media : result.getResultData()) {
				media.save();
			}

			adapter.setList(result.getResultData());

			updateEmptyState();
		}
	}

	private void onDetailsResult(ActivityResult result) {
		if (result.getResultCode() == Activity.RESULT_OK) {
			// Reads the id before removeAt so the row deleted matches the cell removed.
			long id = adapter.getItem(clickedPosition).getId();
			LitePal.delete(MediaModel.class, id);

			adapter.removeAt(clickedPosition);

			updateEmptyState();
		}
	}

	private void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
		MediaModel mediaModel = this.adapter.getItem(position);

		File file = new File(mediaModel.getPath());
		// A file deleted outside the app is dropped from the grid without opening the details
		// screen.
		if (!file.exists()) {
			showToast("图片好像删除了！");
			this.adapter.removeAt(position);
			updateEmptyState();
			return;
		}

		clickedPosition = position;
		Intent intent = new Intent(this, PictureDetailsActivity.class);
		intent.putExtra("MediaModel", mediaModel);
		intent.putExtra("DetailsType", PictureDetailsActivity.TYPE_ALBUM);
		detailsLauncher.launch(intent);
	}

	private void onGrantClick(View v) {
		// Opens the permission settings for this app so the user can grant storage access.
		XXPermissions.startPermissionActivity(this);
	}

	private void loadMediaFromDb() {
		List<MediaModel> medias = LitePal.findAll(MediaModel.class);
		adapter.setList(medias);
		updateEmptyState();
	}

	private void showPermissionDenied() {
		emptyView.show(false, "未授予相关权限，无法查看本地相册", "", "去授权", this::onGrantClick);
	}

	@Override
	protected void initView() {
		topBar.setTitle("隐私相册");
		topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
		// registerForActivityResult must be called before the activity is started, so both
		// launchers are created during view setup.
		pickerLauncher = registerForActivityResult(new PickerMediaContract(), this::onPickerResult);
		detailsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onDetailsResult);

		adapter = new ImageTabAdapter();
		adapter.setOnItemClickListener(this::onItemClick);

		recyclerPicture.setLayoutManager(new GridLayoutManager(this, 3));
		recyclerPicture.setAdapter(adapter);

		XXPermissions.with(this).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
			@Override
			public void onGranted(List<String> permissions, boolean all) {
				// A partial grant counts as denied.
				if (all) {
					loadMediaFromDb();
				} else {
					showPermissionDenied();
				}
			}

			@Override
			public void onDenied(List<String> permissions, boolean never) {
				showPermissionDenied();
			}
		});
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
			emptyView.show(true, "正在加载...", null, null, null);
			loadMediaFromDb();
		}
	}


	@OnClick
	public void onViewClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.qib_add) {
			// Passes the current list so the picker can start from it, capped at 100 pictures.
			pickerLauncher.launch(new PickerMediaParameter().picture().max(100).pickerData(adapter.getData()));
		}
	}

}
