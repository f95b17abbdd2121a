/*
 * Models a response of an int error code plus one DataBean that holds a single record as nineteen
 * strings. These are jackpot and reader ids, prize title and cover picture, lottery figures, the
 * reader's portrait, name and mobile, delivery and confirm flags, consignee contact, courier data
 * and an address. It differs from HappyTTCollectionEntity.DataBean in three ways: it carries one
 * object rather than a list, uses error instead of code, and keeps energy_for_lucky_draw as a
 * String.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

public class HappyTTHJDetailedEntity {

    /**
     * Null until setData is called, so readers must check it before calling getters on it.
     */
    private DataBean data;
    /**
     * Defaults to 0 when never set.
     */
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

    /**
     * All fields are Strings and the setters do no checks, so any value, null included, is stored
     * as given.
     */
    public static class DataBean {

        private String jackpot_id;
        private String reader_id;
        private String prize_title;
        private String prize_cover_picture;
        private String lottery_numbers;
        /**
         * current_of_lottery, energy_for_lucky_draw and number_of_lottery arrive as text.
         * Arithmetic on them needs parsing, for example with Integer.parseInt, which throws
         * NumberFormatException for null or non-digit text.
         */
        private String current_of_lottery;
        /**
         * A String here but an int in HappyTTCollectionEntity.DataBean and in
         * HappyTTNewestEntity.DataBean.BeganDrawBean.
         */
        private String energy_for_lucky_draw;
        private String number_of_lottery;
        private String portrait;
        private String reader_name;
        /**
         * mobile and consignee_mobile are separate fields; setting one does not change the other.
         */
        private String mobile;
        /**
         * is_delivery and is_confirm are held as strings, so comparisons must match the exact text
         * received.
         */
        private String is_delivery;
        private String is_confirm;
        private String consignee_name;
        private String consignee_mobile;
        private String consignee_address;
        private String courier_comp_name;
        private String courier_sn;
        /**
         * address is independent of consignee_address; each has its own getter and setter.
         */
        private String address;

        public String getJackpot_id() {
            return jackpot_id;
        }

        public String getReader_id() {
            return reader_id;
        }

        public String getPrize_title() {
            return prize_title;
        }

        public String getPrize_cover_picture() {
            return prize_cover_picture;
        }

        public String getLottery_numbers() {
            return lottery_numbers;
        }

        public String getCurrent_of_lottery() {
            return current_of_lottery;
        }

        public String getEnergy_for_lucky_draw() {
            return energy_for_lucky_draw;
        }

        public String getNumber_of_lottery() {
            return number_of_lottery;
        }

        public String getPortrait() {
            return portrait;
        }

        public String getReader_name() {
            return reader_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getIs_delivery() {
            return is_delivery;
        }

        public String getIs_confirm() {
            return is_confirm;
        }

        public String getConsignee_name() {
            return consignee_name;
        }

        public String getConsignee_mobile() {
            return consignee_mobile;
        }

        public String getConsignee_address() {
            return consignee_address;
        }

        public String getCourier_comp_name() {
            return courier_comp_name;
        }

        public String getCourier_sn() {
            return courier_sn;
        }

        public String getAddress() {
            return address;
        }

        public void setJackpot_id(String jackpot_id) {
            this.jackpot_id = jackpot_id;
        }

        public void setReader_id(String reader_id) {
            this.reader_id = reader_id;
        }

        public void setPrize_title(String prize_title) {
            this.prize_title = prize_title;
        }

        public void setPrize_cover_picture(String prize_cover_picture) {
            this.prize_cover_picture = prize_cover_picture;
        }

        public void setLottery_numbers(String lottery_numbers) {
            this.lottery_numbers = lottery_numbers;
        }

        public void setCurrent_of_lottery(String current_of_lottery) {
            this.current_of_lottery = current_of_lottery;
        }

        public void setEnergy_for_lucky_draw(String energy_for_lucky_draw) {
            this.energy_for_lucky_draw = energy_for_lucky_draw;
        }

        public void setNumber_of_lottery(String number_of_lottery) {
            this.number_of_lottery = number_of_lottery;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public void setReader_name(String reader_name) {
            this.reader_name = reader_name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setIs_delivery(String is_delivery) {
            this.is_delivery = is_delivery;
        }

        public void setIs_confirm(String is_confirm) {
            this.is_confirm = is_confirm;
        }

        public void setConsignee_name(String consignee_name) {
            this.consignee_name = consignee_name;
        }

        public void setConsignee_mobile(String consignee_mobile) {
            this.consignee_mobile = consignee_mobile;
        }

        public void setConsignee_address(String consignee_address) {
            this.consignee_address = consignee_address;
        }

        public void setCourier_comp_name(String courier_comp_name) {
            this.courier_comp_name = courier_comp_name;
        }

        public void setCourier_sn(String courier_sn) {
            this.courier_sn = courier_sn;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
