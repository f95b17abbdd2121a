/*
 * Pairs one GoodsSourceModel record with a list of car entries described by its own nested
 * CarBean, as a plain holder with getters and setters only. Both references start null and are
 * replaced wholesale by the setters. getCar returns the stored list itself, so edits made through
 * it reach this model. Serializing an instance writes the GoodsSourceModel and every CarBean in
 * the list, so all of them must stay Serializable.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;
import java.util.List;

public class GoodsSourceDetailModel implements Serializable {

    /**
     * Within this file, CarBean means GoodsSourceDetailModel.CarBean; code that also uses
     * DriverModel.CarBean must qualify one of the two names.
     */
    private List<CarBean> car;
    private GoodsSourceModel data;

    public List<CarBean> getCar() {
        return car;
    }

    public GoodsSourceModel getData() {
        return data;
    }

    public void setCar(List<CarBean> car) {
        this.car = car;
    }

    public void setData(GoodsSourceModel data) {
        this.data = data;
    }

    /**
     * This is separate from DriverModel.CarBean and uses different types: long ids, a string
     * image, double coordinates and long times. It is also Serializable, so a non-empty car list
     * can be serialized.
     */
    public static class CarBean implements Serializable {

        /**
         * The long ids reach 9,223,372,036,854,775,807, well past the int limit of 2,147,483,647
         * in DriverModel.CarBean.
         */
        private long car_id;
        private long driver_id;
        /**
         * A String here, so getCar_img needs no cast, unlike the Object version in DriverModel.
         */
        private String car_img;
        private int car_tyle_1;
        private int car_tyle_2;
        private int car_tyle_3;
        private String type1_name;
        private String type2_name;
        private String type3_name;
        private String plate_number;
        private String load;
        /**
         * Primitive doubles start at 0.0, so an unset position reads 0.0, 0.0 and cannot be told
         * apart from a real coordinate at that point.
         */
        private double lon;
        private double lat;
        private long create_time;
        /**
         * A primitive long, so it can never be null, unlike the Object delete_time in
         * DriverModel.CarBean; an unset value reads 0.
         */
        private long delete_time;

        public long getCar_id() {
            return car_id;
        }

        public long getDriver_id() {
            return driver_id;
        }

        public String getCar_img() {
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

        /**
         * Returns the stored double directly, so no parsing is needed, unlike the String
         * coordinates in DriverModel and GoodsSourceModel.
         */
        public double getLon() {
            return lon;
        }

        public double getLat() {
            return lat;
        }

        public long getCreate_time() {
            return create_time;
        }

        public long getDelete_time() {
            return delete_time;
        }

        public void setCar_id(long car_id) {
            this.car_id = car_id;
        }

        public void setDriver_id(long driver_id) {
            this.driver_id = driver_id;
        }

        public void setCar_img(String car_img) {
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

        public void setLon(double lon) {
            this.lon = lon;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        /**
         * Stores the value as given, with no range check; negative values are accepted.
         */
        public void setDelete_time(long delete_time) {
            this.delete_time = delete_time;
        }
    }
}
