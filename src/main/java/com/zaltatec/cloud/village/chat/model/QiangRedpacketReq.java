/*
 * Carries a redPacketId and a userId on top of what BaseModel provides; unlike most classes here
 * it does not implement Serializable directly.
 */
package com.zaltatec.cloud.village.chat.model;

import com.zaltatec.cloud.village.model.base.BaseModel;

public class QiangRedpacketReq extends BaseModel {

    private String redPacketId;
    private String userId;

    public String getRedPacketId() {
        return redPacketId;
    }

    public String getUserId() {
        return userId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
