/*
 * Holds a list of DataBean listing records under data, with a getter and setter for the list and
 * for each record field. Unlike SharePublishList.DataBean, most ids and codes here are int, while
 * text, dates, sp_credit, sp_fbd and sp_sign stay String. No method converts or checks values;
 * each one only returns or stores a field.
 */
package com.zaltatec.cloud.village.entity;

import java.util.List;

public class ShareTj {

    /**
     * null until set, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A leaner listing record than SharePublishList.DataBean, without distance, name, frequency,
     * share_state, coordinates or location_info. Moving data between the two needs a per-field
     * conversion such as String.valueOf(sp_id) or Integer.parseInt.
     */
    public static class DataBean {
        /**
         * sp_id : 123   sp_id
         * sp_uid : 1    用户id
         * sp_title : aaa    信息标题
         * sp_content : 123    信息内容
         * sp_imgs : ["1.png","2.png"]    3张以下
         * sp_phone :    联系电话
         * sp_pricing : 12   价格分为五档   1   0-1000 2   1000-5000 3   5000-10000 4  10000以上     （X）再取单个价格  5   0-100 6   100-500 7   500-1000  8   1000-50000 9   50000以上 10   小于10000
         * sp_sign : 1,2    标签（空格分割元素个数与sp_size，sp_tc匹配有用）
         * sp_jie : 12   0  招聘    1  求助  2  出售   3  二手  4   出租  5房屋出租 6房屋出售   7其他
         * sp_addtime : 2018-03-01 21:18:19   信息添加时间
         * sp_province : 37   省
         * sp_city : 3000   市
         * sp_area : 3028   区
         * sp_hidden : 1   隐藏手机号 0 不 1隐藏
         * sp_credit : 20   积分
         * sp_zhen : 1   0 公用    1镇
         * sp_stat : 2   2 进行中   3已取消   4 已成交
         * del_stat : 1   1 存在   0 删除
         * refresh_time : 2019年3月20日   更新时间
         */

        private int sp_id;
        private int sp_uid;
        private String sp_title;
        private String sp_content;
        private String sp_phone;
        /**
         * sp_pricing and sp_jie are ints here, so they compare with == against the codes in the
         * notes. The setters accept any int, including values outside the listed codes.
         */
        private int sp_pricing;
        private String sp_sign;
        private int sp_jie;
        private String sp_addtime;
        private int sp_province;
        private int sp_city;
        private int sp_area;
        /**
         * sp_hidden, sp_zhen, sp_stat and del_stat are int flags that start at 0 on construction.
         * For del_stat the notes give 0 as the deleted value, so a record that never had it set
         * reads as deleted.
         */
        private int sp_hidden;
        /**
         * sp_credit stays a String even though the sample is a whole number, as in
         * SharePublishList, where it holds decimal text.
         */
        private String sp_credit;
        private int sp_zhen;
        private int sp_stat;
        private int del_stat;
        private String refresh_time;
        /**
         * sp_fbd is a String while sp_tj is an int; neither appears in the sample above.
         */
        private String sp_fbd;
        private int sp_tj;
        /**
         * Holds image names; the setter stores the caller's list reference as is.
         */
        private List<String> sp_imgs;

        /**
         * Accessors follow alphabetical order, and the int getters return 0 for any field never
         * set.
         */
        public int getDel_stat() {
            return del_stat;
        }

        public String getRefresh_time() {
            return refresh_time;
        }

        public String getSp_addtime() {
            return sp_addtime;
        }

        public int getSp_area() {
            return sp_area;
        }

        public int getSp_city() {
            return sp_city;
        }

        public String getSp_content() {
            return sp_content;
        }

        public String getSp_credit() {
            return sp_credit;
        }

        public String getSp_fbd() {
            return sp_fbd;
        }

        public int getSp_hidden() {
            return sp_hidden;
        }

        public int getSp_id() {
            return sp_id;
        }

        public List<String> getSp_imgs() {
            return sp_imgs;
        }

        public int getSp_jie() {
            return sp_jie;
        }

        public String getSp_phone() {
            return sp_phone;
        }

        public int getSp_pricing() {
            return sp_pricing;
        }

        public int getSp_province() {
            return sp_province;
        }

        public String getSp_sign() {
            return sp_sign;
        }

        public int getSp_stat() {
            return sp_stat;
        }

        public String getSp_title() {
            return sp_title;
        }

        public int getSp_tj() {
            return sp_tj;
        }

        public int getSp_uid() {
            return sp_uid;
        }

        public int getSp_zhen() {
            return sp_zhen;
        }

        public void setDel_stat(int del_stat) {
            this.del_stat = del_stat;
        }

        public void setRefresh_time(String refresh_time) {
            this.refresh_time = refresh_time;
        }

        public void setSp_addtime(String sp_addtime) {
            this.sp_addtime = sp_addtime;
        }

        public void setSp_area(int sp_area) {
            this.sp_area = sp_area;
        }

        public void setSp_city(int sp_city) {
            this.sp_city = sp_city;
        }

        public void setSp_content(String sp_content) {
            this.sp_content = sp_content;
        }

        public void setSp_credit(String sp_credit) {
            this.sp_credit = sp_credit;
        }

        public void setSp_fbd(String sp_fbd) {
            this.sp_fbd = sp_fbd;
        }

        public void setSp_hidden(int sp_hidden) {
            this.sp_hidden = sp_hidden;
        }

        public void setSp_id(int sp_id) {
            this.sp_id = sp_id;
        }

        public void setSp_imgs(List<String> sp_imgs) {
            this.sp_imgs = sp_imgs;
        }

        public void setSp_jie(int sp_jie) {
            this.sp_jie = sp_jie;
        }

        public void setSp_phone(String sp_phone) {
            this.sp_phone = sp_phone;
        }

        public void setSp_pricing(int sp_pricing) {
            this.sp_pricing = sp_pricing;
        }

        public void setSp_province(int sp_province) {
            this.sp_province = sp_province;
        }

        public void setSp_sign(String sp_sign) {
            this.sp_sign = sp_sign;
        }

        public void setSp_stat(int sp_stat) {
            this.sp_stat = sp_stat;
        }

        public void setSp_title(String sp_title) {
            this.sp_title = sp_title;
        }

        public void setSp_tj(int sp_tj) {
            this.sp_tj = sp_tj;
        }

        public void setSp_uid(int sp_uid) {
            this.sp_uid = sp_uid;
        }

        public void setSp_zhen(int sp_zhen) {
            this.sp_zhen = sp_zhen;
        }
    }
}
