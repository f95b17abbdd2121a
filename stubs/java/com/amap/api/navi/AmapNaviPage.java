// Stand-in for the AMap navigation SDK AmapNaviPage: there is no navigation engine, so no route page opens and the callback hears onInitNaviFailure.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AmapNaviPage {
    private static AmapNaviPage instance;

    private AmapNaviPage() {
    }

    public static synchronized AmapNaviPage getInstance() {
        if (instance == null) {
            instance = new AmapNaviPage();
        }
        return instance;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, final INaviInfoCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onInitNaviFailure();
            }
        });
    }
}
