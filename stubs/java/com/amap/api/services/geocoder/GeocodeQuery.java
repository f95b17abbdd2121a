// Stand-in for the AMap search SDK GeocodeQuery: a place name (within a city) to locate.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    private final String locationName;
    private final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }

    public String getLocationName() {
        return locationName;
    }
}
