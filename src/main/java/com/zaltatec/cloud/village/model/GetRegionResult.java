/*
 * Wraps the top-level list of Region entries; each entry nests its lower levels in its own
 * subList.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区数据（region.txt / 缓存）
 */
public class GetRegionResult implements Serializable {

    private List<Region> regionList;

    public List<Region> getRegionList() {
        return regionList;
    }

    public void setRegionList(List<Region> regionList) {
        this.regionList = regionList;
    }
}
