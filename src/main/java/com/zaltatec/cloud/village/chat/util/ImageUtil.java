package com.zaltatec.cloud.village.chat.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Camera and picture orientation helpers.
 */
public class ImageUtil {

    /**
     * When the camera was last started; a result that comes back within a moment means the
     * camera could not open (permission blocked), not that the user backed out.
     */
    public static long startCameraTime;

    private static final String FILE_PROVIDER_AUTHORITY = "com.zaltatec.cloud.village.fileProvider";

    /**
     * Starts the camera to write a new JPEG and returns that file's path; the result arrives
     * under requestCode. Null when the file could not be prepared or no camera app exists.
     */
    public static String takePhoto(Activity activity, int requestCode) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "Pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        startCameraTime = System.currentTimeMillis();
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    /**
     * The clockwise rotation (0, 90, 180 or 270) stored in the picture's EXIF data.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * The bitmap turned clockwise by degree; the same bitmap for 0 or null.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
