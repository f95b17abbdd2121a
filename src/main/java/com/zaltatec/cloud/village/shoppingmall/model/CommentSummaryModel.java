/*
 * Serializable pair of a rate, kept as text, and an integer total. Until set, the rate is null and
 * the total is 0.
 */
package com.zaltatec.cloud.village.shoppingmall.model;

import java.io.Serializable;

public class CommentSummaryModel implements Serializable {
    private String rate;
    private int total;

    public String getRate() {
        return rate;
    }

    public int getTotal() {
        return total;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
