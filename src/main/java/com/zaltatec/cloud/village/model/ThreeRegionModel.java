/*
 * Groups three Region references for the first, second and third level of a cascading region
 * choice. Each setter stores only its own reference, so nothing checks that the levels nest or
 * that all three are set.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 级联三级区域模型
 */
public class ThreeRegionModel implements Serializable {

    private Region oneLevel;
    private Region threeLevel;
    private Region twoLevel;

    public Region getOneLevel() {
        return oneLevel;
    }

    public Region getThreeLevel() {
        return threeLevel;
    }

    public Region getTwoLevel() {
        return twoLevel;
    }

    public void setOneLevel(Region oneLevel) {
        this.oneLevel = oneLevel;
    }

    public void setThreeLevel(Region threeLevel) {
        this.threeLevel = threeLevel;
    }

    public void setTwoLevel(Region twoLevel) {
        this.twoLevel = twoLevel;
    }


}
