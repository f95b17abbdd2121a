// Stand-in for Matisse 0.5.x com.zhihu.matisse.MimeType: tells images from videos by MIME type.
package com.zhihu.matisse;

public class MimeType {

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image");
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video");
    }
}
