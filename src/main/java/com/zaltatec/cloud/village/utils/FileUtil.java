/*
 * Resolves a Uri to a file path, makes app storage folders, and saves and reads a text file by
 * name. saveJson and getJsonString both use the internal files folder, so the same fileName pairs
 * them.
 */
package com.zaltatec.cloud.village.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    private FileUtil() {
    }

    /**
     * Uri 对应的本地文件路径，取不到返回 null
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file Uri already carries the path.
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // Asks the provider for its DATA column. Providers without that column give index
                // -1 and a null result.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Other schemes, or a failed query, return null.
        return null;
    }

    /**
     * 外部存储上的应用子目录（不存在时创建），以分隔符结尾；没有外部存储时用内部目录
     */
    public static String getExternalStorageDir(Context context, String dirName) {
        // External files are used only when storage is mounted; getExternalFilesDir can still
        // return null, which falls back below.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? context.getExternalFilesDir(null) : null;
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            // The mkdirs result isn't checked, so the path is returned even if creating it failed.
            dir.mkdirs();
        }
        // Ends with a separator so callers can append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 读取 saveJson 保存的内容，没有时返回 null
     */
    public static String getJsonString(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        InputStream is = null;
        try {
            is = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Read as UTF-8 to match saveJson.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void saveJson(Context context, String json, String fileName) {
        FileOutputStream fos = null;
        try {
            // Opening without append replaces any earlier content of the file.
            fos = new FileOutputStream(new File(context.getFilesDir(), fileName));
            fos.write(json.getBytes("UTF-8"));
        } catch (IOException e) {
            // Write errors are only logged; the caller isn't told.
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
