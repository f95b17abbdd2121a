// Stand-in for the old WeChat SDK (libammsdk) IWXAPI: registers the app, sends requests to WeChat
// and hands WeChat's answers (an Intent) to a handler.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
