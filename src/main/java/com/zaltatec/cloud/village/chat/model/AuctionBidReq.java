/*
 * Bid request holding the bidder id, bid price and auction id, all as Strings; the price is kept
 * as text and not parsed here, so a value that is not a number passes through unchanged.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;

public class AuctionBidReq implements Serializable{

    private String bidderId;
    private String bidPrice;
    private String auctionId;

    public String getAuctionId() {
        return auctionId;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public String getBidderId() {
        return bidderId;
    }

    public void setAuctionId(String auctionId) {
        this.auctionId = auctionId;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setBidderId(String bidderId) {
        this.bidderId = bidderId;
    }
}
