/*
 * Pairs a number string with an int flag, isCF, both set and read through plain accessors; isCF
 * starts at 0.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

public class HappyTTNumber {
    //是否已经选中
    private int isCF;
    private String number;

    public int getIsCF() {
        return isCF;
    }

    public String getNumber() {
        return number;
    }

    public void setIsCF(int isCF) {
        this.isCF = isCF;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
