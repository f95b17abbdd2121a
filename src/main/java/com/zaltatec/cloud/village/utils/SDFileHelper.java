/*
 * Holds only a callback interface that receives a saved file's path.
 */
package com.zaltatec.cloud.village.utils;

/**
 * 保存文件到 SD 卡的回调
 */
public class SDFileHelper {

    public interface OnSaveFileListener {
        void onSaveFile(String path);
    }
}
