/*
 * Posts an empty form to the "kof/getWinebibberLevel" path through GWApiPresent, naming
 * GodOfWineLevelModel as the response type and handing the outcome to the caller's listener.
 */
package com.zaltatec.cloud.village.godofwine.network;

import com.zaltatec.cloud.village.godofwine.model.GodOfWineLevelModel;
import com.zaltatec.cloud.village.network.GWApiPresent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.util.HashMap;

public class WineApiManager {

    /**
     * 获取酒豪等级
     */
    public static void getWinebibberLevel(GWResponseListener listener) {
        new GWApiPresent(listener).commonPostForm(null, new HashMap<>(), GodOfWineLevelModel.class, "kof/getWinebibberLevel", 0);
    }
}
