package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One goods in the user's stock (kof/getMyInventory): product id, name, count held and, for goods
 * with specs, the choosable specs.
 */
public class StockResp implements Serializable {

    private int id;
    private String name;
    private int count;
    private ArrayList<SpecInfoBean> spec_info;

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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList<SpecInfoBean> getSpec_info() {
        return spec_info;
    }

    public void setSpec_info(ArrayList<SpecInfoBean> spec_info) {
        this.spec_info = spec_info;
    }

    /**
     * One spec of the goods: the label shown and the index the server knows it by (attr_index).
     */
    public static class SpecInfoBean implements Serializable {

        private String labelname;
        private int attr_index;

        public String getLabelname() {
            return labelname;
        }

        public void setLabelname(String labelname) {
            this.labelname = labelname;
        }

        public int getAttr_index() {
            return attr_index;
        }

        public void setAttr_index(int attr_index) {
            this.attr_index = attr_index;
        }
    }
}
