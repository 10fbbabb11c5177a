/*
 * Tests the second tab's photo grid, the details screen of one picture and the EXIF editor,
 * against real picture files written to external storage. Each test gets a fresh main screen with
 * storage granted and ads off; showGrid then opens the tab and waits until the grid has loaded.
 * From there, clicks start the next screen, next() builds it, and returnResult() carries a
 * screen's result back to its caller, so that the caller reloads. Final checks read the files
 * themselves with ExifInterface as well as the screen text.
 */
package com.lanvofen.handset.housekeeper;

import static com.lanvofen.handset.housekeeper.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.lanvofen.handset.housekeeper.activity.EditExifActivity;
import com.lanvofen.handset.housekeeper.activity.PictureDetailsActivity;
import com.lanvofen.handset.housekeeper.entity.MediaModel;
import com.lanvofen.handset.housekeeper.fragment.Tab2Fragment;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The photo grid of the second tab, a picture's details, and editing its EXIF. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoGridTest {
    /**
     * Rebuilt before every test, so grants and grid contents do not carry over between tests.
     */
    private MainActivity main;

    @Before
    public void startMain() {
        grantStorageNoAds();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Opens tab index 1 and returns its grid once it holds exactly the given number of pictures
     * and no loader thread is still running.
     */
    private RecyclerView showGrid(int pictures) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        await(() -> recycler(main, R.id.recycler_tab2).getAdapter().getItemCount() == pictures);
        // The page loads once when it is made and once when it is shown: neither may add twice.
        await(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("media-loader")));
        // Checked again after the loaders have ended: a count that matched only before a second
        // load finished would fail here.
        assertEquals(pictures, recycler(main, R.id.recycler_tab2).getAdapter().getItemCount());
        return recycler(main, R.id.recycler_tab2);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void detailsShowTheExifAndEditingWritesItIntoTheFile() throws Exception {
        // The tags are written into the file before the grid loads, so the app can only show them
        // by reading the file's own EXIF.
        File jpeg = writePicture("DCIM/Camera/photo.jpg", 64, 48, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(jpeg.getPath());
        exif.setAttribute(ExifInterface.TAG_MAKE, "Canon");
        exif.setAttribute(ExifInterface.TAG_MODEL, "EOS 5");
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2020:01:02 03:04:05");
        exif.saveAttributes();
        RecyclerView grid = showGrid(1);
        click(grid.getChildAt(0));
        PictureDetailsActivity details = next(main, PictureDetailsActivity.class);
        // Lays out the info list so its rows exist before screenText collects their texts.
        recycler(details, R.id.recycler_info);
        // The order matters: file name, size as width*height, the date with dashes instead of EXIF
        // colons, then make and model.
        assertTrue(screenText(details).matches(".*photo\\.jpg.*64\\*48.*2020-01-02 03:04:05.*Canon.*EOS 5.*"));

        click(details, R.id.tv_edit);
        EditExifActivity edit = next(details, EditExifActivity.class);
        click(edit, R.id.ed_update_exif_time);
        // The wheels live in the dialog that the time field opened, so they are searched for in
        // that dialog's view tree.
        DatimeWheelLayout wheels = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatimeWheelLayout.class);
        // The month argument is zero-based: 4 is shown as month 5 in the field below.
        wheels.datePicker.updateDate(2021, 4, 6);
        wheels.timePicker.setHour(7);
        wheels.timePicker.setMinute(8);
        wheels.secondPicker.setValue(9);
        click(dialogView("OK"));
        // The field shows the picked values unpadded, while the file below gets the zero-padded
        // EXIF form with colons.
        assertEquals("2021-5-6 7:8:9", ((TextView) edit.findViewById(R.id.ed_update_exif_time)).getText().toString());
        ((EditText) edit.findViewById(R.id.ed_update_exif_make)).setText("Nikon");
        ((EditText) edit.findViewById(R.id.ed_update_exif_model)).setText("Z6");
        click(edit, R.id.topBar_right_btn);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // Hands the editor's result code and intent to the details screen, which must then reread
        // the file for the check below.
        returnResult(details, edit);
        ExifInterface saved = new ExifInterface(jpeg.getPath());
        assertEquals("2021:05:06 07:08:09", saved.getAttribute(ExifInterface.TAG_DATETIME));
        assertEquals("Nikon", saved.getAttribute(ExifInterface.TAG_MAKE));
        assertEquals("Z6", saved.getAttribute(ExifInterface.TAG_MODEL));
        // Lays the list out again so the rows reflect the reloaded values.
        recycler(details, R.id.recycler_info);
        assertTrue(screenText(details).matches(".*2021-05-06 07:08:09.*Nikon.*Z6.*"));

        click(details, R.id.tv_delete);
        assertFalse(jpeg.exists());
        // After the file is deleted, the details result makes main reload, which leaves the grid
        // empty with its empty-state text.
        returnResult(main, details);
        assertEquals(0, recycler(main, R.id.recycler_tab2).getAdapter().getItemCount());
        assertTrue(screenText(main).contains("暂无数据"));
    }

    @Test
    public void aPictureWhoseFileIsGoneLeavesTheGrid() throws Exception {
        File gone = writePicture("Pictures/a.png", 10, 10, Bitmap.CompressFormat.PNG);
        writePicture("Pictures/b.png", 10, 10, Bitmap.CompressFormat.PNG);
        // Dated a minute ahead, a.png becomes the newer file; the test relies on the grid putting
        // it in the first cell.
        gone.setLastModified(System.currentTimeMillis() + 60_000);
        RecyclerView grid = showGrid(2);
        // Deleted only after the grid has loaded, so the grid still holds a cell for a file that
        // is gone.
        assertTrue(gone.delete());
        click(grid.getChildAt(0));
        assertEquals("图片好像删除了！", ShadowToast.getTextOfLatestToast());
        // Clicking the missing picture shows the toast and drops its cell: 2 items become 1.
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void refusedPermissionOffersTheSettingsAndTheGridLoadsOnceGranted() throws Exception {
        writePicture("DCIM/a.jpg", 10, 10, Bitmap.CompressFormat.JPEG);
        // Access is refused after main was built with it, so it is the tab's own load that meets
        // the refusal.
        storageAccess(false);
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        await(() -> screenText(main).contains("去授权"));
        // The button of the page's empty view (an id from the QMUI library) asks for the settings
        // screen.
        click(tabView(main, Tab2Fragment.class, com.qmuiteam.qmui.R.id.empty_view_button));
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.intent.getAction());
        // Access is granted before the result is delivered, so the reload that follows the result
        // finds it.
        storageAccess(true);
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, new Intent());
        await(() -> recycler(main, R.id.recycler_tab2).getAdapter().getItemCount() == 1);
    }

    @Test
    public void savingExifTellsAMissingFileAndAFormatWithoutExif() throws Exception {
        File gif = storageFile("Pictures/anim.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write("GIF89a\1\0\1\0\0\0\0;".getBytes("ISO-8859-1"));
        }
        // Each case pairs a path with its expected toast: a GIF file that exists, and a path that
        // does not exist.
        String[][] cases = {{gif.getPath(), "保存失败，该图片不支持修改Exif！"}, {gif.getPath() + ".missing", "未找到图片！"}};
        for (String[] c : cases) {
            // Opens the editor directly with the MediaModel extra, skipping the grid.
            Intent intent = new Intent(main, EditExifActivity.class).putExtra("MediaModel", new MediaModel(c[0], "anim.gif", "1B", 0));
            EditExifActivity edit = Robolectric.buildActivity(EditExifActivity.class, intent).setup().get();
            click(edit, R.id.topBar_right_btn);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // A failed save keeps the editor open.
            assertFalse(edit.isFinishing());
        }
    }
}
