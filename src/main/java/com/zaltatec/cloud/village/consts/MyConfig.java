/*
 * Keeps the signed-in user's session data and a few per-user switches in static fields, each
 * backed by a MyPreferences key. Most getters return the field when it is set and otherwise read
 * or parse the stored value once and keep it. Most setters update the field and the stored copy
 * together. setUserInfo merges a new user response with the cached one, so a blank token or a zero
 * xq_version does not overwrite a known value. logout clears the user, user bean, girl-nation
 * user, bean switch, station and driver caches along with their keys; setDriver also sets the
 * city-wide priority and voice switches from the car owner.
 */
package com.zaltatec.cloud.village.consts;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.girlnation.model.GirlNationUserModel;
import com.zaltatec.cloud.village.model.DistributionStationModel;
import com.zaltatec.cloud.village.model.DriverModel;
import com.zaltatec.cloud.village.model.GoodsSourceModel;
import com.zaltatec.cloud.village.model.UserModel;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.MyPreferences;

import java.util.HashMap;

public class MyConfig {

    static public HashMap<String, String> constants;

    /**
     * Possible values of homePageFlag; CHAT_HOME_PAGE below is the fourth.
     */
    public static final int VILLAGE_HOME_PAGE = 0;//物流首页
    public static final int SHARE_HOME_PAGE = 1;//共享首页
    public static final int TRAFFIC_HOME_PAGE = 2;

    public static final String KEY_USER = "user";
    public static final String KEY_USER_BEAN = "user_bean";

    public static final int CHAT_HOME_PAGE = 3;
    public static final String KEY_GIRL_NATION_USER = "girl_nation_user";
    public static final String KEY_DISTRIBUTION_STATION = "distributionStation";
    public static final String KEY_DRIVER = "driver";
    /**
     * 首页标志，-1未初始化
     */
    private static int homePageFlag = -1;

    /**
     * Null means the value has not yet been read from preferences in this process; the same holds
     * for isBeanOpen, curXqVersion and isVoiceOpen.
     */
    private static Boolean isCityWidePrior;
    public static final String KEY_CITY_WIDE_PRIOR = "isCityWidePrior";

    public static final String KEY_BEAN_OPEN = "bean_open";
    private static Boolean isBeanOpen;


    public static final String KEY_HOME_PAGE = "home_page";

    /**
     * 最后一次请求提示需要更新版本的时间
     */
    private static final String KEY_LAST_REQUEST_UPDATE_TIME = "LAST_REQUEST_UPDATE_TIME";

    public final static String KEY_CUR_XQ_VERSION = "cur_xq_version";

    public final static String KEY_VOICE_OPEN = "isVoiceOpen";

    private static Integer curXqVersion;
    private static Boolean isVoiceOpen;

    public static int unread = 0;//未读消息条数

    private static UserResponse sUserObj;
    private static UserModel sUserBean;
    private static DistributionStationModel distributionStationModel;
    private static DriverModel driverModel;



    private static String userId;
    /**
     * 用户名称
     */
    private static String userName;

    private static String portrait;

    private static GirlNationUserModel girlNationUserModel;

    /**
     * 保存用户的信息
     *
     * @param response
     */
    public static void setUserInfo(UserResponse response) {
        // Loads any stored user into sUserObj first, so the merge below also sees a login saved
        // before the process started.
        getUserInfo();
        String jwt_token = null;
        int xq_version = 0;
        if (sUserObj != null) {
            jwt_token = sUserObj.getData().getJwt_token();
            xq_version = sUserObj.getData().getXq_version();
        }
        // Example: the cached token is "abc" and the new response has an empty token, so "abc" is
        // copied in. A non-empty new token always wins.
        if (sUserObj != null && !TextUtils.isEmpty(jwt_token) && TextUtils.isEmpty(response.getData().getJwt_token())) {
            response.getData().setJwt_token(jwt_token);
        }
        // Example: the cached xq_version is 5 and the new one is 0, so 5 is kept. If the new one
        // is 7, then 7 is kept.
        if (xq_version > 0 && response.getData().getXq_version() == 0) {
            response.getData().setXq_version(xq_version);
        }
        sUserObj = response;
        // userName needs no reset here because getUserName rebuilds it on every call.
        userId = sUserObj.getData().getId();
        // Stored with fastjson here, while the String overload stores with Gson; getUserInfo reads
        // both back with fastjson.
        MyPreferences.setStringValue(KEY_USER, JSON.toJSONString(response));
    }

