package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;

/**
 * Reply of kof/getMysignCount: how many days the user has signed in.
 */
public class SignCountModel implements Serializable {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
