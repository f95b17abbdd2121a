/*
 * Generic wrapper pairing an int stat with an info payload whose type T the caller picks when
 * declaring it; info stays null until set.
 */
package com.zaltatec.cloud.village.bean.chat;

public class ChatRespBase<T> {

    /**
     * stat : 1
     * info :
     */

    private int stat;
    private T info;

    public int getStat() {
        return stat;
    }

    public T getInfo() {
        return info;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setInfo(T info) {
        this.info = info;
    }
}
