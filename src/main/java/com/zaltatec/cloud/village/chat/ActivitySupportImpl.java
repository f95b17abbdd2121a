/*
 * Shared Android helper behind IActivitySupport that shows progress, toast and alert dialogs on
 * one context, checks network, GPS and storage state, and starts or stops the five IM services
 * together. Login settings live in the private preferences file eim_login_set. getLoginConfig
 * merges those saved values with server settings from resources and user data from MyConfig, and
 * saveLoginConfig writes them back. The is_online key is read by getUserOnlineState and written by
 * both setUserOnlineState and saveLoginConfig. isExit and checkMemoryCard both leave the app
 * through MyApp.mInstance.exitIM and BaseTopActivity.finishAll.
 */
package com.zaltatec.cloud.village.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.model.LoginConfig;
import com.zaltatec.cloud.village.chat.service.IMChatService;
import com.zaltatec.cloud.village.chat.service.IMContactService;
import com.zaltatec.cloud.village.chat.service.IMGroupChatService;
import com.zaltatec.cloud.village.chat.service.IMSystemMsgService;
import com.zaltatec.cloud.village.chat.service.ReConnectService;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.view.CustomProgressDialog;

/** 界面操作工具接口实现类 */
public class ActivitySupportImpl implements IActivitySupport {

    /**
     * Kept between calls: showProgressDialog creates it lazily, and cancelProgressDialog dismisses
     * and clears it so the next show builds a fresh one.
     */
    CustomProgressDialog waitingDialog;
    private Context context;
    /**
     * Starts true and nothing in this class assigns it again, so showProgressDialog always takes
     * one of its two showing branches.
     */
    private boolean isShowDialog = true;
    protected SharedPreferences preferences;

    /**
     * Every AlertDialog and the progress dialog below are built on this context, which Android
     * only allows for a context that can host windows, such as an Activity.
     */
    public ActivitySupportImpl(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("eim_login_set",
                Context.MODE_PRIVATE);
    }

    private boolean isShowDialog() {
        return isShowDialog;
    }

    @Override
    public void cancelProgressDialog() {
        try {
            // A dialog that exists but is not showing is left in place, so a later
            // showProgressDialog reuses it; exceptions from dismiss are only printed.
            if (waitingDialog != null && waitingDialog.isShowing()) {
                waitingDialog.dismiss();
                waitingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkMemoryCard() {
        String state = Environment.getExternalStorageState();
        // Any state other than mounted, including mounted read-only, triggers the prompt; a
        // mounted card shows nothing.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            new AlertDialog.Builder(context)
                    .setTitle(R.string.prompt)
                    .setMessage("请检查内存卡")
                    .setPositiveButton(R.string.menu_settings,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    context.startActivity(intent);
                                }
                            })
                    .setNegativeButton("退出",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    // Unlike isExit, this exit path does not call stopService
                                    // before exiting IM and finishing the activities.
                                    MyApp.mInstance.exitIM();
                                    BaseTopActivity.finishAll();
                                }
                            })
                    .create().show();

        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public MyApp getEimApplication() {
        return MyApp.mInstance;
    }

    @Override
    public LoginConfig getLoginConfig() {
        // A new object is built on each call, so changes a caller makes to it are kept only if it
        // is passed to saveLoginConfig.
        LoginConfig config = new LoginConfig();
        // Host, port and service name always come from resources and are never read from or
        // written to the preferences.
        config.setXmppHost(context.getResources().getString(R.string.xmpp_host));
        config.setXmppPort(context.getResources().getInteger(R.integer.xmpp_port));
        config.setUserId(MyConfig.getUserId());
        config.setUsername(MyConfig.getUserName());
        // Null until saveLoginConfig has stored a password.
        config.setPassword(preferences.getString("password", null));
        config.setXmppServiceName(context.getResources().getString(R.string.xmpp_service_name));
        // Each flag prefers the saved value and falls back to its bool resource, while
        // isFirstStart falls back to true; is_online is not copied into the config here.
        config.setAutoLogin(preferences.getBoolean("isAutoLogin",
                context.getResources().getBoolean(R.bool.is_autologin)));
        config.setNovisible(preferences.getBoolean("isNovisible",
                context.getResources().getBoolean(R.bool.is_novisible)));
        config.setRemember(preferences.getBoolean("isRemember",
                context.getResources().getBoolean(R.bool.is_remember)));
        config.setFirstStart(preferences.getBoolean("isFirstStart", true));
        return config;
    }

    @Override
    public SharedPreferences getLoginUserSharedPre() {
        return preferences;
    }

    @Override
    public boolean getUserOnlineState() {
        // Defaults to true when no value has been saved yet.
        return preferences.getBoolean("is_online", true);
    }

