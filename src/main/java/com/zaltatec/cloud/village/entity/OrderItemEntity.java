/*
 * Models a three-level record tree: the root holds one DataBean, which pairs an int stat with a
 * list of InfoBean records, and each InfoBean embeds one PinfoBean. Nothing is computed; every
 * getter returns its field as stored and every setter overwrites it, so values enter only through
 * setters and leave only through getters. Lists and the embedded bean are shared by reference, not
 * copied, so a change made through one holder is seen by every holder of the same object. Each
 * class is Serializable and the nested ones are static, so any level can be built or serialized on
 * its own.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the implicit no-argument one leaves data null, and a reader
 * walking getData().getInfo() must guard each level against null. No serialVersionUID is declared
 * here or in the nested classes, so the JVM derives one from each class's shape, and adding,
 * removing or retyping a field stops bytes serialized before the change from deserializing.
 */
public class OrderItemEntity implements Serializable {

    /**
     * The single root reference; setData replaces the whole tree at once rather than merging into
     * the existing one.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so an instance carries no hidden reference to an OrderItemEntity and can be
     * created or serialized without one.
     */
    public static class DataBean implements Serializable {

        /**
         * Defaults to 0 when never set, so a reader cannot tell an explicit 0 from a value that
         * was never assigned.
         */
        private int stat;

        /**
         * Null until setInfo is called; a null list and an empty list are separate states, and
         * code that iterates must handle both.
         */
        private List<InfoBean> info;

