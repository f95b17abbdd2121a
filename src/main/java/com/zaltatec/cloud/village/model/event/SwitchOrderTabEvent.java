/*
 * Carries a tab index as a public int, stored unchecked by the constructor.
 */
package com.zaltatec.cloud.village.model.event;

/**
 * @Description: 切换订单模块Tab Event
 */

public class SwitchOrderTabEvent {
    public int tab;

    public SwitchOrderTabEvent(int tab) {
        this.tab = tab;
    }
}
