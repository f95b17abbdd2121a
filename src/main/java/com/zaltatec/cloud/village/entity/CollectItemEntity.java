/*
 * Serializable wrapper for a list of saved second-hand listings, nested three levels deep. The
 * outer object holds a DataBean, which carries a status int and a list of InfoBean entries, and
 * each InfoBean points to one ShareinfoBean with the listing's own fields. Every class only stores
 * and returns values without checks. An unset object or list reads as null, so code walking data,
 * then info, then shareinfo must handle null at each step. All nested classes are static and
 * Serializable, so the whole tree can be serialized with the outer object.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;
import java.util.List;

//收藏的二手信息
public class CollectItemEntity implements Serializable {

    /**
     * Single entry point into the tree; it stays null until setData is called, so
     * getData().getInfo() throws if no data was stored.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, like the outer class, so a CollectItemEntity with data set can be serialized.
     */
    public static class DataBean implements Serializable {

        /**
         * This class only stores the status; what each number means is left to the code that reads
         * it, and an unset stat reads as 0.
         */
        private int stat;
        /**
         * Getter and setter pass the same list reference with no copy, so adding or removing
         * entries through getInfo changes this bean. An empty list and a null list are both
         * possible and are not told apart here.
         */
        private List<InfoBean> info;

        public int getStat() {
            return stat;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * One saved entry. The col_ ids are ints and the add time is a String. The linked listing
         * sits in shareinfo, and sp_credit is kept as text alongside it.
         */
        public static class InfoBean implements Serializable {

            /**
             * Text, not a numeric time, so sorting entries by this value compares strings unless
             * it is parsed first.
             */
            private String col_addtime;
            private int col_id;
            private int col_sid;
            private int col_uid;
            /**
             * Null when the entry carries no nested listing object, so check it before reading any
             * sp_ field.
             */
            private ShareinfoBean shareinfo;
            /**
             * Stored at entry level as a String, separate from the ShareinfoBean fields, so it
             * must be parsed before numeric use.
             */
            private String sp_credit;

            public String getCol_addtime() {
                return col_addtime;
            }

            public int getCol_id() {
                return col_id;
            }

            public int getCol_sid() {
                return col_sid;
            }

            public int getCol_uid() {
                return col_uid;
            }

            public ShareinfoBean getShareinfo() {
                return shareinfo;
            }

            public String getSp_credit() {
                return sp_credit;
            }

            public void setCol_addtime(String col_addtime) {
                this.col_addtime = col_addtime;
            }

            public void setCol_id(int col_id) {
                this.col_id = col_id;
            }

            public void setCol_sid(int col_sid) {
                this.col_sid = col_sid;
            }

            public void setCol_uid(int col_uid) {
                this.col_uid = col_uid;
            }

            public void setShareinfo(ShareinfoBean shareinfo) {
                this.shareinfo = shareinfo;
            }

            public void setSp_credit(String sp_credit) {
                this.sp_credit = sp_credit;
            }

            /**
             * Listing details. Most ids and codes, such as sp_uid, sp_area, sp_city and
             * sp_province, are ints. sp_id, sp_phone and sp_pricing are Strings, so the listing id
             * and price come back as text.
             */
            public static class ShareinfoBean implements Serializable {

                private int del_stat;
                /**
                 * Both time values in this bean are Strings, so ordering listings by them needs
                 * parsing or a consistent text format.
                 */
                private String refresh_time;
                private String sp_addtime;
                private int sp_area;
                private int sp_city;
                private String sp_content;
                private String sp_fbd;
                private int sp_hidden;
                /**
                 * A String even though the other id-like fields are ints, so numeric comparison
                 * needs a parse and a non-numeric value is kept as given.
                 */
                private String sp_id;// 二手信息id
                private int sp_jie;// 成色
                private String sp_phone;// 联系电话
                /**
                 * Text price, so sums or range filters must parse it first, and the setter accepts
                 * any string, including empty or null.
                 */
                private String sp_pricing;// 价格
                private int sp_province;
                private String sp_sign;
                /**
                 * del_stat, sp_hidden, sp_stat, sp_tj and sp_zhen are plain ints with no range
                 * checks, and each reads as 0 when absent.
                 */
                private int sp_stat;
                private String sp_title;// 标题
                private int sp_tj;
                private int sp_uid;
                private int sp_zhen;
                /**
                 * Same no-copy rule as info: the stored list itself is returned, and it is null
                 * when no images were set.
                 */
                private List<String> sp_imgs;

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

                public String getSp_fbd() {
                    return sp_fbd;
                }

                public int getSp_hidden() {
                    return sp_hidden;
                }

                public String getSp_id() {
                    return sp_id;
                }

                public int getSp_jie() {
                    return sp_jie;
                }

                public String getSp_phone() {
                    return sp_phone;
                }

                public String getSp_pricing() {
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

                public List<String> getSp_imgs() {
                    return sp_imgs;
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

                public void setSp_fbd(String sp_fbd) {
                    this.sp_fbd = sp_fbd;
                }

                public void setSp_hidden(int sp_hidden) {
                    this.sp_hidden = sp_hidden;
                }

                public void setSp_id(String sp_id) {
                    this.sp_id = sp_id;
                }

                public void setSp_jie(int sp_jie) {
                    this.sp_jie = sp_jie;
                }

                public void setSp_phone(String sp_phone) {
                    this.sp_phone = sp_phone;
                }

                public void setSp_pricing(String sp_pricing) {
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

                public void setSp_imgs(List<String> sp_imgs) {
                    this.sp_imgs = sp_imgs;
                }
            }
        }
    }
}
