/*
 * Holds an int error code and a list of entries, each pairing an int id with a lottery_numbers
 * String.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HappyTTZJLSBean {

    private int error;
    /**
     * Null until setData runs and returned as stored. Callers check for null before iterating, and
     * their edits to the list change this bean.
     */
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String lottery_numbers;

        public int getId() {
            return id;
        }

        public String getLottery_numbers() {
            return lottery_numbers;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLottery_numbers(String lottery_numbers) {
            this.lottery_numbers = lottery_numbers;
        }

    }
}
