// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x listener.SimpleClickListener.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Registered with RecyclerView.addOnItemTouchListener. The stand-in does not read touches itself:
 * the BaseQuickAdapter's item views report their clicks (a tap or View.performClick) to every
 * SimpleClickListener registered on their RecyclerView.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);
}
