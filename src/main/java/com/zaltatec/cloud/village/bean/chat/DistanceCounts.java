/*
 * Groups three DistanceAvatar objects under d100, d200 and d300, reached from DistanceRoot through
 * DistanceInfo.getCounts(); each slot is independent and stays null unless its own setter is
 * called.
 */
package com.zaltatec.cloud.village.bean.chat;

public class DistanceCounts {
    private DistanceAvatar d100;
    private DistanceAvatar d200;
    private DistanceAvatar d300;

    public void setD100(DistanceAvatar d100) {
        this.d100 = d100;
    }

    public void setD200(DistanceAvatar d200) {
        this.d200 = d200;
    }

    public void setD300(DistanceAvatar d300) {
        this.d300 = d300;
    }

    public DistanceAvatar getD100() {
        return this.d100;
    }

    public DistanceAvatar getD200() {
        return this.d200;
    }

    public DistanceAvatar getD300() {
        return this.d300;
    }

}
