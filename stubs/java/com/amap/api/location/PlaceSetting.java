// Part of the AMap stand-in (no such class in the real SDK): the one place that location and geocoding report, read from System properties village.lat/lng/province/city/district/street.
package com.amap.api.location;

public final class PlaceSetting {
    private PlaceSetting() {
    }

    public static double latitude() {
        return Double.parseDouble(System.getProperty("village.lat", "30.274084"));
    }

    public static double longitude() {
        return Double.parseDouble(System.getProperty("village.lng", "120.155070"));
    }

    public static String province() {
        return System.getProperty("village.province", "浙江省");
    }

    public static String city() {
        return System.getProperty("village.city", "杭州市");
    }

    public static String district() {
        return System.getProperty("village.district", "西湖区");
    }

    public static String street() {
        return System.getProperty("village.street", "文三路");
    }
}
