/*
 * Serializable value object for a location: two coordinates as doubles plus two address strings,
 * with no validation.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * A shared location as sent in a chat message (JSON after the <SelfLocation_YY> marker).
 */
public class LocationModel implements Serializable {

    /**
     * Both coordinates default to 0.0 when not set, and that is a real point. An unset location
     * therefore cannot be told apart by its coordinates alone.
     */
    private double lat;
    private double lng;
    private String address;
    private String titleAddress;

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTitleAddress() {
        return titleAddress;
    }

    public void setTitleAddress(String titleAddress) {
        this.titleAddress = titleAddress;
    }
}
