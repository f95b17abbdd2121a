// Stand-in for Umeng Share 5.x UMShareAPI: QQ/WeChat sign-in always fails (onError); nothing is opened.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** The request code of the last result an activity handed on (-1: none), for tests. */
    public static int testLastRequestCode = -1;

    /** No share or sign-in screen is ever opened, so a result is only noted. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        testLastRequestCode = requestCode;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        fail(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    private static void fail(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, action, new Throwable("2008 sign-in client not installed"));
            }
        });
    }
}
