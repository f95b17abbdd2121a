/*
 * Holds a payment order reply: an int error value plus a nested MsgBean with the order's number,
 * creation time, status, amount, payment data as an AlipayModel and related ids. The outer class
 * and MsgBean are plain getter and setter holders with no logic, so each field reads back what was
 * last set, or the Java default (0 or null).
 */
package com.zaltatec.cloud.village.chat.model;

import com.zaltatec.cloud.village.model.AlipayModel;

import java.io.Serializable;

public class AlipayOrderResp implements Serializable {

    /**
     * Defaults to 0 until set; the class itself gives no meaning to any value.
     */
    private int error;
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
     * Static nested, so it can be created without an enclosing AlipayOrderResp instance.
     */
    public static class MsgBean {

        private String order_number;
        /**
         * Held as an int, so a timestamp must fit in 32 bits; the setter stores it without
         * conversion.
         */
        private int create_time;
        private int status;
        /**
         * The amount is an int, so a fractional part cannot be stored; ApplyDepositResp holds its
         * deposit as a double instead.
         */
        private int money;
        /**
         * Holds the AlipayModel reference as given and is null when never set.
         */
        private AlipayModel pay_data;
        private String pay_type;
        private String r_type;
        private int r_id;
        private int deposit_status;

        public String getOrder_number() {
            return order_number;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }

        public int getMoney() {
            return money;
        }

        public AlipayModel getPay_data() {
            return pay_data;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getR_type() {
            return r_type;
        }

        public int getR_id() {
            return r_id;
        }

        public int getDeposit_status() {
            return deposit_status;
        }

        public void setOrder_number(String order_number) {
            this.order_number = order_number;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setMoney(int money) {
            this.money = money;
        }

        public void setPay_data(AlipayModel pay_data) {
            this.pay_data = pay_data;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setR_type(String r_type) {
            this.r_type = r_type;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        public void setDeposit_status(int deposit_status) {
            this.deposit_status = deposit_status;
        }
    }
}
