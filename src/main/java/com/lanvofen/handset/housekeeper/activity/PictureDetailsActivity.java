/*
 * Shows one picture, passed as the "MediaModel" extra, with rows for its details and EXIF, and
 * offers edit and delete. MediaHelper.readPictureInfo runs on the model before showInfo turns its
 * fields into rows. The same pair runs again when EditExifActivity returns RESULT_OK, so the rows
 * show the edited values. What delete does depends on the "DetailsType" extra.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.adapter.PictureInfoAdapter;
import com.lanvofen.handset.housekeeper.base.BaseActivity;
import com.lanvofen.handset.housekeeper.entity.MediaModel;
import com.lanvofen.handset.housekeeper.entity.PictureInfoModel;
import com.lanvofen.handset.housekeeper.util.MediaHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A picture with its details and EXIF. Delete removes the file, or, when opened from the album
 * (DetailsType 1001), only takes it out of the album; either way the caller gets RESULT_OK.
 */
public class PictureDetailsActivity extends BaseActivity {
    /**
     * Compared with the "DetailsType" extra. A missing extra reads as 0, so it gets the normal
     * delete.
     */
    public static final int TYPE_ALBUM = 1001;
    private MediaModel media;
    private PictureInfoAdapter adapter;
    private ActivityResultLauncher<Intent> editLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_details;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topBar);
        topBar.setTitle("图片详情");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        // Without a model there is nothing to show. The screen finishes and returns before
        // anything reads media.
        media = getIntent().getParcelableExtra("MediaModel");
        if (media == null) {
            finish();
            return;
        }
        // Captured once here and used by the delete handler below.
        boolean fromAlbum = getIntent().getIntExtra("DetailsType", 0) == TYPE_ALBUM;
        Glide.with(this).load(media.getPath()).into((ImageView) findViewById(R.id.iv_picture));
        adapter = new PictureInfoAdapter(new ArrayList<>());
        RecyclerView recyclerInfo = findViewById(R.id.recycler_info);
        recyclerInfo.setLayoutManager(new LinearLayoutManager(this));
        recyclerInfo.setAdapter(adapter);
        // showInfo reads these fields, so readPictureInfo has to run first, here and again after
        // an edit.
        MediaHelper.readPictureInfo(media);
        showInfo();
        // Registered once here and reused on every tap of edit.
        editLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                MediaHelper.readPictureInfo(media);
                showInfo();
            }
        });
        // The edit screen gets the same model and so works on the same path.
        findViewById(R.id.tv_edit).setOnClickListener(v -> editLauncher.launch(new Intent(this, EditExifActivity.class).putExtra("MediaModel", media)));
        findViewById(R.id.tv_delete).setOnClickListener(v -> {
            // Album mode keeps the file on disk. Otherwise the file is deleted and its path is
            // then passed to MediaHelper.scanMediaFile.
            if (!fromAlbum) {
                new File(media.getPath()).delete();
                MediaHelper.scanMediaFile(this, media.getPath());
            }
            showToast(fromAlbum ? "已移出隐私相册" : "删除成功");
            // RESULT_OK is set in both modes, so the caller cannot tell removal from deletion by
            // the result code and must know which mode it used.
            setResult(RESULT_OK);
            finish();
        });
    }

    private void showInfo() {
        // Seven fixed rows. Resolution reads e.g. 4000*3000, or 0*0 while width and height are
        // unset, since int fields default to 0.
        adapter.setList(Arrays.asList(
                new PictureInfoModel.Item("名称", media.getName()),
                new PictureInfoModel.Item("路径", media.getPath()),
                new PictureInfoModel.Item("大小", media.getSize()),
                new PictureInfoModel.Item("分辨率", media.getWidth() + "*" + media.getHeight()),
                new PictureInfoModel.Item("拍摄时间", media.getTakeDate()),
                new PictureInfoModel.Item("设备厂商", media.getMake()),
                new PictureInfoModel.Item("设备型号", media.getModel())));
    }
}
