package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * Answer of a red packet grab: code 201 = handled; result 0 = grabbed (amount is the sum),
 * result 1 = none left.
 */
public class QiangRedPacketResp implements Serializable {

    private int code;
    private int result;
    private double amount;

    public int getCode() {
        return code;
    }

    public int getResult() {
        return result;
    }

    public double getAmount() {
        return amount;
    }
}
