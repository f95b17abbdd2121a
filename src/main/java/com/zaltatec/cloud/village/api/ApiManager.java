/*
 * Builds and sends the app's server requests, with one static method per endpoint, covering points
 * and energy ranking, sharing, freight orders and routes, red packets and city ownership, wine
 * goods, and account settings. Each method creates its own GWApiPresent around the caller's
 * GWResponseListener and fills a fresh HashMap of string form fields. It then hands that map, an
 * endpoint path, and a model class or Gson type to one of the presenter's get or post helpers, and
 * returns nothing. The only shared input is MyConfig, which is read at call time for the current
 * user id and one flag. Several calls also pass a leading map with code and successCode or status
 * entries, and a few skip sending entirely when a guard fails.
 */
package com.zaltatec.cloud.village.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.zaltatec.cloud.village.bean.wine.WineInfo;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.AgentModel;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTDryingListEntity;
import com.zaltatec.cloud.village.model.AdminModel;
import com.zaltatec.cloud.village.model.AlipayModel;
import com.zaltatec.cloud.village.model.AreaModel;
import com.zaltatec.cloud.village.model.ShopImgModel;
import com.zaltatec.cloud.village.model.BeanHomePageModel;
import com.zaltatec.cloud.village.model.CarTypeModel;
import com.zaltatec.cloud.village.model.CheckEnergyDataModel;
import com.zaltatec.cloud.village.model.DistributionStationModel;
import com.zaltatec.cloud.village.model.DriverModel;
import com.zaltatec.cloud.village.model.FriendsHomePageDataModel;
import com.zaltatec.cloud.village.model.FriendsRankDataModel;
import com.zaltatec.cloud.village.model.GoodsSourceDetailModel;
import com.zaltatec.cloud.village.model.GoodsSourceModel;
import com.zaltatec.cloud.village.model.InviteRankDataModel;
import com.zaltatec.cloud.village.model.OrderPhoneModel;
import com.zaltatec.cloud.village.model.PickEnegryModel;
import com.zaltatec.cloud.village.model.PrizeModel;
import com.zaltatec.cloud.village.model.PropModel;
import com.zaltatec.cloud.village.model.ProvinceCityModel;
import com.zaltatec.cloud.village.model.RankDataModel;
import com.zaltatec.cloud.village.model.RankNumModel;
import com.zaltatec.cloud.village.model.ReadRankModel;
import com.zaltatec.cloud.village.model.RouteModel;
import com.zaltatec.cloud.village.model.ShareCateModel;
import com.zaltatec.cloud.village.model.ShoppingRankModel;
import com.zaltatec.cloud.village.model.SportRankDataModel;
import com.zaltatec.cloud.village.model.UnReadModel;
import com.zaltatec.cloud.village.model.VillageDataModel;
import com.zaltatec.cloud.village.model.WechtModel;
import com.zaltatec.cloud.village.model.base.BaseDataModel;
import com.zaltatec.cloud.village.model.base.BaseModel;
import com.zaltatec.cloud.village.model.redpacket.CityLordMainModel;
import com.zaltatec.cloud.village.model.redpacket.LordCityTradeHallModel;
import com.zaltatec.cloud.village.model.redpacket.MineLordCityModel;
import com.zaltatec.cloud.village.model.redpacket.MineLordCityTopModel;
import com.zaltatec.cloud.village.model.redpacket.OpenRedPacketResp;
import com.zaltatec.cloud.village.model.redpacket.ProvinceCityAreaResp;
import com.zaltatec.cloud.village.model.redpacket.ReceiveRedPacketModel;
import com.zaltatec.cloud.village.model.redpacket.RedPacketDetailModel;
import com.zaltatec.cloud.village.model.redpacket.RedPacketModel;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.model.share.ShareCommentSumModel;
import com.zaltatec.cloud.village.model.share.ShareGoodsInfoModel;
import com.zaltatec.cloud.village.network.GWApiPresent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.DateTimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so no call depends on an earlier one. Each method builds a new presenter, so
 * two calls in a row never share a presenter or a parameter map.
 */
public class ApiManager {

    /**
     * Sends no form fields, because the parameter map is null. Only the leading map is filled,
     * with code mapped to code and successCode to the string 0. The reply is parsed as a plain
     * String with request code 0.
     */
    public static void personalCenter(GWResponseListener listener){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> codeMap = new HashMap<>();
        codeMap.put("code", "code");
        codeMap.put("successCode", "0");
        present.commonPostForm(codeMap, null, String.class, "ltt/personalCenter", 0);
    }

    /**
     * Both values are put even when null, since HashMap accepts null values. The reply is parsed
     * as a list of PrizeModel, with a null leading map and request code 0.
     */
    public static void searchPrize(GWResponseListener listener, String energy, String keywords){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("energy", energy);
        map.put("keywords", keywords);
        present.commonListPostFrom(null, map, PrizeModel.class, "ltt/searchPrize", 0);
    }

    /**
     * rid is read from MyConfig at call time. String.valueOf turns a null id into the text null
     * rather than leaving the field out.
     */
    public static void shoppingRank(GWResponseListener listener){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        present.commonGet(map, ShoppingRankModel.class, "bean/buy_rank");
    }

    /**
     * Same shape as shoppingRank, but it targets bean/read_rank and parses ReadRankModel.
     */
    public static void readRank(GWResponseListener listener){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        present.commonGet(map, ReadRankModel.class, "bean/read_rank");
    }

    /**
     * Asks for one page of a ranking whose scope is set by type and type_val. When the guard below
     * is false, the method returns before building a presenter, so the listener gets no callback
     * at all.
     */
    public static void rank(GWResponseListener listener, String type, String type_val, int page, int perpage, int requestCode, boolean isProgress){

        // Sends unless type_val is the string 0 and type is not all. For example, type village
        // with type_val 0 sends nothing, type all with type_val 0 sends, and type village with
        // type_val 12 sends. type must be non-null whenever type_val is non-null, or type.equals
        // throws; a null type_val short-circuits before that check.
        if(type_val == null || type.equals("all") || !type_val.equals("0")){

            GWApiPresent present = new GWApiPresent(listener);
            Map<String, String> map = new HashMap<>();
            // rid is added only when isProgress is true; otherwise the request carries no user id.
            if(isProgress){
                map.put("rid", String.valueOf(MyConfig.getUserId()));
            }
            map.put("type", type);
            map.put("type_val", type_val);
            // page and perpage go out as decimal text, so page 2 and perpage 20 become "2" and
            // "20". v2 is always the literal true.
            map.put("page", String.valueOf(page));
            map.put("perpage", String.valueOf(perpage));
            map.put("v2", "true");
            present.commonGet(map, RankDataModel.class, "bean/rank", requestCode);
        }

    }

