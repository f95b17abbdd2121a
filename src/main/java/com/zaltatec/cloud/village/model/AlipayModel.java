/*
 * Wraps one payment string in a serializable bean; the class stores it as given and never parses
 * or checks it.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

public class AlipayModel implements Serializable {
    private String paystring;

    public String getPaystring() {
        return paystring;
    }

    public void setPaystring(String paystring) {
        this.paystring = paystring;
    }
}
