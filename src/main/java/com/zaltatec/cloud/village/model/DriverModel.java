/*
 * Holds one car record and one car-owner record side by side as two nested beans, with getters and
 * setters and no other logic. Each field starts at its Java default until a setter runs: 0 for
 * int, null for String, Object and the two bean references. No setter validates or copies its
 * argument, so either getter may return null and callers must check before dereferencing. Neither
 * the outer class nor the nested beans declares a serialVersionUID, so the serialization runtime
 * computes one from the class shape. Adding, removing or retyping a field therefore makes
 * instances serialized earlier unreadable.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one leaves car and car_owner null.
 */
public class DriverModel implements Serializable {

    /**
     * This is the nested DriverModel.CarBean, not the same-named class in GoodsSourceDetailModel;
     * the two types are unrelated and not assignable to each other.
     */
    private CarBean car;
    private CarOwnerBean car_owner;

    /**
     * Returns the stored reference itself, so changes made through the returned CarBean show up in
     * this model.
     */
    public CarBean getCar() {
        return car;
    }

    public CarOwnerBean getCar_owner() {
        return car_owner;
    }

    /**
     * Stores the argument as given; passing null clears the current car.
     */
    public void setCar(CarBean car) {
        this.car = car;
    }

    public void setCar_owner(CarOwnerBean car_owner) {
        this.car_owner = car_owner;
    }

    /**
     * This nested class implements Serializable, so a DriverModel that holds a non-null car can be
     * serialized along with it, as the outer class is marked Serializable.
     */
    public static class CarBean implements Serializable {

        /**
         * Primitive int ids hold at most 2,147,483,647 and read 0 when never set, so 0 cannot be
         * told apart from an unset id.
         */
        private int car_id;
        private int driver_id;
        /**
         * Typed Object, so any value can be assigned. Serializing this bean throws
         * NotSerializableException if the object held here is not itself Serializable.
         */
        private Object car_img;
        /**
         * Nothing in this class links car_tyle_1..3 to type1_name..type3_name; each is set and
         * read on its own.
         */
        private int car_tyle_1;
        private int car_tyle_2;
        private int car_tyle_3;
        private String type1_name;
        private String type2_name;
        private String type3_name;
        private String plate_number;
        private String load;
        /**
         * Coordinates are kept as text. Double.parseDouble on either one throws
         * NullPointerException when it is unset and NumberFormatException on text such as "abc".
         */
        private String lon;
        private String lat;
        private int create_time;
        /**
         * Unlike the int create_time, which reads 0 when unset, this reads null when unset. It
         * carries the same serialization requirement as car_img.
         */
        private Object delete_time;

        public int getCar_id() {
            return car_id;
        }

        public int getDriver_id() {
            return driver_id;
        }

        /**
         * Returns Object, so callers must cast, and a cast to the wrong type throws
         * ClassCastException.
         */
        public Object getCar_img() {
            return car_img;
        }

        public int getCar_tyle_1() {
            return car_tyle_1;
        }

        public int getCar_tyle_2() {
            return car_tyle_2;
        }

        public int getCar_tyle_3() {
            return car_tyle_3;
        }

        public String getType1_name() {
            return type1_name;
        }

        public String getType2_name() {
            return type2_name;
        }

        public String getType3_name() {
            return type3_name;
        }

        public String getPlate_number() {
            return plate_number;
        }

        public String getLoad() {
            return load;
        }

        public String getLon() {
            return lon;
        }

        public String getLat() {
            return lat;
        }

        public int getCreate_time() {
            return create_time;
        }

        public Object getDelete_time() {
            return delete_time;
        }

        public void setCar_id(int car_id) {
            this.car_id = car_id;
        }

        public void setDriver_id(int driver_id) {
            this.driver_id = driver_id;
        }

        public void setCar_img(Object car_img) {
            this.car_img = car_img;
        }

        public void setCar_tyle_1(int car_tyle_1) {
            this.car_tyle_1 = car_tyle_1;
        }

        public void setCar_tyle_2(int car_tyle_2) {
            this.car_tyle_2 = car_tyle_2;
        }

        public void setCar_tyle_3(int car_tyle_3) {
            this.car_tyle_3 = car_tyle_3;
        }

