/*
 * Carries one double amount, set by the constructor and left public and mutable.
 */
package com.zaltatec.cloud.village.model.event;

/**
 * @Description: 充值完成
 */

public class RechargeFinishEvent {
    public double money;

    public RechargeFinishEvent(double money) {
        this.money = money;
    }
}
