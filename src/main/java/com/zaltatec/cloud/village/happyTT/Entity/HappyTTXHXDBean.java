/*
 * Carries an int error code and a DataBean with an energy amount, an order count and a String
 * random_number, all stored without checks.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;

/**
 * 现货现兑页的信息
 */
public class HappyTTXHXDBean {

    /**
     * Null until setData runs.
     */
    private DataBean data;
    private int error;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public static class DataBean implements Serializable{
        /**
         * The two int fields default to 0 when unset, so 0 cannot be told apart from a missing
         * value; random_number stays null until set.
         */
        private int energy;
        private int place_order_number;
        private String random_number;

        public int getEnergy() {
            return energy;
        }

        public int getPlace_order_number() {
            return place_order_number;
        }

        public String getRandom_number() {
            return random_number;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public void setPlace_order_number(int place_order_number) {
            this.place_order_number = place_order_number;
        }

        public void setRandom_number(String random_number) {
            this.random_number = random_number;
        }
    }
}
