/*
 * Holds a region's administrative data: a CountryBean and a TownBean (each an id and name pair), a
 * list of VillageBean entries, three admin strings each paired with a Tel string, an ip string and
 * a vcount. Getters and setters are interleaved per field and only store and return values. The
 * nested beans all use String ids, unlike the int region codes of RouteModel.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;
import java.util.List;

/**
 * 县 = country
 * 镇 = town
 * 村 = village
 */

public class VillageDataModel implements Serializable {

    /**
     * The three admin fields and their Tel partners are independent strings; setting one never
     * updates its partner.
     */
    private String cadmin;
    private String cadminTel;
    private CountryBean country;
    private String ip;
    private String tadmin;
    private String tadminTel;
    private TownBean town;
    private String vadmin;
    private String vadminTel;
    /**
     * A stored count, not computed from the village list. setVillage leaves it unchanged, so
     * callers replacing the list must update it too.
     */
    private int vcount;
    /**
     * May be null if never set, or empty; the getter has no guard against either.
     */
    private List<VillageBean> village;

    public String getCadmin() {
        return cadmin;
    }

    public void setCadmin(String cadmin) {
        this.cadmin = cadmin;
    }

    public String getCadminTel() {
        return cadminTel;
    }

    public void setCadminTel(String cadminTel) {
        this.cadminTel = cadminTel;
    }

    public CountryBean getCountry() {
        return country;
    }

    public void setCountry(CountryBean country) {
        this.country = country;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getTadmin() {
        return tadmin;
    }

    public void setTadmin(String tadmin) {
        this.tadmin = tadmin;
    }

    public String getTadminTel() {
        return tadminTel;
    }

    public void setTadminTel(String tadminTel) {
        this.tadminTel = tadminTel;
    }

    public TownBean getTown() {
        return town;
    }

    public void setTown(TownBean town) {
        this.town = town;
    }

    public String getVadmin() {
        return vadmin;
    }

    public void setVadmin(String vadmin) {
        this.vadmin = vadmin;
    }

    public String getVadminTel() {
        return vadminTel;
    }

    public void setVadminTel(String vadminTel) {
        this.vadminTel = vadminTel;
    }

    public int getVcount() {
        return vcount;
    }

    public void setVcount(int vcount) {
        this.vcount = vcount;
    }

    public List<VillageBean> getVillage() {
        return village;
    }

    public void setVillage(List<VillageBean> village) {
        this.village = village;
    }

    public static class CountryBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class TownBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Differs from CountryBean and TownBean: it has a pid in addition to id and holds its label in
     * val instead of name, so code that reads names must handle it separately.
     */
    public static class VillageBean implements Serializable {

        private String id;
        /**
         * Stored as text like id; nothing links it to a town or country id.
         */
        private String pid;
        private String val;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getVal() {
            return val;
        }

        public void setVal(String val) {
            this.val = val;
        }

    }
}
