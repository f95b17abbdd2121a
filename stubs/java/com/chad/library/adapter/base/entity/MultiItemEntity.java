// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
