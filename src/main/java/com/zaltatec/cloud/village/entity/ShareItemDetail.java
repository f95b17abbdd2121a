/*
 * Holds the detail of one shared item as a tree of plain beans. The outer object owns a DataBean,
 * which pairs an int stat with an InfoBean. The InfoBean carries the item's text fields, a list of
 * image strings and a nested UserinfoBean. No method does more than read or write its own field,
 * so nothing is checked, converted or defaulted. Every level implements Serializable, so a filled
 * tree can be written with Java serialization as one object graph, provided the list in sp_imgs is
 * itself serializable.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 物品详情实体类
 */
public class ShareItemDetail implements Serializable {

    /**
     * Root of the tree. It stays null until setData is called, so reaching info through
     * getData().getInfo() needs a null check at each step.
     */
    private DataBean data;

    /**
     * Returns null when setData was never called, because nothing is created on demand.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        // The parameter has the same name as the field, so this. is needed to reach the field.
        // Without it the value would be assigned to the parameter and discarded.
        this.data = data;
    }

    /**
     * Envelope around the item. stat sits beside info at the same level, so stat can be read even
     * when info was never set and is null.
     */
    public static class DataBean implements Serializable {

        /**
         * None of the four classes here declares serialVersionUID, so Java serialization derives
         * one from each class's members. Adding, removing or retyping any field changes the
         * derived value, and data serialized before such a change then fails to read back with
         * InvalidClassException.
         */
        private InfoBean info;
        /**
         * A primitive int, so when nothing sets it the value is 0, which cannot be told apart from
         * an explicit 0.
         */
        private int stat;

        /**
         * Returns null until setInfo is called, so getData().getInfo().getSp_title() throws
         * NullPointerException if either level is unset.
         */
        public InfoBean getInfo() {
            return info;
        }

