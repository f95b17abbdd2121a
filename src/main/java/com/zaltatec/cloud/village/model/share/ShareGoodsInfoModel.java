/*
 * Serializable value holder with plain getters and setters and no validation: one double amount,
 * two integer counts, two amounts kept as Strings, and an untyped page list.
 */
package com.zaltatec.cloud.village.model.share;

import java.io.Serializable;
import java.util.List;

public class ShareGoodsInfoModel implements Serializable {

    /**
     * Stored as a double, unlike today_total_money and total_money, which are Strings, so code
     * that sums or compares amounts must convert the String ones itself.
     */
    private double generalize_money;
    private int today_total;
    private String today_total_money;
    private int total;
    private String total_money;
    /**
     * The element type is unchecked (List<?>), so readers must cast each element; getPage returns
     * the stored list itself, not a copy, and the field stays null until setPage is called.
     */
    private List<?> page;

    public double getGeneralize_money() {
        return generalize_money;
    }

    public void setGeneralize_money(double generalize_money) {
        this.generalize_money = generalize_money;
    }

    public int getToday_total() {
        return today_total;
    }

    public void setToday_total(int today_total) {
        this.today_total = today_total;
    }

    public String getToday_total_money() {
        return today_total_money;
    }

    public void setToday_total_money(String today_total_money) {
        this.today_total_money = today_total_money;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public List<?> getPage() {
        return page;
    }

    public void setPage(List<?> page) {
        this.page = page;
    }

}
