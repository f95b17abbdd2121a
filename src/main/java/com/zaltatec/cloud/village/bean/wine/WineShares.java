/*
 * Mutable holder of eight stock-related values, two ints and six Strings, read and written through
 * plain accessors with no checks. WineSharesData wraps one of these in its data field. Unlike most
 * of the wine beans, it does not implement Serializable.
 */
package com.zaltatec.cloud.village.bean.wine;

/**
 *用作Wine_shares中的stock对象
 */

public class WineShares {

    /**
     * stock and stock_val are ints that default to 0, so an unset value cannot be told apart from
     * a real zero. total_stock is a String and needs parsing before any arithmetic with them.
     */
    private int stock;
    private String total_stock;
    private int stock_val;
    /**
     * stock_member and the stock_wine_* and stock_jiu strings default to null until their setters
     * run, so readers should check for null before display.
     */
    private String stock_member;
    private String stock_wine_area;
    private String stock_wine_village;
    private String stock_wine_user;
    private String stock_jiu;

    public int getStock() {
        return stock;
    }

    public String getStock_jiu() {
        return stock_jiu;
    }

    public String getStock_member() {
        return stock_member;
    }

    public int getStock_val() {
        return stock_val;
    }

    public String getStock_wine_area() {
        return stock_wine_area;
    }

    public String getStock_wine_user() {
        return stock_wine_user;
    }

    public String getStock_wine_village() {
        return stock_wine_village;
    }

    public String getTotal_stock() {
        return total_stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setStock_jiu(String stock_jiu) {
        this.stock_jiu = stock_jiu;
    }

    public void setStock_member(String stock_member) {
        this.stock_member = stock_member;
    }

    public void setStock_val(int stock_val) {
        this.stock_val = stock_val;
    }

    public void setStock_wine_area(String stock_wine_area) {
        this.stock_wine_area = stock_wine_area;
    }

    public void setStock_wine_user(String stock_wine_user) {
        this.stock_wine_user = stock_wine_user;
    }

    public void setStock_wine_village(String stock_wine_village) {
        this.stock_wine_village = stock_wine_village;
    }

    public void setTotal_stock(String total_stock) {
        this.total_stock = total_stock;
    }
}
