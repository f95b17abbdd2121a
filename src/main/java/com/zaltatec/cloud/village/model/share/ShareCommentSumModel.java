/*
 * Serializable holder for three integer counters, difference, good and good_in, each with a plain
 * getter and setter and no validation; all are 0 until set.
 */
package com.zaltatec.cloud.village.model.share;

import java.io.Serializable;

public class ShareCommentSumModel implements Serializable {
    private int difference;
    private int good;
    private int good_in;

    public int getDifference() {
        return difference;
    }

    public void setDifference(int difference) {
        this.difference = difference;
    }

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public int getGood_in() {
        return good_in;
    }

    public void setGood_in(int good_in) {
        this.good_in = good_in;
    }
}
