/*
 * Lists the files on external storage larger than LARGE_FILE_SIZE, biggest first, and deletes the
 * ones the user checks. initView wires the adapter and the select-all box to each other, then asks
 * for storage access through PermissionHelper with loadFiles as the callback; onPermissionReturned
 * runs the scan again once all-files access is held. loadFiles walks storage on a worker thread
 * and hands the finished list to the adapter on the UI thread. Loading and deleting both end in
 * updateEmptyState, which chooses between the list and the empty view.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.adapter.LargeFileAdapter;
import com.lanvofen.handset.housekeeper.base.BaseActivity;
import com.lanvofen.handset.housekeeper.entity.LargeFileModel;
import com.lanvofen.handset.housekeeper.util.FileUtils;
import com.lanvofen.handset.housekeeper.util.MediaHelper;
import com.lanvofen.handset.housekeeper.util.PermissionHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 大文件清理: the files on external storage over LARGE_FILE_SIZE, largest first.
 */
public class LargeFileCleanupActivity extends BaseActivity {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, computed in long because of the 10L. The filter uses a
     * strict greater-than, so a file of exactly this size is left out.
     */
    public static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;
    private QMUITopBarLayout topBar;
    private QMUIEmptyView emptyView;
    private CheckBox cbAll;
    private LargeFileAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cleanup;
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("大文件清理");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.empty_view);
        cbAll = findViewById(R.id.cb_all);
        // Row clicks report through this listener, which keeps the select-all box in step with the
        // rows.
        adapter = new LargeFileAdapter().setSelectionListener(cbAll::setChecked);
        RecyclerView recycler = findViewById(R.id.recycler_file);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // By the time onClick runs, the click has already toggled the box, so isChecked is the new
        // state and it is applied to every row.
        cbAll.setOnClickListener(v -> adapter.setSelectAll(cbAll.isChecked()));
        findViewById(R.id.tv_delete).setOnClickListener(v -> deleteSelected());
        PermissionHelper.requestStorage(this, emptyView, "未授予相关权限，无法查找大文件", this::loadFiles);
    }

    @Override
    protected void onPermissionReturned() {
        // The scan runs again only if all-files access is held now; otherwise nothing happens
        // here.
        if (XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) loadFiles();
    }

    private void loadFiles() {
        emptyView.show(true, "正在查找...", null, null, null);
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            // Only files whose length passes the filter are collected into files, starting from
            // the root of external storage.
            MediaHelper.findFiles(Environment.getExternalStorageDirectory(), file -> file.length() > LARGE_FILE_SIZE, files);
            // b is compared before a, so the order is descending: a 50 MB file comes before a 12
            // MB one.
            files.sort((a, b) -> Long.compare(b.length(), a.length()));
            List<LargeFileModel> models = new ArrayList<>();
            for (File file : files) {
                // The size is stored as text, e.g. 15,728,640 bytes → 15,360 KB → 15.00MB.
                models.add(new LargeFileModel(file.getName(), file.getAbsolutePath(), FileUtils.formatSize(file.length())));
            }
            // The adapter and the views are touched only on the UI thread, so the results are
            // handed back through runOnUiThread.
            runOnUiThread(() -> {
                adapter.setList(models);
                updateEmptyState();
            });
        }).start();
    }

    private void deleteSelected() {
        // Because of the copy, the loop does not iterate over whatever collection adapter.remove
        // changes.
        List<LargeFileModel> selected = new ArrayList<>(adapter.getSelectedItems());
        if (selected.isEmpty()) {
            showTip(topBar, "请选择要删除的文件");
            return;
        }
        for (LargeFileModel model : selected) {
            new File(model.getPath()).delete();
            adapter.remove(model);
        }
        // The selection and the box are cleared only after every removal.
        adapter.setSelectAll(false);
        cbAll.setChecked(false);
        showToast("已删除" + selected.size() + "个文件");
        updateEmptyState();
    }

    /**
     * The empty view is hidden while at least one row remains.
     */
    private void updateEmptyState() {
        if (adapter.getItemCount() > 0) {
            emptyView.hide();
        } else {
            emptyView.show(false, "没有找到大文件", null, null, null);
        }
    }
}
