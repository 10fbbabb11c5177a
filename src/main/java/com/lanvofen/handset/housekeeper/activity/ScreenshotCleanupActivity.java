/*
 * Shows the pictures in two screenshot folders in a three-column grid and deletes the checked
 * ones. The adapter reports the selection back, which drives the select-all box and the count and
 * size line. Storage access is requested with loadScreenshots as the callback, and
 * onPermissionReturned retries once all-files access is held. Loading runs on a worker thread with
 * results posted to the UI thread, and loading and deleting both end in updateEmptyState.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.Manifest;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.App;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.adapter.ScreenshotAdapter;
import com.lanvofen.handset.housekeeper.base.BaseActivity;
import com.lanvofen.handset.housekeeper.entity.MediaModel;
import com.lanvofen.handset.housekeeper.util.FileUtils;
import com.lanvofen.handset.housekeeper.util.MediaHelper;
import com.lanvofen.handset.housekeeper.util.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 截图清理: the pictures in both screenshot folders.
 */
public class ScreenshotCleanupActivity extends BaseActivity {
    private QMUITopBarLayout topBar;
    private QMUIEmptyView emptyView;
    private CheckBox cbAll;
    private ScreenshotAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cleanup;
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("截图清理");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_view);
        cbAll = findViewById(R.id.cb_all);
        TextView tvSelected = findViewById(R.id.tv_selected);
        // The listener gets whether all rows are selected, the count and the total bytes. For
        // example, 3 pictures totalling 1,572,864 bytes → 1,536 KB → "已选择3张，共1.50MB".
        adapter = new ScreenshotAdapter().setOnSelectionChangedListener((all, count, size) -> {
            cbAll.setChecked(all);
            tvSelected.setText("已选择" + count + "张，共" + FileUtils.formatSize(size));
        });
        RecyclerView recycler = findViewById(R.id.recycler_file);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);
        // onClick sees the already-toggled state, and that state is applied to every item.
        cbAll.setOnClickListener(v -> adapter.setSelectAll(cbAll.isChecked()));
        findViewById(R.id.tv_delete).setOnClickListener(v -> deleteSelected());
        PermissionHelper.requestStorage(this, emptyView, "未授予相关权限，无法查看截图", this::loadScreenshots);
    }

    @Override
    protected void onPermissionReturned() {
        // The screenshots load again only when all-files access is held now.
        if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) loadScreenshots();
    }

    private void loadScreenshots() {
        emptyView.show(true, "正在加载...", null, null, null);
        new Thread(() -> {
            // Folder 1 is listed first and folder 0 is appended after it, so the grid shows the
            // two folders in that order.
            ArrayList<MediaModel> list = MediaHelper.findMedia(new File(App.getContext().getScreenshotPath(1)), 0);
            list.addAll(MediaHelper.findMedia(new File(App.getContext().getScreenshotPath(0)), 0));
            // The adapter and empty view are changed only on the UI thread.
            runOnUiThread(() -> {
                adapter.setList(list);
                updateEmptyState();
            });
        }).start();
    }

    private void deleteSelected() {
        // Deleting from a copy keeps adapter.remove from changing the collection being looped
        // over.
        List<MediaModel> selected = new ArrayList<>(adapter.getSelectedItems());
        if (selected.isEmpty()) {
            showTip(topBar, "请选择要删除的截图");
            return;
        }
        for (MediaModel media : selected) {
            new File(media.getPath()).delete();
            // After each delete, the path of the removed file is passed to scanMediaFile.
            MediaHelper.scanMediaFile(this, media.getPath());
            adapter.remove(media);
        }
        // The selection is reset only after every removal.
        adapter.setSelectAll(false);
        showToast("已删除" + selected.size() + "张截图");
        updateEmptyState();
    }

    /**
     * The empty view is hidden while at least one screenshot remains.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() > 0) {
            emptyView.hide();
        } else {
            emptyView.show(false, "暂无截图", null, null, null);
        }
    }
}