    /**
     * Uses the same send guard as rank, so both calls send or skip together for the same type and
     * type_val. It asks bean/stat for RankNumModel and sends no rid, page or perpage.
     */
    public static void rankNum(GWResponseListener listener, String type, String type_val, int requestCode){
        if(type_val == null || type.equals("all") || !type_val.equals("0")){
            GWApiPresent present = new GWApiPresent(listener);
            Map<String, String> map = new HashMap<>();
            map.put("type", type);
            map.put("type_val", type_val);
            map.put("v2", "true");
            present.commonGet(map, RankNumModel.class, "bean/stat", requestCode);
        }
    }

    /**
     * The reply is parsed as a list of the nested FriendsHomePageDataModel.LogsBean type, through
     * the list-get helper, which takes no request code here.
     */
    public static void userinfoLogs(GWResponseListener listener, int page, int perpage){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("page", String.valueOf(page));
        map.put("perpage", String.valueOf(perpage));
        present.commonListGet(map, FriendsHomePageDataModel.LogsBean.class, "bean/userinfo_logs");
    }

    /**
     * A TypeToken anonymous subclass is needed because a Class object cannot carry generic
     * parameters. It keeps HashMap<String, PropModel> for Gson, so the reply is parsed as a map
     * from string keys to PropModel.
     */
    public static void propList(GWResponseListener listener, int requestCode){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        present.commonGet(map, new TypeToken<HashMap<String,PropModel>>(){}.getType(), "bean/prop_list", requestCode);

    }

    /**
     * taId is a long sent as decimal text under ta_id, and type is put as given. The reply is
     * parsed as the generic BaseDataModel.
     */
    public static void propUse(GWResponseListener listener, String type, long taId){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("type", type);
        map.put("ta_id", String.valueOf(taId));
        present.commonPostForm(map, BaseDataModel.class, "bean/prop_use");

    }

    /**
     * prizeCode is sent under the type field, and id and taId go out as decimal text. The reply is
     * parsed as PickEnegryModel, unlike pickBean, which reads a BaseDataModel.
     */
    public static void pickEnergy(GWResponseListener listener, String prizeCode, long id, long taId){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("type", prizeCode);
        map.put("id", String.valueOf(id));
        map.put("ta_id", String.valueOf(taId));
        present.commonPostForm(map, PickEnegryModel.class, "bean/energy_pick");

    }

    /**
     * Sends an empty map and parses the reply as a string-to-string map through a TypeToken, for
     * the same generic-type reason as propList.
     */
    public static void constants(GWResponseListener listener){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        present.commonGet(map, new TypeToken<HashMap<String,String>>(){}.getType(), "bean/constants");

    }

    /**
     * Passes request code 0 explicitly and parses the reply as BeanHomePageModel.
     */
    public static void getBeanHomePage(GWResponseListener listener){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        present.commonGet(map, BeanHomePageModel.class, "bean/userinfo", 0);
    }

    /**
     * num is converted with String.valueOf, so 3 becomes "3". Zero and negative counts are sent as
     * given, with no check here.
     */
    public static void propBuy(GWResponseListener listener, String type, int num){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("type", type);
        map.put("num", String.valueOf(num));
        present.commonPostForm(map, BaseDataModel.class, "bean/prop_buy");

    }

