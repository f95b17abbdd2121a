package com.zaltatec.cloud.village.shoppingmall.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears cache folders of the app.
 */
public class CleanCacheManager {

    /**
     * Deletes everything under the app's external cache folder (/sdcard/Android/data/<package>/cache),
     * when external storage is mounted.
     */
    public static void cleanExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            for (File item : files) {
                if (item.isDirectory()) {
                    deleteFilesByDirectory(item);
                }
                item.delete();
            }
        }
    }
}
