/*
 * Models one response whose DataBean groups three lists of draw entries: began_draw, countdown and
 * public_data. Unlike most wrappers in this package, the outer class itself implements
 * Serializable, and so do all four nested classes, so the whole object graph can go through Java
 * serialization. None declares a serialVersionUID, so changing any field breaks reading back data
 * written before. PublicData and BeganDraw share ten same-named String fields, with PublicData
 * adding q_id and dp_id, while CountDown carries prize and lottery count fields and an int id.
 * HomeBase reuses this DataBean as its head list.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 中奖播单
 */
public class HappyTTZXBDEntity implements Serializable {

    /**
     * Null until setData runs, so readers check it before reaching any of the three lists.
     */
    private DataBean data;
    /**
     * Defaults to 0 when never set, the same value a received 0 would give.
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
     * None of the three lists is created here. Each getter returns null until its setter runs, and
     * afterwards returns the stored list itself, so edits through it show in this bean and in any
     * HomeBase that holds it.
     */
    public static class DataBean implements Serializable {
        private ArrayList<BeganDraw> began_draw;
        private ArrayList<CountDown> countdown;
        private ArrayList<PublicData> public_data;

        public ArrayList<BeganDraw> getBegan_draw() {
            return began_draw;
        }

        public ArrayList<CountDown> getCountdown() {
            return countdown;
        }

        public ArrayList<PublicData> getPublic_data() {
            return public_data;
        }

        public void setBegan_draw(ArrayList<BeganDraw> began_draw) {
            this.began_draw = began_draw;
        }

        public void setCountdown(ArrayList<CountDown> countdown) {
            this.countdown = countdown;
        }

        public void setPublic_data(ArrayList<PublicData> public_data) {
            this.public_data = public_data;
        }
    }

    /**
     * Holds every field of BeganDraw plus q_id and dp_id, all twelve as Strings. Neither class
     * extends the other, so one cannot stand in for the other, and a shared field must be changed
     * in both.
     */
    public static class PublicData implements Serializable {
        private String q_id;
        private String dp_id;
        /**
         * uid and number are Strings, so numeric comparison needs parsing; as text "9" sorts after
         * "10".
         */
        private String uid;
        private String number;
        /**
         * kaibang_time and update_time are Strings in no fixed format here, so ordering them
         * depends on how the reader parses them.
         */
        private String kaibang_time;
        private String update_time;
        private String qi;
        private String realname;
        private String prize_title;
        private String prize_cover_picture;
        /**
         * lottery_numbers is one String, the same type PrizeInfo and HappyTTZJLSBean.DataBean use,
         * so splitting it into separate numbers is left to the reader.
         */
        private String lottery_numbers;
        /**
         * now_qi is kept beside qi, with nothing here tying their values together.
         */
        private String now_qi;

        public String getDp_id() {
            return dp_id;
        }

        public String getKaibang_time() {
            return kaibang_time;
        }

        public String getLottery_numbers() {
            return lottery_numbers;
        }

        public String getNow_qi() {
            return now_qi;
        }

        public String getNumber() {
            return number;
        }

        public String getPrize_cover_picture() {
            return prize_cover_picture;
        }

        public String getPrize_title() {
            return prize_title;
        }

        public String getQ_id() {
            return q_id;
        }

        public String getQi() {
            return qi;
        }

        public String getRealname() {
            return realname;
        }

        public String getUid() {
            return uid;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setDp_id(String dp_id) {
            this.dp_id = dp_id;
        }

        public void setKaibang_time(String kaibang_time) {
            this.kaibang_time = kaibang_time;
        }

        public void setLottery_numbers(String lottery_numbers) {
            this.lottery_numbers = lottery_numbers;
        }

        public void setNow_qi(String now_qi) {
            this.now_qi = now_qi;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPrize_cover_picture(String prize_cover_picture) {
            this.prize_cover_picture = prize_cover_picture;
        }

        public void setPrize_title(String prize_title) {
            this.prize_title = prize_title;
        }

        public void setQ_id(String q_id) {
            this.q_id = q_id;
        }

        public void setQi(String qi) {
            this.qi = qi;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }

    /**
     * id is an int defaulting to 0, while every other field is a String defaulting to null;
     * CountDown is the only class in this file with a numeric field.
     */
    public static class CountDown implements Serializable {
        private int id;
        private String prize_title;
        private String prize_cover_picture;
        /**
         * current_of_lottery and number_of_lottery are Strings. Any arithmetic between them, such
         * as dividing "30" by "100" to get 0.3, needs parsing first and checks for null,
         * non-numeric text and a zero divisor.
         */
        private String current_of_lottery;
        private String number_of_lottery;
        /**
         * lottery_time is a String with no format enforced here.
         */
        private String lottery_time;
        private String now_qi;
        /**
         * energy_for_lucky_draw is a String here and in PrizeInfo, unlike the int energy in
         * HappyTTXHXDBean.DataBean, so comparing the two needs parsing.
         */
        private String energy_for_lucky_draw;
        /**
         * state is free text; no set of allowed values is checked.
         */
        private String state;

        public String getCurrent_of_lottery() {
            return current_of_lottery;
        }

        public String getEnergy_for_lucky_draw() {
            return energy_for_lucky_draw;
        }

        public int getId() {
            return id;
        }

        public String getLottery_time() {
            return lottery_time;
        }

        public String getNow_qi() {
            return now_qi;
        }

        public String getNumber_of_lottery() {
            return number_of_lottery;
        }

        public String getPrize_cover_picture() {
            return prize_cover_picture;
        }

        public String getPrize_title() {
            return prize_title;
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

        public void setId(int id) {
            this.id = id;
        }

        public void setLottery_time(String lottery_time) {
            this.lottery_time = lottery_time;
        }

        public void setNow_qi(String now_qi) {
            this.now_qi = now_qi;
        }

        public void setNumber_of_lottery(String number_of_lottery) {
            this.number_of_lottery = number_of_lottery;
        }

        public void setPrize_cover_picture(String prize_cover_picture) {
            this.prize_cover_picture = prize_cover_picture;
        }

        public void setPrize_title(String prize_title) {
            this.prize_title = prize_title;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Its ten fields match ten of PublicData's by name and type, but adding a field to one does
     * not add it to the other.
     */
    public static class BeganDraw implements Serializable {

        private String uid;
        private String number;
        private String kaibang_time;
        private String update_time;
        private String qi;
        private String realname;
        private String prize_title;
        private String prize_cover_picture;
        private String lottery_numbers;
        private String now_qi;

        public String getKaibang_time() {
            return kaibang_time;
        }

        public String getLottery_numbers() {
            return lottery_numbers;
        }

        public String getNow_qi() {
            return now_qi;
        }

        public String getNumber() {
            return number;
        }

        public String getPrize_cover_picture() {
            return prize_cover_picture;
        }

        public String getPrize_title() {
            return prize_title;
        }

        public String getQi() {
            return qi;
        }

        public String getRealname() {
            return realname;
        }

        public String getUid() {
            return uid;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setKaibang_time(String kaibang_time) {
            this.kaibang_time = kaibang_time;
        }

        public void setLottery_numbers(String lottery_numbers) {
            this.lottery_numbers = lottery_numbers;
        }

        public void setNow_qi(String now_qi) {
            this.now_qi = now_qi;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setPrize_cover_picture(String prize_cover_picture) {
            this.prize_cover_picture = prize_cover_picture;
        }

        public void setPrize_title(String prize_title) {
            this.prize_title = prize_title;
        }

        public void setQi(String qi) {
            this.qi = qi;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}
