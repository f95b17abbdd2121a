/*
 * Serializable holder for one wine item: a numeric id plus name, image, price, rule, unit and
 * stock. Plain getters and setters copy the values in and out without any checks.
 */
package com.zaltatec.cloud.village.bean.wine;

import java.io.Serializable;

/**
 * 酒品信息
 */
public class WineInfo implements Serializable {

    private int id;
    private String name;
    private String image;
    /**
     * Price is stored as text, like rule, unit and stocks, so callers must parse it before doing
     * any arithmetic.
     */
    private String final_price;
    private String rule;
    private String unit;
    /**
     * Stock is a String, not a number, so a missing value is null rather than 0.
     */
    private String stocks;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFinal_price() {
        return final_price;
    }

    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getStocks() {
        return stocks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }
}
