/*
 * Wraps an int error code and a nested MsgBean holding one order's details: status codes,
 * create_time, money, order number, r_type, deposit status, pay type, r_id and a WechtModel
 * pay_data. The outer object only stores msg; all order fields live in MsgBean and are read
 * through its getters.
 */
package com.zaltatec.cloud.village.chat.model;

import com.zaltatec.cloud.village.model.WechtModel;

import java.io.Serializable;

public class WechatOrderResp implements Serializable{

    private int error;
    /**
     * msg is null until setMsg runs, so getMsg().getStatus() and similar calls need a null check
     * first.
     */
    private MsgBean msg;

    public int getError() {
        return error;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * MsgBean is a static nested class, so it can be created without an outer WechatOrderResp
     * instance.
     */
    public static class MsgBean {

        private int status;
        /**
         * create_time is an int, so it holds values only up to 2147483647.
         */
        private int create_time;
        /**
         * money is an int, so it can hold no fraction; no unit conversion happens here.
         */
        private int money;
        private String order_number;
        private String r_type;
        private int deposit_status;
        private String pay_type;
        private int r_id;
        private WechtModel pay_data;

        public int getStatus() {
            return status;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getMoney() {
            return money;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getR_type() {
            return r_type;
        }

        public int getDeposit_status() {
            return deposit_status;
        }

        public String getPay_type() {
            return pay_type;
        }

        public int getR_id() {
            return r_id;
        }

        public WechtModel getPay_data() {
            return pay_data;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public void setR_type(String r_type) {
            this.r_type = r_type;
        }

        public void setDeposit_status(int deposit_status) {
            this.deposit_status = deposit_status;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        public void setPay_data(WechtModel pay_data) {
            this.pay_data = pay_data;
        }
    }
}
