/*
 * Describes one node of a multi-level choice tree: id, name and code for the node, and subList for
 * its children, which are Region objects themselves, so the tree can be any depth.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区等多级选项，subList 为下一级
 */
public class Region implements Serializable {

    private int id;
    private String name;
    private String code;
    /**
     * Null by default, so code walking the tree must check it before descending.
     */
    private List<Region> subList;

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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Region> getSubList() {
        return subList;
    }

    public void setSubList(List<Region> subList) {
        this.subList = subList;
    }
}
