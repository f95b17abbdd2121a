/*
 * Keeps the signed-in user's login state, id, name and icon in a private SharedPreferences file,
 * through one process-wide instance returned by getInstance. Each getter rereads its preference
 * and caches it in the matching field. Each setter updates the field and commits at once, so
 * values survive restarts. Login state is stored as an integer mapped to and from LoginType.
 * saveUserInfo parses user JSON with fastjson, while the getUserInfo overloads parse a Gson
 * response envelope.
 */
package com.zaltatec.cloud.village.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.zaltatec.cloud.village.entity.Response.BaseResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.StringUtils;

public class UserCenter {

    private static final String FILE_GENERIC = "village-generic";
    /**
     * volatile so a thread doing the unlocked first check in getInstance sees a fully built
     * instance.
     */
    private static volatile UserCenter instance;

    private Context mContext;

    /**
     * Preference keys; the methods below use the same literal strings directly, so a key change
     * has to be made in both places.
     */
    public static final String LOGIN_STATUS = "is_login";
    private static final String PRE_LOGIN_TYPE = "pre_login_type";
    private static final String PRE_CREDITS_KEY = "pre_credit";
    private static final String PRE_EMAIL_KEY = "pre_email";
    private static final String PRE_MEDAL_KEY = "pre_medal";
    private static final String PRE_NICK_NAME_KEY = "pre_nick_name";
    private static final String PRE_GENDER_KEY = "pre_gender";
    private static final String PRE_MOBILE_KEY = "pre_mobile";
    private static final String PRE_SIGNATURE_KEY = "pre_signature";
    private static final String PRE_USER_ID_KEY = "pre_user_id";
    private static final String PRE_USER_ICON_KEY = "pre_user_icon";
    private static final String PRE_USER_PASSWORD_KEY = "pre_user_password";
    private static final String PRE_USER_NAME_KEY = "pre_user_name";
    private static final String PRE_USER_OSS_TOKEN_KEY = "pre_user_oss_token";
    private static final String PRE_HAS_CYAN_LOGIN = "pre_has_cyan_login";

    private SharedPreferences mSharePre;
    private UserResponse mUser;
    private String id;
    private String userIcon;
    private String userName;

    /**
     * Stored as 0, 1 and 2 under pre_login_type by setLoginType, and read back by getLoginType.
     */
    public static enum LoginType {
        UNLOGIN,
        LE_LOGIN,
        THIRD_LOGIN;

        private LoginType() {
        }
    }

    private UserCenter(Context context) {
        this.mContext = context;
        // Mode 0 is Context.MODE_PRIVATE, and the file name equals FILE_GENERIC.
        this.mSharePre = this.mContext.getSharedPreferences("village-generic", 0);
    }

    /**
     * The lock is taken only while instance is still null, and the second check stops two racing
     * threads from each building one. The application context is kept so the long-lived singleton
     * does not hold an Activity.
     */
    public static UserCenter getInstance(Context context) {
        if (instance == null) {
            synchronized(UserCenter.class) {
                if (instance == null) {
                    instance = new UserCenter(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    /**
     * Any code other than 1 or 2, including the default 0 when nothing was saved, maps to UNLOGIN;
     * a stored 5 gives UNLOGIN.
     */
    private UserCenter.LoginType getLoginType() {
        int loginType = this.mSharePre.getInt("pre_login_type", 0);
        switch(loginType) {
            case 0:
            default:
                return UserCenter.LoginType.UNLOGIN;
            case 1:
                return UserCenter.LoginType.LE_LOGIN;
            case 2:
                return UserCenter.LoginType.THIRD_LOGIN;
        }
    }

    public String getId() {
        // Read on every call, so a value committed elsewhere is seen; an empty string is returned
        // when no id was saved.
        this.id = this.mSharePre.getString("pre_user_id", "");
        return this.id;
    }

    public String getUserIcon() {
        this.userIcon = this.mSharePre.getString("pre_user_icon", "");
        return this.userIcon;
    }

    public UserResponse getUserInfo(String json) {
        // The anonymous TypeToken subclass keeps the generic BaseResponse<UserResponse> type at
        // runtime for Gson; a null envelope yields null.
        BaseResponse baseResponse = (BaseResponse) GsonHelper.fromJson(json, new TypeToken<BaseResponse<UserResponse>>() {
        }.getType());
        UserResponse userResponse = baseResponse == null ? null : (UserResponse)baseResponse.getData();
        return userResponse;
    }

    public String getUserName() {
        this.userName = this.mSharePre.getString("pre_user_name", "");
        // The caller gets the name passed through limitNickName, while the field keeps the stored
        // value.
        return CommonUtil.limitNickName(this.userName);
    }

    public boolean isLogin() {
        return this.getLoginType() != LoginType.UNLOGIN;
    }

    public void saveUserInfo(String json) {
        // A null or empty json keeps the previously parsed mUser, whose id and name are stored
        // again.
        if (StringUtils.isNotEmpty(json)) {
            // Parsed straight into UserResponse with fastjson, without the BaseResponse envelope
            // used by getUserInfo.
            this.mUser = JSON.parseObject(json, UserResponse.class);
        }

        this.setId(this.mUser.getData().getId());
        this.setUserName(this.mUser.getData().getRealname());
    }

    public void setId(String id) {
        this.id = id;
        this.mSharePre.edit().putString("pre_user_id", id).commit();
    }

    public void setLoginType(UserCenter.LoginType loginType) {
        // Mirrors getLoginType's mapping; UNLOGIN and any other value store 0.
        switch(loginType) {
            case UNLOGIN:
                this.mSharePre.edit().putInt("pre_login_type", 0).commit();
                break;
            case LE_LOGIN:
                this.mSharePre.edit().putInt("pre_login_type", 1).commit();
                break;
            case THIRD_LOGIN:
                this.mSharePre.edit().putInt("pre_login_type", 2).commit();
                break;
            default:
                this.mSharePre.edit().putInt("pre_login_type", 0).commit();
                break;

        }

    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
        this.mSharePre.edit().putString("pre_user_icon", userIcon).commit();
    }

    public void setUserName(String userName) {
        this.userName = userName;
        this.mSharePre.edit().putString("pre_user_name", userName).commit();
    }

    /**
     * Gives the same result as isLogin().
     */
    public boolean isLogin(boolean need) {
        return this.isLogin() ? true : false;
    }

    public UserResponse getUserInfo() {
        // Reads a separate preferences file named "user" under key "user"; a missing entry passes
        // an empty string to the parser.
        SharedPreferences mSharedPreferences = mContext.getSharedPreferences("user", Context.MODE_PRIVATE);
        String userTxt = mSharedPreferences.getString("user", "");

        BaseResponse baseResponse = (BaseResponse)GsonHelper.fromJson(userTxt, new TypeToken<BaseResponse<UserResponse>>() {
        }.getType());
        UserResponse userResponse = baseResponse == null ? null : (UserResponse)(baseResponse.getData());
        return userResponse;
    }
}
