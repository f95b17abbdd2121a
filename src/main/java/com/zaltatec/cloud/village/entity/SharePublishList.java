/*
 * Holds a page of shared listings: a data list of DataBean records plus an int named empty. Each
 * DataBean is a flat set of String properties, including those holding numbers, codes or comma
 * lists, with one getter and one setter per field and no logic. Callers parse a field when they
 * need it as a number, and compare codes as strings.
 */
package com.zaltatec.cloud.village.entity;

import java.util.List;

public class SharePublishList {

    /**
     * data is null until set, so check it before iterating.
     */
    private List<DataBean> data;
    /**
     * An int with no documented values; it starts at 0 on construction.
     */
    private int empty;

    public List<DataBean> getData() {
        return data;
    }

    public int getEmpty() {
        return empty;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setEmpty(int empty) {
        this.empty = empty;
    }

    /**
     * One listing. It has every field of ShareTj.DataBean, but every scalar here is a String. It
     * also adds distance, name, frequency, share_state, x_axis, y_axis and location_info.
     */
    public static class DataBean {
        /**
         * sp_id : 333                 信息id
         * sp_uid : 178              用户id
         * sp_title : 测试             信息标题
         * sp_content : 更新           信息内容
         * sp_imgs : ["20180723/DNGWEh4wQEI3zugo.png"]        信息图片(可以为多张图片)
         * sp_phone :             联系电话
         * frequency : 周期
         * refresh_time : 2019年12月26日15:07:46
         * sp_pricing :   1            价格区间 1    0-1000 2  1000-5000 3  5000-10000 4  10000以上
         * sp_sign : 2,3,5                   标签（空格分割元素个数与sp_size，sp_tc匹配有用）
         * sp_jie : 2                     0  招聘    1  求助  2  出售   3  二手  4   出租  5房屋出租 6房屋出售   7其他
         * sp_addtime : 2018-03-01 21:18:19        信息添加时间
         * sp_province : 37            省
         * sp_city : 3000              市
         * sp_area : 3028              区
         * sp_hidden : 0               跟随本机器号（1传2之前手机号）
         * sp_credit : 60.0            信息获取  10    接单获取  10    付款获取  10
         * sp_zhen : 0                 信息所属  0 公用    1镇
         * distance : 0.47             距离
         * share_state : 1             发布者是否显示
         * sp_fbd : 0               0 可发布 1 不能发布
         * sp_stat : 2               2 进行中   3已取消   4 已成交
         * name :                    镇名字
         * del_stat : 1
         */

        private String sp_id;
        private String sp_uid;
        private String sp_title;
        private String sp_content;
        private String sp_phone;
        private String frequency;
        private String refresh_time;
        /**
         * sp_pricing is a code held as a String, so parse it before a range check. For example,
         * "3" selects the third band in the notes above; it is not an amount.
         */
        private String sp_pricing;
        /**
         * sp_sign holds several tags in one String. The sample "2,3,5" splits on commas into three
         * entries.
         */
        private String sp_sign;
        /**
         * sp_jie is a category code held as a String. Compare it with "2".equals(sp_jie) rather
         * than numerically; a null or unlisted value matches no category.
         */
        private String sp_jie;
        /**
         * sp_addtime follows a year-month-day hour:minute:second pattern in the sample.
         * refresh_time marks year, month and day with Chinese characters, so the two need
         * different parsers.
         */
        private String sp_addtime;
        private String sp_province;
        private String sp_city;
        private String sp_area;
        private String sp_hidden;
        /**
         * sp_credit and distance hold decimal text such as "60.0" and "0.47". Use
         * Double.parseDouble, because Integer.parseInt throws on the decimal point.
         */
        private String sp_credit;
        private String sp_zhen;
        private String distance;
        private String share_state;
        private String sp_fbd;
        private String sp_stat;
        private String name;
        private String del_stat;
        /**
         * x_axis, y_axis, sp_tj and location_info have no sample above. Like the rest, they are
         * plain Strings with no format enforced here.
         */
        private String x_axis;
        private String y_axis;
        private String sp_tj;
        private String location_info;
        /**
         * sp_imgs can hold several image paths, which are relative in the sample. It is null, not
         * empty, until set.
         */
        private List<String> sp_imgs;


        /**
         * Getters and setters below are in alphabetical order, not field order, and each only
         * returns or stores its field.
         */
        public String getDel_stat() {
            return del_stat;
        }

        public String getDistance() {
            return distance;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getLocation_info() {
            return location_info;
        }

        public String getName() {
            return name;
        }

        public String getRefresh_time() {
            return refresh_time;
        }

        public String getShare_state() {
            return share_state;
        }

        public String getSp_addtime() {
            return sp_addtime;
        }

        public String getSp_area() {
            return sp_area;
        }

        public String getSp_city() {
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

        public String getSp_hidden() {
            return sp_hidden;
        }

        public String getSp_id() {
            return sp_id;
        }

        public List<String> getSp_imgs() {
            return sp_imgs;
        }

        public String getSp_jie() {
            return sp_jie;
        }

        public String getSp_phone() {
            return sp_phone;
        }

        public String getSp_pricing() {
            return sp_pricing;
        }

        public String getSp_province() {
            return sp_province;
        }

        public String getSp_sign() {
            return sp_sign;
        }

        public String getSp_stat() {
            return sp_stat;
        }

        public String getSp_title() {
            return sp_title;
        }

        public String getSp_tj() {
            return sp_tj;
        }

        public String getSp_uid() {
            return sp_uid;
        }

        public String getSp_zhen() {
            return sp_zhen;
        }

        public String getX_axis() {
            return x_axis;
        }

        public String getY_axis() {
            return y_axis;
        }

        /**
         * Setters keep the reference they receive, so setSp_imgs stores the caller's list, and
         * later changes to it show through getSp_imgs.
         */
        public void setDel_stat(String del_stat) {
            this.del_stat = del_stat;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setLocation_info(String location_info) {
            this.location_info = location_info;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRefresh_time(String refresh_time) {
            this.refresh_time = refresh_time;
        }

        public void setShare_state(String share_state) {
            this.share_state = share_state;
        }

        public void setSp_addtime(String sp_addtime) {
            this.sp_addtime = sp_addtime;
        }

        public void setSp_area(String sp_area) {
            this.sp_area = sp_area;
        }

        public void setSp_city(String sp_city) {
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

        public void setSp_hidden(String sp_hidden) {
            this.sp_hidden = sp_hidden;
        }

        public void setSp_id(String sp_id) {
            this.sp_id = sp_id;
        }

        public void setSp_imgs(List<String> sp_imgs) {
            this.sp_imgs = sp_imgs;
        }

        public void setSp_jie(String sp_jie) {
            this.sp_jie = sp_jie;
        }

        public void setSp_phone(String sp_phone) {
            this.sp_phone = sp_phone;
        }

        public void setSp_pricing(String sp_pricing) {
            this.sp_pricing = sp_pricing;
        }

        public void setSp_province(String sp_province) {
            this.sp_province = sp_province;
        }

        public void setSp_sign(String sp_sign) {
            this.sp_sign = sp_sign;
        }

        public void setSp_stat(String sp_stat) {
            this.sp_stat = sp_stat;
        }

        public void setSp_title(String sp_title) {
            this.sp_title = sp_title;
        }

        public void setSp_tj(String sp_tj) {
            this.sp_tj = sp_tj;
        }

        public void setSp_uid(String sp_uid) {
            this.sp_uid = sp_uid;
        }

        public void setSp_zhen(String sp_zhen) {
            this.sp_zhen = sp_zhen;
        }

        public void setX_axis(String x_axis) {
            this.x_axis = x_axis;
        }

        public void setY_axis(String y_axis) {
            this.y_axis = y_axis;
        }
    }
}
