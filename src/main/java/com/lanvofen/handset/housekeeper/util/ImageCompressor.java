/*
 * Decodes a picture file, optionally resizes it, and encodes the result to a destination path
 * through the shared write helper. Both public methods return without writing anything when the
 * source can't be decoded, and a failed write is only printed, so callers get no return value
 * either way.
 */
package com.lanvofen.handset.housekeeper.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /** Scales the picture by proportion (1 keeps its size) and encodes it at the given quality. */
    public static void compressImageByQuality(String path, float proportion, Bitmap.CompressFormat format, int quality, String dest) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return;
        if (proportion != 1) {
            // Each side is rounded and kept at least 1, because createScaledBitmap rejects a zero
            // size. A 100x80 picture at 0.25 becomes 25x20, and at 0.001 it becomes 1x1.
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * proportion)),
                    Math.max(1, Math.round(bitmap.getHeight() * proportion)), true);
        }
        write(bitmap, format, quality, dest);
    }

    /** Scales the picture to width by height. */
    public static void compressImageByScale(String path, float width, float height, Bitmap.CompressFormat format, String dest) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return;
        // Quality is fixed at 100 here, so the new size alone does the shrinking. Width and height
        // are rounded the same way and kept at least 1 pixel each.
        write(Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true), format, 100, dest);
    }

    private static void write(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String dest) {
        // try-with-resources closes the stream whether or not compress succeeds, and a file
        // already at dest is overwritten.
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(format, quality, out);
        } catch (IOException e) {
            System.out.println("compress failed: " + e);
        }
    }
}
