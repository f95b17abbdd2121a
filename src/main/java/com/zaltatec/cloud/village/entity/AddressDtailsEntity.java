/*
 * Holds the parsed address data as a three-level tree: ProvinceItems wraps the province list, each
 * province lists its cities, and each city lists its districts, with an Id and a Name at every
 * level. Province, City and Area hold the default names.
 */
package com.zaltatec.cloud.village.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 地址数据（assets/address.txt 的 Result）：省市区列表与默认的省、市、区名称。
 * Public fields keep the capitalised names of the JSON keys.
 */
public class AddressDtailsEntity implements Serializable {

    public Data ProvinceItems;
    public String Province;
    public String City;
    public String Area;

    public static class Data implements Serializable {
        public List<ProvinceEntity> Province;
    }

    public static class ProvinceEntity implements Serializable {
        public String Id;
        public String Name;
        public List<CityEntity> City;
    }

    public static class CityEntity implements Serializable {
        public String Id;
        public String Name;
        public List<AreaEntity> Area;
    }

    public static class AreaEntity implements Serializable {
        public String Id;
        public String Name;
    }
}
