/*
 * Record of one ranking entry, holding the ints id, uid, goodid and rank plus the portrait,
 * order_addtime and realname strings. RankNetInfo holds a single one of these as first. Its fields
 * match RankItem exactly, but neither type extends the other, so moving data between them means
 * copying field by field.
 */
package com.zaltatec.cloud.village.bean;

public class RankFirst {

    private int id;
    private int uid;
    private int goodid;
    private String portrait;
    /**
     * Stored as a raw string, not a parsed time.
     */
    private String order_addtime;
    private int rank;
    private String realname;

    public int getGoodid() {
        return goodid;
    }

    public int getId() {
        return id;
    }

    public String getOrder_addtime() {
        return order_addtime;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getRank() {
        return rank;
    }

    public String getRealname() {
        return realname;
    }

    public int getUid() {
        return uid;
    }

    public void setGoodid(int goodid) {
        this.goodid = goodid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_addtime(String order_addtime) {
        this.order_addtime = order_addtime;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
