/*
 * Holds the root record of the promotion tree: the same ids, flag, addtime, realname and portrait
 * as ItemPromote, declared again here rather than inherited, plus one XiaxidInfo for each of
 * xiaxid1 to xiaxid3. Each XiaxidInfo can in turn hold three ItemPromote objects, so the tree goes
 * three levels deep and stops there. Data wraps this class together with a stat.
 */
package com.zaltatec.cloud.village.bean.mypromote;

/**
 * id : 1
 * uid : 62
 * pid : 88
 * flag : 0
 * addtime : 1521014616
 * xiaxid1 : 26
 * xiaxid2 : 24
 * xiaxid3 : 64
 */

public class MyPromoteInfo {
    private int id;
    private int uid;
    private int pid;
    private int flag;
    private int addtime;
    private String realname;
    private String portrait;
    /**
     * The id fields and the matching _info objects are set separately and nothing checks that they
     * agree; with the sample above xiaxid1 is 26, yet getXiaxid1_info() may be null or carry
     * another id.
     */
    private int xiaxid1;
    private int xiaxid2;
    private int xiaxid3;
    /**
     * Each _info getter returns null until its setter runs, so code walking the tree must test
     * every level before going deeper.
     */
    private XiaxidInfo xiaxid1_info;
    private XiaxidInfo xiaxid2_info;
    private XiaxidInfo xiaxid3_info;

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

    public void setXiaxid1_info(XiaxidInfo xiaxid1_info) {
        this.xiaxid1_info = xiaxid1_info;
    }

    public void setXiaxid2_info(XiaxidInfo xiaxid2_info) {
        this.xiaxid2_info = xiaxid2_info;
    }

    public void setXiaxid3_info(XiaxidInfo xiaxid3_info) {
        this.xiaxid3_info = xiaxid3_info;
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

    public XiaxidInfo getXiaxid1_info() {
        return xiaxid1_info;
    }

    public XiaxidInfo getXiaxid2_info() {
        return xiaxid2_info;
    }

    public XiaxidInfo getXiaxid3_info() {
        return xiaxid3_info;
    }


}
