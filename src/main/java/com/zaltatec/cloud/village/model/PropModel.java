/*
 * Holds one prop as a single type string; no fixed set of allowed values is enforced here.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 道具（水、肥料、防护栏）
 */
public class PropModel implements Serializable {

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
