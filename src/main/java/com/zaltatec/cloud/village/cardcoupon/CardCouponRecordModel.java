/*
 * Plain serializable bean for one card-coupon record, with every field held as a String behind a
 * getter and setter. CardCouponRecordRecyclerAdapter reads payname, add_time, money and
 * balance_money from it to fill one list row.
 */
package com.zaltatec.cloud.village.cardcoupon;

import java.io.Serializable;

/**
 * Serializable, so a list of these can come back through GWResponseListener.successResult as a
 * Serializable and be cast back to List by CardCouponRecordRecyclerActivity.
 */
public class CardCouponRecordModel implements Serializable {
    private String add_time;
    /**
     * Balance and amount are kept as Strings and shown as they arrive, so nothing on the way to
     * the row parses or formats them as numbers.
     */
    private String balance_money;
    private String id;
    private String money;
    private String orderId;
    private String payname;
    private String rid;
    private String type;

    public String getAdd_time() {
        return this.add_time;
    }

    public String getBalance_money() {
        return this.balance_money;
    }

    public String getId() {
        return this.id;
    }

    public String getMoney() {
        return this.money;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getPayname() {
        return this.payname;
    }

    public String getRid() {
        return this.rid;
    }

    public String getType() {
        return this.type;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setBalance_money(String balance_money) {
        this.balance_money = balance_money;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setType(String type) {
        this.type = type;
    }
}
