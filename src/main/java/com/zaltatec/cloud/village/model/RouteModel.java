/*
 * Describes one route as a start point and a destination. Each is given at three levels (province,
 * city and district), with a numeric code and a display name for each level. The route also
 * carries car_id, id, r_id and create_time. Every accessor reads or writes a single field. Nothing
 * ties a code to its name or checks that a city and district lie within the province.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 车主线路模型
 */
public class RouteModel implements Serializable {

    private long car_id;
    /**
     * Stored as a long; the class neither names its time unit nor converts it.
     */
    private long create_time;
    /**
     * Destination codes and names are held side by side. Setting a code leaves the matching name
     * unchanged, so a caller changing the destination must set both, for example
     * setDestination_city and setDestination_city_name.
     */
    private int destination_city;
    private String destination_city_name;
    private int destination_district;
    private String destination_district_name;
    private int destination_province;
    private String destination_province_name;
    /**
     * id, car_id and r_id are separate long identifiers; none of them is derived from another or
     * from the int region codes.
     */
    private long id;
    /**
     * The start-point fields mirror the destination fields one for one, with the same split
     * between int codes and String names.
     */
    private int location_city;
    private String location_city_name;
    private int location_district;
    private String location_district_name;
    private int location_province;
    private String location_province_name;
    private long r_id;

    public long getCar_id() {
        return car_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getDestination_city() {
        return destination_city;
    }

    public String getDestination_city_name() {
        return destination_city_name;
    }

    public int getDestination_district() {
        return destination_district;
    }

    public String getDestination_district_name() {
        return destination_district_name;
    }

    public int getDestination_province() {
        return destination_province;
    }

    public String getDestination_province_name() {
        return destination_province_name;
    }

    public long getId() {
        return id;
    }

    public int getLocation_city() {
        return location_city;
    }

    public String getLocation_city_name() {
        return location_city_name;
    }

    public int getLocation_district() {
        return location_district;
    }

    public String getLocation_district_name() {
        return location_district_name;
    }

    public int getLocation_province() {
        return location_province;
    }

    public String getLocation_province_name() {
        return location_province_name;
    }

    public long getR_id() {
        return r_id;
    }

    public void setCar_id(long car_id) {
        this.car_id = car_id;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    /**
     * Stores the code only. An unset int reads 0, so a caller cannot tell a missing code from one
     * whose value is 0.
     */
    public void setDestination_city(int destination_city) {
        this.destination_city = destination_city;
    }

    public void setDestination_city_name(String destination_city_name) {
        this.destination_city_name = destination_city_name;
    }

    public void setDestination_district(int destination_district) {
        this.destination_district = destination_district;
    }

    public void setDestination_district_name(String destination_district_name) {
        this.destination_district_name = destination_district_name;
    }

    public void setDestination_province(int destination_province) {
        this.destination_province = destination_province;
    }

    public void setDestination_province_name(String destination_province_name) {
        this.destination_province_name = destination_province_name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLocation_city(int location_city) {
        this.location_city = location_city;
    }

    public void setLocation_city_name(String location_city_name) {
        this.location_city_name = location_city_name;
    }

    public void setLocation_district(int location_district) {
        this.location_district = location_district;
    }

    public void setLocation_district_name(String location_district_name) {
        this.location_district_name = location_district_name;
    }

    public void setLocation_province(int location_province) {
        this.location_province = location_province;
    }

    public void setLocation_province_name(String location_province_name) {
        this.location_province_name = location_province_name;
    }

    public void setR_id(long r_id) {
        this.r_id = r_id;
    }
}
