/*
 * Holds the list of lower-level areas as a serializable bean; each nested VillageBean carries one
 * area's int id and its display name.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;
import java.util.List;

/**
 * main/area 返回的下级区域列表
 */
public class AreaModel implements Serializable {

    /**
     * Null until set; the getter hands back this same list, so changes made through it show in the
     * model.
     */
    private List<VillageBean> village;

    public List<VillageBean> getVillage() {
        return village;
    }

    public void setVillage(List<VillageBean> village) {
        this.village = village;
    }

    public static class VillageBean implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
