// Stand-in for the AMap location SDK AMapLocationClient: startLocation delivers the place given by the settings (PlaceSetting) to the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Each call delivers one fix, the set place with the current time, and nothing more follows.
     * AMap's client keeps reporting fixes until stopLocation unless its option asks for a single
     * fix.
     */
    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(currentPlace());
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    private AMapLocation currentPlace() {
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(PlaceSetting.latitude());
        location.setLongitude(PlaceSetting.longitude());
        location.setTime(System.currentTimeMillis());
        if (option.isNeedAddress()) {
            location.setProvince(PlaceSetting.province());
            location.setCity(PlaceSetting.city());
            location.setDistrict(PlaceSetting.district());
            location.setStreet(PlaceSetting.street());
        }
        return location;
    }
}
