package com.zaltatec.cloud.village.chat.util;

import java.io.File;

/**
 * File checks for chat images.
 */
public class FileUtil {

    /**
     * True when no image was written at path: the file is missing or has no bytes.
     */
    public static boolean isEmptyImage(String path) {
        File file = new File(path);
        return !file.exists() || file.length() == 0;
    }
}
