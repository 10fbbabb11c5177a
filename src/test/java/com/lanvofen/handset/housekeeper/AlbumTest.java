/*
 * Drives the private album from the main screen: the password screen in front of it, adding
 * pictures through the picker, removing one in the details screen, and recovering after storage
 * access is refused. Each test starts from a main screen with storage granted and ads off.
 * Pictures are real files written under external storage, and album entries are read back from
 * LitePal to check what was stored.
 */
package com.lanvofen.handset.housekeeper;

import static com.lanvofen.handset.housekeeper.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvofen.handset.housekeeper.activity.AlbumActivity;
import com.lanvofen.handset.housekeeper.activity.PickerMediaActivity;
import com.lanvofen.handset.housekeeper.activity.PictureDetailsActivity;
import com.lanvofen.handset.housekeeper.activity.PwdActivity;
import com.lanvofen.handset.housekeeper.entity.MediaModel;
import com.lanvofen.handset.housekeeper.view.pwd.PasswordCircleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

/** The password in front of the private album, and the album itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {
    private MainActivity main;

    @Before
    public void startMain() {
        grantStorageNoAds();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void type(PwdActivity pwd, String digits) {
        for (char digit : digits.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            // Keys have single-character labels, so searching the keypad for one digit finds that
            // key, and each click goes through PasswordView's onKey.
            pwd.findViewById(R.id.pwd_view).findViewsWithText(keys, String.valueOf(digit), View.FIND_VIEWS_WITH_TEXT);
            click(keys.get(0));
        }
    }

    @Test
    public void firstVisitSetsThePasswordThenOnlyItOpensTheAlbum() {
        click(main, R.id.iv_op3);
        PwdActivity pwd = next(main, PwdActivity.class);
        // No password is kept yet, so the screen shows the set prompt and the first four digits
        // become the code.
        assertTrue(screenText(pwd).contains("请设置密码"));
        type(pwd, "1234");
        next(pwd, AlbumActivity.class);

        click(main, R.id.iv_op3);
        PwdActivity again = next(main, PwdActivity.class);
        assertTrue(screenText(again).contains("请输入密码"));
        // A wrong code on the second visit must show the error toast, start nothing, and leave the
        // first dot gray because the entry was cleared.
        type(again, "1111");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
        // Child 0 of the password view is the dot row, and its child 0 is the first dot, matching
        // PasswordView's layout.
        assertEquals(Color.LTGRAY, ((PasswordCircleView) ((android.view.ViewGroup) ((android.view.ViewGroup) again.findViewById(R.id.pwd_view)).getChildAt(0)).getChildAt(0)).getColor());
        type(again, "1234");
        next(again, AlbumActivity.class);
    }

    @Test
    public void addedPicturesStayAndTakingOneOutKeepsItsFile() throws Exception {
        // Two real JPEG files give the picker something to list; first is kept to check that
        // removing a picture from the album leaves its file on disk.
        File first = writePicture("DCIM/Camera/p1.jpg", 20, 20, Bitmap.CompressFormat.JPEG);
        writePicture("DCIM/Camera/p2.jpg", 30, 20, Bitmap.CompressFormat.JPEG);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        click(album, R.id.qib_add);
        PickerMediaActivity picker = next(album, PickerMediaActivity.class);
        await(() -> recycler(picker, R.id.recycler_picker_media).getAdapter().getItemCount() == 2);
        click(recycler(picker, R.id.recycler_picker_media).getChildAt(0));
        click(recycler(picker, R.id.recycler_picker_media).getChildAt(1));
        click(picker, R.id.topBar_right_btn);
        // Hands the picker's result back to the album, which saves both picks, so the database
        // then holds two rows.
        returnResult(album, picker);
        assertEquals(2, LitePal.findAll(MediaModel.class).size());

        AlbumActivity reopened = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView pictures = recycler(reopened, R.id.recycler_picture);
        assertEquals(2, pictures.getAdapter().getItemCount());
        click(reopened, R.id.qib_add);
        PickerMediaActivity again = next(reopened, PickerMediaActivity.class);
        await(() -> recycler(again, R.id.recycler_picker_media).getAdapter().getItemCount() == 2);
        // Child 1 is already checked on the second visit, so the picker reflects what the album
        // holds.
        assertTrue(((CheckBox) recycler(again, R.id.recycler_picker_media).getChildAt(1).findViewById(R.id.cb_item)).isChecked());

        click(pictures.getChildAt(0));
        PictureDetailsActivity details = next(reopened, PictureDetailsActivity.class);
        // The details screen must be opened with DetailsType 1001.
        assertEquals(1001, details.getIntent().getIntExtra("DetailsType", 0));
        click(details, R.id.tv_delete);
        returnResult(reopened, details);
        assertEquals(1, recycler(reopened, R.id.recycler_picture).getAdapter().getItemCount());
        assertEquals(1, LitePal.findAll(MediaModel.class).size());
        // Removal drops only the album row; the first picture and the one behind the remaining row
        // both still exist on disk.
        assertTrue(first.exists() && new File(((MediaModel) LitePal.findAll(MediaModel.class).get(0)).getPath()).exists());
    }

    @Test
    public void refusedPermissionLoadsTheAlbumOnceGrantedInTheSettings() {
        // A row saved directly gives the album one entry to show once access is granted.
        new MediaModel("/sdcard/x.jpg", "x.jpg", "1KB", 0).save();
        storageAccess(false);
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class).setup();
        assertTrue(screenText(controller.get()).contains("去授权"));
        click(controller.get().findViewById(com.qmuiteam.qmui.R.id.empty_view_button));
        // The button starts the settings screen for a result with request code 1025.
        assertEquals(1025, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        storageAccess(true);
        // Cycling the lifecycle through restart and resume makes the album check access again and
        // load, with no activity result delivered.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, recycler(controller.get(), R.id.recycler_picture).getAdapter().getItemCount());
        assertFalse(screenText(controller.get()).contains("去授权"));
    }
}