    @Override
    public boolean hasInternetConnected() {
        // Only the active network counts, and connecting counts as connected; with no
        // ConnectivityManager or no active network the result stays false.
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public boolean hasLocationGPS() {
        LocationManager loManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Reports only whether the GPS provider is switched on in settings, not whether a location
        // fix is available; hasLocationNetWork does the same for the network provider.
        if (loManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean hasLocationNetWork() {
        LocationManager loManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (loManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        }
        return false;
    }

    @Override
    public void isExit() {
        // Confirming stops all IM services first, then exits IM and finishes every activity; the
        // confirm button sits in the neutral slot, and cancel only closes the dialog.
        new AlertDialog.Builder(context).setTitle("确定退出吗?")
                .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopService();
                        MyApp.mInstance.exitIM();
                        BaseTopActivity.finishAll();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Shown by validateInternet when no network is connected; the settings button opens the
     * wireless settings screen and close only dismisses.
     */
    public void openWirelessSet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.prompt).setMessage(context.getString(R.string.check_connection))
                .setPositiveButton(R.string.menu_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        Intent intent = new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS);
                        context.startActivity(intent);
                    }
                }).setNegativeButton(R.string.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void saveLoginConfig(LoginConfig config) {
        // Each key goes through its own editor and synchronous commit, so six separate writes
        // happen in this order and earlier keys stay saved even if a later commit fails.
        preferences.edit().putString("password", config.getPassword())
                .commit();
        preferences.edit().putBoolean("isAutoLogin", config.isAutoLogin())
                .commit();
        preferences.edit()
                .putBoolean("isNovisible", config.isNovisible())
                .commit();
        preferences.edit()
                .putBoolean("isRemember", config.isRemember())
                .commit();
        // Overwrites the same is_online key that setUserOnlineState writes and getUserOnlineState
        // reads.
        preferences.edit()
                .putBoolean("is_online", config.isOnline())
                .commit();
        preferences.edit()
                .putBoolean("isFirstStart", config.isFirstStart()).commit();
    }

    @Override
    public void setNotiType(int iconId, String title, String message,
                            Class cls, String isOffLine) {
        // Forwards to IMUtil with null as the final argument.
        IMUtil.setNotiType(context, iconId, title, message, cls, isOffLine, null);
    }

    @Override
    public void setUserOnlineState(boolean isOnline) {
        preferences.edit().putBoolean("is_online", isOnline).commit();
    }

    @Override
    public void showProgressDialog() {
        try {
            // Three cases. With no dialog and showing allowed, one is created with the loading
            // message and shown. An existing dialog is simply shown again, keeping its message.
            // With no dialog and showing off, one is created but kept hidden.
            if (waitingDialog == null && isShowDialog()) {
                waitingDialog = CustomProgressDialog.createDialog(context);
                waitingDialog.setMessage("正在加载...");
                waitingDialog.show();
            } else if (waitingDialog != null && isShowDialog()) {
                waitingDialog.show();
            } else if (waitingDialog == null && !isShowDialog()) {
                waitingDialog = CustomProgressDialog.createDialog(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(String message, int time) {
        // time is handed to Toast as its duration, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(context, message, time).show();
    }

    @Override
    public void startService() {
        // Starts the contact, chat, group chat, reconnect and system message services in that
        // order. stopService names the same five, so a service added here must be added there too
        // or it stays running after exit.
        Intent contact = new Intent(context, IMContactService.class);
        context.startService(contact);
        Intent chat = new Intent(context, IMChatService.class);
        context.startService(chat);
        Intent groupChat = new Intent(context, IMGroupChatService.class);
        context.startService(groupChat);
        Intent reConnect = new Intent(context, ReConnectService.class);
        context.startService(reConnect);
        Intent systemMsg = new Intent(context, IMSystemMsgService.class);
        context.startService(systemMsg);
    }

    @Override
    public void stopService() {
        Intent contact = new Intent(context, IMContactService.class);
        context.stopService(contact);
        Intent chat = new Intent(context, IMChatService.class);
        context.stopService(chat);
        Intent groupChat = new Intent(context, IMGroupChatService.class);
        context.stopService(groupChat);
        Intent reConnect = new Intent(context, ReConnectService.class);
        context.stopService(reConnect);
        Intent systemMsg = new Intent(context, IMSystemMsgService.class);
        context.stopService(systemMsg);
    }

    @Override
    public boolean validateInternet() {
        // Unlike hasInternetConnected, this scans every network and accepts only the CONNECTED
        // state; the first connected entry returns true at once.
        ConnectivityManager con = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (con != null) {
            NetworkInfo[] infos = con.getAllNetworkInfo();
            if (infos != null) {
                for (int i = 0; i < infos.length; i++) {
                    if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        // Reached when there is no ConnectivityManager, no network list or nothing connected: the
        // wireless prompt is shown and false is returned.
        openWirelessSet();
        return false;
    }

    @Override
    public void showToast(String message) {
        // Short-duration overload of showToast.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
