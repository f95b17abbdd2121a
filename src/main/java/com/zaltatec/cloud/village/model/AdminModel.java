/*
 * Holds one administrator's record as a serializable bean: the managed area's name, an int floor
 * count and a real name, each read and written through plain accessors with no checks.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

public class AdminModel implements Serializable {
    private String areaName;//管理区域名称
    private int floor;//管理楼数
    private String name;//管理者真实姓名

    public String getAreaName() {
        return areaName;
    }

    public int getFloor() {
        return floor;
    }

    public String getName() {
        return name;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setName(String name) {
        this.name = name;
    }
}
