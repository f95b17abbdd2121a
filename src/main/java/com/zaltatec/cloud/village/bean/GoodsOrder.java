/*
 * Serializable record of one order, holding the int ids id, uid, goodid and qi_id, the orderid,
 * bkj and arurl strings, an order_stat int and a nested GoodsInfo.
 */
package com.zaltatec.cloud.village.bean;

import java.io.Serializable;

public class GoodsOrder implements Serializable {

    private int id;
    private int uid;
    private String orderid;
    private int order_stat;
    private String bkj;
    private String arurl;
    /**
     * goodid and good_info are set independently; nothing here keeps goodid equal to
     * good_info.getId().
     */
    private int goodid;
    /**
     * GoodsInfo is Serializable too, so serializing an order also writes this nested record; null
     * is allowed and written as null.
     */
    private GoodsInfo good_info;
    private int qi_id;

    public String getArurl() {
        return arurl;
    }

    public String getBkj() {
        return bkj;
    }

    public GoodsInfo getGood_info() {
        return good_info;
    }

    public int getGoodid() {
        return goodid;
    }

    public int getId() {
        return id;
    }

    public int getOrder_stat() {
        return order_stat;
    }

    public String getOrderid() {
        return orderid;
    }

    public int getQi_id() {
        return qi_id;
    }

    public int getUid() {
        return uid;
    }

    public void setArurl(String arurl) {
        this.arurl = arurl;
    }

    public void setBkj(String bkj) {
        this.bkj = bkj;
    }

    public void setGood_info(GoodsInfo good_info) {
        this.good_info = good_info;
    }

    public void setGoodid(int goodid) {
        this.goodid = goodid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_stat(int order_stat) {
        this.order_stat = order_stat;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public void setQi_id(int qi_id) {
        this.qi_id = qi_id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
