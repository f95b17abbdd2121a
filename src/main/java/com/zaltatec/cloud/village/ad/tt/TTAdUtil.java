/*
 * Stand-in for the app's wrapper around the TT (Pangle/穿山甲) ad SDK, which is not part of this
 * build: every request answers that there is no ad. A reward video that should lead on to another
 * screen (jump with nextData) goes on to it at once, as after a closed ad; an express (banner) ad
 * leaves its container empty.
 */
package com.zaltatec.cloud.village.ad.tt;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import com.zaltatec.cloud.village.ad.model.AdModel;
import com.zaltatec.cloud.village.utils.ToastUtil;

public class TTAdUtil {

    public static void loadRewardVideoAd(Activity act, AdModel adModel, int type, String rewardName, int specialType, int requireFree, String adType) {
        loadRewardVideoAd(act, adModel, type, rewardName, specialType, false, null, requireFree, adType);
    }

    public static void loadRewardVideoAd(Activity act, String codeId, int type, String rewardName, int specialType, boolean jump, Intent nextData, int requireFree, String adType) {
        AdModel adModel = new AdModel();
        adModel.setCodeId(codeId);
        loadRewardVideoAd(act, adModel, type, rewardName, specialType, jump, nextData, requireFree, adType);
    }

    public static void loadRewardVideoAd(Activity act, AdModel adModel, int type, String rewardName, int specialType, boolean jump, Intent nextData, int requireFree, String adType) {
        ToastUtil.showToast(act, "暂无广告");
        if (jump && nextData != null) {
            act.startActivity(nextData);
        }
    }

    public static void loadExpressAd(Activity act, FrameLayout container, String codeId, int width, int height) {
        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * No ad was shown, so there is no ad screen to close.
     */
    public static void finishAd() {
    }

    /**
     * No ad was loaded, so there is nothing to release.
     */
    public static void destroy() {
    }
}
