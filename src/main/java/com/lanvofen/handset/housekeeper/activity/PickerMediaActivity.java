/*
 * Shows a grid of local pictures, videos or audio for the user to choose from and returns the
 * chosen items. initView reads the request from the intent, falling back to a default, and builds
 * the adapter with the maximum count and any earlier selection. It then asks for storage
 * permission and, if granted, loads the matching media through MediaHelper, whose callback fills
 * the adapter and switches the empty view. Confirming checks the selection against the minimum and
 * finishes with the items as the result. Coming back from the settings page retries the load.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.adapter.PickerMediaAdapter;
import com.lanvofen.handset.housekeeper.base.BaseActivity;
import com.lanvofen.handset.housekeeper.entity.MediaModel;
import com.lanvofen.handset.housekeeper.entity.PickerMediaParameter;
import com.lanvofen.handset.housekeeper.util.MediaHelper;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片、视频、音频选择器
 */
@SuppressLint("NonConstantResourceId")
public class PickerMediaActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.recycler_picker_media)
    RecyclerView recyclerPickerMedia;
    @BindView(R.id.empty_picker_media)
    QMUIEmptyView emptyPickerMedia;

    /**
     * Owns the selection and the maximum; it calls showOverMaxTip when that maximum would be
     * passed.
     */
    private PickerMediaAdapter adapter;
    private PickerMediaParameter pickerParameter;
    /**
     * Set once in initView; every title and tip uses it.
     */
    private String mediaLabel;

    /**
     * 超出可选数量提示
     */
    private void showOverMaxTip() {
        // Pictures are counted with one unit word and every other type with another.
        String label = pickerParameter.getType() == PickerMediaParameter.TYPE_PICTURE ? "张" : "个";
        showTip(topBar, "最多" + pickerParameter.getMax() + label + mediaLabel);
    }

    /**
     * 空Tip页展示
     */
    private void updateEmptyView() {
        // A non-empty list hides the empty view and shows the grid; an empty one shows the message
        // without a spinner.
        if (adapter.getItemCount() > 0) {
            emptyPickerMedia.hide();
            recyclerPickerMedia.setVisibility(View.VISIBLE);
        } else {
            emptyPickerMedia.show(false, "暂无" + mediaLabel, null, null, null);
        }
    }

    // 返回
    private void onBackClick(View view) {
        finish();
    }

    // 确认
    private void onConfirmClick(View view) {
        confirmSelection();
    }

    // 音频加载完成
    private void onAudioLoaded(ArrayList<MediaModel> audio) {
        adapter.setList(audio);
        updateEmptyView();
    }

    // 图片加载完成
    private void onImageLoaded(ArrayList<MediaModel> image) {
        adapter.setList(image);
        updateEmptyView();
    }

    // 视频加载完成
    private void onVideoLoaded(ArrayList<MediaModel> video) {
        adapter.setList(video);
        updateEmptyView();
    }

    // 点击去授权
    private void onPermissionSettingsClick(View v) {
        XXPermissions.startPermissionActivity(this);
    }

    // 加载音频
    private void loadAudio() {
        MediaHelper.loadAudioList(this, this::onAudioLoaded);
    }

    // 加载数据
    private void loadByType() {
        // Any type other than picture or video loads audio.
        switch (pickerParameter.getType()){
            case PickerMediaParameter.TYPE_PICTURE:
                loadImages();
                break;
            case PickerMediaParameter.TYPE_VIDEO:
                loadVideos();
                break;
            default:
                loadAudio();
        }
    }

    // 加载图片
    private void loadImages() {
        MediaHelper.loadImageList(this, this::onImageLoaded);
    }

    // 加载视频
    private void loadVideos() {
        MediaHelper.loadVideoList(this, this::onVideoLoaded);
    }

    // 选择确认
    private void confirmSelection() {
        // An empty selection gets a prompt, a selection below the minimum gets the minimum tip,
        // and only otherwise is a result returned.
        if (adapter.getSelectedItems().isEmpty()) {
            showTip(topBar, "请选择" + mediaLabel);
        } else if (adapter.getSelectedItems().size() < pickerParameter.getMin()) {
            String label = pickerParameter.getType() == PickerMediaParameter.TYPE_PICTURE ? "张" : "个";
            showTip(topBar, "最少 " + pickerParameter.getMin() + label + mediaLabel);
        } else {
            Intent intent = new Intent();
            // The selection goes out under the same PICKER_MEDIA key that carried the request in.
            intent.putExtra(PickerMediaParameter.PICKER_MEDIA, adapter.getSelectedItems());
            setResult(PickerMediaParameter.RESULT_OK, intent);
            finish();
        }
    }

    // 展示未获取读取权限状态
    private void showPermissionDenied() {
        // The button opens the permission settings page; returning from it triggers
        // onPermissionReturned.
        emptyPickerMedia.show(false, "未授予访问存储权限，无法访问本地" + mediaLabel + "！", "", "去授权", this::onPermissionSettingsClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picker_media;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        topBar.addRightTextButton("确定", R.id.topBar_right_btn).setOnClickListener(this::onConfirmClick);
        // A missing request falls back to a default PickerMediaParameter.
        pickerParameter = getIntent().getParcelableExtra(PickerMediaParameter.PICKER_MEDIA);
        if (pickerParameter == null) {
            pickerParameter = new PickerMediaParameter();
        }
        // Any type other than picture or video is labelled as audio.
        mediaLabel = pickerParameter.getType() == PickerMediaParameter.TYPE_PICTURE ? "图片" : (pickerParameter.getType() == PickerMediaParameter.TYPE_VIDEO ? "视频" : "音频");
        topBar.setTitle("选择" + mediaLabel);
        // An earlier selection from the caller, if any, seeds the adapter.
        ArrayList<MediaModel> pickerData = getIntent().getParcelableArrayListExtra(PickerMediaParameter.PICKER_MEDIA_DATA);
        if (pickerData != null && !pickerData.isEmpty()) {
            adapter = new PickerMediaAdapter(pickerParameter.getMax(), pickerData);
        } else {
            adapter = new PickerMediaAdapter(pickerParameter.getMax());
        }
        adapter.setOnMaxSelectedListener(this::showOverMaxTip);
        recyclerPickerMedia.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerPickerMedia.setAdapter(adapter);
        ((SimpleItemAnimator) recyclerPickerMedia.getItemAnimator()).setSupportsChangeAnimations(false);

        // The list loads only when all requested permissions are granted; a partial grant shows
        // the denied state.
        XXPermissions.with(this).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                if (all) {
                    loadByType();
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
    protected void onPermissionReturned() {
        super.onPermissionReturned();
        // Reloads only if the permission is now granted, showing a loading state first.
        if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            emptyPickerMedia.show(true, "正在加载...", null, null, null);
            loadByType();
        }
    }
}
