package com.zaltatec.cloud.village.star;

/**
 * Tap on one star of a StarView; index is zero-based (the first star is 0).
 */
public interface StoreItemOnClickListener {

    void onClick(int index);
}
