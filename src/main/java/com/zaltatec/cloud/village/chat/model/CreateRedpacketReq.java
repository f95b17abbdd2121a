/*
 * Request bean for a red packet, extending BaseModel, with the sending user, total amount, packet
 * type, note and stock; it holds values only and applies no checks.
 */
package com.zaltatec.cloud.village.chat.model;

import com.zaltatec.cloud.village.model.base.BaseModel;

public class CreateRedpacketReq extends BaseModel {

    /**
     *
     {
     "userId": "1",
     "total": 100.0,
     "packetType": "NORMAL",
     "note": "恭喜发财",
     "stock": 100
     }
     */

    private String userId;
    /**
     * total is a double and stock an int count; nothing here ties them together, so dividing the
     * total across the stock is left to whoever handles the request.
     */
    private double total;
    private String packetType;
    private String note;
    private int stock;

    public String getNote() {
        return note;
    }

    public String getPacketType() {
        return packetType;
    }

    public int getStock() {
        return stock;
    }

    public double getTotal() {
        return total;
    }

    public String getUserId() {
        return userId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPacketType(String packetType) {
        this.packetType = packetType;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
