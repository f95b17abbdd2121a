/*
 * Wraps three server form posts about viewed ads. Each method builds a new GWApiPresent around the
 * caller's listener, fills a string map and posts it to a relative path, so results come back only
 * through that listener. BDAdUtil calls the two reward posts after a reward video plays to the
 * end.
 */
package com.zaltatec.cloud.village.ad;

import com.zaltatec.cloud.village.ad.model.RewardADModel;
import com.zaltatec.cloud.village.model.base.BaseModel;
import com.zaltatec.cloud.village.network.GWApiPresent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.util.HashMap;
import java.util.Map;

public class ADApiManager {

    public static void getViewAdLogs(GWResponseListener gwResponseListener) {
        new GWApiPresent(gwResponseListener).commonPostForm(new HashMap(), RewardADModel.class, "bean/getViewAdLogs");
    }

    /**
     * Sends sign_id, require_free and type as form text. String concatenation turns a null type
     * into the text null, which is what the shorter BDAdUtil load overloads pass.
     */
    public static void seeAdAddEngry(GWResponseListener gwResponseListener, String signId,int require_free,String type) {
        GWApiPresent gwApiPresent = new GWApiPresent(gwResponseListener);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("sign_id", String.valueOf(signId));
        bodyMap.put("require_free",""+require_free);
        bodyMap.put("type",""+type);
        gwApiPresent.commonPostForm(bodyMap, BaseModel.class, "bean/addViewAdBean");
    }

    public static void seeAdAddTuiguang(GWResponseListener gwResponseListener, String signId) {
        GWApiPresent gwApiPresent = new GWApiPresent(gwResponseListener);
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("sign_id", String.valueOf(signId));
        gwApiPresent.commonPostForm(bodyMap, BaseModel.class, "bean/addViewAdPromoteTimes");
    }

}
