/*
 * Plain holder with no base class for a status reply. It has an int sid, an int stat code and an
 * info text.
 */
package com.zaltatec.cloud.village.entity.Response;

/**
 * 实名认证状态返回类
 */

public class SMRZ {

    /**
     * sid : 1546583912
     * stat : 6
     * info : 初审完成，等待人脸识别...
     */

    private int sid;
    /**
     * stat is a bare int that starts at 0 on construction. The sample pairs stat 6 with a progress
     * message in info.
     */
    private int stat;
    private String info;

    public String getInfo() {
        return info;
    }

    public int getSid() {
        return sid;
    }

    public int getStat() {
        return stat;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
