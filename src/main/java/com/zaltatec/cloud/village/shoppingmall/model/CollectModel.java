/*
 * Holds one favourite goods entry: wineid, a long naming the goods, plus name and image strings,
 * with plain getters and setters and no checks on any field.
 */
package com.zaltatec.cloud.village.shoppingmall.model;

import java.io.Serializable;

/**
 * One favourite goods of wine/favlist: the wine id, its name and picture.
 */
public class CollectModel implements Serializable {

    private long wineid;
    private String name;
    private String image;

    public long getWineid() {
        return wineid;
    }

    public void setWineid(long wineid) {
        this.wineid = wineid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
