// Stand-in for the Baidu Mobads SplashAd: there is never an ad, so it reports onAdFailed (no ad) and shows nothing.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {
    public SplashAd(Context context, ViewGroup adsParent, final SplashAdListener listener, String adPlaceId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed("no ad");
            }
        });
    }
}
