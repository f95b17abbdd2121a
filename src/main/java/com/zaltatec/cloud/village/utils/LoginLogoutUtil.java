/*
 * Handles sign-out and the return to the login screen. logout runs a push-tag operation, stops the
 * chat service and IM session, clears the stored login, and then finishes every tracked activity.
 * openLogin starts the start screen with its ad splash turned off, then closes all tracked
 * activities.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Context;
import android.content.Intent;

import com.zaltatec.cloud.village.activity.BeginActivity;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.ActivitySupportImpl;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.jpush.TagAliasOperatorHelper;

/**
 * 登录和注销接口相关
 */

public class LoginLogoutUtil {
    /**
     * 注销
     */
    public static void logout(Context context) {
        // The application context is used for all cleanup so that it outlives the activities
        // finished at the end.
        Context appContext = context.getApplicationContext();
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper
                .TagAliasBean();
        // This submits a tag (not alias) operation with action code 4 and sequence number 1 to the
        // push helper.
        tagAliasBean.action = 4;
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(appContext, 1, tagAliasBean);

        logoutIM(appContext);
        MyConfig.logout(appContext);
        BaseTopActivity.finishAll();
    }

    /**
     * 登出
     */
    public static void logoutIM(Context appContext) {
        ActivitySupportImpl activitySupportImpl = new ActivitySupportImpl(appContext);
        activitySupportImpl.stopService();
        MyApp.mInstance.exitIM();
    }

    /**
     * 打开登录界面
     */
    public static void openLogin(Context context) {
        Intent intent = new Intent(context, BeginActivity.class);
        intent.putExtra("isShowAdSplash", false);
        // Called with the application context from the network observers.
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-Activity context requires this flag; without it the
            // platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        BaseTopActivity.finishAll();
    }
}
