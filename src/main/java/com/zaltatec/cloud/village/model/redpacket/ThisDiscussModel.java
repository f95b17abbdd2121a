/*
 * Holds one discussion record's ids, type and timestamps as a flat, mutable Serializable bean
 * whose accessors read and write fields directly. It has the same six fields as
 * RedPacketDetailModel.ThisDiscussModel but is a separate type, and neither can be assigned to the
 * other. Values move between them only by copying field by field.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;

public class ThisDiscussModel implements Serializable{

    /**
     * create_time and update_time are longs that read 0 until set. Nothing here keeps update_time
     * at or after create_time.
     */
    private long create_time;
    private long d_id;
    private int d_type;
    private long r_id;
    private long red_id;
    private long update_time;

    public long getCreate_time() {
        return create_time;
    }

    public long getD_id() {
        return d_id;
    }

    public int getD_type() {
        return d_type;
    }

    public long getR_id() {
        return r_id;
    }

    public long getRed_id() {
        return red_id;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setD_id(long d_id) {
        this.d_id = d_id;
    }

    public void setD_type(int d_type) {
        this.d_type = d_type;
    }

    public void setR_id(long r_id) {
        this.r_id = r_id;
    }

    public void setRed_id(long red_id) {
        this.red_id = red_id;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
