/*
 * Writes a bitmap as JPEG at quality 90 into the public Pictures directory, then registers it with
 * the media store so the gallery shows it, and toasts the outcome.
 */
package com.zaltatec.cloud.village.utils.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存到相册
 */
public class ImageSaveUtil {

    private ImageSaveUtil() {
    }

    public static void saveBmp2Gallery(Context context, Bitmap bitmap, String picName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The current time in milliseconds is appended to picName, so saves with the same name get
        // distinct files.
        File file = new File(dir, picName + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "保存失败");
            // After a write failure the method returns straight after the failure toast and skips
            // gallery registration.
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String insertedUrl = null;
        try {
            // Any exception from the media store insert is caught and leaves insertedUrl null.
            insertedUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (insertedUrl == null) {
            // When the insert gives nothing, a media scanner broadcast asks the system to index
            // the written file instead.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        ToastUtil.showToast(context, "图片已保存到相册");
    }
}
