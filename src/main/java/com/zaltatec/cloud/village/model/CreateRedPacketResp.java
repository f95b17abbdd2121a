/*
 * Carries the answer to creating a red packet: an int result code and the new packet's id as a
 * string, both kept as received.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 发红包返回
 */
public class CreateRedPacketResp implements Serializable {

    private int code;
    private String redPacketId;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }
}
