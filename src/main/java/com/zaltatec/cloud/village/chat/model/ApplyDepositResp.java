/*
 * Carries a reply with a count, a deposit amount as a double and a result code, through plain
 * accessors with no checks, so unset values read as 0 or 0.0.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class ApplyDepositResp implements Serializable {

    private int size;
    private double deposit;
    private int code;

    public int getCode() {
        return code;
    }

    public double getDeposit() {
        return deposit;
    }

    public int getSize() {
        return size;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
