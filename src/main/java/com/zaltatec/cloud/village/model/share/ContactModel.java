/*
 * Describes one contact or delivery address: a long id, the person's name and phone, the location
 * text and its detail, a village id, coordinates and two further address strings, plus a checked
 * flag. Every text field, the coordinates included, is a string as received, and nothing here
 * parses or validates any of them.
 */
package com.zaltatec.cloud.village.model.share;

import java.io.Serializable;

/**
 * 收货/联系地址
 */
public class ContactModel implements Serializable {

    private long id;
    private String realname;
    private String phone;
    private String location;
    private String location_info;
    /**
     * A string, while the id above is a long, so compare it as text.
     */
    private String village_id;
    /**
     * Latitude and longitude are strings; parse them before any numeric use.
     */
    private String lat;
    private String lng;
    /**
     * titleAddress and addressExceptPCA are separate strings; nothing here keeps them in step with
     * location or location_info.
     */
    private String titleAddress;
    private String addressExceptPCA;
    /**
     * Defaults to false and changes only through setChecked.
     */
    private boolean checked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation_info() {
        return location_info;
    }

    public void setLocation_info(String location_info) {
        this.location_info = location_info;
    }

    public String getVillage_id() {
        return village_id;
    }

    public void setVillage_id(String village_id) {
        this.village_id = village_id;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getTitleAddress() {
        return titleAddress;
    }

    public void setTitleAddress(String titleAddress) {
        this.titleAddress = titleAddress;
    }

    public String getAddressExceptPCA() {
        return addressExceptPCA;
    }

    public void setAddressExceptPCA(String addressExceptPCA) {
        this.addressExceptPCA = addressExceptPCA;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
