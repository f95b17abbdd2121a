/*
 * A full ItemPromote record that also holds up to three ItemPromote children in xiaxid1_info to
 * xiaxid3_info; because the children are ItemPromote rather than XiaxidInfo, nesting ends one
 * level below this class.
 */
package com.zaltatec.cloud.village.bean.mypromote;

public class XiaxidInfo extends ItemPromote {

    private ItemPromote xiaxid1_info;
    private ItemPromote xiaxid2_info;
    private ItemPromote xiaxid3_info;

    public void setXiaxid1_info(ItemPromote xiaxid1_info) {
        this.xiaxid1_info = xiaxid1_info;
    }

    public void setXiaxid2_info(ItemPromote xiaxid2_info) {
        this.xiaxid2_info = xiaxid2_info;
    }

    public void setXiaxid3_info(ItemPromote xiaxid3_info) {
        this.xiaxid3_info = xiaxid3_info;
    }

    public ItemPromote getXiaxid1_info() {
        return xiaxid1_info;
    }

    public ItemPromote getXiaxid2_info() {
        return xiaxid2_info;
    }

    public ItemPromote getXiaxid3_info() {
        return xiaxid3_info;
    }


}
