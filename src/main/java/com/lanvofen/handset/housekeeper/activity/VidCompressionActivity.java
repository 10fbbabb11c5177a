/*
 * Encodes a picked video again with FFmpeg at a lower video bit rate and writes the result as a
 * new mp4 under the Movies path, leaving the source in place. The picker result stores the video
 * and reads its bit rate on a worker thread. Save checks that a video was picked, requests
 * all-files access, and passes startCompress as the callback. startCompress builds the command
 * from bitRate and the seek bar, runs it on a worker thread, and handles the listener's callbacks
 * on the UI thread.
 */
package com.lanvofen.handset.housekeeper.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.lanvofen.handset.housekeeper.App;
import com.lanvofen.handset.housekeeper.R;
import com.lanvofen.handset.housekeeper.base.BaseActivity;
import com.lanvofen.handset.housekeeper.entity.MediaModel;
import com.lanvofen.handset.housekeeper.entity.PickerMediaParameter;
import com.lanvofen.handset.housekeeper.entity.PickerMediaResult;
import com.lanvofen.handset.housekeeper.entity.RxFFmpegMediaInfo;
import com.lanvofen.handset.housekeeper.util.FileUtils;
import com.lanvofen.handset.housekeeper.util.MediaHelper;
import com.lanvofen.handset.housekeeper.util.PermissionHelper;
import com.lanvofen.handset.housekeeper.view.PickerMediaContract;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * 视频压缩: the picked video is encoded again at a bit rate lowered by the chosen strength.
 */
@SuppressLint("SetTextI18n")
public class VidCompressionActivity extends BaseActivity {
    private QMUITopBarLayout topBar;
    private TextView tvName, tvBitRate, tvFrameRate, tvLevel;
    private SeekBar sbLevel;
    private MediaModel video;
    /**
     * Shown divided by 1000 as kbps, so the value is in bits per second. It stays 0 until the
     * media info for a picked video has been read.
     */
    private float bitRate;
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vid_compression;
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topBar);
        topBar.setTitle("视频压缩");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvName = findViewById(R.id.tv_name);
        tvBitRate = findViewById(R.id.tv_bit_rate);
        tvFrameRate = findViewById(R.id.tv_frame_rate);
        tvLevel = findViewById(R.id.tv_level);
        sbLevel = findViewById(R.id.sb_level);
        pickerLauncher = registerForActivityResult(new PickerMediaContract(), this::onPickerResult);
        findViewById(R.id.ll_picker).setOnClickListener(v -> pickerLauncher.launch(new PickerMediaParameter().video()));
        sbLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // This only updates the label. startCompress reads the progress again when saving.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 80 lowers the bit rate by 10 to 90 %.
                tvLevel.setText("压缩程度：" + (progress + 10) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // A video has to be picked before the permission is requested.
        findViewById(R.id.tv_save).setOnClickListener(v -> {
            if (video == null) {
                showTip(topBar, "请选择视频");
            } else {
                // Compression starts only through this callback.
                PermissionHelper.requestPermissions(this, this::startCompress, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            }
        });
    }

    private void onPickerResult(PickerMediaResult result) {
        // A cancelled picker leaves any earlier choice and its bit rate as they were.
        if (!result.isPicker()) return;
        // Only the first picked item is used.
        video = result.getResultData().get(0);
        tvName.setText(video.getName());
        new Thread(() -> {
            // Reading the media info works on the file, so it runs off the UI thread.
            RxFFmpegMediaInfo info = new RxFFmpegMediaInfo(video.getPath());
            runOnUiThread(() -> {
                bitRate = info.getBitRate();
                tvBitRate.setText("码率：" + Math.round(bitRate / 1000) + "kbps");
                tvFrameRate.setText("帧率：" + info.getFrameRate() + "fps");
            });
        }).start();
    }

    private void startCompress() {
        showLoadingDialog("正在压缩...");
        // The kept share is (90 − progress)%, matching the label's 10–90% reduction. For example,
        // 2,000,000 b/s at progress 30 (label 40%) gives 2,000,000 × 60 / 100 = 1,200,000 b/s.
        long targetBitRate = (long) (bitRate * (90 - sbLevel.getProgress()) / 100);
        String source = video.getPath();
        // The time-based name does not repeat within a run, so earlier outputs are kept.
        String dest = App.getContext().getMoviesPath() + "/" + FileUtils.generateTimeFileName() + ".mp4";
        // "-y" overwrites an existing output without waiting for a prompt. "-b:v" sets only the
        // video bit rate, in bits per second, and the rest is left at FFmpeg's defaults.
        new Thread(() -> RxFFmpegInvoke.getInstance().runCommand(
                new String[]{"ffmpeg", "-y", "-i", source, "-b:v", String.valueOf(targetBitRate), dest},
                new RxFFmpegInvoke.IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        // Called on the FFmpeg callback thread, so the media scan runs before the
                        // switch to the UI thread.
                        MediaHelper.scanMediaFile(VidCompressionActivity.this, dest);
                        runOnUiThread(() -> {
                            dismissLoadingDialog();
                            showToast("压缩完成~");
                            finish();
                        });
                    }

                    @Override
                    public void onError(String message) {
                        // The screen stays open after a failure, so the user can try again.
                        runOnUiThread(() -> {
                            dismissLoadingDialog();
                            showToast("压缩失败");
                        });
                    }
                })).start();
    }
}