        public int getStat() {
            return stat;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

        /**
         * Returns the stored list itself, so adding or removing elements through the result
         * changes this DataBean's contents.
         */
        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list show up
         * here; passing null clears the field.
         */
        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * One element of the info list, holding primitives, Strings, several Object-typed fields
         * and one embedded PinfoBean.
         */
        public static class InfoBean implements Serializable {
            /**
             * Time values in this class are plain Strings with no parsing or format check, so any
             * text, including an empty string, is accepted, and ordering or comparing them by time
             * requires the caller to parse them first.
             */
            private String complete_time;
            private String courier_company;
            private String courier_number;
            private String order_address;
            private String order_addtime;
            /**
             * Typed as Object, so it takes any value; for Java serialization of the tree to
             * succeed, whatever is stored here at runtime must itself be Serializable, or writing
             * throws NotSerializableException. The same holds for order_good_pj, order_middle_pj,
             * order_pl and order_plzj.
             */
            private Object order_bad_pj;
            /**
             * The int fields default to 0 and carry no range checks; negative or zero values are
             * stored unchanged.
             */
            private int order_cid;
            private int order_count;
            private Object order_good_pj;
            private Object order_middle_pj;
            private String order_name;
            private String order_num;
            private String order_phone;
            private Object order_pl;
            private String order_pltime;
            private Object order_plzj;
            private int order_stat;
            /**
             * Integer storage, so no fractional part can be held, and the setter accepts any int,
             * negatives included.
             */
            private int order_total;
            private int order_user;
            private int orderid;
            private int pay_type;
            /**
             * Null until setPinfo is called; it is held by reference, so two InfoBean records
             * given the same PinfoBean share it and see each other's edits.
             */
            private PinfoBean pinfo;
            private int sp_credit;
            private String transaction_id;

            public String getComplete_time() {
                return complete_time;
            }

            public void setComplete_time(String complete_time) {
                this.complete_time = complete_time;
            }

            public String getCourier_company() {
                return courier_company;
            }

            public void setCourier_company(String courier_company) {
                this.courier_company = courier_company;
            }

            public String getCourier_number() {
                return courier_number;
            }

            public void setCourier_number(String courier_number) {
                this.courier_number = courier_number;
            }

            public String getOrder_address() {
                return order_address;
            }

            public void setOrder_address(String order_address) {
                this.order_address = order_address;
            }

            public String getOrder_addtime() {
                return order_addtime;
            }

            public void setOrder_addtime(String order_addtime) {
                this.order_addtime = order_addtime;
            }

            /**
             * Returns the raw Object; the setter imposes no type, so callers must check the
             * runtime type before casting.
             */
            public Object getOrder_bad_pj() {
                return order_bad_pj;
            }

            public void setOrder_bad_pj(Object order_bad_pj) {
                this.order_bad_pj = order_bad_pj;
            }

            public int getOrder_cid() {
                return order_cid;
            }

            public void setOrder_cid(int order_cid) {
                this.order_cid = order_cid;
            }

            public int getOrder_count() {
                return order_count;
            }

            public void setOrder_count(int order_count) {
                this.order_count = order_count;
            }

            public Object getOrder_good_pj() {
                return order_good_pj;
            }

            public void setOrder_good_pj(Object order_good_pj) {
                this.order_good_pj = order_good_pj;
            }

            public Object getOrder_middle_pj() {
                return order_middle_pj;
            }

            public void setOrder_middle_pj(Object order_middle_pj) {
                this.order_middle_pj = order_middle_pj;
            }

            public String getOrder_name() {
                return order_name;
            }

            public void setOrder_name(String order_name) {
                this.order_name = order_name;
            }

            public String getOrder_num() {
                return order_num;
            }

            public void setOrder_num(String order_num) {
                this.order_num = order_num;
            }

            public String getOrder_phone() {
                return order_phone;
            }

            public void setOrder_phone(String order_phone) {
                this.order_phone = order_phone;
            }

            public Object getOrder_pl() {
                return order_pl;
            }

            public void setOrder_pl(Object order_pl) {
                this.order_pl = order_pl;
            }

            public String getOrder_pltime() {
                return order_pltime;
            }

            public void setOrder_pltime(String order_pltime) {
                this.order_pltime = order_pltime;
            }

            public Object getOrder_plzj() {
                return order_plzj;
            }

            public void setOrder_plzj(Object order_plzj) {
                this.order_plzj = order_plzj;
            }

            public int getOrder_stat() {
                return order_stat;
            }

            public void setOrder_stat(int order_stat) {
                this.order_stat = order_stat;
            }

            public int getOrder_total() {
                return order_total;
            }

            public void setOrder_total(int order_total) {
                this.order_total = order_total;
            }

            public int getOrder_user() {
                return order_user;
            }

            public void setOrder_user(int order_user) {
                this.order_user = order_user;
            }

            public int getOrderid() {
                return orderid;
            }

            public void setOrderid(int orderid) {
                this.orderid = orderid;
            }

            public int getPay_type() {
                return pay_type;
            }

            public void setPay_type(int pay_type) {
                this.pay_type = pay_type;
            }

            /**
             * Hands back the shared PinfoBean, not a copy, so edits made through it change this
             * record.
             */
            public PinfoBean getPinfo() {
                return pinfo;
            }

            public void setPinfo(PinfoBean pinfo) {
                this.pinfo = pinfo;
            }

            public int getSp_credit() {
                return sp_credit;
            }

            public void setSp_credit(int sp_credit) {
                this.sp_credit = sp_credit;
            }

            public String getTransaction_id() {
                return transaction_id;
            }

            public void setTransaction_id(String transaction_id) {
                this.transaction_id = transaction_id;
            }

            /**
             * Static nested and Serializable like its parents. Its field names largely match
             * PublishItemEntity's InfoBean, but sp_pricing is an int here while that class stores
             * it as a String, so values moved between the two need conversion.
             */
            public static class PinfoBean implements Serializable {

                private int del_stat;
                private String refresh_time;
                private String sp_addtime;
                private int sp_area;
                private int sp_city;
                private String sp_content;
                private String sp_fbd;
                private int sp_hidden;
                private int sp_id;
                /**
                 * Null until set; the list is kept as given and the getter returns the same
                 * instance for in-place changes.
                 */
                private List<String> sp_imgs;
                private int sp_jie;
                private String sp_phone;
                private int sp_pricing;
                private int sp_province;
                private String sp_sign;
                private int sp_stat;
                private String sp_title;
                private int sp_tj;
                private int sp_uid;
                private int sp_zhen;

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

                /**
                 * Returns the stored list without copying, so changes made through it change this
                 * PinfoBean.
                 */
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

                public int getSp_pricing() {
                    return sp_pricing;
                }

                public void setSp_pricing(int sp_pricing) {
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
            }
        }
    }
}
