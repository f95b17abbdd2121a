package com.zaltatec.cloud.village.chat.model.event;

/**
 * Posted after a payment succeeds and carries only the order id.
 */
public class CreateGroupPaySuccessEvent {
    public String orderId;

    public CreateGroupPaySuccessEvent(String orderId) {
        this.orderId = orderId;
    }
}
