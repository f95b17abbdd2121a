/*
 * Single-field wrapper whose data holds one WineShares. getData returns null until setData is
 * called.
 */
package com.zaltatec.cloud.village.bean.wine;

/**
 *用作wine_shares的根对象
 */

public class WineSharesData {

    private WineShares data;

    public WineShares getData() {
        return data;
    }

    public void setData(WineShares data) {
        this.data = data;
    }
}
