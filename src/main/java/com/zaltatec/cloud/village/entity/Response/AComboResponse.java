/*
 * Holds a reply made of three point counters kept as Strings, one pinned Article and a list of
 * Combo items. It extends BaseResponse typed with itself, and each field has a plain getter and
 * setter with no checks.
 */
package com.zaltatec.cloud.village.entity.Response;

import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.entity.Combo;

import java.util.List;

public class AComboResponse extends BaseResponse<AComboResponse> {

    /**
     * actpoint : 73
     * syspoint : 0
     * redpoint : 3000
     * combo : []
     * sticky : {}
     */

    private String actpoint;
    /**
     * The counters stay as text, for example "0" or "3000" in the sample, so a caller parses them
     * before any arithmetic.
     */
    private String syspoint;
    private String redpoint;
    /**
     * sticky is a single Article that is shown as an empty object in the sample.
     */
    private Article sticky;
    /**
     * combo is null until it is set, so check it before iterating.
     */
    private List<Combo> combo;

    public String getActpoint() {
        return actpoint;
    }

    public List<Combo> getCombo() {
        return combo;
    }

    public String getRedpoint() {
        return redpoint;
    }

    public Article getSticky() {
        return sticky;
    }

    public String getSyspoint() {
        return syspoint;
    }

    public void setActpoint(String actpoint) {
        this.actpoint = actpoint;
    }

    public void setCombo(List<Combo> combo) {
        this.combo = combo;
    }

    public void setRedpoint(String redpoint) {
        this.redpoint = redpoint;
    }

    public void setSticky(Article sticky) {
        this.sticky = sticky;
    }

    public void setSyspoint(String syspoint) {
        this.syspoint = syspoint;
    }
}
