/*
 * Holds a count of unread messages in length, an int that defaults to zero until set.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 未读消息条数
 */
public class UnReadModel implements Serializable {

    private int length;

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
