/*
 * Carries one order's state as an int cost, a message, a long r_id and a type code, along with
 * named constants for the type codes.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 订单状态
 * type：1订单确认状态,2订单沟通中状态,3无货主上货状态,5订单已上货状态
 * cost：订单费用
 */
public class OrderStateModel implements Serializable {

    private int cost;
    private String msg;
    private long r_id;
    /**
     * No setter limits this field to the constants below. The codes also differ from
     * OrderStateConst: the talking state is 0 there but 2 here, so compare getType() only with
     * this class's constants.
     */
    private int type;

    /**
     * 订单确认状态
     */
    public static final int ORDER_CONFIRMED_TYPE = 1;

    /**
     * 订单沟通中状态
     */
    public static final int ORDER_TALKING_TYPE = 2;

    /**
     * 无货主上货状态
     */
    public static final int NO_OWNER_ORDER_TYPE = 3;

    /**
     * 确认上货状态
     */
    public static final int LOAD_GOODS_CONFIRMED_TYPE = 5;

    public int getCost() {
        return cost;
    }

    public String getMsg() {
        return msg;
    }

    public long getR_id() {
        return r_id;
    }

    public int getType() {
        return type;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setR_id(long r_id) {
        this.r_id = r_id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
