/*
 * Contract for screens that give the chat code access to the application object, login config
 * storage, online state, the background service, network and location checks, a progress dialog,
 * toasts and notifications.
 */
package com.zaltatec.cloud.village.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.chat.model.LoginConfig;

/**
 * 界面操作工具接口
 */
public interface IActivitySupport {

    Context getContext();

    MyApp getEimApplication();

    LoginConfig getLoginConfig();

    /**
     * Stores a config that getLoginConfig can read back later.
     */
    void saveLoginConfig(LoginConfig loginConfig);

    SharedPreferences getLoginUserSharedPre();

    boolean getUserOnlineState();

    void setUserOnlineState(boolean isOnline);

    /**
     * startService and stopService are paired; setUserOnlineState and getUserOnlineState are the
     * matching pair for the online flag.
     */
    void startService();

    void stopService();

    boolean validateInternet();

    boolean hasInternetConnected();

    boolean hasLocationGPS();

    boolean hasLocationNetWork();

    void checkMemoryCard();

    void isExit();

    void showProgressDialog();

    void cancelProgressDialog();

    void showToast(String text);

    void showToast(String text, int longint);

    void setNotiType(int iconId, String title, String message, Class cls, String isOffLine);
}
