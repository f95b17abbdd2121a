/*
 * Holds one goods-source record as flat fields. They cover ids, a start location and a destination
 * (each split into coordinates, an address, and province, city and district codes with names), car
 * type selections, several contact groups, timestamps, an order state and comment counters. Gson
 * maps the fields by name, with one renamed through @SerializedName. No constructor is declared,
 * so the implicit one leaves ints and longs at 0 and references at null. Every accessor only reads
 * or writes its own field; nothing is computed.
 */
package com.zaltatec.cloud.village.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsSourceModel implements Serializable {

    /**
     * These four long ids are independent; nothing here checks that car_id matches r_car_id or
     * that any id is non-zero.
     */
    private long id;
    private long car_id;
    private long r_id;
    private long r_car_id;
    private String location_encode;
    /**
     * Coordinates are Strings here, not the doubles of GoodsSourceDetailModel.CarBean;
     * Double.parseDouble throws on null or non-numeric text.
     */
    private String location_lat;
    private String location_lon;
    private String location_address;
    /**
     * Province, city and district codes are Strings here, whereas DriverModel.CarOwnerBean stores
     * its codes as ints.
     */
    private String location_province;
    private String location_province_name;
    private String location_city;
    private String location_city_name;
    private String location_district;
    private String location_district_name;
    /**
     * The four car type values are independent Strings, and no setter checks them against the
     * _name fields.
     */
    private String car_type1;
    private String car_type2;
    private String car_type3;
    private String car_type4;
    private String size;
    /**
     * car_type2_name is one String, while car_type1_name and car_type3_name are lists. Gson
     * therefore expects a JSON array or null under those two keys and throws JsonSyntaxException
     * on a plain string.
     */
    private String car_type2_name;
    private List<CarTypeModel> car_type1_name;
    private List<CarTypeModel> car_type3_name;
    /**
     * The contact values are Strings, so leading zeros and a plus sign survive; tel and the che_
     * fields are set independently.
     */
    private String tel;
    private String che_info_name;
    private String che_user_portrait;
    private String che_user_mobile;
    private String che_phone_1;
    private String che_phone_2;
    /**
     * Destination fields mirror the location_ group one for one, including String coordinates, but
     * use address_to instead of a _address name.
     */
    private String destination_lat;
    private String destination_lon;
    private String address_to;
    private String destination_province;
    private String destination_province_name;
    private String destination_city;
    private String destination_city_name;
    private String destination_district;
    private String destination_district_name;
    /**
     * else is a Java keyword and cannot name a field, so the value under the JSON key "else" lands
     * in elseX. Renaming elseX is harmless, but removing the annotation makes Gson look for the
     * key elseX instead.
     */
    @SerializedName("else")
    private String elseX;
    private String reader_portrait;
    private String reader_mobile;
    /**
     * Kept as the text received; no unit or number conversion happens here.
     */
    private String distance;
    private int car_space;
    private long cargo_time;
    /**
     * loading_time is an int, capped at 2,147,483,647, while the neighbouring _time fields are
     * longs.
     */
    private int loading_time;
    private long create_time;
    /**
     * order_state is a primitive int, so an absent value reads 0, the same as an explicit 0.
     */
    private int order_state;
    private long delete_time;
    private long contact_time;
    private long order_affirm_time;
    private long order_over_time;
    /**
     * comment_owner and comment_car are longs that read 0 until set.
     */
    private long comment_owner;
    private long comment_car;
    /**
     * The hz_ group holds a name, two phone Strings and four int counters, each set on its own.
     */
    private String hz_name;
    private String hz_phone_1;
    private String hz_phone_2;
    private int hz_deal_sum;
    private int hz_comment_h;
    private int hz_comment_c;
    private int hz_comment_z;

    /**
     * saveTime is the only camelCase field and is not transient, so Gson and Java serialization
     * both include it, under the key saveTime.
     */
    private long saveTime;

    public long getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }

    public long getId() {
        return id;
    }

    public long getCar_id() {
        return car_id;
    }

    public long getR_id() {
        return r_id;
    }

    public long getR_car_id() {
        return r_car_id;
    }

    public String getLocation_encode() {
        return location_encode;
    }

    public String getLocation_lat() {
        return location_lat;
    }

    public String getLocation_lon() {
        return location_lon;
    }

    public String getLocation_address() {
        return location_address;
    }

    public String getLocation_province() {
        return location_province;
    }

    public String getLocation_province_name() {
        return location_province_name;
    }

    public String getLocation_city() {
        return location_city;
    }

    public String getLocation_city_name() {
        return location_city_name;
    }

    public String getLocation_district() {
        return location_district;
    }

    public String getLocation_district_name() {
        return location_district_name;
    }

    public String getCar_type1() {
        return car_type1;
    }

    public String getCar_type2() {
        return car_type2;
    }

    public String getCar_type3() {
        return car_type3;
    }

    public String getCar_type4() {
        return car_type4;
    }

    public String getSize() {
        return size;
    }

    public String getCar_type2_name() {
        return car_type2_name;
    }

    /**
     * Returns the stored list reference, which is null when the key was absent; edits through it
     * change this model.
     */
    public List<CarTypeModel> getCar_type1_name() {
        return car_type1_name;
    }

    public List<CarTypeModel> getCar_type3_name() {
        return car_type3_name;
    }

    public String getTel() {
        return tel;
    }

    public String getChe_info_name() {
        return che_info_name;
    }

    public String getChe_user_portrait() {
        return che_user_portrait;
    }

    public String getChe_user_mobile() {
        return che_user_mobile;
    }

    public String getChe_phone_1() {
        return che_phone_1;
    }

    public String getChe_phone_2() {
        return che_phone_2;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public String getDestination_lon() {
        return destination_lon;
    }

    public String getAddress_to() {
        return address_to;
    }

    public String getDestination_province() {
        return destination_province;
    }

    public String getDestination_province_name() {
        return destination_province_name;
    }

    public String getDestination_city() {
        return destination_city;
    }

    public String getDestination_city_name() {
        return destination_city_name;
    }

    public String getDestination_district() {
        return destination_district;
    }

    public String getDestination_district_name() {
        return destination_district_name;
    }

    /**
     * Returns the value mapped from the "else" key.
     */
    public String getElseX() {
        return elseX;
    }

    public String getReader_portrait() {
        return reader_portrait;
    }

    public String getReader_mobile() {
        return reader_mobile;
    }

    public String getDistance() {
        return distance;
    }

    public int getCar_space() {
        return car_space;
    }

    public long getCargo_time() {
        return cargo_time;
    }

    public int getLoading_time() {
        return loading_time;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getOrder_state() {
        return order_state;
    }

    public long getDelete_time() {
        return delete_time;
    }

    public long getContact_time() {
        return contact_time;
    }

    public long getOrder_affirm_time() {
        return order_affirm_time;
    }

    public long getOrder_over_time() {
        return order_over_time;
    }

    public long getComment_owner() {
        return comment_owner;
    }

    public long getComment_car() {
        return comment_car;
    }

    public String getHz_name() {
        return hz_name;
    }

    public String getHz_phone_1() {
        return hz_phone_1;
    }

    public String getHz_phone_2() {
        return hz_phone_2;
    }

    public int getHz_deal_sum() {
        return hz_deal_sum;
    }

    public int getHz_comment_h() {
        return hz_comment_h;
    }

    public int getHz_comment_c() {
        return hz_comment_c;
    }

    public int getHz_comment_z() {
        return hz_comment_z;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setCar_id(long car_id) {
        this.car_id = car_id;
    }

    public void setR_id(long r_id) {
        this.r_id = r_id;
    }

    public void setR_car_id(long r_car_id) {
        this.r_car_id = r_car_id;
    }

    public void setLocation_encode(String location_encode) {
        this.location_encode = location_encode;
    }

    public void setLocation_lat(String location_lat) {
        this.location_lat = location_lat;
    }

    public void setLocation_lon(String location_lon) {
        this.location_lon = location_lon;
    }

    public void setLocation_address(String location_address) {
        this.location_address = location_address;
    }

    public void setLocation_province(String location_province) {
        this.location_province = location_province;
    }

    public void setLocation_province_name(String location_province_name) {
        this.location_province_name = location_province_name;
    }

    public void setLocation_city(String location_city) {
        this.location_city = location_city;
    }

    public void setLocation_city_name(String location_city_name) {
        this.location_city_name = location_city_name;
    }

    public void setLocation_district(String location_district) {
        this.location_district = location_district;
    }

    public void setLocation_district_name(String location_district_name) {
        this.location_district_name = location_district_name;
    }

    public void setCar_type1(String car_type1) {
        this.car_type1 = car_type1;
    }

    public void setCar_type2(String car_type2) {
        this.car_type2 = car_type2;
    }

    public void setCar_type3(String car_type3) {
        this.car_type3 = car_type3;
    }

    public void setCar_type4(String car_type4) {
        this.car_type4 = car_type4;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setCar_type2_name(String car_type2_name) {
        this.car_type2_name = car_type2_name;
    }

    /**
     * Replaces the whole list reference; null is accepted.
     */
    public void setCar_type1_name(List<CarTypeModel> car_type1_name) {
        this.car_type1_name = car_type1_name;
    }

    public void setCar_type3_name(List<CarTypeModel> car_type3_name) {
        this.car_type3_name = car_type3_name;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setChe_info_name(String che_info_name) {
        this.che_info_name = che_info_name;
    }

    public void setChe_user_portrait(String che_user_portrait) {
        this.che_user_portrait = che_user_portrait;
    }

    public void setChe_user_mobile(String che_user_mobile) {
        this.che_user_mobile = che_user_mobile;
    }

    public void setChe_phone_1(String che_phone_1) {
        this.che_phone_1 = che_phone_1;
    }

    public void setChe_phone_2(String che_phone_2) {
        this.che_phone_2 = che_phone_2;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public void setDestination_lon(String destination_lon) {
        this.destination_lon = destination_lon;
    }

    public void setAddress_to(String address_to) {
        this.address_to = address_to;
    }

    public void setDestination_province(String destination_province) {
        this.destination_province = destination_province;
    }

    public void setDestination_province_name(String destination_province_name) {
        this.destination_province_name = destination_province_name;
    }

    public void setDestination_city(String destination_city) {
        this.destination_city = destination_city;
    }

    public void setDestination_city_name(String destination_city_name) {
        this.destination_city_name = destination_city_name;
    }

    public void setDestination_district(String destination_district) {
        this.destination_district = destination_district;
    }

    public void setDestination_district_name(String destination_district_name) {
        this.destination_district_name = destination_district_name;
    }

    public void setElseX(String elseX) {
        this.elseX = elseX;
    }

    public void setReader_portrait(String reader_portrait) {
        this.reader_portrait = reader_portrait;
    }

    public void setReader_mobile(String reader_mobile) {
        this.reader_mobile = reader_mobile;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setCar_space(int car_space) {
        this.car_space = car_space;
    }

    public void setCargo_time(long cargo_time) {
        this.cargo_time = cargo_time;
    }

    public void setLoading_time(int loading_time) {
        this.loading_time = loading_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public void setDelete_time(long delete_time) {
        this.delete_time = delete_time;
    }

    public void setContact_time(long contact_time) {
        this.contact_time = contact_time;
    }

    public void setOrder_affirm_time(long order_affirm_time) {
        this.order_affirm_time = order_affirm_time;
    }

    public void setOrder_over_time(long order_over_time) {
        this.order_over_time = order_over_time;
    }

    public void setComment_owner(long comment_owner) {
        this.comment_owner = comment_owner;
    }

    public void setComment_car(long comment_car) {
        this.comment_car = comment_car;
    }

    public void setHz_name(String hz_name) {
        this.hz_name = hz_name;
    }

    public void setHz_phone_1(String hz_phone_1) {
        this.hz_phone_1 = hz_phone_1;
    }

    public void setHz_phone_2(String hz_phone_2) {
        this.hz_phone_2 = hz_phone_2;
    }

    public void setHz_deal_sum(int hz_deal_sum) {
        this.hz_deal_sum = hz_deal_sum;
    }

    public void setHz_comment_h(int hz_comment_h) {
        this.hz_comment_h = hz_comment_h;
    }

    public void setHz_comment_c(int hz_comment_c) {
        this.hz_comment_c = hz_comment_c;
    }

    public void setHz_comment_z(int hz_comment_z) {
        // Stores the value as given; no counter setter in this class checks for negative numbers.
        this.hz_comment_z = hz_comment_z;
    }
}
