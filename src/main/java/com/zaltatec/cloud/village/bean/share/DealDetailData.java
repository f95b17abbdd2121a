/*
 * Holds a list of DealDetailInfo entries with an int stat. DealDetailRoot wraps one of these in
 * its data field.
 */
package com.zaltatec.cloud.village.bean.share;

import java.util.List;

public class DealDetailData {

    private List<DealDetailInfo> info;
    private int stat;

    public List<DealDetailInfo> getInfo() {
        return info;
    }

    public int getStat() {
        return stat;
    }

    public void setInfo(List<DealDetailInfo> info) {
        this.info = info;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
