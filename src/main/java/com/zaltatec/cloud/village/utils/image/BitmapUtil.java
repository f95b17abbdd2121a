/*
 * Prepares images for upload. Files are decoded downsampled by a power of two until neither side
 * exceeds 1280 pixels. They are then either written as JPEG at quality 80 into an image folder
 * under the cache directory, or recompressed in memory until they fit a size limit. On failure the
 * path-based methods fall back to the original path or null.
 */
package com.zaltatec.cloud.village.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片压缩
 */
public class BitmapUtil {

    /**
     * 大图压缩后的最长边（像素）
     */
    private static final int BIG_PIC_MAX_SIDE = 1280;
    private static final int BIG_PIC_QUALITY = 80;

    private BitmapUtil() {
    }

    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 把大图缩小并按 JPEG 存到缓存目录，返回新文件路径；失败时返回原路径
     */
    public static String saveBigPic(Context context, String path) {
        Bitmap bitmap = decodeSampled(path, BIG_PIC_MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        // The bitmap overload returns null on an IO failure, and the original path is used then.
        String saved = saveBigPic(context, bitmap);
        return saved == null ? path : saved;
    }

    /**
     * 把图片按 JPEG 存到缓存目录，返回文件路径；失败返回 null
     */
    public static String saveBigPic(Context context, Bitmap bitmap) {
        File dir = new File(context.getCacheDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // createTempFile adds a unique middle part, so repeated saves do not overwrite each
            // other.
            File out = File.createTempFile("img_", ".jpg", dir);
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, BIG_PIC_QUALITY, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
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

    /**
     * 读取图片并压缩到不超过 maxKb 千字节
     */
    public static Bitmap savePic(Context context, String path, int maxKb) {
        Bitmap bitmap = decodeSampled(path, BIG_PIC_MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality drops by 10 while the result is over maxKb, stopping at 10, so there are at most
        // ten passes; integer division counts 150.9 KB as 150.
        while (baos.toByteArray().length / 1024 > maxKb && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        byte[] data = baos.toByteArray();
        // The limit applies to the JPEG bytes, not to the memory of the bitmap decoded from them
        // and returned.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // A 4000x3000 image: 4000/2 = 2000 is over 1280, 4000/4 = 1000 and 3000/4 = 750 are not,
        // so sampleSize is 4.
        while (options.outWidth / sampleSize > maxSide || options.outHeight / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
