// Stand-in for the Aliyun player SDK's QualityLanguage: the display text of a quality name (SaaS: FD/LD/SD/HD/2K/4K/OD;
// MTS: XLD/LD/SD/HD/FHD, possibly followed by "_<height>"), from com.aliyun.vodplayer.media.R; other names stay as given.
package com.aliyun.vodplayer.utils;

import android.content.Context;

import com.aliyun.vodplayer.media.R;

public class QualityLanguage {

    public static String getSaasLanguage(Context context, String quality) {
        int resId = saasText(quality);
        return resId == 0 ? quality : context.getString(resId);
    }

    public static String getMtsLanguage(Context context, String quality) {
        if (quality == null) {
            return null;
        }
        int split = quality.indexOf('_');
        String base = split >= 0 ? quality.substring(0, split) : quality;
        int resId = mtsText(base);
        return resId == 0 ? quality : context.getString(resId) + quality.substring(base.length());
    }

    private static int saasText(String quality) {
        if ("FD".equals(quality)) {
            return R.string.alivc_fd_definition;
        } else if ("LD".equals(quality)) {
            return R.string.alivc_ld_definition;
        } else if ("SD".equals(quality)) {
            return R.string.alivc_sd_definition;
        } else if ("HD".equals(quality)) {
            return R.string.alivc_hd_definition;
        } else if ("2K".equals(quality)) {
            return R.string.alivc_k2_definition;
        } else if ("4K".equals(quality)) {
            return R.string.alivc_k4_definition;
        } else if ("OD".equals(quality)) {
            return R.string.alivc_od_definition;
        }
        return 0;
    }

    private static int mtsText(String quality) {
        if ("XLD".equalsIgnoreCase(quality)) {
            return R.string.alivc_mts_xld_definition;
        } else if ("LD".equalsIgnoreCase(quality)) {
            return R.string.alivc_mts_ld_definition;
        } else if ("SD".equalsIgnoreCase(quality)) {
            return R.string.alivc_mts_sd_definition;
        } else if ("HD".equalsIgnoreCase(quality)) {
            return R.string.alivc_mts_hd_definition;
        } else if ("FHD".equalsIgnoreCase(quality)) {
            return R.string.alivc_mts_fhd_definition;
        }
        return 0;
    }
}
