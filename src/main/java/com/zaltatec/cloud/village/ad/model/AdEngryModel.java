/*
 * Serializable holder for one ad slot with the same source, codeId and status fields as AdModel
 * but no backup link; its setters store values as given, without checks.
 */
package com.zaltatec.cloud.village.ad.model;

import java.io.Serializable;

public class AdEngryModel implements Serializable {
    //广告来源，0 为头条
    private int adSource;
    //广告位ID
    private String codeId;
    private int status;

    public int getAdSource() {
        return adSource;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getStatus() {
        return status;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