    /**
     * Hits the same bean/check endpoint and model as checkEnergy, but sends the taId argument as
     * rid instead of the current user's id.
     */
    public static void checkTaEnergy(final GWResponseListener listener, long taId){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(taId));
        present.commonGet(map, CheckEnergyDataModel.class, "bean/check");
    }

    /**
     * data is sent as one form field exactly as given; nothing here encodes or splits it.
     */
    public static void friendsSync(GWResponseListener listener, String data){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("data", data);
        present.commonPostForm(map, BaseDataModel.class, "bean/friends_sync");
    }

    /**
     * Uses the field name r_id rather than rid and passes a leading map with a status entry. The
     * reply is parsed as a list of BaseModel with request code 0.
     */
    public static void readmsg(GWResponseListener listener, String msgId){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("r_id", MyConfig.getUserId());
        map.put("msg_id", msgId);
        Map<String, String> statusMap = new HashMap<>();
        statusMap.put("status", "status");
        present.commonListPostFrom(statusMap, map, BaseModel.class, "main/readmsg", 0);
    }

    /**
     * Returns before building any request when MyConfig.getBeanOpen() is false, so the listener is
     * never called in that case. A caller cannot tell a skipped sync from one still in flight.
     */
    public static void energySportStepsSync(GWResponseListener listener, int steps){
        if(!MyConfig.getBeanOpen()){
            return;
        }
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        // steps is an int and is sent as the caller gives it, including zero or negative values.
        map.put("steps", String.valueOf(steps));
        present.commonPostForm(map, BaseDataModel.class, "bean/energy_sport_steps_sync");
    }

    /**
     * Paged like friendsRank and inviteRank but without the v2 flag; the request code is forwarded
     * unchanged.
     */
    public static void energySportRank(GWResponseListener listener, int page, int perpage, int requestCode){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("page", String.valueOf(page));
        map.put("perpage", String.valueOf(perpage));
        present.commonGet(map, SportRankDataModel.class, "bean/energy_sport_rank", requestCode);
    }

    /**
     * Same paging fields as energySportRank, plus v2 set to true.
     */
    public static void friendsRank(GWResponseListener listener, int page, int perpage, int requestCode){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("page", String.valueOf(page));
        map.put("perpage", String.valueOf(perpage));
        map.put("v2", "true");
        present.commonGet(map, FriendsRankDataModel.class, "bean/friends_rank", requestCode);
    }

    /**
     * A paged ranking sent without the v2 flag and parsed as InviteRankDataModel.
     */
    public static void inviteRank(GWResponseListener listener, int page, int perpage, int requestCode){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("page", String.valueOf(page));
        map.put("perpage", String.valueOf(perpage));
        present.commonGet(map, InviteRankDataModel.class, "bean/invite_rank", requestCode);
    }


    /**
     * logId is sent as decimal text under log_id, together with the current user's rid.
     */
    public static void energySportPraise(GWResponseListener listener, long logId){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("log_id", String.valueOf(logId));
        present.commonPostForm(map, BaseDataModel.class, "bean/energy_sport_praise");
    }

    /**
     * Sends only rid and parses the reply as BaseDataModel.
     */
    public static void create(GWResponseListener listener){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        present.commonPostForm(map, BaseDataModel.class, "bean/create");
    }

    /**
     * The current-user variant of checkTaEnergy; both read the same endpoint and model, and only
     * the source of rid differs.
     */
    public static void checkEnergy(final GWResponseListener listener){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        present.commonGet(map, CheckEnergyDataModel.class, "bean/check");
    }

    /**
     * The reply is parsed as BaseModel rather than the BaseDataModel used by most other bean
     * posts.
     */
    public static void quickPick(final GWResponseListener listener){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        present.commonPostForm(map, BaseModel.class, "bean/quickPick");
    }



    /**
     * The taId argument is sent under id, while ta_id is fixed at 0. By contrast, pickEnergy fills
     * both id and ta_id from its arguments.
     */
    public static void pickBean(GWResponseListener listener, long taId){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("id", String.valueOf(taId));
        map.put("ta_id", String.valueOf(0));
        present.commonPostForm(map, BaseDataModel.class, "bean/bean_pick");
    }

    /**
     * The int argument is sent under the num field; storeExchange sends the same fields to a
     * different path.
     */
    public static void storeSell(GWResponseListener listener, int type){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("num", String.valueOf(type));
        present.commonPostForm(map, BaseDataModel.class, "bean/store_sell");
    }

    /**
     * Same fields as storeSell, posted to bean/store_exchange.
     */
    public static void storeExchange(GWResponseListener listener, int type){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("num", String.valueOf(type));
        present.commonPostForm(map, BaseDataModel.class, "bean/store_exchange");
    }

    /**
     * type is turned into text with + "", so 2 becomes "2". The current user goes under sp_uid,
     * and the request code is forwarded.
     */
    public static void sharegoods(GWResponseListener listener,int type, String goodsId,int requestCode){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("sp_uid", MyConfig.getUserId());
        map.put("goods_id", goodsId);
        map.put("type",type+"");
        present.commonPostForm(map, BaseModel.class, "share/sharegoods",requestCode);
    }

    /**
     * The current user is sent under userId, the naming the share endpoints here use, not rid or
     * r_id.
     */
    public static void sharegrade(GWResponseListener listener, String shareid, String type){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyConfig.getUserId());
        map.put("shareid", shareid);
        map.put("type", type);
        present.commonPostForm(map, BaseModel.class, "share/sharegrade");
    }

    /**
     * key goes out as field and value as val, so each call carries exactly one field and value
     * pair to car/basicsset.
     */
    public static void basicSet(GWResponseListener listener, String key, String value ){
        GWApiPresent present = new GWApiPresent(listener);

        Map<String, String> map = new HashMap<>();
        map .put("r_id",MyConfig.getUserId());
        map.put("field",key);
        map.put("val",value);
        present.commonPostForm(map, BaseModel.class, "car/basicsset");

    }

    /**
     * page is sent alongside ta_id. The reply is parsed as the full FriendsHomePageDataModel, the
     * same model whose nested LogsBean type userinfoLogs reads on its own.
     */
    public static void friendinfo(GWResponseListener listener, long taId, int page){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", String.valueOf(MyConfig.getUserId()));
        map.put("ta_id", String.valueOf(taId));
        map.put("page", String.valueOf(page));
        present.commonGet(map, FriendsHomePageDataModel.class, "bean/friendinfo");
    }

    /**
     * Sends only userId and parses the reply as BaseModel.
     */
    public static void share_energy(GWResponseListener listener){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("userId", MyConfig.getUserId());
        present.commonPostForm(mapPwd, BaseModel.class, "share/share_energy");

    }

    /**
     * order_id and type are made text with + "", so 15 and 1 become "15" and "1". The reply is
     * parsed as GoodsSourceDetailModel.
     */
    public static void orderComment(GWResponseListener listener, long order_id, int type){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("order_id", order_id + "");
        mapPwd.put("type", type + "");
        present.commonPostForm(mapPwd, GoodsSourceDetailModel.class, "freight/order_comment");
    }

    /**
     * Builds one form with the current user, three region numbers, two phones, certificate and
     * licence fields, a plate number and three car type numbers. Strings are put as given, so a
     * null string stays a null map value, while ints become decimal text.
     */
    public static void apply_car(GWResponseListener listener,int area , int city ,int province , String certificate ,
                                 String phone_1 , String phone_2 ,String province_certificate_1 ,String province_certificate_2 ,
                                 String driving_licence_1 ,String driving_licence_2 , String plate_number,int car_tyle_1 ,
                                 int car_tyle_2 , int car_tyle_3, String info_name){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("province", area + "");
        mapPwd.put("city", city + "");
        mapPwd.put("area", province + "");
        mapPwd.put("certificate", certificate );
        mapPwd.put("phone_1", phone_1 );
        mapPwd.put("phone_2", phone_2);
        mapPwd.put("province_certificate_1", province_certificate_1);
        mapPwd.put("province_certificate_2", province_certificate_2);
        mapPwd.put("driving_licence_1", driving_licence_1);
        mapPwd.put("driving_licence_2", driving_licence_2);
        mapPwd.put("plate_number", plate_number);
        // Car type numbers are sent as text, so 0 becomes "0". None of them is left out when zero,
        // unlike the region guards in publishGoodsSource.
        mapPwd.put("car_tyle_1", car_tyle_1+"");
        mapPwd.put("car_tyle_2", car_tyle_2+"");
        mapPwd.put("car_tyle_3", car_tyle_3+ "");
        mapPwd.put("info_name", info_name);
        present.commonPostForm(mapPwd, BaseModel.class, "freight/apply_car");
    }

    /**
     * As in apply_car, the strings go in as given. lat and log are doubles turned into text with +
     * "", so 30.25 becomes "30.25" and 120.0 becomes "120.0".
     */
    public static void apply_owner(GWResponseListener listener,int area , int city ,int province , String certificate ,
                                 String phone_1 , String phone_2 , String name , String detailed_address, double lat, double log , String province_certificate_1 ,
                                 String province_certificate_2 , String province_certificate_3, String license){

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("province", area + "");
        mapPwd.put("city", city + "");
        mapPwd.put("area", province + "");
        mapPwd.put("certificate", certificate );
        mapPwd.put("phone_1", phone_1 );
        mapPwd.put("phone_2", phone_2);
        mapPwd.put("detailed_address", detailed_address);
        mapPwd.put("lat", lat+"");
        mapPwd.put("log", log+"");
        mapPwd.put("name", name);
        mapPwd.put("province_certificate_1", province_certificate_1);
        mapPwd.put("province_certificate_2", province_certificate_2);
        mapPwd.put("province_certificate_3", province_certificate_3);
        mapPwd.put("license", license);
        present.commonPostForm(mapPwd, BaseModel.class, "freight/apply_owner");
    }

    /**
     * Uses the same endpoint as getOwnerLordCityList; only the type field differs, 1 here and 0
     * there. Both parse a MineLordCityModel list with request code 0.
     */
    public static void getSaleLordCityList(GWResponseListener listener,int offset){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("offset", String.valueOf(offset));
        mapPwd.put("type", String.valueOf(1));
        present.commonListPostFrom(null, mapPwd, MineLordCityModel.class, "mfkit/red/getThisCastellanType", 0);
    }

    /**
     * type 0 selects the other list from the shared getThisCastellanType endpoint.
     */
    public static void getOwnerLordCityList(GWResponseListener listener,int offset){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("offset", String.valueOf(offset));
        mapPwd.put("type", String.valueOf(0));
        present.commonListPostFrom(null, mapPwd, MineLordCityModel.class, "mfkit/red/getThisCastellanType", 0);

    }

    /**
     * Posts an empty map, so no user id or paging field is sent from here.
     */
    public static void getMineLordCityInfo(GWResponseListener listener){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        present.commonPostForm(mapPwd, MineLordCityTopModel.class, "mfkit/red/getOneCastellanMsg");
    }

    /**
     * cty is sent under the field name city, and both ids go out as decimal text.
     */
    public static void buyLordCity(GWResponseListener listener, int pro, int cty) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("pro", String.valueOf(pro));
        mapPwd.put("city", String.valueOf(cty));
        present.commonPostForm(mapPwd, BaseModel.class, "mfkit/red/buyCastellan");
    }

    /**
     * Shares the castellanInfo path with the castellanInfo method below. This method sends offset
     * and parses LordCityTradeHallModel, while the other sends rid and parses MineLordCityModel.
     */
    public static void getLordCityTradingList(GWResponseListener listener,int offset){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("offset", String.valueOf(offset));
        present.commonListPostFrom(null, mapPwd, LordCityTradeHallModel.class, "mfkit/red/castellanInfo", 0);
    }

    /**
     * Same path as getLordCityTradingList, but with rid instead of offset and a different list
     * model.
     */
    public static void castellanInfo(GWResponseListener listener){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("rid", MyConfig.getUserId());
        present.commonListPostFrom(null, mapPwd, MineLordCityModel.class, "mfkit/red/castellanInfo", 0);
    }

    /**
     * img is added only when non-empty, so a null or empty image leaves the field out and only
     * c_id is sent.
     */
    public static void uploadNotice(GWResponseListener listener, String img, long cId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("c_id", String.valueOf(cId));
        if (!TextUtils.isEmpty(img)) {
            mapPwd.put("img", img);
        }
        present.commonPostForm(mapPwd, BaseModel.class, "mfkit/red/notice");
    }


    /**
     * Fields are filtered in two ways: the region ids pro, city and village are sent only when
     * positive, and the optional strings only when non-empty. Distance, total money, count and
     * coordinates are always sent.
     */
    public static void sendRedPacket(GWResponseListener listener, int redType, int pro, int city, int village, int distance,
                                     double red_total_money, int red_count, double lat, double lng,
                                     String red_key, String red_key_ok, String title, String red_href, String img) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("red_type", String.valueOf(redType));
        if (pro > 0) {
            mapPwd.put("pro", String.valueOf(pro));
        }
        if (city > 0) {
            mapPwd.put("city", String.valueOf(city));
        }
        // village is sent under the area key. With pro 0, city 12 and village 0, the form carries
        // city but neither pro nor area.
        if (village > 0) {
            mapPwd.put("area", String.valueOf(village));
        }
        mapPwd.put("distance", String.valueOf(distance));
        // String.valueOf on a double keeps a decimal point, so 10 becomes "10.0" and 0.5 becomes
        // "0.5". No rounding happens here.
        mapPwd.put("red_total_money", String.valueOf(red_total_money));
        mapPwd.put("red_count", String.valueOf(red_count));
        mapPwd.put("lat", String.valueOf(lat));
        mapPwd.put("lng", String.valueOf(lng));
        // TextUtils.isEmpty treats null and the empty string alike, so both leave the key out of
        // the form.
        if (!TextUtils.isEmpty(red_key)) {
            mapPwd.put("red_key", red_key);
        }
        if (!TextUtils.isEmpty(red_key_ok)) {
            mapPwd.put("red_key_ok", red_key_ok);
        }
        if (!TextUtils.isEmpty(title)) {
            mapPwd.put("title", title);
        }
        if (!TextUtils.isEmpty(red_href)) {
            mapPwd.put("red_href", red_href);
        }
        if (!TextUtils.isEmpty(img)) {
            mapPwd.put("img", img);
        }
        present.commonPostForm(mapPwd, BaseModel.class, "mfkit/red/addRedPacket");
    }

    /**
     * Unlike sendRedPacket, every field is sent even when zero. pro, city and area are longs, so 0
     * goes out as "0".
     */
    public static void getRedPacketList(GWResponseListener listener, int page, double lat, double lng, long pro, long city, long area) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("lat", String.valueOf(lat));
        mapPwd.put("lng", String.valueOf(lng));
        mapPwd.put("pro", String.valueOf(pro));
        mapPwd.put("city", String.valueOf(city));
        mapPwd.put("area", String.valueOf(area));
        mapPwd.put("page", String.valueOf(page));
        present.commonListPostFrom(null, mapPwd, RedPacketModel.class, "mfkit/red/getRedPacket", 0);
    }

    /**
     * All location fields and red_id are always sent; red_key_ok is added only when non-empty.
     */
    public static void openRedPacket(GWResponseListener listener, double lat, double lng, int pro, int city, int area, long redId, String red_key_ok) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("lat", String.valueOf(lat));
        mapPwd.put("lng", String.valueOf(lng));
        mapPwd.put("pro", String.valueOf(pro));
        mapPwd.put("city", String.valueOf(city));
        mapPwd.put("area", String.valueOf(area));
        mapPwd.put("red_id", String.valueOf(redId));
        if (!TextUtils.isEmpty(red_key_ok)) {
            mapPwd.put("red_key_ok", red_key_ok);
        }
        present.commonPostForm(mapPwd, OpenRedPacketResp.class, "mfkit/red/openRedPacket");
    }

    /**
     * Sends one red_id and parses the reply as RedPacketDetailModel.
     */
    public static void getRedPacketDetail(GWResponseListener listener, long redId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("red_id", String.valueOf(redId));
        present.commonPostForm(mapPwd, RedPacketDetailModel.class, "mfkit/red/getPacketOne");
    }

    /**
     * Posts to the discuss path but parses the reply as RedPacketDetailModel; the request code is
     * forwarded.
     */
    public static void addRedPacketComment(GWResponseListener listener, long redId, int type, int requestCode) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("red_id", String.valueOf(redId));
        mapPwd.put("type", String.valueOf(type));
        present.commonPostForm(mapPwd, RedPacketDetailModel.class, "mfkit/red/discuss", requestCode);
    }

    /**
     * Passes request code 1000 rather than the 0 used by most list calls.
     */
    public static void mySendRedPacketList(GWResponseListener listener, int offset) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("offset", String.valueOf(offset));
        present.commonListPostFrom(null, mapPwd, RedPacketModel.class, "mfkit/red/redPacketList", 1000);
    }

    /**
     * Same paging and request code 1000 as mySendRedPacketList, but it parses
     * ReceiveRedPacketModel from a different path.
     */
    public static void myReceiveRedPacketList(GWResponseListener listener, int offset) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("offset", String.valueOf(offset));
        present.commonListPostFrom(null, mapPwd, ReceiveRedPacketModel.class, "mfkit/red/getPacketList", 1000);
    }

    /**
     * The villageId argument is sent under city_id.
     */
    public static void getCityLordInfo(GWResponseListener listener, int villageId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("city_id", String.valueOf(villageId));
        present.commonPostForm(mapPwd, CityLordMainModel.class, "mfkit/red/getCastellanInfo");
    }

    /**
     * Sends the current user under id, with a leading status map and request code 0.
     */
    public static void getVillage(GWResponseListener listener) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("id", MyConfig.getUserId());
        Map<String, String> statusMap = new HashMap<>();
        statusMap.put("status", "status");
        present.commonPostForm(statusMap, mapPwd, VillageDataModel.class, "center/village", 0);
    }

    /**
     * Passes an empty, non-null leading map, where most list calls here pass null. The new field
     * is the literal 2.
     */
    public static void getShareCateList(GWResponseListener listener,int requestCode) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("new","2");
        mapPwd.put("userId", MyConfig.getUserId());
        present.commonListPostFrom(new HashMap<String, String>(), mapPwd, ShareCateModel.class, "share/sharelist", requestCode);
    }

    /**
     * Sends no parameters, because the map argument is null.
     */
    public static void shareList(GWResponseListener listener) {
        GWApiPresent present = new GWApiPresent(listener);
        present.commonListGet(null, HappyTTDryingListEntity.class, "ltt/shareList");
    }

    /**
     * id goes out as type_id; delInterestedCate sends the same two fields to the delete path.
     */
    public static void setInterestedCate(GWResponseListener listener, String id) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyConfig.getUserId());
        map.put("type_id", id);
        present.commonPostForm(map, BaseDataModel.class, "share/addclasshobby");
    }

    /**
     * Mirror of setInterestedCate, posted to share/deleteclasshobby.
     */
    public static void delInterestedCate(GWResponseListener listener, String id) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyConfig.getUserId());
        map.put("type_id", id);
        present.commonPostForm(map, BaseDataModel.class, "share/deleteclasshobby");
    }

    public static void getsharegoodsinfo(GWResponseListener listener, int offset){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("userId",MyConfig.getUserId());
        map.put("offset",String.valueOf(offset));
        // date is built at call time with the yyyy-MM-dd pattern, so a call made just after
        // midnight sends the new day. The + "" turns the result into a String.
        map.put("date",DateTimeUtils.getNow("yyyy-MM-dd")+"");
        // Uses the long commonPostForm overload with a null leading map and request code 1000.
        present.commonPostForm(null, map, ShareGoodsInfoModel.class, "share/getsharegoodsinfo", 1000);
    }

    /**
     * Only goods_id is sent, with no user id.
     */
    public static void getcommentsum(GWResponseListener listener, String goods_id){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map .put("goods_id",goods_id);
        present.commonPostForm(map, ShareCommentSumModel.class, "share/getcommentsum");
    }

    /**
     * Location text and coordinates are each added only when non-empty. Phone, village_id and
     * realname are always put, whether null or not.
     */
    public static void addAddress(GWResponseListener listener, String phone, String location, String location_info, String lat, String lng, String village_id, String realname){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyConfig.getUserId());
        map.put("phone", phone);
        if(!TextUtils.isEmpty(location))
            map.put("location", location);
        if(!TextUtils.isEmpty(location_info))
            map.put("location_info", location_info);
        if(!TextUtils.isEmpty(lat))
            map.put("lat", lat);
        if(!TextUtils.isEmpty(lng))
            map.put("lng", lng);
        map.put("village_id", village_id);
        map.put("realname", realname);
        present.commonPostForm(map, BaseDataModel.class, "share/address");
    }

    /**
     * offset and limit go out as decimal text, as does type. The reply is a ContactModel list with
     * request code 1000.
     */
    public static void getContacts(GWResponseListener listener, int offset, int limit, int type) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyConfig.getUserId());
        map.put("offset", String.valueOf(offset));
        map.put("limit", String.valueOf(limit));
        map.put("type", String.valueOf(type));
        present.commonListPostFrom(null, map, ContactModel.class, "share/getaddress", 1000);
    }

    /**
     * The long id is sent as decimal text under address_id.
     */
    public static void delAddress(GWResponseListener listener, long id) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("userId", MyConfig.getUserId());
        map.put("address_id", String.valueOf(id));
        present.commonPostForm(map, BaseDataModel.class, "share/deleteaddress");
    }

    public static void getTrafficAgent(GWResponseListener listener, String villageId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("r_id", MyConfig.getUserId());
        // w_group is the fixed string 6, and the village id goes under vid.
        map.put("w_group", "6");
        map.put("vid", villageId);
        present.commonPostForm(map, AgentModel.class, "freight/get_agency");
    }

    /**
     * p is sent as given, with request code 0, and the reply is parsed as Article.
     */
    public static void getArticle(GWResponseListener listener, String p) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("rid", MyConfig.getUserId());
        mapPwd.put("p", p);
        present.commonGet(mapPwd, Article.class, "article/share", 0);
    }

    /**
     * Sends the user under id with code and successCode 0, and parses the reply as Article.
     */
    public static void stick(GWResponseListener listener) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("id", MyConfig.getUserId());
        Map<String, String> codeMap = new HashMap<>();
        codeMap.put("code", "code");
        codeMap.put("successCode", "0");
        present.commonPostForm(codeMap, mapPwd, Article.class, "article/stick", 0);
    }

    /**
     * The only GET here with a leading code map; its successCode is 0, like stick.
     */
    public static void get_admin_by_id(GWResponseListener listener, long id) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("id", String.valueOf(id));
        Map<String, String> codeMap = new HashMap<>();
        codeMap.put("code", "code");
        codeMap.put("successCode", "0");
        present.commonGet(codeMap, mapPwd, AdminModel.class, "wine/get_admin_by_id", 0);
    }

    /**
     * Goods images (id, image) for the carousel of recommended goods on the home page.
     */
    public static void getRecommended(GWResponseListener listener) {
        // No query parameters are sent, because the map argument is null.
        GWApiPresent present = new GWApiPresent(listener);
        present.commonListGet(null, ShopImgModel.class, "wine/recommend");
    }

    /**
     * The alcoholType argument is sent under the page field.
     */
    public static void goodsList(GWResponseListener listener, int alcoholType, int requestCode) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("page", String.valueOf(alcoholType));
        mapPwd.put("rid", MyConfig.getUserId());
        Map<String, String> codeMap = new HashMap<>();
        codeMap.put("code", "code");
        // successCode is 1 here, as in articleList, while stick and get_admin_by_id pass 0.
        codeMap.put("successCode", "1");
        present.commonListPostFrom(codeMap, mapPwd, WineInfo.class, "wine/wine_list", requestCode);
    }

    /**
     * String.valueOf on a String returns it unchanged, except that null becomes the text null.
     */
    public static void sendVerifyCode(GWResponseListener listener, String mobile) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("mobile", String.valueOf(mobile));
        present.commonPostForm(mapPwd, BaseDataModel.class, "account/reset_mobile_2");
    }

    /**
     * By the same rule, a null password is sent as the text null rather than left out.
     */
    public static void checkPassword(GWResponseListener listener, String password) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("rid", MyConfig.getUserId());
        mapPwd.put("passwd", String.valueOf(password));
        present.commonPostForm(mapPwd, BaseDataModel.class, "account/reset_mobile_1");
    }

    /**
     * Each argument passes through String.valueOf, so any null becomes the text null.
     */
    public static void bindAlipay(GWResponseListener listener, String password, String alipayName, String alipayWxAccount, String wx) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("rid", MyConfig.getUserId());
        mapPwd.put("passwd", String.valueOf(password));
        mapPwd.put("realname", String.valueOf(alipayName));
        mapPwd.put("alipay_name", String.valueOf(alipayWxAccount));
        mapPwd.put("alipay_account", String.valueOf(wx));
        present.commonPostForm(mapPwd, BaseDataModel.class, "account/rebind_aplipay");
    }

    /**
     * The newPhone argument is sent under the code field.
     */
    public static void changePhone(GWResponseListener listener, String newPhone) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("code", String.valueOf(newPhone));
        present.commonPostForm(mapPwd, BaseDataModel.class, "account/reset_mobile");
    }

    /**
     * pid goes out as decimal text, so 0 becomes "0". A leading status map is passed and the
     * request code is forwarded.
     */
    public static void area(GWResponseListener listener, int pid, int requestCode) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("pid", String.valueOf(pid));
        Map<String, String> statusMap = new HashMap<>();
        statusMap.put("status", "status");
        present.commonPostForm(statusMap, map, AreaModel.class, "main/area",requestCode);
    }

    /**
     * The longitude parameter lng is sent under the field name lon.
     */
    public static void updateCarLocation(GWResponseListener listener, double lat, double lng) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("lat", String.valueOf(lat));
        mapPwd.put("lon", String.valueOf(lng));
        present.commonPostForm(mapPwd, BaseModel.class, "car/update_location");
    }

    /**
     * type is the literal display, and the reply is parsed as a plain String.
     */
    public static void getGoodsSourceNum(GWResponseListener listener, int city) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("type", "display");
        mapPwd.put("city", String.valueOf(city));
        present.commonPostForm(mapPwd, String.class, "freight/freightlength");
    }

    /**
     * Only r_id is sent, and the reply is a plain String.
     */
    public static void getDriverNum(GWResponseListener listener) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        present.commonPostForm(mapPwd, String.class, "freight/carlength");
    }

    /**
     * orderId becomes text with + "", so 1024 gives "1024". confirmOrder and confirmFinishOrder
     * send the same two fields to other paths.
     */
    public static void confirmLoadGoods(GWResponseListener listener, long orderId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("order_id", orderId + "");
        present.commonPostForm(mapPwd, BaseModel.class, "car/affirm_loading");
    }

    /**
     * Posts to an owner path rather than a car path, with the same two fields.
     */
    public static void confirmFinishOrder(GWResponseListener listener, long orderId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("order_id", orderId + "");
        present.commonPostForm(mapPwd, BaseModel.class, "owner/order_accomplish");
    }

    /**
     * Same fields as confirmLoadGoods, posted to car/affirm_order.
     */
    public static void confirmOrder(GWResponseListener listener, long orderId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("order_id", orderId + "");
        present.commonPostForm(mapPwd, BaseModel.class, "car/affirm_order");
    }

    /**
     * orderId is already a String here and goes in unchanged; the reply is parsed as String.
     */
    public static void cancelOrder(GWResponseListener listener, String orderId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("order_id", orderId);
        present.commonPostForm(mapPwd, String.class, "car/setinitialize");
    }

    /**
     * Sends the same two fields as the confirm calls and parses the reply as OrderPhoneModel.
     */
    public static void getOrderPhone(GWResponseListener listener, long orderId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("order_id", orderId + "");
        present.commonPostForm(mapPwd, OrderPhoneModel.class, "car/ring_up");
    }

    /**
     * page is sent under offset and orderType under state. Coordinates go out as text, with lng
     * under lon.
     */
    public static void getOrderList(GWResponseListener listener, String orderType, int page, double lat, double lng) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("state", orderType + "");
        mapPwd.put("offset", page + "");
        mapPwd.put("lat", lat + "");
        mapPwd.put("lon", lng + "");
        present.commonListPostFrom(null, mapPwd, GoodsSourceModel.class, "car/order_list", 0);

    }

    /**
     * Uses the same coordinate fields as getOrderList and parses a single GoodsSourceDetailModel.
     */
    public static void getOrderInfo(GWResponseListener listener, long orderId, double lat, double lng) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("order_id", orderId + "");
        mapPwd.put("lat", lat + "");
        mapPwd.put("lon", lng + "");
        present.commonPostForm(mapPwd, GoodsSourceDetailModel.class, "car/get_order_info");
    }

    /**
     * The owner-side list, with the same fields as getOrderList, posted to owner/get_news_list.
     */
    public static void getMyGoodsSourceList(GWResponseListener listener, String changType, int page, double lat, double lng) {

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("state", changType + "");
        mapPwd.put("offset", page + "");
        mapPwd.put("lat", lat + "");
        mapPwd.put("lon", lng + "");
        present.commonListPostFrom(null, mapPwd, GoodsSourceModel.class, "owner/get_news_list", 0);
    }

    /**
     * id goes out as order_id, and lng goes out under lon.
     */
    public static void getMyGoodsSourceDetail(GWResponseListener listener, long id, double lat, double lng) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("order_id", id + "");
        mapPwd.put("lat", lat + "");
        mapPwd.put("lon", lng + "");
        present.commonPostForm(mapPwd, GoodsSourceDetailModel.class, "owner/get_news");
    }

    /**
     * Start and destination region ids are each sent only when positive, so 0 leaves that level
     * out. Addresses, coordinates, car types, size, else, order id and space are always sent.
     */
    public static void publishGoodsSource(GWResponseListener listener, int locationProvince, int locationCity, int locationDistrict, String locationAddress, double locationLat, double locationLon, int destinationProvince, int destinationCity,
                                          int destinationDistrict, String addressTo, double destinationLat, double destinationLon, String carType1, String carType2, String carType3, String size, String elseInfo, String orderId, int carSpace, String carType4) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        if (locationProvince > 0) {
            mapPwd.put("location_province", "" + locationProvince);
        }
        if (locationCity > 0) {
            mapPwd.put("location_city", "" + locationCity);
        }
        if (locationDistrict > 0) {
            mapPwd.put("location_district", "" + locationDistrict);
        }
        mapPwd.put("location_address", locationAddress);
        // Doubles joined to "" keep a decimal point, so 31.2 becomes "31.2" and 0 becomes "0.0".
        mapPwd.put("location_lat", "" + locationLat);
        mapPwd.put("location_lon", "" + locationLon);
        if (destinationProvince > 0) {
            mapPwd.put("destination_province", "" + destinationProvince);
        }
        if (destinationCity > 0) {
            mapPwd.put("destination_city", "" + destinationCity);
        }
        if (destinationDistrict > 0) {
            mapPwd.put("destination_district", "" + destinationDistrict);
        }
        mapPwd.put("address_to", addressTo);
        mapPwd.put("destination_lat", "" + destinationLat);
        mapPwd.put("destination_lon", "" + destinationLon);
        // Joining a String with "" turns null into the text null, whereas size, else and order_id
        // below are put as given and stay null.
        mapPwd.put("car_type1", "" + carType1);
        mapPwd.put("car_type2", "" + carType2);
        mapPwd.put("car_type3", "" + carType3);
        mapPwd.put("size", size);
        mapPwd.put("else", elseInfo);
        mapPwd.put("order_id", orderId);
        mapPwd.put("car_space", String.valueOf(carSpace));
        mapPwd.put("car_type4", "" + carType4);
        present.commonPostForm(mapPwd, BaseModel.class, "owner/add_info");
    }

    /**
     * One of four searches on freight/resource_search. Each sends a different selector:
     * location_city here, and city_wide, keyword, or type fu_ji in the others.
     */
    public static void getCityGoodsSourceList(GWResponseListener listener, int locationCity, double lat, double lng) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("location_city", locationCity + "");
        mapPwd.put("lat", lat + "");
        mapPwd.put("lon", lng + "");
        present.commonListPostFrom(null, mapPwd, GoodsSourceModel.class, "freight/resource_search", 0);

    }

    public static void getCityWideGoodsSourceList(GWResponseListener listener, double lat, double lng, long cityId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        // city_wide is the literal 1 and is sent alongside the city id.
        mapPwd.put("city_wide", "1");
        mapPwd.put("lat", lat + "");
        mapPwd.put("lon", lng + "");
        mapPwd.put("location_city", cityId + "");
        present.commonListPostFrom(null, mapPwd, GoodsSourceModel.class, "freight/resource_search", 0);
    }

    /**
     * keyword is put as given, so a null keyword is stored as a null map value.
     */
    public static void getKeywordGoodsSourceList(GWResponseListener listener, String keyword, double lat, double lng) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("keyword", keyword);
        mapPwd.put("lat", lat + "");
        mapPwd.put("lon", lng + "");
        present.commonListPostFrom(null, mapPwd, GoodsSourceModel.class, "freight/resource_search", 0);
    }

    /**
     * type is the literal fu_ji, and no city or keyword field is sent.
     */
    public static void getCityAroundGoodsSourceList(GWResponseListener listener, double lat, double lng) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("type", "fu_ji");
        mapPwd.put("lat", lat + "");
        mapPwd.put("lon", lng + "");
        present.commonListPostFrom(null, mapPwd, GoodsSourceModel.class, "freight/resource_search", 0);
    }

    /**
     * province + "" leaves a String unchanged, except that null becomes the text null.
     * getCityIdByCar sends the same fields.
     */
    public static void getCityId(GWResponseListener listener, String province, String city) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("province", province + "");
        mapPwd.put("city", city + "");
        present.commonPostForm(mapPwd, ProvinceCityModel.class, "freight/addressid");
    }

    /**
     * Same fields as getCityId, posted to car/cargoaddressid.
     */
    public static void getCityIdByCar(GWResponseListener listener, String province, String city) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("province", province + "");
        mapPwd.put("city", city + "");
        present.commonPostForm(mapPwd, ProvinceCityModel.class, "car/cargoaddressid");
    }

    /**
     * Sends only r_id and parses the reply as a list of CarTypeModel.
     */
    public static void get_car_type(GWResponseListener listener) {

        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        present.commonListPostFrom(null, mapPwd, CarTypeModel.class, "freight/get_car_type", 0);
    }

    /**
     * Sends only r_id and parses the reply as a list of RouteModel.
     */
    public static void getPath(GWResponseListener listener) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        present.commonListPostFrom(null, mapPwd, RouteModel.class, "car/get_path", 0);
    }

    /**
     * Unlike publishGoodsSource, every region level is sent even when 0. id goes out as text, so 0
     * becomes "0".
     */
    public static void addPath(GWResponseListener listener, int locationProvince, int locationCity, int locationDistrict, int destinationProvince, int destinationCity, int destinationDistrict, long id) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("location_province", "" + locationProvince);
        mapPwd.put("location_city", "" + locationCity);
        mapPwd.put("location_district", "" + locationDistrict);
        mapPwd.put("destination_province", "" + destinationProvince);
        mapPwd.put("destination_city", "" + destinationCity);
        mapPwd.put("destination_district", "" + destinationDistrict);
        mapPwd.put("id", "" + id);
        present.commonPostForm(mapPwd, BaseModel.class, "car/add_path");
    }

    /**
     * The long id is sent as decimal text alongside the current user.
     */
    public static void deletePath(GWResponseListener listener, long id) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", MyConfig.getUserId());
        mapPwd.put("id", "" + id);
        present.commonPostForm(mapPwd, BaseModel.class, "car/delete_path");
    }

    /**
     * Each of the three values is added only when non-empty, so passing all three empty posts an
     * empty map. String.valueOf on a non-null String returns it unchanged.
     */
    public static void getProvinceCityAreaId(GWResponseListener listener, String province, String city, String areaId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        if (!TextUtils.isEmpty(province)) {
            mapPwd.put("pro", String.valueOf(province));
        }
        if (!TextUtils.isEmpty(city)) {
            mapPwd.put("city", String.valueOf(city));
        }
        if (!TextUtils.isEmpty(areaId)) {
            mapPwd.put("area", String.valueOf(areaId));
        }
        present.commonPostForm(mapPwd, ProvinceCityAreaResp.class, "mfkit/red/getVillageId");
    }

    /**
     * msg_type is the literal 1. A leading status map is passed with request code 0.
     */
    public static void unreadmsg(GWResponseListener listener) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("id", MyConfig.getUserId());
        map.put("msg_type", "1");
        Map<String, String> statusMap = new HashMap<>();
        statusMap.put("status", "status");
        present.commonPostForm(statusMap, map, UnReadModel.class, "main/unreadmsg", 0);
    }

    /**
     * id goes out as aid after + "" turns it into decimal text.
     */
    public static void articleTrans(GWResponseListener listener, long id) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("rid", MyConfig.getUserId());
        map.put("aid", id + "");
        present.commonPostForm(map, BaseDataModel.class, "bean/article_trans");
    }

    /**
     * The leading map uses successCode 1, as goodsList does, and the request code is forwarded.
     */
    public static void articleList(GWResponseListener listener, int page, int requestCode) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("page", String.valueOf(page));
        mapPwd.put("rid", MyConfig.getUserId());
        Map<String, String> codeMap = new HashMap<>();
        codeMap.put("code", "code");
        codeMap.put("successCode", "1");
        present.commonListPostFrom(codeMap, mapPwd, Article.class, "collect/collect", requestCode);
    }

    /**
     * Delegates to the two-argument overload with the current user's id.
     */
    public static void getDriverInfo(GWResponseListener listener) {
        getDriverInfo(listener, MyConfig.getUserId());
    }

    /**
     * userId is put as given, so any id the caller passes is sent.
     */
    public static void getDriverInfo(GWResponseListener listener, String userId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", userId);
        present.commonPostForm(mapPwd, DriverModel.class, "freight/get_owner_info");
    }

    /**
     * The two-argument form; the one-argument overload below fills in the current user.
     */
    public static void getDistributionStationInfo(GWResponseListener listener, String userId) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("r_id", userId);
        present.commonPostForm(mapPwd, DistributionStationModel.class, "freight/get_apply_owner");
    }

    /**
     * Delegates to the two-argument form with MyConfig.getUserId().
     */
    public static void getDistributionStationInfo(GWResponseListener listener) {
        getDistributionStationInfo(listener, MyConfig.getUserId());
    }

    /**
     * Reads the cached user record from MyConfig and sends its secret as id, together with its
     * realname and location and the url as portrait. If getData() returns null, reading res.secret
     * throws NullPointerException before any request is made.
     */
    public static void updateAvatar(GWResponseListener listener, String url) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        UserResponse res = MyConfig.getUserInfo().getData();
        map.put("id", res.secret);
        map.put("portrait", url);
        map.put("realname", res.realname);
        map.put("location", res.location);
        Map<String, String> statusMap = new HashMap<>();
        statusMap.put("status", "status");
        // Uses the list post helper with a status leading map, even though the reply is parsed as
        // BaseModel.
        present.commonListPostFrom(statusMap,map, BaseModel.class, "center/update",0);

    }

    /**
     * money is sent as given, with no user id. The long overload is used with a null leading map
     * and request code 0.
     */
    public static void xqBuy(GWResponseListener listener, String money) {
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> map = new HashMap<>();
        map.put("money", money);
        present.commonPostForm(null,map, BaseModel.class, "xq/api/buy", 0);
    }

    /**
     * money + "" leaves the string as is but turns null into the text null. ontype is the literal
     * tuiguanchongzhi, shared with alipayByTuiguang.
     */
    public static void wechatByTuiguang(GWResponseListener listener, String money){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("userId", MyConfig.getUserId());
        mapPwd.put("money", money +"");
        mapPwd.put("ontype", "tuiguanchongzhi");
        Log.d("1608","userId"+MyConfig.getUserId()+"money"+money);
        present.commonPostForm(mapPwd, WechtModel.class, "share/publicpwx");
    }

    /**
     * Same fields as wechatByTuiguang, but posted to share/publicpayment and parsed as
     * AlipayModel.
     */
    public static void alipayByTuiguang(GWResponseListener listener, String money){
        GWApiPresent present = new GWApiPresent(listener);
        Map<String, String> mapPwd = new HashMap<>();
        mapPwd.put("userId", MyConfig.getUserId());
        mapPwd.put("money", money +"");
        mapPwd.put("ontype", "tuiguanchongzhi");
        present.commonPostForm(mapPwd, AlipayModel.class, "share/publicpayment");
    }

}
