/*
 * Generic holder that pairs an int status with a list of items of type T.
 */
package com.zaltatec.cloud.village.entity.Response;

import java.util.ArrayList;
import java.util.List;

public class BaseDataInfo<T> {
    private int stat;
    /**
     * info starts as an empty list, so getInfo returns a list and not null until setInfo stores
     * another value.
     */
    private List<T> info = new ArrayList<>();

    public List<T> getInfo() {
        return info;
    }

    public int getStat() {
        return stat;
    }

    public void setInfo(List<T> info) {
        this.info = info;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