    /**
     * 设置用户信息
     * @param jsonStr
     */
    public static void setUserInfo(String jsonStr) {
        getUserInfo();
        String jwt_token = null;
        int xq_version = 0;
        if (sUserObj != null) {
            jwt_token = sUserObj.getData().getJwt_token();
            xq_version = sUserObj.getData().getXq_version();
        }

        // The JSON must hold a data object, since the following lines call getData() without a
        // null check.
        UserResponse response = JSON.parseObject(jsonStr, UserResponse.class);
        if (sUserObj != null && !TextUtils.isEmpty(jwt_token) && TextUtils.isEmpty(response.getData().getJwt_token())) {
            response.getData().setJwt_token(jwt_token);
        }
        if (xq_version > 0 && response.getData().getXq_version() == 0) {
            response.getData().setXq_version(xq_version);
        }
        sUserObj = response;
        MyPreferences.setStringValue(KEY_USER, GsonUtil.getCommonGson().toJson(sUserObj));
        // getUserInfo returns the sUserObj just assigned, so this is the merged response's id.
        userId = getUserInfo().getData().getId();
    }

    /**
     * 设置用户开关信息
     * @param isOpen
     */
    public static void saveBeanOpen(boolean isOpen) {
        // Writes to preferences only on the first save or when the value changes; the field is
        // updated in every case.
        if (isBeanOpen == null || !isBeanOpen.equals(isOpen)) {
            MyPreferences.setBooleanValue(KEY_BEAN_OPEN, isOpen);
        }
        isBeanOpen = isOpen;
    }

    public static boolean getBeanOpen() {
        if (isBeanOpen == null) {
            isBeanOpen = MyPreferences.getBooleanFalse(KEY_BEAN_OPEN);
        }
        return isBeanOpen;
    }

    public static void cleanBeanOpen(){
        // Set to false rather than null, so a later getBeanOpen returns false without reading
        // preferences again.
        isBeanOpen = false;
        MyPreferences.delete(MyConfig.KEY_BEAN_OPEN);
    }

    public static UserResponse getUserInfo() {
        if (sUserObj != null) {
            return sUserObj;
        }
        // An empty stored string leaves sUserObj null. A parse failure also yields null, so the
        // next call tries to read the stored JSON again.
        String json = MyPreferences.getStringValue(KEY_USER);
        if (!TextUtils.isEmpty(json)) {
            try {
                sUserObj = JSON.parseObject(json, UserResponse.class);
            }catch (Exception e){
                sUserObj = null;
            }
        }
        return sUserObj;
    }

    public static UserModel getUserBean() {
        if (sUserBean != null) {
            return sUserBean;
        }
        String json = MyPreferences.getStringValue(KEY_USER_BEAN);
        if (!TextUtils.isEmpty(json)) {
            try {
                sUserBean = JSON.parseObject(json, UserModel.class);
            }catch (Exception e){
                sUserBean = null;
            }
        }
        return sUserBean;
    }

    public static void setUserBean(UserModel userBean) {
        sUserBean = userBean;
        // A null bean removes the stored key instead of writing "null" JSON.
        if (sUserBean == null) {
            MyPreferences.delete(KEY_USER_BEAN);
        } else {
            MyPreferences.setStringValue(KEY_USER_BEAN, JSON.toJSONString(userBean));
        }
    }

    public static void setCityWidePrior(boolean isPrior) {
        // Unboxes the cached Boolean for the comparison and writes only when it is unset or
        // different, as the voice setter does.
        if(null == isCityWidePrior || isPrior != isCityWidePrior){
            isCityWidePrior = isPrior;
            MyPreferences.setBooleanValue(KEY_CITY_WIDE_PRIOR, isPrior);
        }
    }

    public static Boolean isCityWidePrior(){
        if(null == isCityWidePrior){
            isCityWidePrior = MyPreferences.getBooleanValue(KEY_CITY_WIDE_PRIOR);
        }
        return isCityWidePrior;
    }

    public static String getUserName() {
        getUserInfo();
        if (sUserObj != null && sUserObj.getData() != null) {
            // Rebuilt on each call. Appending "" turns a null realname into the text "null". If no
            // user is stored, the last computed name, or null after cleanUser, is returned.
            userName = sUserObj.getData().getRealname() + "";
        }
        return userName;
    }

