// Stand-in for the old WeChat SDK (libammsdk) IWXAPI: the handle requests go through.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** No WeChat app here hands the activity an answer, so there is none to pass on. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
