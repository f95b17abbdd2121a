/*
 * Serializable bean for one shop good: its prices, stock, shipping, specifications, merchant and
 * favourite state. It only stores values; accessors copy references, so lists and the map are
 * shared with callers and stay null until set. Numbers such as prices, stock and sales count are
 * kept as strings, and callers must parse them.
 */
package com.zaltatec.cloud.village.shoppingmall.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ShoppingMallGoodDetail implements Serializable{
    private String content;
    private String customer_tel;
    /**
     * A single price string, kept next to the list form in final_price2. The class does not link
     * the two, so each must be set on its own.
     */
    private String final_price;
    private List<String> final_price2;
    private long id;
    private String image;
    /**
     * 1 when the good can be paid partly with the card coupon balance.
     */
    private int is_card_deduction;
    private int is_show_huifu_button;
    /**
     * The getter is isIsfav, because the boolean getter prefix is added to a field that already
     * starts with "is".
     */
    private boolean isfav;
    private String market_price;
    private String name;
    private int open_spec;
    private String postage;
    /**
     * Declared as HashMap, not Map, so the field's type is itself Serializable. Keys and postage
     * values are both strings.
     */
    private HashMap<String, String> province_postage;
    private String rule;
    private String sales_count;
    /**
     * Each entry names one specification and lists its choices as strings.
     */
    private List<SpecInfoBean> spec_info;
    private String stocks;
    private String unit;
    private String zph_merchant_address;
    private long zph_wid;

    public String getContent() {
        return content;
    }

    public String getCustomer_tel() {
        return customer_tel;
    }

    public String getFinal_price() {
        return final_price;
    }

    public List<String> getFinal_price2() {
        return final_price2;
    }

    public int getIs_card_deduction() {
        return is_card_deduction;
    }

    public void setIs_card_deduction(int is_card_deduction) {
        this.is_card_deduction = is_card_deduction;
    }

    public long getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_show_huifu_button() {
        return is_show_huifu_button;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getName() {
        return name;
    }

    public int getOpen_spec() {
        return open_spec;
    }

    public String getPostage() {
        return postage;
    }

    /**
     * Returns the live map; changes made by a caller show up in this object.
     */
    public HashMap<String, String> getProvince_postage() {
        return province_postage;
    }

    public String getRule() {
        return rule;
    }

    public String getSales_count() {
        return sales_count;
    }

    public List<SpecInfoBean> getSpec_info() {
        return spec_info;
    }

    public String getStocks() {
        return stocks;
    }

    public String getUnit() {
        return unit;
    }

    public String getZph_merchant_address() {
        return zph_merchant_address;
    }

    public long getZph_wid() {
        return zph_wid;
    }

    public boolean isIsfav() {
        return isfav;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomer_tel(String customer_tel) {
        this.customer_tel = customer_tel;
    }

    public void setFinal_price(String final_price) {
        this.final_price = final_price;
    }

    public void setFinal_price2(List<String> final_price2) {
        this.final_price2 = final_price2;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_show_huifu_button(int is_show_huifu_button) {
        this.is_show_huifu_button = is_show_huifu_button;
    }

    public void setIsfav(boolean isfav) {
        this.isfav = isfav;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_spec(int open_spec) {
        this.open_spec = open_spec;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public void setProvince_postage(HashMap<String, String> province_postage) {
        this.province_postage = province_postage;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setSales_count(String sales_count) {
        this.sales_count = sales_count;
    }

    public void setSpec_info(List<SpecInfoBean> spec_info) {
        this.spec_info = spec_info;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setZph_merchant_address(String zph_merchant_address) {
        this.zph_merchant_address = zph_merchant_address;
    }

    public void setZph_wid(long zph_wid) {
        this.zph_wid = zph_wid;
    }

    /**
     * Must stay Serializable, because the good keeps a list of these, and serializing the good
     * fails on any element that is not serializable.
     */
    public static class SpecInfoBean implements Serializable {
        private String name;
        private List<String> value;

        public String getName() {
            return name;
        }

        public List<String> getValue() {
            return value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }
}
