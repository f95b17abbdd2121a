/*
 * Serializable account record holding contact, balance, point, stock, invitation and profile data.
 * Every field is private and is read or written through a getter and setter that neither validate
 * nor convert. Amounts are split by type: money, point, syspoint, redpoint and actpoint are int,
 * while yajin, credit, sign_money and secret are String, and each comes back in the type it was
 * stored as. The openid field is declared after the methods, which Java allows, and it has its own
 * getter and setter like the rest.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;

public class Credit implements Serializable {

    /**
     * An int id, unlike the long id in AgentModel, so moving ids between the two types can
     * overflow for values above the int range.
     */
    private int id;
    private String mobile;// 手机号码
    private String passwd;// 密码
    private String yajin;// 快易付押金
    /**
     * Whole-number int; setMoney stores any int, including negatives, without a check against the
     * String limit fields below.
     */
    private int money;// 可用金额
    private int stock_jiu;// 积分商城兑换库存
    /**
     * stock and stock_jiu are separate int counters, and nothing here keeps them in step with each
     * other.
     */
    private int stock;// 积分商城抽奖库存
    private String credit;// 会员信用
    private String sign_money;// 签到可获额度
    /**
     * Deposit time is kept as a String, so comparing it with other times needs parsing.
     */
    private String yajin_time;// 押金时间
    private int point;// 可用消费积分
    private int syspoint;// 可用系统积分
    private int redpoint;// 奖金拆分池
    private int actpoint;// 活动积分
    /**
     * Upper-case field names give the accessors getWX, getQQ and getWB, and these method names
     * follow the field spelling exactly.
     */
    private String WX;// 微信号码
    private String QQ;// qq号码
    private String WB;// 微博号码
    private String secret;// 会员最大总透支额度
    private int stock_member;// 存酒
    private int invite_num;// 累计邀请人数
    /**
     * Plain int, so it reads as 0 until set, and setLocation accepts any value.
     */
    private int location;// 位置共享
    /**
     * Text like the other timestamps here, not a number.
     */
    private String create;// 注册时间

    private int inviter_id;// 邀请人id
    /**
     * A single String rather than a list, so any splitting into separate ids is left to the code
     * that reads it.
     */
    private String inviter_ids;// 邀请的所有人
    private int tx_num;// 提现次数
    private String realname;// 真述名字
    private int mobilereg;
    /**
     * Plain int with no check that it lies between 1 and 12.
     */
    private int curr_month;// 当月月份

    /**
     * mobilereg, is_smrz and isbind are plain ints that read as 0 until set, and the setters
     * accept any value.
     */
    private int is_smrz;
    private String portrait;// 会员头像
    private String address;// 地址
    private int isbind;

    public int getActpoint() {
        return actpoint;
    }

    public String getAddress() {
        return address;
    }

    public String getCreate() {
        return create;
    }

    public String getCredit() {
        return credit;
    }

    public int getCurr_month() {
        return curr_month;
    }

    public int getId() {
        return id;
    }

    public int getInvite_num() {
        return invite_num;
    }

    public int getInviter_id() {
        return inviter_id;
    }

    public String getInviter_ids() {
        return inviter_ids;
    }

    public int getIs_smrz() {
        return is_smrz;
    }

    public int getIsbind() {
        return isbind;
    }

    public int getLocation() {
        return location;
    }

    public String getMobile() {
        return mobile;
    }

    public int getMobilereg() {
        return mobilereg;
    }

    public int getMoney() {
        return money;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPasswd() {
        return passwd;
    }

    public int getPoint() {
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

    public int getRedpoint() {
        return redpoint;
    }

    public String getSecret() {
        return secret;
    }

    public String getSign_money() {
        return sign_money;
    }

    public int getStock() {
        return stock;
    }

    public int getStock_jiu() {
        return stock_jiu;
    }

    public int getStock_member() {
        return stock_member;
    }

    public int getSyspoint() {
        return syspoint;
    }

    public int getTx_num() {
        return tx_num;
    }

    public String getWB() {
        return WB;
    }

    public String getWX() {
        return WX;
    }

    public String getYajin() {
        return yajin;
    }

    public String getYajin_time() {
        return yajin_time;
    }

    public void setActpoint(int actpoint) {
        this.actpoint = actpoint;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public void setCurr_month(int curr_month) {
        this.curr_month = curr_month;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }

    public void setInviter_id(int inviter_id) {
        this.inviter_id = inviter_id;
    }

    public void setInviter_ids(String inviter_ids) {
        this.inviter_ids = inviter_ids;
    }

    public void setIs_smrz(int is_smrz) {
        this.is_smrz = is_smrz;
    }

    public void setIsbind(int isbind) {
        this.isbind = isbind;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMobilereg(int mobilereg) {
        this.mobilereg = mobilereg;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPoint(int point) {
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

    public void setRedpoint(int redpoint) {
        this.redpoint = redpoint;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setSign_money(String sign_money) {
        this.sign_money = sign_money;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setStock_jiu(int stock_jiu) {
        this.stock_jiu = stock_jiu;
    }

    public void setStock_member(int stock_member) {
        this.stock_member = stock_member;
    }

    public void setSyspoint(int syspoint) {
        this.syspoint = syspoint;
    }

    public void setTx_num(int tx_num) {
        this.tx_num = tx_num;
    }

    public void setWB(String WB) {
        this.WB = WB;
    }

    public void setWX(String WX) {
        this.WX = WX;
    }

    public void setYajin(String yajin) {
        this.yajin = yajin;
    }

    public void setYajin_time(String yajin_time) {
        this.yajin_time = yajin_time;
    }

    /**
     * Declared after the accessors; field position has no effect in Java, so getOpenid and
     * setOpenid above still read and write it.
     */
    private String openid;// 微信登录openid



}
