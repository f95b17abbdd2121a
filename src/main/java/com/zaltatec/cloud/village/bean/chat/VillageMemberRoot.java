/*
 * Holds an int stat and a VillageMemberInfo, giving the member result the same stat/info layout as
 * ChatRespBase with a fixed payload type.
 */
package com.zaltatec.cloud.village.bean.chat;

public class VillageMemberRoot {
    private VillageMemberInfo info;
    private int stat;

    public void setInfo(VillageMemberInfo info) {
        this.info = info;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public VillageMemberInfo getInfo() {
        return this.info;
    }

    public int getStat() {
        return this.stat;
    }

}
