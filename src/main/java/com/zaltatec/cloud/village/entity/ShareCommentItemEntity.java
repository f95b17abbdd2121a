/*
 * Holds a response shaped like ShareBuyListEntity but slimmer: an outer wrapper with a DataBean
 * that carries an int stat and a list of InfoBean entries. Each entry holds order_pl, order_pltime
 * and order_user, plus one nested UserinfoBean. Every method is a plain accessor with no
 * validation, so readers walk data, info, each entry and its userinfo, checking for null at every
 * reference step. Nothing is shared between instances, and no call order is needed beyond setting
 * a value before reading it.
 */
package com.zaltatec.cloud.village.entity;

import java.util.List;

/**
 * Only the default constructor exists; data stays null until setData is called.
 */
public class ShareCommentItemEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static so it can be instantiated on its own. stat starts at 0 and info starts at null, so an
     * unset status and a status of 0 read the same.
     */
    public static class DataBean {

        private int stat;
        private List<InfoBean> info;

        public int getStat() {
            return stat;
        }

        public void setStat(int stat) {
            this.stat = stat;
        }

        /**
         * Returns the stored list reference itself, so caller edits to the returned list alter
         * this bean.
         */
        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        /**
         * One entry; unset ints read 0 and unset references read null.
         */
        public static class InfoBean {

            /**
             * Typed as Object here but as String in ShareBuyListEntity's InfoBean, so the value
             * may arrive as any type and must be checked with instanceof before use.
             */
            private Object order_pl;
            private String order_pltime;
            /**
             * An int user number kept separately from userinfo; no code here checks that it equals
             * userinfo.getId().
             */
            private int order_user;
            /**
             * Null until setUserinfo runs; callers must check it before reading nested fields.
             */
            private UserinfoBean userinfo;

            /**
             * Hands back the raw Object. If it holds a String, (String) getOrder_pl() works; if it
             * holds a map or a number, that cast throws ClassCastException.
             */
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

            public int getOrder_user() {
                return order_user;
            }

            public void setOrder_user(int order_user) {
                this.order_user = order_user;
            }

            /**
             * Returns the nested bean by reference, so setters called on it change this entry.
             */
            public UserinfoBean getUserinfo() {
                return userinfo;
            }

            public void setUserinfo(UserinfoBean userinfo) {
                this.userinfo = userinfo;
            }

            /**
             * Static nested type with the same fields as UinfoBean in ShareBuyListEntity except
             * that yajin is an int. No setter validates its argument.
             */
            public static class UserinfoBean {

                private int actpoint;
                private String address;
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
                 * Upper-case names keep their case in derived property names, because JavaBeans
                 * leaves names starting with two capitals unchanged.
                 */
                private String WB;
                private String WX;
                private String QQ;
                /**
                 * An int here, so only whole numbers fit; the other UinfoBean stores its yajin as
                 * a String.
                 */
                private int yajin;
                private String yajin_time;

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

                /**
                 * Returns 0 both when yajin was never set and when it was set to 0; this class
                 * gives no way to tell the two apart.
                 */
                public int getYajin() {
                    return yajin;
                }

                public void setYajin(int yajin) {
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
