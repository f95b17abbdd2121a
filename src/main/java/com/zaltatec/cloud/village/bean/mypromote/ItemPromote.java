/*
 * Describes one record as int ids (id, uid, pid, xiaxid1 to xiaxid3), an int flag and addtime, and
 * realname and portrait strings. It is the leaf of the promotion tree: XiaxidInfo extends it, and
 * the xiaxid1_info to xiaxid3_info slots of XiaxidInfo hold plain ItemPromote objects, which carry
 * ids but no further nested info.
 */
package com.zaltatec.cloud.village.bean.mypromote;

public class ItemPromote {
    /**
     * Int fields default to 0 when never set, so a 0 here cannot be told apart from a value that
     * was never supplied.
     */
    private int id;
    private int uid;
    private int pid;
    private int flag;
    private int addtime;
    private String realname;
    private String portrait;
    private int xiaxid1;
    private int xiaxid2;
    private int xiaxid3;

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setXiaxid1(int xiaxid1) {
        this.xiaxid1 = xiaxid1;
    }

    public void setXiaxid2(int xiaxid2) {
        this.xiaxid2 = xiaxid2;
    }

    public void setXiaxid3(int xiaxid3) {
        this.xiaxid3 = xiaxid3;
    }

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getPid() {
        return pid;
    }

    public int getFlag() {
        return flag;
    }

    public int getAddtime() {
        return addtime;
    }

    public String getRealname() {
        return realname;
    }

    public String getPortrait() {
        return portrait;
    }

    public int getXiaxid1() {
        return xiaxid1;
    }

    public int getXiaxid2() {
        return xiaxid2;
    }

    public int getXiaxid3() {
        return xiaxid3;
    }
}
