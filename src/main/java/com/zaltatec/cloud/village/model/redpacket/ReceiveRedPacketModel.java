/*
 * Flat mutable serializable record of thirty-two fields, each with a getter and a setter that
 * return or store it unchanged. It holds coordinates, amounts, counts, energy values, texts and
 * several ids, and computes nothing from them. No setter checks a range or keeps related fields
 * consistent. Any relation between fields, such as a remaining count staying within a total, holds
 * only if callers set the fields that way.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;

public class ReceiveRedPacketModel implements Serializable {

    private String annex;
    private int area;
    private int city;
    /**
     * create and create_time are separate long fields with separate accessors; setting one leaves
     * the other untouched.
     */
    private long create;
    private long create_time;
    /**
     * distance is an int with no unit attached and no link to lat and lng; it is not recalculated
     * when they change.
     */
    private int distance;
    private int energy;
    private long freight_list_id;
    /**
     * id, r_id, rid, red_id, parent_r_id and freight_list_id are six distinct long fields. Similar
     * names do not make any of them aliases, so each needs its own setter call.
     */
    private long id;
    private String img;
    /**
     * lat and lng are doubles set independently. An unset pair reads 0.0, 0.0, which looks the
     * same as a real coordinate at that point.
     */
    private double lat;
    private double lng;
    private String location_encode;
    /**
     * money and practical_money are separate doubles; nothing derives one from the other.
     */
    private double money;
    private long parent_r_id;
    private String portrait;
    private double practical_money;
    private int pro;
    private long r_id;
    /**
     * red_count and red_residue_count are ints set independently, so nothing keeps the remaining
     * count at or below the total.
     */
    private int red_count;
    private String red_href;
    private long red_id;
    private String red_key;
    private String red_key_ok;
    private String red_random;
    private int red_residue_count;
    /**
     * red_total_money is a String while money and practical_money are doubles. Arithmetic with it
     * needs parsing such as Double.parseDouble, which throws on null or non-numeric text.
     */
    private String red_total_money;
    private int red_type;
    /**
     * remark is an int, so it holds a number, not free text.
     */
    private int remark;
    /**
     * energy and residue_energy are ints set independently; neither setter updates the other.
     */
    private int residue_energy;
    private long rid;
    private String title;

    /**
     * Getters return fields directly: string fields give null and primitive fields give 0 or 0.0
     * if never set.
     */
    public String getAnnex() {
        return annex;
    }

    public int getArea() {
        return area;
    }

    public int getCity() {
        return city;
    }

    public long getCreate() {
        return create;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getDistance() {
        return distance;
    }

    public int getEnergy() {
        return energy;
    }

    public long getFreight_list_id() {
        return freight_list_id;
    }

    public long getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getLocation_encode() {
        return location_encode;
    }

    public double getMoney() {
        return money;
    }

    public long getParent_r_id() {
        return parent_r_id;
    }

    public String getPortrait() {
        return portrait;
    }

    public double getPractical_money() {
        return practical_money;
    }

    public int getPro() {
        return pro;
    }

    public long getR_id() {
        return r_id;
    }

    public int getRed_count() {
        return red_count;
    }

    public String getRed_href() {
        return red_href;
    }

    public long getRed_id() {
        return red_id;
    }

    public String getRed_key() {
        return red_key;
    }

    public String getRed_key_ok() {
        return red_key_ok;
    }

    public String getRed_random() {
        return red_random;
    }

    public int getRed_residue_count() {
        return red_residue_count;
    }

    public String getRed_total_money() {
        return red_total_money;
    }

    public int getRed_type() {
        return red_type;
    }

    public int getRemark() {
        return remark;
    }

    public int getResidue_energy() {
        return residue_energy;
    }

    public long getRid() {
        return rid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Each setter overwrites one field with no checks, so negative counts, distances or amounts
     * are stored as given.
     */
    public void setAnnex(String annex) {
        this.annex = annex;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public void setCreate(long create) {
        this.create = create;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setFreight_list_id(long freight_list_id) {
        this.freight_list_id = freight_list_id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setLocation_encode(String location_encode) {
        this.location_encode = location_encode;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setParent_r_id(long parent_r_id) {
        this.parent_r_id = parent_r_id;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPractical_money(double practical_money) {
        this.practical_money = practical_money;
    }

    public void setPro(int pro) {
        this.pro = pro;
    }

    public void setR_id(long r_id) {
        this.r_id = r_id;
    }

    public void setRed_count(int red_count) {
        this.red_count = red_count;
    }

    public void setRed_href(String red_href) {
        this.red_href = red_href;
    }

    public void setRed_id(long red_id) {
        this.red_id = red_id;
    }

    public void setRed_key(String red_key) {
        this.red_key = red_key;
    }

    public void setRed_key_ok(String red_key_ok) {
        this.red_key_ok = red_key_ok;
    }

    public void setRed_random(String red_random) {
        this.red_random = red_random;
    }

    public void setRed_residue_count(int red_residue_count) {
        this.red_residue_count = red_residue_count;
    }

    public void setRed_total_money(String red_total_money) {
        this.red_total_money = red_total_money;
    }

    public void setRed_type(int red_type) {
        this.red_type = red_type;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public void setResidue_energy(int residue_energy) {
        this.residue_energy = residue_energy;
    }

    public void setRid(long rid) {
        this.rid = rid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
