// Stand-in for the Aliyun player SDK's StorageUtil: free space (in KB) of internal and external storage.
package com.aliyun.vodplayer.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtil {
    /** Free space (KB) that must stay left after a download. */
    public static final long MINIST_STORAGE_SIZE = 10 * 1024;
    /** Free space (KB) below which downloading stops. */
    public static final long MIN_STORAGE_SIZE = 100 * 1024;

    public static boolean isExternalMemoryPath(String path) {
        File external = Environment.getExternalStorageDirectory();
        return path != null && external != null && path.startsWith(external.getAbsolutePath());
    }

    public static long getAvailableExternalMemorySize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return availableKb(Environment.getExternalStorageDirectory());
    }

    public static long getAvailableInternalMemorySize() {
        return availableKb(Environment.getDataDirectory());
    }

    private static long availableKb(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1024;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
