/*
 * Offers one static reward-video loading method whose body is empty, so calling it does nothing.
 */
package com.zaltatec.cloud.village.ad;

import android.app.Activity;
import android.content.Intent;

public class ADUtil {

    public static void loadRewardVideoAd(Activity activity,String codeId,int require_free,String rewardName,int amount,boolean isJump,Intent intent,int tag,String type) {
    }

}
