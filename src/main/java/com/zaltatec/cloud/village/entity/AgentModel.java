/*
 * Serializable bean for one agent record, covering identity, contact, payment, location and
 * assignment data. Every field is private and has a matching getter and setter that only read or
 * store it. No value is checked, trimmed or defaulted, so int and long fields read as 0 and String
 * fields as null until they are set. Ids and the creation value are long, while counters and flags
 * are int.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;

public class AgentModel implements Serializable {

    /**
     * Primitive long, so a record built without setId reads as 0, never null; code that tests for
     * "no id" must check 0.
     */
    private long id;// 经纪人id
    private String name;// 经纪人名称
    private String mobile;// 联系电话
    private String email;// 邮箱
    private String passwd;// 登录密码
    private String idcard;// 身份证号码
    private String idcardpic;// 身份证图片
    /**
     * Plain int with no range check; any value passed to setStatus is kept as given.
     */
    private int status;// 状态
    private String bank;// 银行卡账号
    private String alipay;
    private String alipay_name;// 只得钱人
    private long areaid;// 区县
    /**
     * Kept as a String rather than a number, so callers must parse it before doing arithmetic, and
     * a non-numeric value is stored without complaint.
     */
    private String m2;// 面积
    private int floor;// 所在楼层
    private int w_group;// 工种
    /**
     * String like m2, so an amount here is text and needs parsing before any sum or comparison.
     */
    private String pay_money;
    private int stock_wine;// 存酒
    /**
     * bid and vid are primitive longs, so a missing link reads as 0 and cannot be told apart from
     * a real id of 0.
     */
    private long bid;// 所属商家id
    private long vid;// 所属小区id
    /**
     * can and talk are plain ints; the setters accept any value and nothing here limits them to 0
     * or 1.
     */
    private int can;// 可否接单
    private int talk;
    /**
     * Stored as a long, unlike the String create fields in Article, Comment, Credit and Detail, so
     * it comes back as a raw number, not formatted text.
     */
    private long create;// 创建时间

    public String getAlipay() {
        return alipay;
    }

    public String getAlipay_name() {
        return alipay_name;
    }

    public long getAreaid() {
        return areaid;
    }

    public String getBank() {
        return bank;
    }

    public long getBid() {
        return bid;
    }

    public int getCan() {
        return can;
    }

    public long getCreate() {
        return create;
    }

    public String getEmail() {
        return email;
    }

    public int getFloor() {
        return floor;
    }

    public long getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getIdcardpic() {
        return idcardpic;
    }

    public String getM2() {
        return m2;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getPay_money() {
        return pay_money;
    }

    public int getStatus() {
        return status;
    }

    public int getStock_wine() {
        return stock_wine;
    }

    public int getTalk() {
        return talk;
    }

    public long getVid() {
        return vid;
    }

    public int getW_group() {
        return w_group;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public void setAlipay_name(String alipay_name) {
        this.alipay_name = alipay_name;
    }

    public void setAreaid(long areaid) {
        this.areaid = areaid;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setBid(long bid) {
        this.bid = bid;
    }

    public void setCan(int can) {
        this.can = can;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setIdcardpic(String idcardpic) {
        this.idcardpic = idcardpic;
    }

    public void setM2(String m2) {
        this.m2 = m2;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setPay_money(String pay_money) {
        this.pay_money = pay_money;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStock_wine(int stock_wine) {
        this.stock_wine = stock_wine;
    }

    public void setTalk(int talk) {
        this.talk = talk;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public void setW_group(int w_group) {
        this.w_group = w_group;
    }
}
