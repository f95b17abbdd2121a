/*
 * Carries the extra data of a traffic notification: start and destination cities as text, a
 * freight_id, a type string, a video flag and the else value. The accessors pass fields straight
 * through. Unlike RouteModel, this class keeps the cities as Strings rather than int codes.
 */
package com.zaltatec.cloud.village.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 邻车cmd消息模型
 */
public class TrafficNotifyExtra implements Serializable {

    private String destination_city;

    /**
     * else is a Java keyword, so the field is named elseX, and Gson maps the key else to it
     * through this annotation. Renaming the field keeps that mapping; removing the annotation
     * breaks it.
     */
    @SerializedName("else")
    private String elseX;

    private int freight_id;
    private String location_city;
    private String type;
    private boolean video;

    public String getDestination_city() {
        return destination_city;
    }

    public String getElseX() {
        return elseX;
    }

    public int getFreight_id() {
        return freight_id;
    }

    public String getLocation_city() {
        return location_city;
    }

    public String getType() {
        return type;
    }

    public boolean isVideo() {
        return video;
    }

    public void setDestination_city(String destination_city) {
        this.destination_city = destination_city;
    }

    public void setElseX(String elseX) {
        this.elseX = elseX;
    }

    public void setFreight_id(int freight_id) {
        this.freight_id = freight_id;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
