/*
 * Models a response made of an int code and a list of DataBean records. Each record carries prize
 * title and cover picture strings, consignee, courier and delivery fields, several flag strings
 * and lottery figures. The outer getter and setter pass the list reference straight through, so
 * code that changes the returned list changes the entity. The same DataBean type is the element
 * type of place_order_info in HappyTTOrderEntity, so a field added or renamed here shows up in
 * both.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.util.List;

public class HappyTTCollectionEntity {

    /**
     * Stays 0 until setCode is called, because int fields start at zero.
     */
    private int code;
    /**
     * Null until setData is called; getData then returns that same list, not a copy.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Every field but energy_for_lucky_draw is a String, so flags such as is_winning or is_audit
     * and counts such as number_of_lottery reach callers as text and must be compared or parsed
     * there.
     */
    public static class DataBean {

        /**
         * collect_id and id are separate fields with separate accessors; setting one leaves the
         * other untouched.
         */
        private String collect_id;
        private String prize_cover_picture;
        private String prize_title;
        private String consignee_name;
        private String consignee_mobile;
        private String consignee_address;
        /**
         * The is_ fields and state are plain strings; no setter checks or normalises the value it
         * stores.
         */
        private String is_winning;
        private String is_audit;
        private String state;
        private String is_delivery;
        private String reader_id;
        private String fb_reader_name;
        private String fb_reader_mobile;
        private String courier_sn;
        private String courier_comp_name;
        private String is_confirm;
        private String id;
        /**
         * Held as text, so leading zeros or non-digit characters are kept exactly as given.
         */
        private String number;
        /**
         * The only int field in this record, and it defaults to 0 when never set. The same name is
         * a String in HappyTTHJDetailedEntity and HappyTTHomeListEntity, so values moved between
         * these types need converting.
         */
        private int energy_for_lucky_draw;
        private String dp_id;
        private String lottery_numbers;
        /**
         * current_of_lottery and number_of_lottery are Strings here but ints in
         * HappyTTNewestEntity.DataBean.BeganDrawBean, while lottery_numbers is a String in both.
         */
        private String current_of_lottery;
        private String number_of_lottery;
        /**
         * now_qi and qi are two separate strings; nothing in this class compares or links them.
         */
        private String now_qi;
        private String qi;

        public String getCollect_id() {
            return collect_id;
        }

        public String getPrize_cover_picture() {
            return prize_cover_picture;
        }

        public String getPrize_title() {
            return prize_title;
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

        public String getIs_winning() {
            return is_winning;
        }

        public String getIs_audit() {
            return is_audit;
        }

        public String getState() {
            return state;
        }

        public String getIs_delivery() {
            return is_delivery;
        }

        public String getReader_id() {
            return reader_id;
        }

        public String getFb_reader_name() {
            return fb_reader_name;
        }

        public String getFb_reader_mobile() {
            return fb_reader_mobile;
        }

        public String getCourier_sn() {
            return courier_sn;
        }

        public String getCourier_comp_name() {
            return courier_comp_name;
        }

        public String getIs_confirm() {
            return is_confirm;
        }

        public String getId() {
            return id;
        }

        public String getNumber() {
            return number;
        }

        /**
         * Returns 0 rather than null when the value was never set, unlike the String getters
         * around it.
         */
        public int getEnergy_for_lucky_draw() {
            return energy_for_lucky_draw;
        }

        public String getDp_id() {
            return dp_id;
        }

        public String getLottery_numbers() {
            return lottery_numbers;
        }

        public String getCurrent_of_lottery() {
            return current_of_lottery;
        }

        public String getNumber_of_lottery() {
            return number_of_lottery;
        }

        public String getNow_qi() {
            return now_qi;
        }

        public String getQi() {
            return qi;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }

        public void setPrize_cover_picture(String prize_cover_picture) {
            this.prize_cover_picture = prize_cover_picture;
        }

        public void setPrize_title(String prize_title) {
            this.prize_title = prize_title;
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

        public void setIs_winning(String is_winning) {
            this.is_winning = is_winning;
        }

        public void setIs_audit(String is_audit) {
            this.is_audit = is_audit;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setIs_delivery(String is_delivery) {
            this.is_delivery = is_delivery;
        }

        public void setReader_id(String reader_id) {
            this.reader_id = reader_id;
        }

        public void setFb_reader_name(String fb_reader_name) {
            this.fb_reader_name = fb_reader_name;
        }

        public void setFb_reader_mobile(String fb_reader_mobile) {
            this.fb_reader_mobile = fb_reader_mobile;
        }

        public void setCourier_sn(String courier_sn) {
            this.courier_sn = courier_sn;
        }

        public void setCourier_comp_name(String courier_comp_name) {
            this.courier_comp_name = courier_comp_name;
        }

        public void setIs_confirm(String is_confirm) {
            this.is_confirm = is_confirm;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setEnergy_for_lucky_draw(int energy_for_lucky_draw) {
            this.energy_for_lucky_draw = energy_for_lucky_draw;
        }

        public void setDp_id(String dp_id) {
            this.dp_id = dp_id;
        }

        public void setLottery_numbers(String lottery_numbers) {
            this.lottery_numbers = lottery_numbers;
        }

        public void setCurrent_of_lottery(String current_of_lottery) {
            this.current_of_lottery = current_of_lottery;
        }

        public void setNumber_of_lottery(String number_of_lottery) {
            this.number_of_lottery = number_of_lottery;
        }

        public void setNow_qi(String now_qi) {
            this.now_qi = now_qi;
        }

        public void setQi(String qi) {
            this.qi = qi;
        }
    }
}
