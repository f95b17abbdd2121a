/*
 * Models a response of an int code and an ArrayList of DataBean items. Each item is nine strings:
 * id, prize title, cover picture, lottery time and schedule, two lottery counts,
 * energy_for_lucky_draw and state. The list is declared as ArrayList rather than List, so setData
 * accepts only an ArrayList, and the getter hands back the stored reference.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HappyTTHomeListEntity {

    private int code;
    private ArrayList<DataBean> data;

    public int getCode() {
        return code;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Items are Serializable on their own, so a single item can be serialized apart from the outer
     * class, which is not Serializable.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String prize_title;
        private String prize_cover_picture;
        /**
         * A String here but an int in HappyTTNewestEntity.DataBean.BeganDrawBean.
         */
        private String lottery_time;
        private String lottery_schedule;
        /**
         * number_of_lottery, current_of_lottery and energy_for_lucky_draw are text, so parse them
         * before comparing numerically. As strings, "10" sorts before "9".
         */
        private String number_of_lottery;
        private String current_of_lottery;
        private String energy_for_lucky_draw;
        /**
         * A String here but an int in BeganDrawBean.
         */
        private String state;

        public String getId() {
            return id;
        }

        public String getPrize_title() {
            return prize_title;
        }

        public String getPrize_cover_picture() {
            return prize_cover_picture;
        }

        public String getLottery_time() {
            return lottery_time;
        }

        public String getLottery_schedule() {
            return lottery_schedule;
        }

        public String getNumber_of_lottery() {
            return number_of_lottery;
        }

        public String getCurrent_of_lottery() {
            return current_of_lottery;
        }

        public String getEnergy_for_lucky_draw() {
            return energy_for_lucky_draw;
        }

        public String getState() {
            return state;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPrize_title(String prize_title) {
            this.prize_title = prize_title;
        }

        public void setPrize_cover_picture(String prize_cover_picture) {
            this.prize_cover_picture = prize_cover_picture;
        }

        public void setLottery_time(String lottery_time) {
            this.lottery_time = lottery_time;
        }

        public void setLottery_schedule(String lottery_schedule) {
            this.lottery_schedule = lottery_schedule;
        }

        public void setNumber_of_lottery(String number_of_lottery) {
            this.number_of_lottery = number_of_lottery;
        }

        public void setCurrent_of_lottery(String current_of_lottery) {
            this.current_of_lottery = current_of_lottery;
        }

        public void setEnergy_for_lucky_draw(String energy_for_lucky_draw) {
            this.energy_for_lucky_draw = energy_for_lucky_draw;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
