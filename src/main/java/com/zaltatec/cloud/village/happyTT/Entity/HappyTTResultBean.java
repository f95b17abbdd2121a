/*
 * Holds one response: an int error code, a String message and a DataBean that carries two lists,
 * prize entries and user participation entries. Every type here only stores values through plain
 * getters and setters, with no checks, defaults or derived state, so all rules about the values
 * live in the code that fills or reads them. The outer class does not implement Serializable while
 * its three nested classes do. A DataBean with both lists can go through Java serialization on its
 * own, but writing the wrapper would throw NotSerializableException.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开奖页用户的参与记录
 */
public class HappyTTResultBean {

    /**
     * Null until setData runs; readers must check it before reaching either list.
     */
    private DataBean data;
    /**
     * Defaults to 0 when never set, so an unset code and a received 0 cannot be told apart.
     */
    private int error;
    /**
     * Stays null when never set.
     */
    private String msg;

    public DataBean getData() {
        return data;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(int error) {
        this.error = error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or retyping a field changes it, and data serialized before the change will no longer read
     * back; the same holds for PrizeInfo and UserData.
     */
    public static class DataBean implements Serializable{
        /**
         * Both lists start null and are never created here. The getters return the stored list
         * itself, not a copy, so a caller's edits change this bean.
         */
        private ArrayList<PrizeInfo> prize_info;
        private ArrayList<UserData> user_info;

        public ArrayList<PrizeInfo> getPrize_info() {
            return prize_info;
        }

        public ArrayList<UserData> getUser_info() {
            return user_info;
        }

        public void setPrize_info(ArrayList<PrizeInfo> prize_info) {
            this.prize_info = prize_info;
        }

        public void setUser_info(ArrayList<UserData> user_info) {
            this.user_info = user_info;
        }
    }

    /**
     * Every field is a String, counts, prices and times included, so arithmetic or ordering on
     * them needs the caller to parse first and handle null or non-numeric text; for example "12"
     * and "3" sort as text with "12" first. Its id is a String, whereas HappyTTZJLSBean.DataBean
     * and HappyTTZXBDEntity.CountDown keep id as an int.
     */
    public static class PrizeInfo implements Serializable{

        private String lottery_numbers;
        private String reader_name;
        private String state;
        private String next_qid;
        private String prize_title;
        private String prize_url;
        private String prize_cover_picture;
        private String prize_price;
        private String energy_for_lucky_draw;
        private String current_of_lottery;
        private String number_of_lottery;
        private String lottery_time;
        private String id;
        private String portrait;

        public String getCurrent_of_lottery() {
            return current_of_lottery;
        }

        public String getEnergy_for_lucky_draw() {
            return energy_for_lucky_draw;
        }

        public String getId() {
            return id;
        }

        public String getLottery_numbers() {
            return lottery_numbers;
        }

        public String getLottery_time() {
            return lottery_time;
        }

        public String getNext_qid() {
            return next_qid;
        }

        public String getNumber_of_lottery() {
            return number_of_lottery;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getPrize_cover_picture() {
            return prize_cover_picture;
        }

        public String getPrize_price() {
            return prize_price;
        }

        public String getPrize_title() {
            return prize_title;
        }

        public String getPrize_url() {
            return prize_url;
        }

        public String getReader_name() {
            return reader_name;
        }

        public String getState() {
            return state;
        }

        public void setCurrent_of_lottery(String current_of_lottery) {
            this.current_of_lottery = current_of_lottery;
        }

        public void setEnergy_for_lucky_draw(String energy_for_lucky_draw) {
            this.energy_for_lucky_draw = energy_for_lucky_draw;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLottery_numbers(String lottery_numbers) {
            this.lottery_numbers = lottery_numbers;
        }

        public void setLottery_time(String lottery_time) {
            this.lottery_time = lottery_time;
        }

        public void setNext_qid(String next_qid) {
            this.next_qid = next_qid;
        }

        public void setNumber_of_lottery(String number_of_lottery) {
            this.number_of_lottery = number_of_lottery;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setPrize_cover_picture(String prize_cover_picture) {
            this.prize_cover_picture = prize_cover_picture;
        }

        public void setPrize_price(String prize_price) {
            this.prize_price = prize_price;
        }

        public void setPrize_title(String prize_title) {
            this.prize_title = prize_title;
        }

        public void setPrize_url(String prize_url) {
            this.prize_url = prize_url;
        }

        public void setReader_name(String reader_name) {
            this.reader_name = reader_name;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * All five fields are Strings that stay null until set; count and create_time are not parsed
     * or checked here.
     */
    public static class UserData implements Serializable{

        private String realname;
        private String portrait;
        private String count;
        private String create_time;
        private String ip;

        public String getCount() {
            return count;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getIp() {
            return ip;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getRealname() {
            return realname;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }


}
