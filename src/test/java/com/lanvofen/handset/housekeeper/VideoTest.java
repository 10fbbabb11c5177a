/*
 * Compresses a real video end to end: the host's ffmpeg makes a short clip on external storage,
 * and the second tab opens the compression screen. Saving with nothing picked shows a prompt.
 * Picking the clip via the picker and returnResult() fills its name and frame rate. Saving then
 * writes one file to the app's movies folder, whose bit rate is compared with the input's. ffmpeg
 * must be on the PATH.
 */
package com.lanvofen.handset.housekeeper;

import static com.lanvofen.handset.housekeeper.TestSupport.*;
import static org.junit.Assert.*;

import android.widget.TextView;

import com.lanvofen.handset.housekeeper.activity.PickerMediaActivity;
import com.lanvofen.handset.housekeeper.activity.VidCompressionActivity;
import com.lanvofen.handset.housekeeper.entity.RxFFmpegMediaInfo;
import com.lanvofen.handset.housekeeper.fragment.Tab2Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Video compression from the second tab, on a small video made with the machine's ffmpeg. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void thePickedVideoComesOutWithALowerBitRate() throws Exception {
        grantStorageNoAds();
        File input = storageFile("DCIM/clip.mp4");
        // Writes a 2 s, 160x120, 25 fps test pattern encoded with H.264 at 800 kbit/s, the bit
        // rate that the output must undercut.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=160x120:rate=25",
                "-t", "2", "-c:v", "libx264", "-b:v", "800k", input.getPath()).inheritIO().start();
        // A non-zero exit code means no usable input, so the test stops here.
        assertEquals(0, ffmpeg.waitFor());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(tabView(main, Tab2Fragment.class, R.id.qib_op2));
        VidCompressionActivity compression = next(main, VidCompressionActivity.class);
        click(compression, R.id.tv_save);
        // Saving before a video is picked only shows the prompt.
        assertTrue(dialogText().contains("请选择视频"));

        click(compression, R.id.ll_picker);
        PickerMediaActivity picker = next(compression, PickerMediaActivity.class);
        // The picker loads asynchronously; the clip is its only item.
        await(() -> recycler(picker, R.id.recycler_picker_media).getAdapter().getItemCount() == 1);
        click(recycler(picker, R.id.recycler_picker_media).getChildAt(0));
        click(picker, R.id.topBar_right_btn);
        // Hands the picker's result back so the compression screen takes the chosen clip.
        returnResult(compression, picker);
        assertEquals("clip.mp4", ((TextView) compression.findViewById(R.id.tv_name)).getText().toString());
        // The frame rate is read in the background, and 25.0 matches the rate=25 given to ffmpeg.
        await(() -> ((TextView) compression.findViewById(R.id.tv_frame_rate)).getText().toString().equals("帧率：25.0fps"));

        click(compression, R.id.tv_save);
        // The screen finishes itself once compression is done.
        await(compression::isFinishing);
        assertEquals("压缩完成~", ShadowToast.getTextOfLatestToast());
        File[] outputs = new File(App.getContext().getMoviesPath()).listFiles();
        // Exactly one output file, so outputs[0] is the compressed clip.
        assertEquals(1, outputs.length);
        float before = new RxFFmpegMediaInfo(input.getPath()).getBitRate();
        float after = new RxFFmpegMediaInfo(outputs[0].getPath()).getBitRate();
        // after > 0 rejects an empty or unreadable output, and after < before requires a real drop
        // below the input's bit rate.
        assertTrue(before + " -> " + after, after > 0 && after < before);
    }
}
