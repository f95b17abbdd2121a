/*
 * Compresses a Bitmap to JPEG at quality 100 in memory and returns the bytes. JPEG keeps no
 * transparency.
 */
package com.zaltatec.cloud.village.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapToByteUtil {

    private BitmapToByteUtil() {
    }

    public static byte[] BimapToByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
