/*
 * Covers the media picker's limits and its parcel round trip, and picture compression in its
 * quality, size and proportion modes. openWithPictures goes from the second tab to the compression
 * screen and through the picker. save waits for the screen to finish and lists the app's pictures
 * folder. assertPictures checks each output's format, dimensions and media scan, then deletes it.
 * The source pictures are 100x80, so each expected output size can be traced from that.
 */
package com.lanvofen.handset.housekeeper;

import static com.lanvofen.handset.housekeeper.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvofen.handset.housekeeper.activity.PicCompressionActivity;
import com.lanvofen.handset.housekeeper.activity.PickerMediaActivity;
import com.lanvofen.handset.housekeeper.entity.PickerMediaParameter;
import com.lanvofen.handset.housekeeper.fragment.Tab2Fragment;
import com.lanvofen.handset.housekeeper.entity.PickerMediaResult;
import com.lanvofen.handset.housekeeper.view.PickerMediaContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/** The media picker, and picture compression from the second tab in its three modes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressionTest {
    private MainActivity main;

    @Before
    public void startMain() {
        grantStorageNoAds();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens picture compression from the tab and picks every picture. */
    private PicCompressionActivity openWithPictures(int count) {
        click(tabView(main, Tab2Fragment.class, R.id.qib_op1));
        PicCompressionActivity compression = next(main, PicCompressionActivity.class);
        click(compression, R.id.ll_picker);
        PickerMediaActivity picker = next(compression, PickerMediaActivity.class);
        // The picker loads its list off the main thread, so the test waits for count items before
        // clicking.
        await(() -> recycler(picker, R.id.recycler_picker_media).getAdapter().getItemCount() == count);
        for (int i = 0; i < count; i++) click(recycler(picker, R.id.recycler_picker_media).getChildAt(i));
        click(picker, R.id.topBar_right_btn);
        // Delivers the picker's result to the compression screen, whose label then counts the
        // pictures.
        returnResult(compression, picker);
        assertEquals("已选择" + count + "张图片", ((TextView) compression.findViewById(R.id.tv_picker_size)).getText().toString());
        return compression;
    }

    /** Saves, waits for 压缩完成~, and returns the new files. */
    private static File[] save(PicCompressionActivity compression) {
        click(compression, R.id.tv_save);
        // The screen finishes after compressing, which marks the end of the save.
        await(compression::isFinishing);
        // Outputs are read from the app's pictures folder as a whole, so files left from an
        // earlier save would be counted too.
        return new File(App.getContext().getPicturesPath()).listFiles();
    }

    private static void assertPictures(File[] files, int count, String extension, int width, int height) {
        assertEquals(count, files.length);
        for (File file : files) {
            assertTrue(file.getName().endsWith(extension));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            assertEquals(width + "x" + height, options.outWidth + "x" + options.outHeight);
            // The decoder reports the real encoding, so a .webp name must hold WebP data and a
            // .jpg name must hold JPEG data.
            assertEquals(extension.equals(".webp") ? "image/webp" : "image/jpeg", options.outMimeType);
            // Each written file must have been passed to the media scanner.
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
            // Deleting each checked file leaves the folder empty for the next save in the same
            // test.
            file.delete();
        }
    }

    @Test
    public void qualityModeWritesTheChosenFormatAndARemovedPictureIsLeftOut() throws Exception {
        writePicture("DCIM/a.jpg", 100, 80, Bitmap.CompressFormat.JPEG);
        writePicture("DCIM/b.png", 100, 80, Bitmap.CompressFormat.PNG);
        click(tabView(main, Tab2Fragment.class, R.id.qib_op1));
        PicCompressionActivity empty = next(main, PicCompressionActivity.class);
        // Saving with no pictures chosen shows a prompt asking for pictures.
        click(empty, R.id.tv_save);
        assertTrue(dialogText().contains("请选择图片"));
        // Showing the loading dialog twice and dismissing it once must leave no loading dialog on
        // screen.
        empty.showLoadingDialog("正在压缩...");
        empty.showLoadingDialog("正在压缩...");
        empty.dismissLoadingDialog();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(texts(dialog.getWindow().getDecorView()).contains("正在压缩..."));

        PicCompressionActivity compression = openWithPictures(2);
        // The item's remove control takes out the first picture, so the label drops to 1 and one
        // file is written.
        click(recycler(compression, R.id.recycler_picture).getChildAt(0).findViewById(R.id.iv_item2));
        assertEquals("已选择1张图片", ((TextView) compression.findViewById(R.id.tv_picker_size)).getText().toString());
        click(compression, R.id.ll_format);
        ListView formats = find(shadowOf(App.getContext()).getLatestPopupWindow().getContentView(), ListView.class);
        // Position 2 in the format popup selects webp.
        formats.performItemClick(null, 2, 2);
        assertEquals("webp", ((TextView) compression.findViewById(R.id.tv_format)).getText().toString());
        // Quality mode keeps the 100x80 size while changing the format.
        assertPictures(save(compression), 1, ".webp", 100, 80);
    }

    @Test
    public void sizeAndProportionModesScaleThePictures() throws Exception {
        writePicture("DCIM/a.jpg", 100, 80, Bitmap.CompressFormat.JPEG);
        writePicture("DCIM/b.jpg", 100, 80, Bitmap.CompressFormat.JPEG);
        PicCompressionActivity bySize = openWithPictures(2);
        click(bySize, R.id.rb_type2);
        click(bySize, R.id.tv_save);
        // Size mode without a width and height shows a prompt and writes nothing.
        assertTrue(dialogText().contains("请输入压缩宽"));
        ((EditText) bySize.findViewById(R.id.et_width)).setText("30");
        ((EditText) bySize.findViewById(R.id.et_height)).setText("20");
        // Both 100x80 sources become 30x20 exactly as typed, regardless of their ratio.
        assertPictures(save(bySize), 2, ".jpg", 30, 20);

        PicCompressionActivity byProportion = openWithPictures(2);
        click(byProportion, R.id.rb_type3);
        ((SeekBar) byProportion.findViewById(R.id.sb_proportion)).setProgress(15);
        // The screen shows 25% for progress 15, and ImageCompressor then rounds 100*0.25 and
        // 80*0.25 to 25x20.
        assertEquals("25%", ((TextView) byProportion.findViewById(R.id.tv_proportion)).getText().toString());
        assertPictures(save(byProportion), 2, ".jpg", 25, 20);
    }

    @Test
    public void pickerKeepsToItsCountsAndHandsBackTheSelection() throws Exception {
        for (String name : Arrays.asList("a", "b", "c")) writePicture("DCIM/" + name + ".jpg", 10, 10, Bitmap.CompressFormat.JPEG);
        PickerMediaContract contract = new PickerMediaContract();
        PickerMediaActivity picker = Robolectric.buildActivity(PickerMediaActivity.class,
                contract.createIntent(main, new PickerMediaParameter().picture().min(2).max(2))).setup().get();
        await(() -> recycler(picker, R.id.recycler_picker_media).getAdapter().getItemCount() == 3);
        click(picker, R.id.topBar_right_btn);
        // Confirming with nothing picked asks for pictures; with one picked, the minimum prompt
        // appears instead.
        assertTrue(dialogText().contains("请选择图片"));
        click(recycler(picker, R.id.recycler_picker_media).getChildAt(0));
        click(picker, R.id.topBar_right_btn);
        assertTrue(dialogText().contains("最少 2张图片"));
        click(recycler(picker, R.id.recycler_picker_media).getChildAt(1));
        click(recycler(picker, R.id.recycler_picker_media).getChildAt(2));
        // A third pick past the maximum shows the limit prompt, and the result still holds only
        // two.
        assertTrue(dialogText().contains("最多2张图片"));
        click(picker, R.id.topBar_right_btn);
        // The contract turns the picker's result code and intent into the selected models.
        PickerMediaResult result = contract.parseResult(shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, result.getResultData().size());
        assertTrue(result.getResultData().get(0).getPath().endsWith(".jpg"));
        // As on a device, the parameter crosses a parcel: its request code and items go with it.
        Parcel parcel = Parcel.obtain();
        contract.createIntent(main, new PickerMediaParameter().requestCode(7).pickerData(result.getResultData())).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent sent = Intent.CREATOR.createFromParcel(parcel);
        // The test's class loader lets the unparcelled extras rebuild the app's
        // PickerMediaParameter class.
        sent.setExtrasClassLoader(getClass().getClassLoader());
        PickerMediaParameter passed = sent.getParcelableExtra(PickerMediaParameter.PICKER_MEDIA);
        assertEquals(7, passed.getRequestCode());
        // The request code and the picked items both survive the parcel, and the items compare
        // equal to the originals.
        assertEquals(result.getResultData(), passed.getPickerData());

        PickerMediaActivity videos = Robolectric.buildActivity(PickerMediaActivity.class,
                contract.createIntent(main, new PickerMediaParameter().video())).setup().get();
        // With no video files, the picker shows its empty text instead of a list.
        await(() -> screenText(videos).contains("暂无视频"));
    }
}