        public void setType1_name(String type1_name) {
            this.type1_name = type1_name;
        }

        public void setType2_name(String type2_name) {
            this.type2_name = type2_name;
        }

        public void setType3_name(String type3_name) {
            this.type3_name = type3_name;
        }

        public void setPlate_number(String plate_number) {
            this.plate_number = plate_number;
        }

        public void setLoad(String load) {
            this.load = load;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public void setDelete_time(Object delete_time) {
            this.delete_time = delete_time;
        }
    }

    /**
     * This class is also Serializable, so a DriverModel that holds a non-null car_owner can be
     * serialized the same way as for car.
     */
    public static class CarOwnerBean implements Serializable {

        /**
         * Like car_id, this is a primitive int that reads 0 until set.
         */
        private int r_id;
        private String info_name;
        /**
         * Phone values are Strings, so a value such as 0123 keeps its leading zero, which an int
         * would drop.
         */
        private String phone_1;
        private String phone_2;
        private int info_state;
        /**
         * Object-typed like car_img; whatever is stored here must be Serializable for the outer
         * model to serialize.
         */
        private Object car_type;
        /**
         * The numeric codes and the matching _name Strings below are separate fields; changing one
         * does not update the other.
         */
        private int province;
        private int city;
        private int area;
        private String province_name;
        private String city_name;
        private String area_name;
        private String certificate;
        private String driving_licence_1;
        private String driving_licence_2;
        private String province_certificate_1;
        private String province_certificate_2;
        private int source_type;
        /**
         * Typed Object, unlike the String phone_1 and phone_2, so reading it needs a cast.
         */
        private Object info_phone;
        private int voice;
        /**
         * Kept as text, so a value such as 12.50 keeps its trailing zero, which a double would
         * print as 12.5.
         */
        private String money;
        private int create_time;
        private Object delete_time;

        public int getR_id() {
            return r_id;
        }

        public String getInfo_name() {
            return info_name;
        }

        public String getPhone_1() {
            return phone_1;
        }

        public String getPhone_2() {
            return phone_2;
        }

        public int getInfo_state() {
            return info_state;
        }

        public Object getCar_type() {
            return car_type;
        }

        public int getProvince() {
            return province;
        }

        public int getCity() {
            return city;
        }

        public int getArea() {
            return area;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getDriving_licence_1() {
            return driving_licence_1;
        }

        public String getDriving_licence_2() {
            return driving_licence_2;
        }

        public String getProvince_certificate_1() {
            return province_certificate_1;
        }

        public String getProvince_certificate_2() {
            return province_certificate_2;
        }

        public int getSource_type() {
            return source_type;
        }

        public Object getInfo_phone() {
            return info_phone;
        }

        public int getVoice() {
            return voice;
        }

        public String getMoney() {
            return money;
        }

        public int getCreate_time() {
            return create_time;
        }

        public Object getDelete_time() {
            return delete_time;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        public void setInfo_name(String info_name) {
            this.info_name = info_name;
        }

        public void setPhone_1(String phone_1) {
            this.phone_1 = phone_1;
        }

        public void setPhone_2(String phone_2) {
            this.phone_2 = phone_2;
        }

        public void setInfo_state(int info_state) {
            this.info_state = info_state;
        }

        public void setCar_type(Object car_type) {
            this.car_type = car_type;
        }

        public void setProvince(int province) {
            this.province = province;
        }

        public void setCity(int city) {
            this.city = city;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public void setDriving_licence_1(String driving_licence_1) {
            this.driving_licence_1 = driving_licence_1;
        }

        public void setDriving_licence_2(String driving_licence_2) {
            this.driving_licence_2 = driving_licence_2;
        }

        public void setProvince_certificate_1(String province_certificate_1) {
            this.province_certificate_1 = province_certificate_1;
        }

        public void setProvince_certificate_2(String province_certificate_2) {
            this.province_certificate_2 = province_certificate_2;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public void setInfo_phone(Object info_phone) {
            this.info_phone = info_phone;
        }

        public void setVoice(int voice) {
            this.voice = voice;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        /**
         * Accepts any Object, including null, with no check.
         */
        public void setDelete_time(Object delete_time) {
            this.delete_time = delete_time;
        }
    }
}
