/*
 * Exercises the large-file and screenshot cleanup screens opened from the main tab, and the
 * all-files settings round trip when access is refused. Files are created under the test's
 * external storage. sized makes files of an exact length so the size threshold and the ordering
 * can be checked, and list reaches the recycler id that both screens share. Deletion checks look
 * at the disk as well as at the list.
 */
package com.lanvofen.handset.housekeeper;

import static com.lanvofen.handset.housekeeper.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvofen.handset.housekeeper.activity.LargeFileCleanupActivity;
import com.lanvofen.handset.housekeeper.activity.ScreenshotCleanupActivity;
import com.lanvofen.handset.housekeeper.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.RandomAccessFile;

/** Large-file and screenshot cleanup from the first tab, and the storage permission they ask for. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CleanupTest {
    private MainActivity main;

    @Before
    public void startMain() {
        grantStorageNoAds();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static File sized(String path, long size) throws Exception {
        File file = storageFile(path);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength sets the size without writing data; 12L << 20 is 12 MiB, or 12582912
            // bytes.
            out.setLength(size);
        }
        return file;
    }

    private static RecyclerView list(Activity activity) {
        return recycler(activity, R.id.recycler_file);
    }

    @Test
    public void largeFilesAreListedLargestFirstAndOnlyTheSelectedAreDeleted() throws Exception {
        File big = sized("Download/big.zip", 12L << 20);
        File huge = sized("Movies/huge.bin", 30L << 20);
        File small = sized("Download/small.bin", 1L << 20);
        click(main, R.id.qib_op1);
        LargeFileCleanupActivity cleanup = next(main, LargeFileCleanupActivity.class);
        await(() -> list(cleanup).getAdapter().getItemCount() == 2);
        // Listed largest first, with sizes in two-decimal megabytes, so 30 MiB shows as 30.00MB.
        assertTrue(screenText(cleanup).matches(".*huge\\.bin.*30\\.00MB.*big\\.zip.*12\\.00MB.*"));
        // The 1 MiB file falls under the screen's size threshold, which these files place above 1
        // MiB and no higher than 12 MiB.
        assertFalse(screenText(cleanup).contains("small.bin"));

        click(cleanup, R.id.tv_delete);
        // Deleting with nothing checked shows a prompt instead of deleting.
        assertTrue(dialogText().contains("请选择要删除的文件"));
        click(list(cleanup).getChildAt(0));
        click(list(cleanup).getChildAt(1));
        // Checking both rows checks select-all, and unchecking one clears it again.
        assertTrue(((CheckBox) cleanup.findViewById(R.id.cb_all)).isChecked());
        click(list(cleanup).getChildAt(1));
        assertFalse(((CheckBox) cleanup.findViewById(R.id.cb_all)).isChecked());
        click(cleanup, R.id.tv_delete);
        // Only row 0, the 30 MiB file, was still checked, so it alone is gone and one row remains.
        assertFalse(huge.exists());
        assertTrue(big.exists() && small.exists());
        assertEquals(1, list(cleanup).getAdapter().getItemCount());
    }

    @Test
    public void screenshotsOfBothFoldersAreCountedAndTheSelectedDeleted() throws Exception {
        File dcim = writePicture("DCIM/Screenshots/a.png", 40, 30, Bitmap.CompressFormat.PNG);
        File pictures = writePicture("Pictures/Screenshots/b.jpg", 50, 40, Bitmap.CompressFormat.JPEG);
        // A picture outside any Screenshots folder, which the expected count of 2 leaves out.
        writePicture("Pictures/other.jpg", 10, 10, Bitmap.CompressFormat.JPEG);
        click(main, R.id.iv_op2);
        ScreenshotCleanupActivity cleanup = next(main, ScreenshotCleanupActivity.class);
        await(() -> list(cleanup).getAdapter().getItemCount() == 2);

        click(cleanup, R.id.cb_all);
        String selected = ((TextView) cleanup.findViewById(R.id.tv_selected)).getText().toString();
        // The summary counts the checked pictures and sums their byte sizes through
        // FileUtils.formatSize.
        assertEquals("已选择2张，共" + FileUtils.formatSize(dcim.length() + pictures.length()), selected);
        // Clicking select-all again clears every check, so the following delete finds nothing
        // selected.
        click(cleanup, R.id.cb_all);
        click(cleanup, R.id.tv_delete);
        assertTrue(dialogText().contains("请选择要删除的截图"));
        click(list(cleanup).getChildAt(0));
        click(cleanup, R.id.tv_delete);
        assertEquals(1, list(cleanup).getAdapter().getItemCount());
        // Exactly one of the two files remains; which one depends on the list order.
        assertTrue(dcim.exists() != pictures.exists());
    }

    @Test
    public void refusedPermissionOffersTheSettingsAndLoadsOnceGranted() throws Exception {
        sized("Download/big.zip", 12L << 20);
        storageAccess(false);
        click(main, R.id.qib_op1);
        LargeFileCleanupActivity cleanup = next(main, LargeFileCleanupActivity.class);
        assertTrue(screenText(cleanup).contains("去授权"));
        click(cleanup.findViewById(com.qmuiteam.qmui.R.id.empty_view_button));
        // Refused access leads to the all-files access settings, started for a result with request
        // code 1025.
        ShadowActivity.IntentForResult settings = shadowOf(cleanup).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        assertEquals(1025, settings.requestCode);
        storageAccess(true);
        // Delivering the settings result after access is granted makes the screen load, and the 12
        // MiB file becomes its single row.
        shadowOf(cleanup).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        await(() -> list(cleanup).getAdapter().getItemCount() == 1);
    }
}
