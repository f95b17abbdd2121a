/*
 * Pairs a raw quality code with a display label that QualityLanguage looks up. The flag chooses
 * between the Mts and Saas label lookups. Only the label is exposed to callers.
 */
package com.zaltatec.cloud.village.chat.quality;

import android.content.Context;

import com.aliyun.vodplayer.utils.QualityLanguage;

public class QualityItem {

    /**
     * 格式化清晰度显示文本
     */
    private String mName;
    private String mQuality;

    private QualityItem(String quality, String qualityName) {
        mQuality = quality;
        mName = qualityName;
    }

    /**
     * The private constructor makes this the only way to build an item, and the raw code is stored
     * unchanged in both branches.
     */
    public static QualityItem getItem(Context context, String quality, boolean isMtsSource) {
        if (isMtsSource) {
            String mtsQuality = QualityLanguage.getMtsLanguage(context, quality);
            return new QualityItem(quality, mtsQuality);
        } else {
            String saasQuality = QualityLanguage.getSaasLanguage(context, quality);
            return new QualityItem(quality, saasQuality);
        }
    }

    public String getName() {
        return mName;
    }

}
