package com.zaltatec.cloud.village.chat.model.event;

/**
 * Posted after a payment succeeds and carries only the order id.
 */
public class JoinGroupPaySuccessEvent {
    public String orderId;

    public JoinGroupPaySuccessEvent(String orderId) {
        this.orderId = orderId;
    }
}
