package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * Body of the charging setting: the group and its entry price.
 */
public class PriceSettingReq implements Serializable {

    private String groupId;
    private double price;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
