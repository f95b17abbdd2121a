package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

/**
 * Body that stops a group auction: the auction's id.
 */
public class StopAuctionReq implements Serializable {

    private String auctionId;

    public String getAuctionId() {
        return auctionId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }
}