        public int getStat() {
            return stat;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

        /**
         * Every scalar field here is a String, including distance, frequency and sp_addtime. A
         * caller wanting arithmetic must parse, and an unset field stays null. For example,
         * Double.parseDouble("1.5") yields 1.5, while Double.parseDouble(null) throws
         * NullPointerException and Integer.parseInt(null) throws NumberFormatException.
         */
        public static class InfoBean implements Serializable {

            /**
             * Field names use the underscore spelling, and each getter and setter mirrors it, so
             * under JavaBeans naming getCol_id_new exposes a property called col_id_new. Any
             * binding by field or property name depends on this exact spelling, so renaming only a
             * field or only its accessor pair changes which name matches.
             */
            private String col_id_new;   //收藏状态
            /**
             * del_stat, share_state and sp_stat are free Strings. No method limits them to known
             * values, so any text, an empty string or null can be stored, and every reader has to
             * handle each case.
             */
            private String del_stat;  //删除状态
            /**
             * Stored as given. No method here derives it from x_axis and y_axis, so the three
             * fields change only through their own setters and can hold unrelated values.
             */
            private String distance;  //距离
            private String frequency;  //浏览次数
            /**
             * Held as a String, not a boolean, so a check on it must compare text. It sits next to
             * col_id_new with no code tying the two together, and each is set on its own.
             */
            private String is_collection;
            private String location_info;  //分享的地址
            private String name;
            private String refresh_time;  //刷新时间
            private String share_state;  //审核状态
            /**
             * Kept as raw text with no parsing. Sorting these strings orders them by characters,
             * not by time, unless the stored format happens to sort the same way.
             */
            private String sp_addtime;  // 发布时间
            private String sp_area;
            private String sp_city;
            private String sp_content;
            private String sp_fbd;
            private String sp_hidden;
            /**
             * Kept as a String, so comparing two values must use equals. Also, "007" and "7"
             * differ as text even though Integer.parseInt gives 7 for both.
             */
            private String sp_id;
            private String sp_jie;
            private String sp_phone;
            private String sp_pricing;
            private String sp_province;
            private String sp_sign;
            private String sp_sign2;
            private String sp_stat;
            private String sp_title;
            private String sp_tj;
            private String sp_uid;
            private String sp_zhen;
            /**
             * The only nested object in InfoBean, and it is null until setUserinfo is called. It
             * is held by reference, so the same UserinfoBean can be shared by several InfoBean
             * instances.
             */
            private UserinfoBean userinfo;
            /**
             * x_axis and y_axis are separate Strings with nothing pairing them, so code that needs
             * both must null-check and parse each on its own.
             */
            private String x_axis;
            private String y_axis;
            /**
             * Declared as the List interface, so the concrete type is whatever the setter
             * receives. For Java serialization of the whole tree to succeed, that list must be
             * serializable, as ArrayList is; a null list is written as null.
             */
            private List<String> sp_imgs;

            public String getCol_id_new() {
                return col_id_new;
            }

            public String getDel_stat() {
                return del_stat;
            }

            public String getDistance() {
                return distance;
            }

            public String getFrequency() {
                return frequency;
            }

            /**
             * Named with get although the field starts with is, so JavaBeans reads it as a String
             * property called is_collection, not a boolean property called collection.
             */
            public String getIs_collection() {
                return is_collection;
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

            public String getSp_fbd() {
                return sp_fbd;
            }

            public String getSp_hidden() {
                return sp_hidden;
            }

            public String getSp_id() {
                return sp_id;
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

            public String getSp_sign2() {
                return sp_sign2;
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

            /**
             * Returns the stored reference, not a copy, so edits made through it change this
             * InfoBean's user data directly.
             */
            public UserinfoBean getUserinfo() {
                return userinfo;
            }

            public String getX_axis() {
                return x_axis;
            }

            public String getY_axis() {
                return y_axis;
            }

            /**
             * Returns the held list itself, so adding or removing entries through the result
             * changes this bean. It may also be null, so iterate only after a null check.
             */
            public List<String> getSp_imgs() {
                return sp_imgs;
            }

            public void setCol_id_new(String col_id_new) {
                this.col_id_new = col_id_new;
            }

            public void setDel_stat(String del_stat) {
                this.del_stat = del_stat;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setFrequency(String frequency) {
                this.frequency = frequency;
            }

            public void setIs_collection(String is_collection) {
                this.is_collection = is_collection;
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

            public void setSp_fbd(String sp_fbd) {
                this.sp_fbd = sp_fbd;
            }

            public void setSp_hidden(String sp_hidden) {
                this.sp_hidden = sp_hidden;
            }

            public void setSp_id(String sp_id) {
                this.sp_id = sp_id;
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

            public void setSp_sign2(String sp_sign2) {
                this.sp_sign2 = sp_sign2;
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

            /**
             * Stores the given reference as is, so a later change to that object shows up through
             * getUserinfo.
             */
            public void setUserinfo(UserinfoBean userinfo) {
                this.userinfo = userinfo;
            }

            public void setX_axis(String x_axis) {
                this.x_axis = x_axis;
            }

            public void setY_axis(String y_axis) {
                this.y_axis = y_axis;
            }

            /**
             * Keeps the caller's list rather than copying it, so the caller and this bean share
             * one list from here on. Passing null clears it.
             */
            public void setSp_imgs(List<String> sp_imgs) {
                this.sp_imgs = sp_imgs;
            }

            /**
             * 用户信息
             */
            public static class UserinfoBean implements Serializable {

                /**
                 * QQ, WB and WX break the lower-case pattern of the other fields. Under the
                 * JavaBeans rule, a name whose first two letters are capitals keeps its case, so
                 * getQQ maps to the property QQ while getActpoint maps to actpoint. A mapper using
                 * property names therefore sees QQ, WB and WX in capitals.
                 */
                private String QQ;
                private String WB;
                private String WX;
                /**
                 * Like InfoBean, this class holds every value as a String, including money, point,
                 * credit, stock and invite_num, so totals or comparisons need parsing first. For
                 * example, "10".compareTo("9") is negative because text compares character by
                 * character, whereas Integer.parseInt gives 10 greater than 9.
                 */
                private String actpoint;
                private String address;
                private String address2;
                private String alipay;
                private String alipay_name;
                private String business_state;
                private String create;
                private String credit;
                private String credit2;
                private String credit_flag;
                private String curr_month;
                private String fenhong_year;
                private String generalize_money;
                private String group_del;
                private String group_joined;
                /**
                 * Held as a String, so comparing it with another value must use equals rather than
                 * ==, which compares references.
                 */
                private String id;
                private String invite_num;
                private String inviter_id;
                private String inviter_ids;
                private String ip;
                private String is_smrz;
                private String isbind;
                private String lastvisit;
                private String location;
                private String mobile;
                private String mobilereg;
                private String money;
                private String openid;
                private String passwd;
                private String point;
                private String portrait;
                private String realname;
                private String redpoint;
                private String sale_money;
                private String secret;
                private String sign_money;
                private String stock;
                private String stock_jiu;
                private String stock_member;
                private String stock_wine_area;
                private String stock_wine_user;
                private String stock_wine_village;
                private String syspoint;
                private String tx_num;
                /**
                 * Three separate fields rather than a list, so code handling all three must name
                 * each getter. Adding a fourth means a new field plus its getter and setter.
                 */
                private String xiaxid1;
                private String xiaxid2;
                private String xiaxid3;
                private String yajin;
                private String yajin_time;

                public String getActpoint() {
                    return actpoint;
                }

                public String getAddress() {
                    return address;
                }

                public String getAddress2() {
                    return address2;
                }

                public String getAlipay() {
                    return alipay;
                }

                public String getAlipay_name() {
                    return alipay_name;
                }

                public String getBusiness_state() {
                    return business_state;
                }

                public String getCreate() {
                    return create;
                }

                public String getCredit() {
                    return credit;
                }

                public String getCredit2() {
                    return credit2;
                }

                public String getCredit_flag() {
                    return credit_flag;
                }

                public String getCurr_month() {
                    return curr_month;
                }

                public String getFenhong_year() {
                    return fenhong_year;
                }

                public String getGeneralize_money() {
                    return generalize_money;
                }

                public String getGroup_del() {
                    return group_del;
                }

                public String getGroup_joined() {
                    return group_joined;
                }

                public String getId() {
                    return id;
                }

                public String getInvite_num() {
                    return invite_num;
                }

                public String getInviter_id() {
                    return inviter_id;
                }

                public String getInviter_ids() {
                    return inviter_ids;
                }

                public String getIp() {
                    return ip;
                }

                public String getIs_smrz() {
                    return is_smrz;
                }

                public String getIsbind() {
                    return isbind;
                }

                public String getLastvisit() {
                    return lastvisit;
                }

                public String getLocation() {
                    return location;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getMobilereg() {
                    return mobilereg;
                }

                public String getMoney() {
                    return money;
                }

                public String getOpenid() {
                    return openid;
                }

                public String getPasswd() {
                    return passwd;
                }

                public String getPoint() {
                    return point;
                }

                public String getPortrait() {
                    return portrait;
                }

                public String getQQ() {
                    return QQ;
                }

                public String getRealname() {
                    return realname;
                }

                public String getRedpoint() {
                    return redpoint;
                }

                public String getSale_money() {
                    return sale_money;
                }

                public String getSecret() {
                    return secret;
                }

                public String getSign_money() {
                    return sign_money;
                }

                public String getStock() {
                    return stock;
                }

                public String getStock_jiu() {
                    return stock_jiu;
                }

                public String getStock_member() {
                    return stock_member;
                }

                public String getStock_wine_area() {
                    return stock_wine_area;
                }

                public String getStock_wine_user() {
                    return stock_wine_user;
                }

                public String getStock_wine_village() {
                    return stock_wine_village;
                }

                public String getSyspoint() {
                    return syspoint;
                }

                public String getTx_num() {
                    return tx_num;
                }

                public String getWB() {
                    return WB;
                }

                public String getWX() {
                    return WX;
                }

                public String getXiaxid1() {
                    return xiaxid1;
                }

                public String getXiaxid2() {
                    return xiaxid2;
                }

                public String getXiaxid3() {
                    return xiaxid3;
                }

                public String getYajin() {
                    return yajin;
                }

                public String getYajin_time() {
                    return yajin_time;
                }

                public void setActpoint(String actpoint) {
                    this.actpoint = actpoint;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setAddress2(String address2) {
                    this.address2 = address2;
                }

                public void setAlipay(String alipay) {
                    this.alipay = alipay;
                }

                public void setAlipay_name(String alipay_name) {
                    this.alipay_name = alipay_name;
                }

                public void setBusiness_state(String business_state) {
                    this.business_state = business_state;
                }

                public void setCreate(String create) {
                    this.create = create;
                }

                public void setCredit(String credit) {
                    this.credit = credit;
                }

                public void setCredit2(String credit2) {
                    this.credit2 = credit2;
                }

                public void setCredit_flag(String credit_flag) {
                    this.credit_flag = credit_flag;
                }

                public void setCurr_month(String curr_month) {
                    this.curr_month = curr_month;
                }

                public void setFenhong_year(String fenhong_year) {
                    this.fenhong_year = fenhong_year;
                }

                public void setGeneralize_money(String generalize_money) {
                    this.generalize_money = generalize_money;
                }

                public void setGroup_del(String group_del) {
                    this.group_del = group_del;
                }

                public void setGroup_joined(String group_joined) {
                    this.group_joined = group_joined;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setInvite_num(String invite_num) {
                    this.invite_num = invite_num;
                }

                public void setInviter_id(String inviter_id) {
                    this.inviter_id = inviter_id;
                }

                public void setInviter_ids(String inviter_ids) {
                    this.inviter_ids = inviter_ids;
                }

                public void setIp(String ip) {
                    this.ip = ip;
                }

                public void setIs_smrz(String is_smrz) {
                    this.is_smrz = is_smrz;
                }

                public void setIsbind(String isbind) {
                    this.isbind = isbind;
                }

                public void setLastvisit(String lastvisit) {
                    this.lastvisit = lastvisit;
                }

                public void setLocation(String location) {
                    this.location = location;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setMobilereg(String mobilereg) {
                    this.mobilereg = mobilereg;
                }

                public void setMoney(String money) {
                    this.money = money;
                }

                public void setOpenid(String openid) {
                    this.openid = openid;
                }

                public void setPasswd(String passwd) {
                    this.passwd = passwd;
                }

                public void setPoint(String point) {
                    this.point = point;
                }

                public void setPortrait(String portrait) {
                    this.portrait = portrait;
                }

                public void setQQ(String QQ) {
                    this.QQ = QQ;
                }

                public void setRealname(String realname) {
                    this.realname = realname;
                }

                public void setRedpoint(String redpoint) {
                    this.redpoint = redpoint;
                }

                public void setSale_money(String sale_money) {
                    this.sale_money = sale_money;
                }

                public void setSecret(String secret) {
                    this.secret = secret;
                }

                public void setSign_money(String sign_money) {
                    this.sign_money = sign_money;
                }

                public void setStock(String stock) {
                    this.stock = stock;
                }

                public void setStock_jiu(String stock_jiu) {
                    this.stock_jiu = stock_jiu;
                }

                public void setStock_member(String stock_member) {
                    this.stock_member = stock_member;
                }

                public void setStock_wine_area(String stock_wine_area) {
                    this.stock_wine_area = stock_wine_area;
                }

                public void setStock_wine_user(String stock_wine_user) {
                    this.stock_wine_user = stock_wine_user;
                }

                public void setStock_wine_village(String stock_wine_village) {
                    this.stock_wine_village = stock_wine_village;
                }

                public void setSyspoint(String syspoint) {
                    this.syspoint = syspoint;
                }

                public void setTx_num(String tx_num) {
                    this.tx_num = tx_num;
                }

                public void setWB(String WB) {
                    this.WB = WB;
                }

                public void setWX(String WX) {
                    this.WX = WX;
                }

                public void setXiaxid1(String xiaxid1) {
                    this.xiaxid1 = xiaxid1;
                }

                public void setXiaxid2(String xiaxid2) {
                    this.xiaxid2 = xiaxid2;
                }

                public void setXiaxid3(String xiaxid3) {
                    this.xiaxid3 = xiaxid3;
                }

                /**
                 * Like every setter in this class, it stores the value without trimming or
                 * validating, so an empty string and null stay distinct and reach readers
                 * unchanged.
                 */
                public void setYajin(String yajin) {
                    this.yajin = yajin;
                }

                public void setYajin_time(String yajin_time) {
                    this.yajin_time = yajin_time;
                }
            }
        }
    }
}