    public static String getPortrait() {
        // Cached after the first non-null read; cleanUser resets it, but setUserInfo does not.
        if (portrait == null) {
            getUserInfo();
            if (sUserObj != null && sUserObj.getData() != null) {
                portrait = sUserObj.getData().getPortrait() + "";
            }
        }
        return portrait;
    }

    public static String getUserId() {
        // Cached once found. setUserInfo also assigns it directly, so after a new login it
        // reflects the new id.
        if (userId == null) {
            getUserInfo();
            if (sUserObj != null && sUserObj.getData() != null) {
                userId = sUserObj.getData().getId();
            }
        }
        return userId;
    }

    public static void cleanUser(){
        // The derived userId, userName and portrait are cleared too, so the next getters reread
        // from the stored user, which is now gone.
        sUserObj = null;
        userId = null;
        userName = null;
        portrait = null;
        MyPreferences.delete(MyConfig.KEY_USER);
    }

    public static void cleanUserBean(){
        sUserBean = null;
        MyPreferences.delete(MyConfig.KEY_USER_BEAN);
    }

    /**
     * Kept only in preferences with no field cache, so every get reads storage.
     */
    public static void setLastRequestUpdateTime(long time) {
        MyPreferences.setLongValue(KEY_LAST_REQUEST_UPDATE_TIME, time);
    }

    public static long getLastRequestUpdateTime() {
        return MyPreferences.getLongValue(KEY_LAST_REQUEST_UPDATE_TIME);
    }

    /**
     * 返回小区当前版本
     * @return
     */
    public static int getCurXqVersion() {
        if (curXqVersion == null) {
            // The stored int is boxed into the cache; later calls skip preferences until
            // removeCurXqVersion.
            curXqVersion = MyPreferences.getIntValue(KEY_CUR_XQ_VERSION);
        }
        return curXqVersion;
    }

    public static void saveCurXqVersion(int xqVersion) {
        // Integer.equals with the autoboxed argument compares values, so a write happens only on
        // first save or on change.
        if (curXqVersion == null || !curXqVersion.equals(xqVersion)) {
            MyPreferences.setIntValue(KEY_CUR_XQ_VERSION, xqVersion);
        }
        curXqVersion = xqVersion;
    }

    public static Boolean isVoiceOpen() {
        if (isVoiceOpen == null) {
            // Read once per process. After that only setVoiceOpen changes it.
            isVoiceOpen = MyPreferences.getBooleanFalse(KEY_VOICE_OPEN);
        }
        return isVoiceOpen;
    }

    public static void setVoiceOpen(boolean VoiceOpen) {
        if (isVoiceOpen == null || VoiceOpen != isVoiceOpen) {
            isVoiceOpen = VoiceOpen;
            MyPreferences.setBooleanValue(KEY_VOICE_OPEN, VoiceOpen);
        }
    }

    public static void logout(Context context) {
        // Writes empty strings for "user" and "admin_passwd" into the SharedPreferences file named
        // "user" and commits synchronously before the caches are cleared.
        SharedPreferences.Editor editor = context.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        editor.putString("user", "");
        editor.putString("admin_passwd", "");
        editor.commit();
        // City-wide priority, voice, xq version and the home page flag are not touched by logout.
        cleanUserBean();
        cleanUser();
        cleanGirlNationUser();
        cleanBeanOpen();
        cleanDistributionStation();
        cleanDriver();
    }

    /**
     * 清除小区版本
     */
    public static void removeCurXqVersion() {
        // Set to 0 rather than null, so getCurXqVersion returns 0 at once instead of rereading the
        // removed key.
        curXqVersion = 0;
        MyPreferences.remove(KEY_CUR_XQ_VERSION);
    }

    public static void setGirlNationUser(GirlNationUserModel model) {
        // Same pattern as setUserBean: a null model deletes the stored key, any other model is
        // saved as fastjson.
        girlNationUserModel = model;
        if (girlNationUserModel == null) {
            MyPreferences.delete(KEY_GIRL_NATION_USER);
        } else {
            MyPreferences.setStringValue(KEY_GIRL_NATION_USER, JSON.toJSONString(model));
        }
    }

    public static void cleanGirlNationUser(){
        girlNationUserModel = null;
        MyPreferences.delete(MyConfig.KEY_GIRL_NATION_USER);
    }

    /**
     * Cache-then-preferences read. An unparseable stored value returns null and is retried on the
     * next call.
     */
    public static GirlNationUserModel getGirlNationUser() {
        if (girlNationUserModel != null) {
            return girlNationUserModel;
        }
        String json = MyPreferences.getStringValue(KEY_GIRL_NATION_USER);
        if (!TextUtils.isEmpty(json)) {
            try {
                girlNationUserModel = JSON.parseObject(json, GirlNationUserModel.class);
            }catch (Exception e){
                girlNationUserModel = null;
            }
        }
        return girlNationUserModel;
    }

