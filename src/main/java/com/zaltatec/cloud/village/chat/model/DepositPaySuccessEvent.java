/*
 * Event object carrying one order id, which the constructor stores in a public, non-final field.
 */
package com.zaltatec.cloud.village.chat.model;

public class DepositPaySuccessEvent {
    /**
     * 支付成功通知，提交订单
     */
    public String orderId;
    public DepositPaySuccessEvent(String orderId){
        this.orderId = orderId;
    }
}
