/*
 * Serializable data holder for a string level and a numeric rid; WineApiManager names this class
 * as the response type of its level request.
 */
package com.zaltatec.cloud.village.godofwine.model;

import java.io.Serializable;

public class GodOfWineLevelModel implements Serializable {
    private String level;
    private long rid;

    public String getLevel() {
        return level;
    }

    public long getRid() {
        return rid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }
}
