/*
 * Serializable description of one ad slot used by QQADUtil: codeId picks the ad unit to load, and
 * backups can chain a second AdModel to try when loading fails.
 */
package com.zaltatec.cloud.village.ad.model;

import java.io.Serializable;

public class AdModel implements Serializable {
    //广告来源，0 为头条
    private int adSource;
    //广告位ID
    private String codeId;
    private int status;

    //主广告加载失败时使用的备用广告
    private AdModel backups;

    public int getAdSource() {
        return adSource;
    }

    public AdModel getBackups() {
        return backups;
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

    public void setBackups(AdModel backups) {
        this.backups = backups;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
