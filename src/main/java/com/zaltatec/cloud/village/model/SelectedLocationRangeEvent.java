/*
 * Carries a chosen position as latitude and longitude, three region ids and the index of the
 * chosen range. All six are set once through the constructor into public fields, which receivers
 * can read or overwrite directly.
 */
package com.zaltatec.cloud.village.model;

/**
 * 选择地理位置范围事件
 */
public class SelectedLocationRangeEvent {

    public double lat;

    public double lng;
    public int provinceId;

    public int cityId;

    public int areaId;

    public int curRangeIndex;

    public SelectedLocationRangeEvent(double lat, double lng, int provinceId, int cityId, int areaId, int curRangeIndex) {
        this.lat = lat;
        this.lng = lng;
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.areaId = areaId;
        this.curRangeIndex = curRangeIndex;
    }
}
