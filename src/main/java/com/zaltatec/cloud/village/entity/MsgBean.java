/*
 * Carries the address and the list position of a picture to delete, as plain get/set fields.
 */
package com.zaltatec.cloud.village.entity;

/**
 * 删除图片事件：图片地址与位置
 */
public class MsgBean {

    private String imgUrl;
    private int position;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
