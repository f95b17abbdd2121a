/*
 * Bundles three objects that are read together: a DistributionStationModel, a GoodsSourceModel
 * kept under the name order_data, and an OrderStateModel whose type field gives the order state.
 * The accessors only store and return the references, so any of them may be null.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 上货/订单电话状态
 */
public class OrderPhoneModel implements Serializable {

    private DistributionStationModel data;
    private GoodsSourceModel order_data;
    private OrderStateModel state;

    public DistributionStationModel getData() {
        return data;
    }

    public GoodsSourceModel getOrder_data() {
        return order_data;
    }

    public OrderStateModel getState() {
        return state;
    }

    public void setData(DistributionStationModel data) {
        this.data = data;
    }

    public void setOrder_data(GoodsSourceModel order_data) {
        this.order_data = order_data;
    }

    public void setState(OrderStateModel state) {
        this.state = state;
    }
}
