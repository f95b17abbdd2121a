// Stand-in for the AMap location SDK AMapLocationClientOption: the fix is always the set place, so only the address flag matters.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private boolean needAddress = true;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean onceLocationLatest) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long httpTimeOut) {
        return this;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
