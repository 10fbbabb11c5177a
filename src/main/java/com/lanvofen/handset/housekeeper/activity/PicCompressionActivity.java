/*
 * Lets the user pick pictures, choose one of three compression modes (quality with full size,
 * typed width and height, or a scale percentage) and an output format, then writes a compressed
 * copy of each picture. The adapter's list is the shared state: the picker result replaces it,
 * item clicks remove from it, and the compression loop walks it. Saving checks the list and the
 * size fields, asks for storage permission with startCompress as the callback, and shows a loading
 * dialog. It then compresses on a worker thread and returns to the UI thread to close the screen.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.lanvofen.handset.housekeeper.App;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.ad.AdActivity;
import com.lanvofen.handset.housekeeper.adapter.CompressionFormatAdapter;
import com.lanvofen.handset.housekeeper.adapter.PicCompressionAdapter;
import com.lanvofen.handset.housekeeper.entity.MediaModel;
import com.lanvofen.handset.housekeeper.entity.PickerMediaParameter;
import com.lanvofen.handset.housekeeper.entity.PickerMediaResult;
import com.lanvofen.handset.housekeeper.util.FileUtils;
import com.lanvofen.handset.housekeeper.util.ImageCompressor;
import com.lanvofen.handset.housekeeper.util.MediaHelper;
import com.lanvofen.handset.housekeeper.util.PermissionHelper;
import com.lanvofen.handset.housekeeper.view.PickerMediaContract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.Arrays;

/**
 * 图片压缩
 */
@SuppressLint("NonConstantResourceId")
public class PicCompressionActivity extends AdActivity {

