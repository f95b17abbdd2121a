/*
 * Holds an apply id with a start and end time, all longs that stay 0 until their setters run.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class LBTimeReq implements Serializable{
    /**
     * endTime : 1571809523047
     * applyId : 29000529984562
     * startTime : 1571809523047
     */

    private long applyId;
    private long endTime;
    /**
     * No check ties startTime to endTime; the setters store whatever values they are given.
     */
    private long startTime;

    public long getApplyId() {
        return applyId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
