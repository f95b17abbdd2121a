/*
 * Wraps the activity's server calls as static helpers, each taking a GWResponseListener that it
 * hands to a fresh GWApiPresent. Every method builds its own string-to-string parameter map, adds
 * the request fields it needs, and makes one common* call naming the reply class and a relative
 * path under kof/ or bean/. No state is shared between calls. Where a user id is sent, it is read
 * from MyConfig at call time. Calls that return collections use commonListGet or
 * commonListPostFrom with the element class.
 */
package com.zaltatec.cloud.village.girlnation.network;

import com.google.gson.reflect.TypeToken;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.girlnation.model.ApplyDeliverGoodsDetail;
import com.zaltatec.cloud.village.girlnation.model.ApplyDeliverGoodsResp;
import com.zaltatec.cloud.village.girlnation.model.DeliverGoodsDetail;
import com.zaltatec.cloud.village.girlnation.model.GNGoodModel;
import com.zaltatec.cloud.village.girlnation.model.GirlNationUserModel;
import com.zaltatec.cloud.village.girlnation.model.MyPaperCountModel;
import com.zaltatec.cloud.village.girlnation.model.QueenRankResp;
import com.zaltatec.cloud.village.girlnation.model.SignCountModel;
import com.zaltatec.cloud.village.girlnation.model.StockResp;
import com.zaltatec.cloud.village.girlnation.model.WelfareModel;
import com.zaltatec.cloud.village.model.base.BaseModel;
import com.zaltatec.cloud.village.network.GWApiPresent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.util.HashMap;
import java.util.Map;

public class GNApiManager {

    /**
     * Unlike sign, no uid is put in the map, so this request carries no user field.
     */
    public static void getMysignCount(GWResponseListener listener) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        present.commonGet(p, SignCountModel.class, "kof/getMysignCount", 0);
    }

    /**
     * Posts the current MyConfig user id as uid and parses the reply as BaseModel.
     */
    public static void sign(GWResponseListener listener) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        p.put("uid", MyConfig.getUserId());
        present.commonPostForm(p, BaseModel.class, "kof/signIn", 0);
    }

    public static void getMyPaperCount(GWResponseListener listener) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        present.commonPostForm(p, MyPaperCountModel.class, "kof/getMyPaperCount", 0);
    }

    /**
     * The int sex is posted as its decimal text under the gender key, so 1 becomes "1". The reply
     * is parsed as GirlNationUserModel, the same type getGirlNationUserInfo reads.
     */
    public static void setSex(GWResponseListener listener, int sex) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        p.put("gender", String.valueOf(sex));
        present.commonPostForm(p, GirlNationUserModel.class, "kof/participateInActivities", 0);
    }

    public static void getGirlNationUserInfo(GWResponseListener listener) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        present.commonPostForm(p, GirlNationUserModel.class, "kof/getActivitiesReaderInfo", 0);
    }

    /**
     * Sends both the MyConfig user id and product_flag, and passes the element class
     * GirlNationUserModel to the list post.
     */
    public static void getMyMenList(GWResponseListener listener, int product_flag) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        p.put("uid", MyConfig.getUserId());
        p.put("product_flag", String.valueOf(product_flag));
        present.commonListPostFrom(null, p, GirlNationUserModel.class, "kof/myUnder", 0);
    }

    /**
     * Sends an empty raw HashMap and a TypeToken so the reply is read as a HashMap of strings.
     * This commonGet overload takes no trailing int argument, unlike the other calls here.
     */
    public static void constants(GWResponseListener listener) {
        new GWApiPresent(listener).commonGet(new HashMap(), new TypeToken<HashMap<String, String>>() {
        }.getType(), "bean/constants");
    }

    /**
     * Concatenating with an empty string turns a null purchasePwd into the text "null" instead of
     * omitting the field. levelType goes out under the product_flag key.
     */
    public static void upgradeQueen(GWResponseListener listener, int levelType, String purchasePwd) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        p.put("product_flag", levelType + "");
        p.put("password", purchasePwd + "");
        present.commonPostForm(p, BaseModel.class, "kof/upgradeQueen", 0);
    }

    public static void getQueenRankList(GWResponseListener listener, int product_flag) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        p.put("uid", MyConfig.getUserId());
        p.put("product_flag", product_flag + "");
        present.commonPostForm(p, QueenRankResp.class, "kof/getQueenInfo", 0);
    }

    public static void getReceiveWelfareList(GWResponseListener listener) {
        new GWApiPresent(listener).commonListGet(new HashMap(), GNGoodModel.class, "kof/welfareProductList", 0);
    }

    public static void getHasReceivedWelfareList(GWResponseListener listener) {
        new GWApiPresent(listener).commonListPostFrom(null, new HashMap(), WelfareModel.class, "kof/getMyWelfareLog", 0);
    }

    /**
     * productId is put as given, so a null id becomes a null map value, unlike the + ""
     * conversions used elsewhere in this class.
     */
    public static void getWelfare(GWResponseListener listener, String productId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        p.put("product_id", productId);
        present.commonPostForm(p, BaseModel.class, "kof/getWelfare", 0);
    }

    public static void getActivityGoodList(GWResponseListener listener) {
        new GWApiPresent(listener).commonListGet(new HashMap(), GNGoodModel.class, "kof/activityProductList", 0);
    }

    /**
     * The id argument is sent under the product_flag key, not as an item id.
     */
    public static void getStockList(GWResponseListener listener, int id) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        p.put("product_flag", String.valueOf(id));
        present.commonListPostFrom(null, p, StockResp.class, "kof/getMyInventory", 0);
    }

    /**
     * Every argument is turned into text with + "", so ints become digits and a null address,
     * phone or name is sent as the text "null".
     */
    public static void applyDeliverGoods(GWResponseListener listener, int quantity, int product_id, String address, String phone, String name) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        p.put("quantity", quantity + "");
        p.put("product_id", product_id + "");
        p.put("address", address + "");
        p.put("phone", phone + "");
        p.put("name", name + "");
        present.commonPostForm(p, ApplyDeliverGoodsResp.class, "kof/delivery", 0);
    }

    /**
     * Posts no parameters and asks for the reply as a plain String rather than a model class.
     */
    public static void isHasDeliverGoodsRecord(GWResponseListener listener) {
        new GWApiPresent(listener).commonPostForm(new HashMap<>(), String.class, "kof/isDeliveryRecord", 0);
    }

    public static void applyDeliverGoodsDetails(GWResponseListener listener, int product_id) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        p.put("product_id", product_id + "");
        present.commonPostForm(p, ApplyDeliverGoodsDetail.class, "kof/applyForDeliverGoods", 0);
    }

    public static void getDeliverGoodsRecordList(GWResponseListener listener) {
        new GWApiPresent(listener).commonListPostFrom(null, new HashMap(), WelfareModel.class, "kof/alreadyDelivery", 0);
    }

    /**
     * The long order id is sent as its decimal text, so 42L becomes "42".
     */
    public static void deliverGoodsDetails(GWResponseListener listener, long orderId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> p = new HashMap<>();
        p.put("order_id", orderId + "");
        present.commonPostForm(p, DeliverGoodsDetail.class, "kof/deliverGoodsDetails", 0);
    }

}
