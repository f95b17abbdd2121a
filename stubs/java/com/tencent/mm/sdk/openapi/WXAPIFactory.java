// Stand-in for the old WeChat SDK (libammsdk) WXAPIFactory: no WeChat app here, so sendReq returns false and nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** Tests only: true makes sendReq accept the request. Main code never sets it; default unpaid. */
    public static volatile boolean testPaid = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return testPaid;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return testPaid;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                return false;
            }
        };
    }
}
