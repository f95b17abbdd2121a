/*
 * Holds a second record tree with the same outer shape as OrderItemEntity: a root with one
 * DataBean, whose int stat sits beside a list of InfoBean records. Each InfoBean is flat, with no
 * nested bean, and its field names largely match OrderItemEntity's PinfoBean plus share_state,
 * sp_credit and a boolean flag. Access is only through plain getters and setters with no
 * validation, and each class is a Serializable type, with the nested ones static.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The implicit no-argument constructor leaves data null until setData is called.
 */
public class PublishItemEntity implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Same layout as the DataBean in OrderItemEntity but a distinct type, so an instance of one
     * cannot be assigned where the other is expected.
     */
    public static class DataBean implements Serializable{

        private int stat;

        /**
         * Null until set; getInfo returns this list without copying, so edits through the result
         * change it here.
         */
        private List<InfoBean> info;

        public int getStat() {
            return stat;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public static class InfoBean implements Serializable{
            private int del_stat;
            private String refresh_time;
            private int share_state;
            private String sp_addtime;
            private int sp_area;
            private int sp_city;
            private String sp_content;
            private int sp_credit;
            private String sp_fbd;
            private int sp_hidden;
            private int sp_id;
            /**
             * Kept by reference and null until set; an empty list and null are distinct.
             */
            private List<String> sp_imgs;
            private int sp_jie;
            private String sp_phone;
            /**
             * Stored as a String, unlike the int sp_pricing in OrderItemEntity's PinfoBean, so no
             * numeric parsing happens on set and any text is kept.
             */
            private String sp_pricing;
            private int sp_province;
            private String sp_sign;
            private int sp_stat;
            private String sp_title;
            private int sp_tj;
            private int sp_uid;
            private int sp_zhen;
            /**
             * The only boolean field and false by default. Its accessors are isBalanceEnough and
             * setBalanceEnough, so JavaBeans introspection reports a property named balanceEnough
             * rather than isBalanceEnough.
             */
            private boolean isBalanceEnough;

            public int getDel_stat() {
                return del_stat;
            }

            public void setDel_stat(int del_stat) {
                this.del_stat = del_stat;
            }

            public String getRefresh_time() {
                return refresh_time;
            }

            public void setRefresh_time(String refresh_time) {
                this.refresh_time = refresh_time;
            }

            public int getShare_state() {
                return share_state;
            }

            public void setShare_state(int share_state) {
                this.share_state = share_state;
            }

            public String getSp_addtime() {
                return sp_addtime;
            }

            public void setSp_addtime(String sp_addtime) {
                this.sp_addtime = sp_addtime;
            }

            public int getSp_area() {
                return sp_area;
            }

            public void setSp_area(int sp_area) {
                this.sp_area = sp_area;
            }

            public int getSp_city() {
                return sp_city;
            }

            public void setSp_city(int sp_city) {
                this.sp_city = sp_city;
            }

            public String getSp_content() {
                return sp_content;
            }

            public void setSp_content(String sp_content) {
                this.sp_content = sp_content;
            }

            public int getSp_credit() {
                return sp_credit;
            }

            public void setSp_credit(int sp_credit) {
                this.sp_credit = sp_credit;
            }

            public String getSp_fbd() {
                return sp_fbd;
            }

            public void setSp_fbd(String sp_fbd) {
                this.sp_fbd = sp_fbd;
            }

            public int getSp_hidden() {
                return sp_hidden;
            }

            public void setSp_hidden(int sp_hidden) {
                this.sp_hidden = sp_hidden;
            }

            public int getSp_id() {
                return sp_id;
            }

            public void setSp_id(int sp_id) {
                this.sp_id = sp_id;
            }

            public List<String> getSp_imgs() {
                return sp_imgs;
            }

            public void setSp_imgs(List<String> sp_imgs) {
                this.sp_imgs = sp_imgs;
            }

            public int getSp_jie() {
                return sp_jie;
            }

            public void setSp_jie(int sp_jie) {
                this.sp_jie = sp_jie;
            }

            public String getSp_phone() {
                return sp_phone;
            }

            public void setSp_phone(String sp_phone) {
                this.sp_phone = sp_phone;
            }

            public String getSp_pricing() {
                return sp_pricing;
            }

            public void setSp_pricing(String sp_pricing) {
                this.sp_pricing = sp_pricing;
            }

            public int getSp_province() {
                return sp_province;
            }

            public void setSp_province(int sp_province) {
                this.sp_province = sp_province;
            }

            public String getSp_sign() {
                return sp_sign;
            }

            public void setSp_sign(String sp_sign) {
                this.sp_sign = sp_sign;
            }

            public int getSp_stat() {
                return sp_stat;
            }

            public void setSp_stat(int sp_stat) {
                this.sp_stat = sp_stat;
            }

            public String getSp_title() {
                return sp_title;
            }

            public void setSp_title(String sp_title) {
                this.sp_title = sp_title;
            }

            public int getSp_tj() {
                return sp_tj;
            }

            public void setSp_tj(int sp_tj) {
                this.sp_tj = sp_tj;
            }

            public int getSp_uid() {
                return sp_uid;
            }

            public void setSp_uid(int sp_uid) {
                this.sp_uid = sp_uid;
            }

            public int getSp_zhen() {
                return sp_zhen;
            }

            public void setSp_zhen(int sp_zhen) {
                this.sp_zhen = sp_zhen;
            }

            public boolean isBalanceEnough() {
                return isBalanceEnough;
            }

            /**
             * The parameter name differs from the field, so the unqualified assignment targets the
             * field without a this prefix.
             */
            public void setBalanceEnough(boolean balanceEnough) {
                isBalanceEnough = balanceEnough;
            }

        }
    }
}
