/*
 * Shows the device's local images in a three-column grid, plus two buttons for picture and video
 * compression. On first becoming visible it requests MANAGE_EXTERNAL_STORAGE once; a grant loads
 * images through MediaHelper, a refusal shows a notice with a settings button, and loadData
 * reloads whenever the permission is already held. Button and item clicks only record
 * pendingViewId or selectedMedia and clickedPosition, then call dispatchClick; onPendingAction
 * acts on that state and clears it.
 */
package com.lanvofen.handset.housekeeper.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.activity.PicCompressionActivity;
import com.lanvofen.handset.housekeeper.activity.PictureDetailsActivity;
import com.lanvofen.handset.housekeeper.activity.VidCompressionActivity;
import com.lanvofen.handset.housekeeper.base.BaseFragment;
import com.lanvofen.handset.housekeeper.adapter.ImageTabAdapter;
import com.lanvofen.handset.housekeeper.util.MediaHelper;
import com.lanvofen.handset.housekeeper.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint({"NonConstantResourceId"})
public class Tab2Fragment extends BaseFragment {
    // Switches between loading, no-data and permission-denied messages; refreshEmptyState hides it
    // once the grid has items.
    @BindView(R.id.empty_view)
    QMUIEmptyView emptyView;
    @BindView(R.id.recycler_tab2)
    RecyclerView recyclerTab2;
    // Registered in onAttach, before the fragment starts, as the Activity Result API requires; it
    // routes the details screen's result to onDetailsResult.
    private ActivityResultLauncher<Intent> detailsLauncher;
    private ImageTabAdapter adapter;

    // Guards setUserVisibleHint so the permission request runs only the first time this instance
    // becomes visible.
    private boolean permissionRequested = false;
    // Index of the last opened item, read by onDetailsResult to pick the row to remove; it must
    // still point at that item when the result arrives.
    private int clickedPosition = 0;
    private int pendingViewId = View.NO_ID;
    private MediaModel selectedMedia;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
        adapter = new ImageTabAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerTab2.setNestedScrollingEnabled(false);
        recyclerTab2.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        recyclerTab2.setAdapter(adapter);
        emptyView.setTitleColor(Color.WHITE);
    }

    // Loads only when access is already granted; otherwise nothing happens here and the request in
    // setUserVisibleHint covers the first ask.
    @Override
    protected void loadData() {
        super.loadData();
        if (XXPermissions.isGranted(requireContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            emptyView.show(true, "正在加载...", null, null, null);
            loadMedia();
        }
    }

    // Runs loadData again, so a grant made outside the app is picked up without a new request.
    @Override
    protected void onPermissionReturned() {
        super.onPermissionReturned();
        loadData();
    }

    @OnClick
    public void onViewClick(View view) {
        pendingViewId = view.getId();
        dispatchClick();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !permissionRequested) {
            permissionRequested = true;
            // onGranted can report a partial grant, so allGranted chooses between loading and the
            // denied notice.
            XXPermissions.with(this).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allGranted) {
                    if (allGranted) {
                        loadMedia();
                    } else {
                        showPermissionDenied();
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                    showPermissionDenied();
                }
            });
        }
    }

    @Override
    protected void onPendingAction() {
        // Posting queues the work on the main thread so it runs after the current click handling
        // returns. A button click sets pendingViewId and an item click sets selectedMedia;
        // whichever is set is acted on, and both are cleared inside the Runnable so a later call
        // repeats nothing.
        emptyView.post(new Runnable() {
            @Override
            public void run() {
                if (selectedMedia != null) {
                    Intent intent = new Intent(requireContext(), PictureDetailsActivity.class);
                    intent.putExtra("MediaModel", selectedMedia);
                    detailsLauncher.launch(intent);
                }
                switch (pendingViewId) {
                    case R.id.qib_op1:
                        startActivity(new Intent(requireContext(), PicCompressionActivity.class));
                        break;
                    case R.id.qib_op2:
                        startActivity(new Intent(requireContext(), VidCompressionActivity.class));
                        break;
                }
                selectedMedia = null;
                pendingViewId = View.NO_ID;
            }
        });
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        detailsLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::onDetailsResult
        );
    }

    private void addLoadedMedia(ArrayList<MediaModel> imageList, ArrayList<MediaModel> loadedMedia) {
        imageList.addAll(loadedMedia);
        // Both loadData and the permission callback load, so the list is replaced, not appended.
        adapter.setList(imageList);
        refreshEmptyState();
    }

    private void openAppSettings(View view) {
        XXPermissions.startPermissionActivity(this);
    }

    // Only RESULT_OK removes the row at clickedPosition; any other result code leaves the grid
    // unchanged.
    private void onDetailsResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            adapter.removeAt(clickedPosition);
            refreshEmptyState();
        }
    }

    // Each call starts from a new empty list, so a load of 40 images followed by one of 38 shows
    // 38, not 78.
    private void loadMedia() {
        ArrayList<MediaModel> imageList = new ArrayList<>();
        MediaHelper.loadImageList(
                requireActivity(),
                loadedMedia -> addLoadedMedia(imageList, loadedMedia)
        );
    }

    // Replaces the grid message with a denial notice whose button opens the app's permission
    // settings through XXPermissions.
    private void showPermissionDenied() {
        emptyView.show(
                false,
                "未授予相关权限，无法查看本地相册",
                "",
                "去授权",
                view -> openAppSettings(view)
        );
    }

    // With items it hides the message and makes the grid visible; with none it shows the no-data
    // message and leaves the grid's visibility as it is.
    private void refreshEmptyState() {
        if (adapter.getItemCount() > 0) {
            emptyView.hide();
            recyclerTab2.setVisibility(View.VISIBLE);
        } else {
            emptyView.show(false, "暂无数据", null, null, null);
        }
    }

    // Checks the file first: if it is gone, the row is removed at once and nothing is dispatched,
    // so tapping a deleted image at position 4 drops that row and later rows shift up by one.
    // Otherwise the item and position are stored for onPendingAction and onDetailsResult.
    private void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        selectedMedia = adapter.getItem(position);
        if (!new File(selectedMedia.getPath()).exists()) {
            showToast("图片好像删除了！");
            selectedMedia = null;
            adapter.removeAt(position);
            refreshEmptyState();
            return;
        }
        clickedPosition = position;
        dispatchClick();
    }
}
