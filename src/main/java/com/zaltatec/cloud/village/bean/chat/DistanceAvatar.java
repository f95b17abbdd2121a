/*
 * Pairs an avatar string with num, which is kept as a String; DistanceCounts holds one of these in
 * each of d100, d200 and d300.
 */
package com.zaltatec.cloud.village.bean.chat;

public class DistanceAvatar {
    private String avatar;
    private String num;

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public String getNum() {
        return this.num;
    }

}
