package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;

/**
 * Reply of kof/delivery: the id of the delivery order just made.
 */
public class ApplyDeliverGoodsResp implements Serializable {

    private long order_id;

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }
}
