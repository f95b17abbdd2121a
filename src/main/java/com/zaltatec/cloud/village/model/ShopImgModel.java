/*
 * Pairs a long id with an image string for one goods picture; neither field is checked.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 首页商品图片
 */
public class ShopImgModel implements Serializable {

    private long id;
    private String image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
