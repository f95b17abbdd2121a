/*
 * Models a response of an int code and one DataBean that holds two lists: began_draw, typed as
 * BeganDrawBean entries, and countdown, whose element type is left open. Each BeganDrawBean
 * gathers a prize's id, title, cover picture, state, lottery counts, energy_for_lucky_draw,
 * lottery_time and lottery_numbers, with every number held as int. Reading goes through getData,
 * then getBegan_draw or getCountdown, then the element getters, and each step may yield null if
 * that part was never set.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.util.List;

public class HappyTTNewestEntity {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<BeganDrawBean> began_draw;
        /**
         * Typed List<?>, so elements come back as Object and need a cast or instanceof check.
         * Nothing but null can be added through this type.
         */
        private List<?> countdown;

        public List<BeganDrawBean> getBegan_draw() {
            return began_draw;
        }

        public List<?> getCountdown() {
            return countdown;
        }

        public void setBegan_draw(List<BeganDrawBean> began_draw) {
            this.began_draw = began_draw;
        }

        public void setCountdown(List<?> countdown) {
            this.countdown = countdown;
        }

        /**
         * Unlike the same-named fields in HappyTTHomeListEntity.DataBean, the counts, state and
         * lottery_time here are int and default to 0 when absent. A stored 0 therefore cannot be
         * told apart from an unset value.
         */
        public static class BeganDrawBean {

            private int id;
            private String prize_title;
            private String prize_cover_picture;
            private int state;
            private int number_of_lottery;
            private int energy_for_lucky_draw;
            private int lottery_time;
            private int current_of_lottery;
            private String lottery_numbers;

            public int getId() {
                return id;
            }

            public String getPrize_title() {
                return prize_title;
            }

            public String getPrize_cover_picture() {
                return prize_cover_picture;
            }

            public int getState() {
                return state;
            }


            public int getNumber_of_lottery() {
                return number_of_lottery;
            }

            public int getEnergy_for_lucky_draw() {
                return energy_for_lucky_draw;
            }

            public int getLottery_time() {
                return lottery_time;
            }

            public String getLottery_numbers() {
                return lottery_numbers;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPrize_title(String prize_title) {
                this.prize_title = prize_title;
            }

            public void setPrize_cover_picture(String prize_cover_picture) {
                this.prize_cover_picture = prize_cover_picture;
            }

            public void setState(int state) {
                this.state = state;
            }


            public void setNumber_of_lottery(int number_of_lottery) {
                this.number_of_lottery = number_of_lottery;
            }

            public void setEnergy_for_lucky_draw(int energy_for_lucky_draw) {
                this.energy_for_lucky_draw = energy_for_lucky_draw;
            }

            public void setLottery_time(int lottery_time) {
                this.lottery_time = lottery_time;
            }

            public void setLottery_numbers(String lottery_numbers) {
                this.lottery_numbers = lottery_numbers;
            }

            /**
             * Declared after the setters, but it is a plain accessor like the rest.
             */
            public int getCurrent_of_lottery() {
                return current_of_lottery;
            }

            public void setCurrent_of_lottery(int current_of_lottery) {
                this.current_of_lottery = current_of_lottery;
            }
        }
    }
}