    public static void setHomePageFlag(int flag) {
        // Only the field changes; KEY_HOME_PAGE is not written here. Passing -1 makes the next
        // getHomePageFlag read preferences again.
        homePageFlag = flag;
    }

    public static int getHomePageFlag() {
        // -1 is the unread sentinel. Once a stored value is loaded, it is kept until
        // setHomePageFlag replaces it.
        if (homePageFlag == -1) {
            homePageFlag = MyPreferences.getIntValue(KEY_HOME_PAGE);
        }
        return homePageFlag;
    }

    public static void setDistributionStation(DistributionStationModel model) {
        // The cache is set before the null check, so a null model also clears the in-memory
        // station.
        distributionStationModel = model;

        if (distributionStationModel == null) {
            MyPreferences.delete(KEY_DISTRIBUTION_STATION);
        } else {
            MyPreferences.setStringValue(KEY_DISTRIBUTION_STATION, JSON.toJSONString(model));
        }
    }

    public static DistributionStationModel getDistributionStation() {
        if (distributionStationModel != null) {
            return distributionStationModel;
        }
        String json = MyPreferences.getStringValue(KEY_DISTRIBUTION_STATION);
        if (!TextUtils.isEmpty(json)) {
            try {
                distributionStationModel = JSON.parseObject(json, DistributionStationModel.class);
            }catch (Exception e){
                distributionStationModel = null;
            }
        }
        return distributionStationModel;
    }

    public static void cleanDistributionStation(){
        distributionStationModel = null;
        MyPreferences.delete(MyConfig.KEY_DISTRIBUTION_STATION);
    }

    public static void setDriver(DriverModel model) {
        driverModel = model;
       // A non-null model with a null car owner throws here. Source type 1 turns city-wide
       // priority off; any other value turns it on.
       if (driverModel != null) {
       // Example: source_type 1 calls setCityWidePrior(false). Source types 0 or 2 call
       // setCityWidePrior(true). Each setter writes preferences only when its value changes.
       if(driverModel.getCar_owner().getSource_type() == 1){
            setCityWidePrior(false);
        }else{
            setCityWidePrior(true);
        }

        // A voice value of 1 turns voice on; any other value turns it off.
        if(driverModel.getCar_owner().getVoice() == 1){ //语音通知
            setVoiceOpen(true);
        }else{
            setVoiceOpen(false);
        }
       }

        // A null model clears the stored driver.
        if (driverModel == null) {
            MyPreferences.delete(KEY_DRIVER);
        } else {
            // The whole driver model, car owner included, is stored as fastjson, so getDriver can
            // rebuild it after a restart.
            MyPreferences.setStringValue(KEY_DRIVER, JSON.toJSONString(model));
        }
    }

    public static DriverModel getDriver() {
        // A driver restored by getDriver does not re-run the switch updates done in setDriver;
        // those switches keep their own stored values.
        if (driverModel != null) {
            return driverModel;
        }
        String json = MyPreferences.getStringValue(KEY_DRIVER);
        if (!TextUtils.isEmpty(json)) {
            try {
                driverModel = JSON.parseObject(json, DriverModel.class);
            }catch (Exception e){
                driverModel = null;
            }
        }
        return driverModel;
    }

    public static void cleanDriver(){
        driverModel = null;
        MyPreferences.delete(MyConfig.KEY_DRIVER);
    }

    public static void setConfirmOrder(GoodsSourceModel model) {
        // Stored with Gson under the literal key "confirmOrder", with no in-memory cache.
        MyPreferences.setStringValue("confirmOrder", GsonUtil.getCommonGson().toJson(model));
    }

    public static GoodsSourceModel getConfirmOrder() {
        String orderStr = MyPreferences.getStringValue("confirmOrder");
        if (TextUtils.isEmpty(orderStr)) {
            return null;
        }
        // Parses the stored JSON on every call, so each call returns a new GoodsSourceModel
        // instance.
        return GsonUtil.getCommonGson().fromJson(orderStr, GoodsSourceModel.class);
    }

    public static void clearConfirmOrder() {
        // Only the preferences entry exists to clear, since this order has no cached field.
        MyPreferences.delete("confirmOrder");
    }
}
