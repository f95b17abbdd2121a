/*
 * Pairs one HappyTTZXBDEntity.DataBean, as headList, with a list of
 * HappyTTHomeListEntity.DataBean, as contentList, so a HomeInfo can carry both. Both stay null
 * until set, and this class is not Serializable even though the head data is.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

import java.util.ArrayList;

public class HomeBase {
    private HappyTTZXBDEntity.DataBean headList;
    private ArrayList<HappyTTHomeListEntity.DataBean> contentList;

    public ArrayList<HappyTTHomeListEntity.DataBean> getContentList() {
        return contentList;
    }

    public HappyTTZXBDEntity.DataBean getHeadList() {
        return headList;
    }

    public void setContentList(ArrayList<HappyTTHomeListEntity.DataBean> contentList) {
        this.contentList = contentList;
    }

    public void setHeadList(HappyTTZXBDEntity.DataBean headList) {
        this.headList = headList;
    }
}
