/*
 * Serializable record of three id and name pairs (qu, sheng, shi), each id an int and each name a
 * String. Plain accessors read and write them, and nothing checks that an id matches its name.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;

public class ProvinceCityAreaResp implements Serializable {

    private int qu_id;
    private String qu_name;
    private int sheng_id;
    private String sheng_name;
    private int shi_id;
    private String shi_name;

    public int getQu_id() {
        return qu_id;
    }

    public String getQu_name() {
        return qu_name;
    }

    public int getSheng_id() {
        return sheng_id;
    }

    public String getSheng_name() {
        return sheng_name;
    }

    public int getShi_id() {
        return shi_id;
    }

    public String getShi_name() {
        return shi_name;
    }

    /**
     * Each setter changes one field, so updating an id without its name leaves the pair mismatched
     * until both are set. Unset ids read 0 and unset names read null.
     */
    public void setQu_id(int qu_id) {
        this.qu_id = qu_id;
    }

    public void setQu_name(String qu_name) {
        this.qu_name = qu_name;
    }

    public void setSheng_id(int sheng_id) {
        this.sheng_id = sheng_id;
    }

    public void setSheng_name(String sheng_name) {
        this.sheng_name = sheng_name;
    }

    public void setShi_id(int shi_id) {
        this.shi_id = shi_id;
    }

    public void setShi_name(String shi_name) {
        this.shi_name = shi_name;
    }
}
