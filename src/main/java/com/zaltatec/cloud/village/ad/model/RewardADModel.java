/*
 * Serializable bean holding three groups of ad settings (bean, promote and xq), each a count with
 * a list of id strings, plus an rid number. Counts and lists are set separately, so nothing keeps
 * a count equal to its list's size. The list setters and getters pass the same List reference, so
 * changes a caller makes to it show up in the model.
 */
package com.zaltatec.cloud.village.ad.model;

import java.io.Serializable;
import java.util.List;

public class RewardADModel implements Serializable {

    private int bean_ad_count;
    /**
     * Stays null until setBean_ad_ids is called, as do the other two lists.
     */
    private List<String> bean_ad_ids;
    private int promote_ad_count;
    private List<String> promote_ad_ids;
    private int rid;
    private int xq_ad_count;
    private List<String> xq_ad_ids;

    public int getBean_ad_count() {
        return bean_ad_count;
    }

    public List<String> getBean_ad_ids() {
        return bean_ad_ids;
    }

    public int getPromote_ad_count() {
        return promote_ad_count;
    }

    public List<String> getPromote_ad_ids() {
        return promote_ad_ids;
    }

    public int getRid() {
        return rid;
    }

    public int getXq_ad_count() {
        return xq_ad_count;
    }

    public List<String> getXq_ad_ids() {
        return xq_ad_ids;
    }

    public void setBean_ad_count(int bean_ad_count) {
        this.bean_ad_count = bean_ad_count;
    }

    public void setBean_ad_ids(List<String> bean_ad_ids) {
        this.bean_ad_ids = bean_ad_ids;
    }

    public void setPromote_ad_count(int promote_ad_count) {
        this.promote_ad_count = promote_ad_count;
    }

    public void setPromote_ad_ids(List<String> promote_ad_ids) {
        this.promote_ad_ids = promote_ad_ids;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setXq_ad_count(int xq_ad_count) {
        this.xq_ad_count = xq_ad_count;
    }

    public void setXq_ad_ids(List<String> xq_ad_ids) {
        this.xq_ad_ids = xq_ad_ids;
    }
}
