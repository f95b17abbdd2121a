/*
 * Static helpers that each build a new GWApiPresent around the caller's listener, fill a string
 * parameter map and issue one request to a relative endpoint. Each call also names the model class
 * the reply is delivered as. Nothing is cached or shared between calls, so every invocation sends
 * a fresh request and its result reaches the caller only through the listener.
 */
package com.zaltatec.cloud.village.cardcoupon;

import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.CheckEnergyDataModel;
import com.zaltatec.cloud.village.network.GWApiPresent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.util.HashMap;
import java.util.Map;

public class CCApiManager {

    /**
     * 卡券余额
     * url: share/getCardMoney
     */
    public static void getCardMoney(GWResponseListener listener) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        Map<String, String> params = new HashMap<>();
        params.put("rid", String.valueOf(MyConfig.getUserId()));

        gwApiPresent.commonPostForm(params, CardCouponBalanceModel.class,"share/getCardMoney");
    }

    /**
     * 卡券记录
     * url: share/card_record
     */
    public static void getCardCouponRecordList(GWResponseListener listener) {
        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        Map<String, String> params = new HashMap<>();
        params.put("rid", String.valueOf(MyConfig.getUserId()));

        // Records are delivered as CardCouponRecordModel. The same rid rule as getCardMoney
        // applies.
        gwApiPresent.commonListPostFrom(null, params, CardCouponRecordModel.class,"share/card_record", 0);
    }

    /**
     * 获取抵扣金额
     */
    public static void getDeductionMoney(GWResponseListener listener, String order_money, String targetId) {

        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        // Nothing is put into this header map, so this method adds no headers of its own.
        HashMap<String, String> mMapHead = new HashMap<>();

        Map<String, String> mMapParam = new HashMap<>();

        // order_money and targetId are forwarded without checks, and targetId is sent under the
        // key wineid. The uid is taken from the current user, not from a parameter.
        mMapParam.put("debug2", "1");
        mMapParam.put("order_money", order_money);
        mMapParam.put("wineid", targetId);
        mMapParam.put("uid", MyConfig.getUserId());

        gwApiPresent.commonPostForm(mMapHead, mMapParam, DeductionMoneyModel.class,"wine/getDeductionMoney", 0);
    }

    /**
     * 检查能量值
     */
    public static void checkTaEnergy(GWResponseListener listener, long rid) {

        GWApiPresent gwApiPresent = new GWApiPresent(listener);

        Map<String, String> mapParam = new HashMap<>();

        // Unlike the other helpers, this one sends the rid passed in rather than the current
        // user's id, and it uses commonGet instead of a form post. The reply arrives as
        // CheckEnergyDataModel.
        mapParam.put("rid", String.valueOf(rid));
        mapParam.put("debug2", "1");

        gwApiPresent.commonGet(mapParam, CheckEnergyDataModel.class,"bean/check");
    }
}
