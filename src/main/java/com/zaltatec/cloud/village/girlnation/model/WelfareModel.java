/*
 * A serializable welfare entry that links a product id and name to an order id, an order number
 * and the time the welfare was received. It has only plain accessors.
 */
package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;

/**
 * 福利帖
 */
public class WelfareModel implements Serializable {

    //商品id
    private int product_id;
    /**
     * The name has no comment of its own and is returned exactly as stored.
     */
    private String name;
    //订单编号
    private  long order_number;
    //领取福利时间
    private String receive_welfare_time;
    //订单id
    private long order_id;

    public String getName() {
        return name;
    }

    /**
     * order_id and order_number are separate long fields. Neither is derived from the other, and
     * both are 0 until set.
     */
    public long getOrder_id() {
        return order_id;
    }

    public long getOrder_number() {
        return order_number;
    }

    public int getProduct_id() {
        return product_id;
    }

    /**
     * Kept as the raw string, with no date parsing in this class.
     */
    public String getReceive_welfare_time() {
        return receive_welfare_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public void setOrder_number(long order_number) {
        this.order_number = order_number;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setReceive_welfare_time(String receive_welfare_time) {
        this.receive_welfare_time = receive_welfare_time;
    }
}
