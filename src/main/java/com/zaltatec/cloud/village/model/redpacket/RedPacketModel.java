/*
 * Holds a red packet as a flat, mutable Serializable bean. Its field set is smaller than
 * RedPacketDetailModel's, with no open state, discussion record or receipt list. Each accessor
 * reads or writes its field directly without checks. Money fields are held as text here but as
 * double in the detail model, so moving values between the two types needs conversion in both
 * directions.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so a change to fields or methods changes the derived one.
 * Previously serialized instances then no longer deserialize.
 */
public class RedPacketModel implements Serializable{

    private int area;
    private int city;
    private long create_time;
    /**
     * Primitive fields such as distance, energy and red_type read 0 until set, so an unset value
     * and a real zero look the same.
     */
    private int distance;
    private int energy;
    private String img;
    private double lat;
    private double lng;
    private String location_encode;
    /**
     * Unlike the double in RedPacketDetailModel, this is null until set. A caller that parses it
     * must handle null as well as malformed text.
     */
    private String practical_money;
    private int pro;
    private long r_id;
    private int red_count;
    private String red_href;
    private long red_id;
    private String red_key;
    private String red_key_ok;
    /**
     * red_random and red_total_money are Strings as well; for example, "12.50" passed to
     * Double.parseDouble becomes 12.5.
     */
    private String red_random;
    /**
     * No code ties red_residue_count to red_count: the setter accepts any int, including negatives
     * or a value above red_count.
     */
    private int red_residue_count;
    private String red_total_money;
    private int red_type;
    /**
     * residue_energy is likewise unchecked against energy; both are plain ints set independently.
     */
    private int residue_energy;
    private String title;

    public int getArea() {
        return area;
    }

    public int getCity() {
        return city;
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

    public String getPractical_money() {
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

    public int getResidue_energy() {
        return residue_energy;
    }

    public String getTitle() {
        return title;
    }

    public void setArea(int area) {
        this.area = area;
    }

    public void setCity(int city) {
        this.city = city;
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

    public void setPractical_money(String practical_money) {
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

    public void setResidue_energy(int residue_energy) {
        this.residue_energy = residue_energy;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
