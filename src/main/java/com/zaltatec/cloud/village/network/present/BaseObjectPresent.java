package com.zaltatec.cloud.village.network.present;

/**
 * Holds the object (listener) a presenter reports to.
 */
public class BaseObjectPresent<T> {
    private T refObj;

    public BaseObjectPresent(T refObj) {
        this.refObj = refObj;
    }

    public T getRefObj() {
        return refObj;
    }
}
