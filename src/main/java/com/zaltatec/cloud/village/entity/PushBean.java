/*
 * Carries four String values, aid, mini, url and village, through plain getters and setters with
 * no checks; each starts as null.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;

/**
 * Serializable, so all four Strings travel with it under Java serialization.
 */
public class PushBean implements Serializable {

    private String aid;
    private String mini;
    private String url;
    private String village;

    public String getAid() {
        return aid;
    }

    public String getMini() {
        return mini;
    }

    public String getUrl() {
        return url;
    }

    public String getVillage() {
        return village;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setMini(String mini) {
        this.mini = mini;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
