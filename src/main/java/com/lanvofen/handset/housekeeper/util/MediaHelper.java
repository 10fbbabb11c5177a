/*
 * Scans external storage for pictures, audio or video by file extension, turns each match into a
 * MediaModel, and reads or writes a picture's EXIF tags. The load methods run findMedia on a new
 * background thread. findMedia walks the tree with findFiles and sorts the files newest first. It
 * then fills each model with resolution and EXIF for pictures, or with a duration otherwise, and
 * hands the list to the callback on the UI thread. writeExifToFile saves the edited tags and then
 * asks the media scanner to index the file again.
 */
package com.lanvofen.handset.housekeeper.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Environment;

import androidx.exifinterface.media.ExifInterface;

import com.lanvofen.handset.housekeeper.entity.MediaModel;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Finds the media on external storage by file extension, off the main thread, and reads and writes
 * a picture's EXIF.
 */
public class MediaHelper {
    /**
     * Extensions are compared against the lower-cased file name, so they must stay lower case and
     * include the dot.
     */
    private static final String[] IMAGE = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp", ".heic"};
    private static final String[] AUDIO = {".mp3", ".wav", ".aac", ".m4a", ".ogg", ".flac", ".amr"};
    private static final String[] VIDEO = {".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov"};
    /**
     * EXIF stores dates with colons in the date part; SHOWN_DATE is the dashed form that the
     * models carry.
     */
    private static final String EXIF_DATE = "yyyy:MM:dd HH:mm:ss";
    private static final String SHOWN_DATE = "yyyy-MM-dd HH:mm:ss";

    public interface Callback {
        void onLoaded(ArrayList<MediaModel> list);
    }

    public static void loadImageList(Activity activity, Callback callback) {
        load(activity, 0, callback);
    }

    public static void loadAudioList(Activity activity, Callback callback) {
        load(activity, 1, callback);
    }

    public static void loadVideoList(Activity activity, Callback callback) {
        load(activity, 2, callback);
    }

    /**
     * Flag 0 picks pictures, 1 picks audio, and any other value picks video, as findMedia decides.
     * The callback is posted with runOnUiThread, so it may touch views.
     */
    private static void load(Activity activity, int flag, Callback callback) {
        new Thread(() -> {
            ArrayList<MediaModel> list = findMedia(Environment.getExternalStorageDirectory(), flag);
            activity.runOnUiThread(() -> callback.onLoaded(list));
        }, "media-loader").start();
    }

    /** The media of one kind (MediaModel's flag) below the folder, newest first. */
    public static ArrayList<MediaModel> findMedia(File directory, int flag) {
        String[] extensions = flag == 0 ? IMAGE : flag == 1 ? AUDIO : VIDEO;
        List<File> files = new ArrayList<>();
        findFiles(directory, file -> {
            // Locale.ROOT keeps the lower-casing independent of the device language, so a name
            // like IMG.JPG matches .jpg.
            String name = file.getName().toLowerCase(Locale.ROOT);
            for (String extension : extensions) {
                if (name.endsWith(extension)) return true;
            }
            return false;
        }, files);
        // Sorts descending by lastModified, so the most recently changed file comes first.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ArrayList<MediaModel> list = new ArrayList<>();
        for (File file : files) {
            MediaModel media = new MediaModel(file.getAbsolutePath(), file.getName(), FileUtils.formatSize(file.length()), flag);
            // Pictures get their resolution and EXIF; audio and video get an mm:ss duration
            // instead.
            if (flag == 0) {
                readPictureInfo(media);
            } else {
                media.setDuration(readDuration(file));
            }
            list.add(media);
        }
        return list;
    }

    /** Adds the files below the folder that the filter accepts; hidden folders are passed over. */
    public static void findFiles(File directory, FileFilter filter, List<File> found) {
        // listFiles returns null for an unreadable folder or a path that is not a folder, which
        // ends this branch without an error.
        File[] children = directory.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                // Only folders whose names start with a dot are skipped; hidden files still reach
                // the filter.
                if (!child.getName().startsWith(".")) findFiles(child, filter, found);
            } else if (filter.accept(child)) {
                found.add(child);
            }
        }
    }

    private static String readDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long seconds = 0;
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Integer division drops the sub-second part, so 125400 ms gives 125 seconds. A
            // missing duration leaves 0, which shows as 00:00.
            if (millis != null) seconds = Long.parseLong(millis) / 1000;
        } catch (RuntimeException e) {
            System.out.println("no duration for " + file + ": " + e);
        } finally {
            try {
                // release runs in finally, so the retriever is freed even after a failure.
                retriever.release();
            } catch (IOException ignored) {
                // nothing left to free
            }
        }
        // Minutes are not wrapped into hours: 125 seconds shows as 02:05, and 3725 seconds shows
        // as 62:05.
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Reads the resolution, and the date taken, make and model from the picture's EXIF. */
    public static void readPictureInfo(MediaModel media) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the width and height without allocating the pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(media.getPath(), options);
        media.setResolution(options.outWidth, options.outHeight);
        try {
            ExifInterface exif = new ExifInterface(media.getPath());
            String date = exif.getAttribute(ExifInterface.TAG_DATETIME);
            try {
                // The EXIF form is parsed and printed again in the dashed form. A missing tag
                // stores null, and a value that doesn't parse is stored unchanged.
                media.setTakeDate(date == null ? null : new SimpleDateFormat(SHOWN_DATE, Locale.US).format(new SimpleDateFormat(EXIF_DATE, Locale.US).parse(date)));
            } catch (ParseException e) {
                media.setTakeDate(date);
            }
            media.setMake(exif.getAttribute(ExifInterface.TAG_MAKE));
            media.setModel(exif.getAttribute(ExifInterface.TAG_MODEL));
        } catch (IOException e) {
            System.out.println("no EXIF in " + media.getPath() + ": " + e);
        }
    }

    /**
     * Writes the date taken (as the picker or the details show it), make and model into the file.
     * Returns 0 when the file is missing, 1 when its format can't hold EXIF, 2 when saved.
     */
    public static int writeExifToFile(Context context, MediaModel media) {
        File file = new File(media.getPath());
        if (!file.exists()) return 0;
        try {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            try {
                // The lenient pattern accepts both padded and unpadded fields, so the dashed
                // SHOWN_DATE form and single-digit values both parse. A null date becomes the text
                // null, fails to parse, and leaves the stored tag as it was, while make and model
                // are still written.
                Date date = new SimpleDateFormat("yyyy-M-d H:m:s", Locale.US).parse(String.valueOf(media.getTakeDate()));
                exif.setAttribute(ExifInterface.TAG_DATETIME, new SimpleDateFormat(EXIF_DATE, Locale.US).format(date));
            } catch (ParseException e) {
                System.out.println("date taken left as it was: " + media.getTakeDate());
            }
            exif.setAttribute(ExifInterface.TAG_MAKE, media.getMake());
            exif.setAttribute(ExifInterface.TAG_MODEL, media.getModel());
            exif.saveAttributes();
        } catch (IOException | RuntimeException e) {
            System.out.println("EXIF not saved: " + e);
            return 1;
        }
        // The scan runs only after a successful save, so the system index picks up the new tags.
        scanMediaFile(context, file.getAbsolutePath());
        return 2;
    }

    /** Tells the system about a new or changed file. */
    public static void scanMediaFile(Context context, String path) {
        // No MIME types and no completion callback are passed, and the scan runs asynchronously.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
