// Stand-in for hongyang base-rvadapter 3.0.3 base.ItemViewDelegate: one item type of a MultiItemTypeAdapter.
package com.zhy.adapter.recyclerview.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
