package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;

/**
 * One goods of the girl-nation lists (welfare goods, queen-upgrade goods): its shop goods id and
 * its image file name under the images path.
 */
public class GNGoodModel implements Serializable {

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
