package com.lanvofen.handset.housekeeper.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class FileUtils {
    /**
     * The counter is shared by all callers. Atomic increments give each concurrent call its own
     * number.
     */
    private static final AtomicInteger sequence = new AtomicInteger();

    /** Creates the folder when it is missing; true when it exists afterwards. */
    public static boolean ensureDirectory(String path) {
        File directory = new File(path);
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists. A plain file at the path gives false.
        return directory.isDirectory() || directory.mkdirs();
    }

    /** The time down to the millisecond and a running number, so names never repeat in a run. */
    public static String generateTimeFileName() {
        // The form is yyyyMMdd_HHmmss_SSS_n. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + "_" + sequence.incrementAndGet();
    }

    /** A byte count as the lists show it, e.g. 512B, 1.50KB, 12.00MB. */
    public static String formatSize(long size) {
        // Below 1024 the value is shown as whole bytes, e.g. 512B.
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // The loop stops at TB, so 1024 TB shows as 1024.00TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a point as the decimal mark. For example, 1536 gives 1.50KB.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
