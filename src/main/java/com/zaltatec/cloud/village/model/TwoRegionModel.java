/*
 * Groups two Region references, the first and second level, with plain getters and setters.
 * Neither setter checks the other level, and either reference may be null.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

public class TwoRegionModel implements Serializable {

    private Region oneLevel;
    private Region twoLevel;

    public Region getOneLevel() {
        return oneLevel;
    }

    public Region getTwoLevel() {
        return twoLevel;
    }

    public void setOneLevel(Region oneLevel) {
        this.oneLevel = oneLevel;
    }

    public void setTwoLevel(Region twoLevel) {
        this.twoLevel = twoLevel;
    }
}
