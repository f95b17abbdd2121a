/*
 * Holds one courier company as a display name plus its code, both plain strings. It is
 * Serializable, so it can be put in an Intent or a Bundle.
 */
package com.zaltatec.cloud.village.bean;

import java.io.Serializable;

/**
 * 快递公司（assets/kuaidi.json）
 */
public class KuaidiBean implements Serializable {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
