/*
 * Holds the full detail of one red packet as a mutable Serializable bean. It has scalar fields for
 * location, counts, money and keys, three nested static types for the open state, the discussion
 * figures and a discussion record, and a list of receipt entries. Every getter returns its field
 * and every setter writes it, with no check or copy, so a getter returns whatever was last set.
 * Java serialization walks this object, its nested objects and the list together, so each of them
 * must stay serializable for writeObject to succeed.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Changing fields or
 * methods makes bytes written before the change fail to read back, with InvalidClassException.
 */
public class RedPacketDetailModel implements Serializable{

    private int area;
    private int city;
    private long create_time;
    private DiscussBean discuss;
    private int distance;
    private int energy;
    private String img;
    private IsOpenModel is_open;
    /**
     * A packet whose coordinates were never set reads back as 0.0, 0.0 rather than null, so an
     * unset position and a real zero can't be told apart.
     */
    private double lat;
    private double lng;
    private String location_encode;
    private String portrait;
    /**
     * practical_money, red_random and red_total_money are double here but String in
     * RedPacketModel. Copying between the two needs a conversion such as
     * Double.parseDouble("12.5") giving 12.5, which throws on null or non-numeric text.
     */
    private double practical_money;
    private int pro;
    /**
     * r_id and red_id are separate long fields, each 0 until set; no code here keeps them
     * consistent with the ids inside is_open or this_discuss.
     */
    private long r_id;
    private String realname;
    private int red_count;
    private String red_href;
    private long red_id;
    private String red_key;
    private String red_key_ok;
    private double red_random;
    private int red_residue_count;
    private double red_total_money;
    private int red_type;
    private int residue_energy;
    /**
     * Inside this class the simple name ThisDiscussModel resolves to the nested class, not the
     * top-level one in the same package. Only the nested type can be stored here.
     */
    private ThisDiscussModel this_discuss;
    private String title;
    /**
     * Stays null until setNew_get_red is called, so callers must check before iterating.
     * Serializing this object also serializes the list and each ReceiveRedPacketModel in it, so
     * the list and its elements must be serializable.
     */
    private List<ReceiveRedPacketModel> new_get_red;


    public int getArea() {
        return area;
    }

    public int getCity() {
        return city;
    }

    public long getCreate_time() {
        return create_time;
    }

    public DiscussBean getDiscuss() {
        return discuss;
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

    public IsOpenModel getIs_open() {
        return is_open;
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

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this model.
     */
    public List<ReceiveRedPacketModel> getNew_get_red() {
        return new_get_red;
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

    public String getRealname() {
        return realname;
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

    public double getRed_random() {
        return red_random;
    }

    public int getRed_residue_count() {
        return red_residue_count;
    }

    public double getRed_total_money() {
        return red_total_money;
    }

    public int getRed_type() {
        return red_type;
    }

    public int getResidue_energy() {
        return residue_energy;
    }

    public ThisDiscussModel getThis_discuss() {
        return this_discuss;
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

    public void setDiscuss(DiscussBean discuss) {
        this.discuss = discuss;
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

    public void setIs_open(IsOpenModel is_open) {
        this.is_open = is_open;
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

    /**
     * Keeps the caller's list reference without copying, so later changes the caller makes to that
     * list show up here.
     */
    public void setNew_get_red(List<ReceiveRedPacketModel> new_get_red) {
        this.new_get_red = new_get_red;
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

    public void setRealname(String realname) {
        this.realname = realname;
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

    public void setRed_random(double red_random) {
        this.red_random = red_random;
    }

    public void setRed_residue_count(int red_residue_count) {
        this.red_residue_count = red_residue_count;
    }

    public void setRed_total_money(double red_total_money) {
        this.red_total_money = red_total_money;
    }

    public void setRed_type(int red_type) {
        this.red_type = red_type;
    }

    public void setResidue_energy(int residue_energy) {
        this.residue_energy = residue_energy;
    }

    public void setThis_discuss(ThisDiscussModel this_discuss) {
        this.this_discuss = this_discuss;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Declared static, so an instance holds no hidden reference to a RedPacketDetailModel. It can
     * be created and serialized on its own without pulling the outer object along.
     */
    public static class ThisDiscussModel implements Serializable {

        private long create_time;
        private long d_id;
        private int d_type;
        private long r_id;
        private long red_id;
        private long update_time;

        public long getCreate_time() {
            return create_time;
        }

        public long getD_id() {
            return d_id;
        }

        public int getD_type() {
            return d_type;
        }

        public long getR_id() {
            return r_id;
        }

        public long getRed_id() {
            return red_id;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setD_id(long d_id) {
            this.d_id = d_id;
        }

        public void setD_type(int d_type) {
            this.d_type = d_type;
        }

        public void setR_id(long r_id) {
            this.r_id = r_id;
        }

        public void setRed_id(long red_id) {
            this.red_id = red_id;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }
    }

    /**
     * Three plain int fields with direct accessors; each reads 0 until set, and nothing links them
     * to the outer class's fields.
     */
    public static class DiscussBean implements Serializable {

        private int c;
        private int h;
        private int z;

        public int getC() {
            return c;
        }

        public int getH() {
            return h;
        }

        public int getZ() {
            return z;
        }

        public void setC(int c) {
            this.c = c;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setZ(int z) {
            this.z = z;
        }
    }

    /**
     * Static nested bean whose accessors read and write fields directly. Its flags are text, not
     * booleans, so tests on them must compare strings and allow for null.
     */
    public static class IsOpenModel implements Serializable {

        private double add_red_money;
        /**
         * add_time is a String while create_time beside it is a long, so the two times can't be
         * compared without parsing one of them.
         */
        private String add_time;
        private long create_time;
        private int energy;
        private long id;
        /**
         * is_picked and is_stolen are Strings, so an unset flag is null rather than false.
         */
        private String is_picked;
        private String is_stolen;
        /**
         * next_r_id, rid and the outer r_id are three distinct fields, reached through
         * getNext_r_id, getRid and the outer getR_id.
         */
        private long next_r_id;
        private long ownerid;
        private long red_id;
        private long rid;
        private String value;

        public double getAdd_red_money() {
            return add_red_money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public long getCreate_time() {
            return create_time;
        }

        public int getEnergy() {
            return energy;
        }

        public long getId() {
            return id;
        }

        public String getIs_picked() {
            return is_picked;
        }

        public String getIs_stolen() {
            return is_stolen;
        }

        public long getNext_r_id() {
            return next_r_id;
        }

        public long getOwnerid() {
            return ownerid;
        }

        public long getRed_id() {
            return red_id;
        }

        public long getRid() {
            return rid;
        }

        public String getValue() {
            return value;
        }

        public void setAdd_red_money(double add_red_money) {
            this.add_red_money = add_red_money;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setEnergy(int energy) {
            this.energy = energy;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIs_picked(String is_picked) {
            this.is_picked = is_picked;
        }

        public void setIs_stolen(String is_stolen) {
            this.is_stolen = is_stolen;
        }

        public void setNext_r_id(long next_r_id) {
            this.next_r_id = next_r_id;
        }

        public void setOwnerid(long ownerid) {
            this.ownerid = ownerid;
        }

        public void setRed_id(long red_id) {
            this.red_id = red_id;
        }

        public void setRid(long rid) {
            this.rid = rid;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
