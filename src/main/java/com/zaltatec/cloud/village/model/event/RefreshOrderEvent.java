/*
 * Turns an int selector into a comma-separated state string.
 */
package com.zaltatec.cloud.village.model.event;

/**
 * @Description: 刷新订单
 */

public class RefreshOrderEvent {
    public String state;

    public RefreshOrderEvent(int state) {
        // Only 0, 1 and 2 are mapped; for example, 1 gives "2,3". Any other value leaves state
        // null.
        if (state == 0) {
            this.state = "0";
        } else if (state == 1) {
            this.state = "2,3";
        } else if (state == 2) {
            this.state = "4,5";
        }
    }
}
