/*
 * Adds a count, an energy value and four location ids to TopUserModel, each behind a plain getter
 * and setter.
 */
package com.zaltatec.cloud.village.model.base;

public class BaseUserModel extends TopUserModel {
    /**
     * bean_num has no comment of its own. Like every int field here, it reads 0 until a setter
     * runs, so 0 can't tell an unset value from a real zero.
     */
    private int bean_num;
    // 用户能量
    private int energy;
    //  省
    private int province_id;
    // 市
    private int city_id;
    // 区
    private int area_id;
    // 村庄
    private int village_id;

    /**
     * Getters return the stored field directly and compute nothing.
     */
    public int getArea_id() {
        return area_id;
    }

    public int getBean_num() {
        return bean_num;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getEnergy() {
        return energy;
    }

    public int getProvince_id() {
        return province_id;
    }

    public int getVillage_id() {
        return village_id;
    }

    /**
     * Setters accept any int, negatives included. Nothing checks that the province, city, area and
     * village ids agree with one another.
     */
    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public void setBean_num(int bean_num) {
        this.bean_num = bean_num;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public void setVillage_id(int village_id) {
        this.village_id = village_id;
    }
}