    /**
     * The generated binding class assigns these fields directly, so they must not be private.
     */
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rb_type1)
    RadioButton rbType1;
    @BindView(R.id.rb_type2)
    RadioButton rbType2;
    @BindView(R.id.cl_type1)
    ConstraintLayout clType1;
    @BindView(R.id.cl_type2)
    ConstraintLayout clType2;
    @BindView(R.id.cl_type3)
    ConstraintLayout clType3;
    @BindView(R.id.sb_quality)
    SeekBar sbQuality;
    @BindView(R.id.tv_quality)
    TextView tvQuality;
    @BindView(R.id.sb_proportion)
    SeekBar sbProportion;
    @BindView(R.id.tv_proportion)
    TextView tvProportion;
    @BindView(R.id.tv_format)
    TextView tvFormat;
    @BindView(R.id.et_width)
    EditText etWidth;
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.tv_picker_size)
    TextView tvPickerSize;
    @BindView(R.id.recycler_picture)
    RecyclerView recyclerPicture;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    /**
     * Holds the chosen pictures; its data list feeds the picker, the count label and both
     * compression loops.
     */
    private PicCompressionAdapter pictureAdapter;
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;
    /**
     * Stays null until the first click on the format row, which builds it.
     */
    private QMUIPopup formatPopup = null;
    /**
     * Encoder passed to ImageCompressor; it changes only when a format is picked in the popup.
     */
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    /**
     * 开始压缩
     */
    private void startCompress() {
        // The dialog is shown on the UI thread before the worker starts; onCompressDone dismisses
        // it.
        showLoadingDialog("正在压缩...");

        // Each picture is decoded and re-encoded here, so the loop runs off the main thread.
        new Thread(this::compressPictures).start();
    }

    /**
     * 绑定事件
     */
    @SuppressLint("SetTextI18n")
    private void bindListeners() {
        // 类型切换监听
        rgType.setOnCheckedChangeListener(this::onTypeChecked);
        // 文件大小监听
        sbQuality.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows progress plus 10, the same value compressPictures uses as
                // quality, so progress 0 gives quality 10.
                tvQuality.setText("" + (progress + 10));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // 比例改变监听
        sbProportion.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same 10 offset as the quality label: progress 40 shows "50%", and compressPictures
                // adds the same 10, giving 0.50.
                tvProportion.setText(progress + 10 + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * 初始化图片列表
     */
    private void initPictureList() {
        pictureAdapter = new PicCompressionAdapter();
        // Only a click on the iv_item2 child removes an item.
        pictureAdapter.addChildClickViewIds(R.id.iv_item2);
        pictureAdapter.setOnItemChildClickListener(this::onPictureClick);
        recyclerPicture.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerPicture.setAdapter(pictureAdapter);
        ((SimpleItemAnimator) recyclerPicture.getItemAnimator()).setSupportsChangeAnimations(false);
        // onViewClick launches this, so initPictureList must run before the picker row can be
        // clicked.
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), this::onPickerResult);
    }

    /**
     * 初始化格式弹窗
     */
    private void initFormatPopup() {
        // The position in this list chooses the encoder in onFormatPicked: index 2 (webp) gives
        // WEBP, indexes 0 and 1 give JPEG.
        CompressionFormatAdapter formatAdapter = new CompressionFormatAdapter(this, Arrays.asList("jpg", "jpeg", "webp"));
        // The lambda captures formatAdapter so the handler can read the label at the clicked
        // position.
        AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> this.onFormatPicked(formatAdapter, parent, view, position, id);
        // The popup is built only on its first use; the sizes are the numbers given, in dp.
        formatPopup = QMUIPopups.listPopup(this, QMUIDisplayHelper.dpToPx(97), QMUIDisplayHelper.dpToPx(100), formatAdapter, itemClickListener);
        formatPopup.bgColor(Color.WHITE);
        formatPopup.radius(QMUIDisplayHelper.dpToPx(8));
        formatPopup.arrow(true);
        formatPopup.offsetX(QMUIDisplayHelper.dpToPx(15));
        formatPopup.offsetYIfBottom(QMUIDisplayHelper.dpToPx(15));
        formatPopup.edgeProtection(QMUIDisplayHelper.dpToPx(16));
    }

    /**
     * The binding class routes all three clicks here.
     */
    @OnClick({R.id.ll_picker, R.id.ll_format, R.id.tv_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_format:
                if (formatPopup == null) {
                    initFormatPopup();
                }
                formatPopup.show(tvFormat);
                break;
            case R.id.ll_picker:
                // Allows up to 100 pictures and passes the current list as pickerData so the
                // picker starts from it.
                pickerLauncher.launch(new PickerMediaParameter().picture().max(100).pickerData(pictureAdapter.getData()));
                break;
            case R.id.tv_save:
                // With an empty list only a tip is shown; the size mode also needs both fields
                // non-empty before permission is asked.
                if (pictureAdapter.getItemCount() > 0) {
                    if (!rbType2.isChecked()) {
                        PermissionHelper.requestPermissions(this, this::startCompress, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    } else {
                        // Only emptiness is checked here; the text is parsed as a float later,
                        // inside compressPictures.
                        if (etWidth.getText().toString().isEmpty()) {
                            showTip(topBar, "请输入压缩宽");
                        } else if (etHeight.getText().toString().isEmpty()) {
                            showTip(topBar, "请输入压缩高");
                        } else {
                            PermissionHelper.requestPermissions(this, this::startCompress, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        }
                    }
                } else {
                    showTip(topBar, "请选择图片");
                }
                break;
        }
    }

    /**
     * 压缩图片
     */
    private void compressPictures() {
        // rbType2 means compress by size, rbType1 by quality, and anything else by proportion.
        if (rbType2.isChecked()) {
            // 按尺寸压缩
            for (MediaModel picture : pictureAdapter.getData()) {
                // The extension is the format label, so picking "jpg" or "jpeg" writes JPEG data
                // under different extensions.
                String dest = App.getContext().getPicturesPath() + "/" + FileUtils.generateTimeFileName() + "." + tvFormat.getText().toString();
                ImageCompressor.compressImageByScale(picture.getPath(), Float.parseFloat(etWidth.getText().toString()), Float.parseFloat(etHeight.getText().toString()), compressFormat, dest);
                // Registers the new file so it shows up in media queries.
                MediaHelper.scanMediaFile(this, dest);
            }
        } else {
            float proportion;
            int quality;
            if (rbType1.isChecked()) {
                // 按文件大小压缩
                proportion = 1;
                // Proportion 1 keeps the full size; quality follows the bar, e.g. progress 60
                // gives 70.
                quality = sbQuality.getProgress() + 10;
            } else {
                // 按比例压缩
                proportion = (sbProportion.getProgress() + 10) / 100F;
                // The proportion mode fixes quality at 90, so mainly the scale shrinks the file.
                quality = 90;
            }
            for (MediaModel picture : pictureAdapter.getData()) {
                String dest = App.getContext().getPicturesPath() + "/" + FileUtils.generateTimeFileName() + "." + tvFormat.getText().toString();
                ImageCompressor.compressImageByQuality(picture.getPath(), proportion, compressFormat, quality, dest);
                MediaHelper.scanMediaFile(this, dest);
            }
        }
        // Runs once, after every picture has been written.
        runOnUiThread(this::onCompressDone);
    }

    // 返回
    private void onBackClick(View view) {
        finish();
    }

    // 切换类型
    private void onTypeChecked(RadioGroup group, int checkedId) {
        // Modes 1 and 2 break so clType3 is hidden below; mode 3 returns after showing its own
        // panel; unknown ids change nothing.
        switch (checkedId) {
            case R.id.rb_type1:
                clType1.setVisibility(View.VISIBLE);
                clType2.setVisibility(View.GONE);
                break;
            case R.id.rb_type2:
                clType1.setVisibility(View.GONE);
                clType2.setVisibility(View.VISIBLE);
                break;
            case R.id.rb_type3:
                clType1.setVisibility(View.GONE);
                clType2.setVisibility(View.GONE);
                clType3.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        clType3.setVisibility(View.GONE);
    }

    // 图片移除
    private void onPictureClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Removing the last picture clears the count label instead of showing zero.
        pictureAdapter.removeAt(position);
        int count = pictureAdapter.getItemCount();
        tvPickerSize.setText(count > 0 ? "已选择" + count + "张图片" : "");
    }

    // 图片选择结果返回
    private void onPickerResult(PickerMediaResult result) {
        // When isPicker is false the current list is kept.
        if (result.isPicker()) {
            // setList replaces the whole list with the picker's result rather than appending to
            // it.
            pictureAdapter.setList(result.getResultData());
            int count = pictureAdapter.getItemCount();
            tvPickerSize.setText(count > 0 ? "已选择" + count + "张图片" : "");
        }
    }

    // 图片格式选择
    private void onFormatPicked(CompressionFormatAdapter formatAdapter, AdapterView parent, View view, int position, long id) {
        tvFormat.setText(formatAdapter.getItem(position));
        this.compressFormat = position == 2 ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        // The popup exists by this point, since this handler is only reached through it.
        if (formatPopup != null) {
            formatPopup.dismiss();
        }
    }

    // 压缩完成
    private void onCompressDone() {
        dismissLoadingDialog();
        showToast("压缩完成~");
        // The screen closes after a single run.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_compression;
    }

    @Override
    protected void initView() {
        topBar.setTitle("图片压缩");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        // The ad is loaded and the banner shown before the list and listeners are set up.
        loadAd();
        showBannerAd(bannerView);
        initPictureList();
        bindListeners();
    }
}
