package com.lanvofen.handset.housekeeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvofen.handset.housekeeper.ad.AdConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: running the main looper, reading screens, clicking, files on storage. */
public final class TestSupport {

    /** Grants the storage permission and turns the ads off, as most screens are tested without ads. */
    public static void grantStorageNoAds() {
        // As on a device, the public folders (DCIM, Pictures, Movies) lie on external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        storageAccess(true);
        AdConfig.adDisabled = true;
    }

    /** Grants or refuses all-files access (MANAGE_EXTERNAL_STORAGE) to the app. */
    public static void storageAccess(boolean granted) {
        Context app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED counts as refused. The mode is set for the app's own uid and package, which
        // is what its check asks about.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode("android:manage_external_storage",
                app.getApplicationInfo().uid, app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Runs the main looper until the condition holds; work off the main thread gets 30 s. */
    public static void await(BooleanSupplier condition) {
        // Wall-clock deadline. A condition that already holds returns after one idle.
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                // Idling runs only the main looper, so sleeping gives background threads time to
                // post their work.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Waits for the app's config query (HttpInitializer's thread) to have its answer. */
    public static void awaitConfigQuery() throws InterruptedException {
        // This is a snapshot: a query thread not yet started or already ended is not waited for. A
        // timed-out join does not fail.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("config-query")) thread.join(10_000);
        }
    }

    /** Clicks, then runs the main looper so that ButterKnife's debounce lets the next click in. */
    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        // Posted work, such as a started activity or a shown toast, only happens once the looper
        // runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A view of one tab's page; the tabs share some ids. */
    public static View tabView(MainActivity main, Class<?> tab, int id) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The first page of that type wins. requireView throws if its view has not been made
            // yet.
            if (tab.isInstance(fragment)) return fragment.requireView().findViewById(id);
        }
        throw new AssertionError("no page " + tab);
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown leaves out hidden views and views under hidden parents. Empty texts are skipped,
        // and the order is depth-first.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /** The first view of the type in the tree. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, with the view itself checked first. Gives null when no view matches.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    public static String screenText(Activity activity) {
        // Joined with "|", so a regex with .* can span several views.
        return String.join("|", texts(activity.getWindow().getDecorView()));
    }

    /** The view of the showing dialog whose text or description is the given one. */
    public static View dialogView(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches parts of texts and ignores case, hence the exact compare
        // below.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) {
            if (text.equals(view instanceof TextView ? ((TextView) view).getText().toString() : view.getContentDescription())) return view;
        }
        throw new AssertionError("no " + text + " in " + dialogText());
    }

    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Gives "" when there is no dialog or the last one was dismissed.
        return dialog == null || !dialog.isShowing() ? "" : String.join("|", texts(dialog.getWindow().getDecorView()));
    }

    /** The activity that the caller started last, built with that intent and brought to the front. */
    public static <T extends Activity> T next(Activity caller, Class<T> type) {
        // Takes the intent off the queue. It is null when nothing was started.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // A fresh instance built with that intent, taken through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the result of the activity back to the one that started it. */
    public static void returnResult(Activity caller, Activity started) {
        // The started activity holds the very intent that the caller started, so the caller's
        // pending request matches it.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list with the given id, laid out so that its rows exist and can be clicked. */
    public static RecyclerView recycler(Activity activity, int id) {
        RecyclerView recycler = activity.findViewById(id);
        recycler.measure(0, 0);
        // Measured unbounded, then laid out tall (4000 px) so that the rows under test get views.
        recycler.layout(0, 0, 1080, 4000);
        return recycler;
    }

    public static File storageFile(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return file;
    }

    /** A real picture file, encoded by the graphics of the host (tests use GraphicsMode NATIVE). */
    public static File writePicture(String path, int width, int height, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 60, 30));
        File file = storageFile(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 90 applies to JPEG. PNG ignores it.
            bitmap.compress(format, 90, out);
        }
        return file;
    }
}
