/*
 * Holds one response as a tree of plain mutable objects: the outer object wraps a DataBean, which
 * carries an int stat and a list of InfoBean records, and each record nests one PinfoBean and one
 * UinfoBean. No method computes or checks anything, since every accessor reads or writes exactly
 * one field. A reader walks data, then info, then each record's pinfo and uinfo, and must handle
 * null at every reference step. Nothing is shared between instances and no call order is required,
 * but no accessor is synchronized, so one thread should finish filling a tree before another reads
 * it.
 */
package com.zaltatec.cloud.village.entity;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with data set to null
 * and is filled entirely through setters.
 */
public class ShareBuyListEntity {

    /**
     * Stays null until setData is called; callers reaching into getData().getInfo() on an unfilled
     * object get a NullPointerException.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static so it can be created without an outer ShareBuyListEntity instance, as
     * reflection-based object builders require for nested types. A fresh DataBean has stat 0 and
     * info null, so a reader cannot tell an unset stat from a stat of 0.
     */
    public static class DataBean {

        private int stat;
        /**
         * Holds records in list order; an empty list and a null list are different states, and the
         * code treats neither specially.
         */
        private List<InfoBean> info;


        public int getStat() {
            return stat;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this bean.
         */
        public List<InfoBean> getInfo() {
            return info;
        }

        /**
         * Keeps the caller's list reference as-is; later edits the caller makes to that list show
         * up here, and passing null clears the records.
         */
        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * One record with fields named in underscore form. Property names derived from these
         * accessors follow those names, so renaming a field or accessor changes which key it binds
         * to for any mapper that matches by name. Unset int fields read as 0 and unset references
         * read as null.
         */
        public static class InfoBean {

            /**
             * Time-like values are stored as raw text with no format enforced; sorting or
             * comparing them as strings only matches chronological order if every value shares one
             * fixed-width layout.
             */
            private String complete_time;
            private String courier_company;
            private String courier_number;
            private String order_address;
            private String order_addtime;
            /**
             * Typed as Object, so it accepts any value, including null, a String, a number or a
             * nested map, and the getter hands it back unconverted. Its sibling order_middle_pj is
             * an int instead, so the three similarly named values need different handling.
             */
            private Object order_bad_pj;
            /**
             * A plain int: a missing value and an explicit 0 look the same to readers.
             */
            private int order_cid;
            private int order_count;
            private Object order_good_pj;
            private int order_middle_pj;
            private String order_name;
            /**
             * Kept as a String alongside the int orderid, so leading zeros or non-digit characters
             * survive here but could not in an int field.
             */
            private String order_num;
            private String order_phone;
            private String order_pl;
            private String order_pltime;
            /**
             * Like the other Object fields, the runtime type decides how it can be used; check
             * with instanceof before casting.
             */
            private Object order_plzj;
            /**
             * No range is enforced, so any int is accepted and the meaning of each value lives in
             * the code that reads it.
             */
            private int order_stat;
            /**
             * Stored as an int, so it holds only whole numbers between -2147483648 and 2147483647;
             * a value such as 12.5 cannot be represented in this field.
             */
            private int order_total;
            private int order_user;
            private int orderid;
            private int pay_type;
            /**
             * Null until setPinfo runs; readers must check it before dereferencing.
             */
            private PinfoBean pinfo;
            private String transaction_id;
            /**
             * Null until setUinfo runs; the int order_user above is a separate value, and nothing
             * here checks that it matches uinfo.id.
             */
            private UinfoBean uinfo;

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
             * Returns whatever object was stored. If it holds a String, (String) getOrder_bad_pj()
             * succeeds; if it holds an Integer, the same cast throws ClassCastException, so test
             * the type first.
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

            /**
             * Same contract as getOrder_bad_pj: the caller must inspect the runtime type before
             * casting the result.
             */
            public Object getOrder_good_pj() {
                return order_good_pj;
            }

            public void setOrder_good_pj(Object order_good_pj) {
                this.order_good_pj = order_good_pj;
            }

            /**
             * Unlike the two Object-typed siblings, this always yields an int, with 0 when nothing
             * was set.
             */
            public int getOrder_middle_pj() {
                return order_middle_pj;
            }

            public void setOrder_middle_pj(int order_middle_pj) {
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

            /**
             * Here order_pl is a String, while the entry class in ShareCommentItemEntity types its
             * order_pl as Object, so moving the value between the two needs an explicit
             * conversion.
             */
            public String getOrder_pl() {
                return order_pl;
            }

            public void setOrder_pl(String order_pl) {
                this.order_pl = order_pl;
            }

            public String getOrder_pltime() {
                return order_pltime;
            }

            public void setOrder_pltime(String order_pltime) {
                this.order_pltime = order_pltime;
            }

            /**
             * Returns the stored Object unchanged, so null comes back when nothing was set.
             */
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
             * Returns the nested object by reference, so setters called on the result modify this
             * record's pinfo directly.
             */
            public PinfoBean getPinfo() {
                return pinfo;
            }

            public void setPinfo(PinfoBean pinfo) {
                this.pinfo = pinfo;
            }

            public String getTransaction_id() {
                return transaction_id;
            }

            public void setTransaction_id(String transaction_id) {
                this.transaction_id = transaction_id;
            }

            /**
             * Returns the nested object by reference; it is not copied, so changes through it are
             * visible to every holder of this record.
             */
            public UinfoBean getUinfo() {
                return uinfo;
            }

            public void setUinfo(UinfoBean uinfo) {
                this.uinfo = uinfo;
            }

            /**
             * Static nested type with only the default constructor. Its int fields start at 0 and
             * its String fields start at null, and no setter validates or normalizes what it
             * receives.
             */
            public static class PinfoBean {

                private int del_stat;
                private String refresh_time;
                private String sp_addtime;
                private int sp_area;
                private int sp_city;
                private String sp_content;
                private String sp_fbd;
                /**
                 * An int rather than a boolean, so any int value is accepted, not just 0 and 1,
                 * and readers decide how to interpret others.
                 */
                private int sp_hidden;
                private int sp_id;
                private int sp_jie;
                private String sp_phone;
                /**
                 * Kept as text, so any arithmetic on it requires parsing first, and parsing fails
                 * on values that are not numeric.
                 */
                private String sp_pricing;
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
            }

            /**
             * Static nested type holding one account's fields, each with a direct getter and
             * setter. Its shape matches UserinfoBean in ShareCommentItemEntity except for the type
             * of yajin, which is a String here.
             */
            public static class UinfoBean {

                private int actpoint;
                private String address;
                /**
                 * A Java identifier like any other despite its verb-like name; the accessors
                 * getCreate and setCreate bind it like any other field.
                 */
                private int create;
                private int credit;
                private int curr_month;
                private int id;
                private int invite_num;
                private int inviter_id;
                private String inviter_ids;
                private int is_smrz;
                private int isbind;
                private int location;
                private String mobile;
                private int mobilereg;
                /**
                 * Stored as an int, so only whole values fit, with the usual int range limits.
                 */
                private int money;
                private String openid;
                private String passwd;
                private int point;
                private String portrait;
                private String realname;
                private int redpoint;
                private String secret;
                private int sign_money;
                private int stock;
                private int stock_jiu;
                private int stock_member;
                private int syspoint;
                private int tx_num;
                /**
                 * Upper-case names such as WB keep their case when a property name is derived from
                 * getWB, because JavaBeans decapitalization leaves names whose first two letters
                 * are both upper case unchanged.
                 */
                private String WB;
                private String WX;
                private String QQ;

                /**
                 * Returns the raw stored String; null means the value was never set.
                 */
                public String getQQ() {
                    return QQ;
                }

                public void setQQ(String QQ) {
                    this.QQ = QQ;
                }

                public String getWB() {
                    return WB;
                }

                public void setWB(String WB) {
                    this.WB = WB;
                }

                public String getWX() {
                    return WX;
                }

                public void setWX(String WX) {
                    this.WX = WX;
                }

                /**
                 * These fields are declared after the QQ, WB and WX accessors. Declaration order
                 * inside a class has no effect on behavior, so the split layout changes nothing at
                 * runtime.
                 */
                private int xiaxid1;
                private int xiaxid2;
                private int xiaxid3;
                /**
                 * A String here but an int in ShareCommentItemEntity's UserinfoBean, so code that
                 * copies between the two must convert, and non-numeric text would fail an integer
                 * parse.
                 */
                private String yajin;
                private String yajin_time;

                public int getActpoint() {
                    return actpoint;
                }

                public void setActpoint(int actpoint) {
                    this.actpoint = actpoint;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public int getCreate() {
                    return create;
                }

                public void setCreate(int create) {
                    this.create = create;
                }

                public int getCredit() {
                    return credit;
                }

                public void setCredit(int credit) {
                    this.credit = credit;
                }

                public int getCurr_month() {
                    return curr_month;
                }

                public void setCurr_month(int curr_month) {
                    this.curr_month = curr_month;
                }

                /**
                 * Returns the int id, 0 when unset; nothing in this class ties it to the enclosing
                 * record's order_user.
                 */
                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getInvite_num() {
                    return invite_num;
                }

                public void setInvite_num(int invite_num) {
                    this.invite_num = invite_num;
                }

                public int getInviter_id() {
                    return inviter_id;
                }

                public void setInviter_id(int inviter_id) {
                    this.inviter_id = inviter_id;
                }

                /**
                 * Kept as one String even though the name is plural; any splitting into separate
                 * values happens outside this class.
                 */
                public String getInviter_ids() {
                    return inviter_ids;
                }

                public void setInviter_ids(String inviter_ids) {
                    this.inviter_ids = inviter_ids;
                }

                public int getIs_smrz() {
                    return is_smrz;
                }

                public void setIs_smrz(int is_smrz) {
                    this.is_smrz = is_smrz;
                }

                public int getIsbind() {
                    return isbind;
                }

                public void setIsbind(int isbind) {
                    this.isbind = isbind;
                }

                public int getLocation() {
                    return location;
                }

                public void setLocation(int location) {
                    this.location = location;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public int getMobilereg() {
                    return mobilereg;
                }

                public void setMobilereg(int mobilereg) {
                    this.mobilereg = mobilereg;
                }

                /**
                 * Returns the whole-number value as stored, with no scaling or rounding applied
                 * here.
                 */
                public int getMoney() {
                    return money;
                }

                public void setMoney(int money) {
                    this.money = money;
                }

                public String getOpenid() {
                    return openid;
                }

                public void setOpenid(String openid) {
                    this.openid = openid;
                }

                public String getPasswd() {
                    return passwd;
                }

                public void setPasswd(String passwd) {
                    this.passwd = passwd;
                }

                public int getPoint() {
                    return point;
                }

                public void setPoint(int point) {
                    this.point = point;
                }

                public String getPortrait() {
                    return portrait;
                }

                public void setPortrait(String portrait) {
                    this.portrait = portrait;
                }

                public String getRealname() {
                    return realname;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public int getRedpoint() {
                    return redpoint;
                }

                public void setRedpoint(int redpoint) {
                    this.redpoint = redpoint;
                }

                public String getSecret() {
                    return secret;
                }

                public void setSecret(String secret) {
                    this.secret = secret;
                }

                public int getSign_money() {
                    return sign_money;
                }

                public void setSign_money(int sign_money) {
                    this.sign_money = sign_money;
                }

                public int getStock() {
                    return stock;
                }

                public void setStock(int stock) {
                    this.stock = stock;
                }

                public int getStock_jiu() {
                    return stock_jiu;
                }

                public void setStock_jiu(int stock_jiu) {
                    this.stock_jiu = stock_jiu;
                }

                public int getStock_member() {
                    return stock_member;
                }

                public void setStock_member(int stock_member) {
                    this.stock_member = stock_member;
                }

                public int getSyspoint() {
                    return syspoint;
                }

                public void setSyspoint(int syspoint) {
                    this.syspoint = syspoint;
                }

                public int getTx_num() {
                    return tx_num;
                }

                public void setTx_num(int tx_num) {
                    this.tx_num = tx_num;
                }

                public int getXiaxid1() {
                    return xiaxid1;
                }

                public void setXiaxid1(int xiaxid1) {
                    this.xiaxid1 = xiaxid1;
                }

                public int getXiaxid2() {
                    return xiaxid2;
                }

                public void setXiaxid2(int xiaxid2) {
                    this.xiaxid2 = xiaxid2;
                }

                public int getXiaxid3() {
                    return xiaxid3;
                }

                public void setXiaxid3(int xiaxid3) {
                    this.xiaxid3 = xiaxid3;
                }

                /**
                 * Returns the text unchanged, so a caller expecting a number must parse it and
                 * handle a null or non-numeric value.
                 */
                public String getYajin() {
                    return yajin;
                }

                public void setYajin(String yajin) {
                    this.yajin = yajin;
                }

                public String getYajin_time() {
                    return yajin_time;
                }

                public void setYajin_time(String yajin_time) {
                    this.yajin_time = yajin_time;
                }
            }
        }
    }
}
