/*
 * Holds an energy summary as a serializable bean in three shapes: seven lists of EnergyModel
 * entries, five per-category groups of scalar fields, and a list of nested BeanModel records. Each
 * scalar group repeats a pattern of a total, a today figure, remaining amounts and a status, but
 * the types differ between groups and the credit group has no today fields. Every accessor is a
 * plain get or set. No total is summed from the lists and no remainder is computed from the
 * totals, so values stay exactly as supplied.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;
import java.util.List;

public class CheckEnergyDataModel implements Serializable {

    /**
     * Each list field is null until its setter runs; getters return the stored list reference
     * itself, so changes made through it alter this object.
     */
    private List<EnergyModel> ad_energy;//	广告能量
    private List<EnergyModel> buy_energy;//	购买能量
    private List<EnergyModel> share_recharge;//	分享充值
    private List<EnergyModel> invite_energy;//	邀请能量
    private List<EnergyModel> tj_energy;//	推荐能量
    private List<EnergyModel> red_energy;//	红包能量
    private List<EnergyModel> emachine_energy;//	电子宝箱能量
    //运动能量
    private String sport_energy;
    /**
     * Totals and today figures are Strings in every group while remains are numeric, so comparing
     * a total with a remain needs parsing first.
     */
    private String sport_energy_today;
    /**
     * Sport and share remains are long; sign, read and credit remains are int, so values above
     * 2147483647 fit only in the sport and share groups.
     */
    private long sport_energy_remain;
    private long sport_energy_today_remain;
    /**
     * Status is a String, so the listed codes must be matched as text such as "1", not as the int
     * 1; any other string, or null, is stored unchanged.
     */
    private String sport_energy_status;//状态0:关闭,1:开启,2:暂停,3:自动关闭,4:系统关闭
    //分享能量
    private String share_energy;
    /**
     * The share group mirrors the sport group field for field, including long remains and a String
     * status.
     */
    private String share_energy_today;
    private long share_energy_remain;
    private long share_energy_today_remain;
    private String share_energy_status;//状态0:关闭,1:开启,2:暂停,3:自动关闭,4:系统关闭
    //信用能量
    private String credit_energy;
    /**
     * Credit is the only group with a single remain and no today total or today remain, so code
     * that loops over all groups cannot assume the same five fields.
     */
    private int credit_energy_remain;
    private String credit_energy_status;//状态0:关闭,1:开启,2:暂停,3:自动关闭,4:系统关闭
    //签到能量
    private String sign_energy;
    /**
     * The sign group has String totals like sport and share but int remains, so the two groups
     * cannot share a long-based setter.
     */
    private String sign_energy_today;
    private int sign_energy_remain;
    private int sign_energy_today_remain;
    private String sign_energy_status;//状态0:关闭,1:开启,2:暂停,3:自动关闭,4:系统关闭
    //阅读能量
    private String read_energy;
    /**
     * The read group matches the sign group exactly: String total and today, int remain and today
     * remain, and a String status.
     */
    private String read_energy_today;
    private int read_energy_remain;
    private int read_energy_today_remain;
    private String read_energy_status;//状态0:关闭,1:开启,2:暂停,3:自动关闭,4:系统关闭

    /**
     * Null until setBean runs; it holds BeanModel records, not EnergyModel entries like the seven
     * lists above.
     */
    private List<BeanModel> bean;

    public List<EnergyModel> getAd_energy() {
        return ad_energy;
    }

    public List<BeanModel> getBean() {
        return bean;
    }

    public List<EnergyModel> getBuy_energy() {
        return buy_energy;
    }

    public String getCredit_energy() {
        return credit_energy;
    }

    public int getCredit_energy_remain() {
        return credit_energy_remain;
    }

    public String getCredit_energy_status() {
        return credit_energy_status;
    }

    public List<EnergyModel> getEmachine_energy() {
        return emachine_energy;
    }

    public List<EnergyModel> getInvite_energy() {
        return invite_energy;
    }

    public String getRead_energy() {
        return read_energy;
    }

    public int getRead_energy_remain() {
        return read_energy_remain;
    }

    public String getRead_energy_status() {
        return read_energy_status;
    }

    public String getRead_energy_today() {
        return read_energy_today;
    }

    public int getRead_energy_today_remain() {
        return read_energy_today_remain;
    }

    public List<EnergyModel> getRed_energy() {
        return red_energy;
    }

    public String getShare_energy() {
        return share_energy;
    }

    public long getShare_energy_remain() {
        return share_energy_remain;
    }

    public String getShare_energy_status() {
        return share_energy_status;
    }

    public String getShare_energy_today() {
        return share_energy_today;
    }

    public long getShare_energy_today_remain() {
        return share_energy_today_remain;
    }

    public List<EnergyModel> getShare_recharge() {
        return share_recharge;
    }

    public String getSign_energy() {
        return sign_energy;
    }

    public int getSign_energy_remain() {
        return sign_energy_remain;
    }

    public String getSign_energy_status() {
        return sign_energy_status;
    }

    public String getSign_energy_today() {
        return sign_energy_today;
    }

    public int getSign_energy_today_remain() {
        return sign_energy_today_remain;
    }

    public String getSport_energy() {
        return sport_energy;
    }

    public long getSport_energy_remain() {
        return sport_energy_remain;
    }

    public String getSport_energy_status() {
        return sport_energy_status;
    }

    public String getSport_energy_today() {
        return sport_energy_today;
    }

    public long getSport_energy_today_remain() {
        return sport_energy_today_remain;
    }

    public List<EnergyModel> getTj_energy() {
        return tj_energy;
    }

    public void setAd_energy(List<EnergyModel> ad_energy) {
        this.ad_energy = ad_energy;
    }

    public void setBean(List<BeanModel> bean) {
        this.bean = bean;
    }

    public void setBuy_energy(List<EnergyModel> buy_energy) {
        this.buy_energy = buy_energy;
    }

    public void setCredit_energy(String credit_energy) {
        this.credit_energy = credit_energy;
    }

    public void setCredit_energy_remain(int credit_energy_remain) {
        this.credit_energy_remain = credit_energy_remain;
    }

    public void setCredit_energy_status(String credit_energy_status) {
        this.credit_energy_status = credit_energy_status;
    }

    public void setEmachine_energy(List<EnergyModel> emachine_energy) {
        this.emachine_energy = emachine_energy;
    }

    public void setInvite_energy(List<EnergyModel> invite_energy) {
        this.invite_energy = invite_energy;
    }

    public void setRead_energy(String read_energy) {
        this.read_energy = read_energy;
    }

    public void setRead_energy_remain(int read_energy_remain) {
        this.read_energy_remain = read_energy_remain;
    }

    public void setRead_energy_status(String read_energy_status) {
        this.read_energy_status = read_energy_status;
    }

    public void setRead_energy_today(String read_energy_today) {
        this.read_energy_today = read_energy_today;
    }

    public void setRead_energy_today_remain(int read_energy_today_remain) {
        this.read_energy_today_remain = read_energy_today_remain;
    }

    public void setRed_energy(List<EnergyModel> red_energy) {
        this.red_energy = red_energy;
    }

    public void setShare_energy(String share_energy) {
        this.share_energy = share_energy;
    }

    public void setShare_energy_remain(long share_energy_remain) {
        this.share_energy_remain = share_energy_remain;
    }

    public void setShare_energy_status(String share_energy_status) {
        this.share_energy_status = share_energy_status;
    }

    public void setShare_energy_today(String share_energy_today) {
        this.share_energy_today = share_energy_today;
    }

    public void setShare_energy_today_remain(long share_energy_today_remain) {
        this.share_energy_today_remain = share_energy_today_remain;
    }

    public void setShare_recharge(List<EnergyModel> share_recharge) {
        this.share_recharge = share_recharge;
    }

    public void setSign_energy(String sign_energy) {
        this.sign_energy = sign_energy;
    }

    public void setSign_energy_remain(int sign_energy_remain) {
        this.sign_energy_remain = sign_energy_remain;
    }

    public void setSign_energy_status(String sign_energy_status) {
        this.sign_energy_status = sign_energy_status;
    }

    public void setSign_energy_today(String sign_energy_today) {
        this.sign_energy_today = sign_energy_today;
    }

    public void setSign_energy_today_remain(int sign_energy_today_remain) {
        this.sign_energy_today_remain = sign_energy_today_remain;
    }

    public void setSport_energy(String sport_energy) {
        this.sport_energy = sport_energy;
    }

    public void setSport_energy_remain(long sport_energy_remain) {
        this.sport_energy_remain = sport_energy_remain;
    }

    public void setSport_energy_status(String sport_energy_status) {
        this.sport_energy_status = sport_energy_status;
    }

    public void setSport_energy_today(String sport_energy_today) {
        this.sport_energy_today = sport_energy_today;
    }

    public void setSport_energy_today_remain(long sport_energy_today_remain) {
        this.sport_energy_today_remain = sport_energy_today_remain;
    }

    public void setTj_energy(List<EnergyModel> tj_energy) {
        this.tj_energy = tj_energy;
    }

    /**
     * Static nested record holding an int id and an add time; the time stays a String and is never
     * parsed here.
     */
    public static class BeanModel implements Serializable {

        private String add_time;
        private int id;

        public String getAdd_time() {
            return add_time;
        }

        public int getId() {
            return id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
