/*
 * Plain bean of three strings: create, money and text.
 */
package com.zaltatec.cloud.village.entity;

public class Detail {
    private String create;
    /**
     * money is a String, so sums or comparisons need parsing first, and a null or non-numeric
     * value is kept as given.
     */
    private String money;
    private String text;

    public String getCreate() {
        return create;
    }

    public String getMoney() {
        return money;
    }

    public String getText() {
        return text;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setText(String text) {
        this.text = text;
    }
}
