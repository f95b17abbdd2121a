/*
 * Keeps each tab's fragment alive. After the first switch, it hides the previous fragment and
 * shows or adds the next one in one transaction, tracking the shown tag in lastTag. setup and
 * addTab record the manager, container and each tag's class and arguments, which are needed to
 * create a fragment on its tab's first visit, so both must run before switching.
 */
package com.zaltatec.cloud.village.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

/**
 * The bottom tab host of the freight and red-packet sections (bound to android.R.id.tabhost).
 * Unlike FragmentTabHost, a tab switch hides the old tab's fragment and shows the new one instead
 * of detaching it: the tab fragments keep their views (and their replies in flight) and are told
 * through onHiddenChanged.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    private Context context;
    private FragmentManager manager;
    private int containerId;
    private final Map<String, Class<?>> classes = new HashMap<>();
    private final Map<String, Bundle> args = new HashMap<>();
    private OnTabChangeListener listener;
    private String lastTag;

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        classes.put(tabSpec.getTag(), clss);
        this.args.put(tabSpec.getTag(), args);
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        // Kept here instead of being passed to super, so this class's onTabChanged calls it after
        // any fragment change.
        listener = l;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Records the tab current at attach time; while lastTag is null, a change falls back to
        // FragmentTabHost's own handling.
        lastTag = getCurrentTabTag();
    }

    @Override
    public void onTabChanged(String tabId) {
        if (lastTag == null) {
            super.onTabChanged(tabId);
        } else if (!tabId.equals(lastTag)) {
            FragmentTransaction ft = manager.beginTransaction();
            Fragment last = manager.findFragmentByTag(lastTag);
            if (last != null) {
                ft.hide(last);
            }
            Fragment f = manager.findFragmentByTag(tabId);
            if (f == null) {
                // The first visit creates the fragment from the class and arguments recorded by
                // addTab, tagged with the tab id so later lookups find it.
                ft.add(containerId, Fragment.instantiate(context, classes.get(tabId).getName(), args.get(tabId)), tabId);
            } else if (f.isDetached()) {
                // A fragment detached by FragmentTabHost's own switching is reattached and shown.
                ft.attach(f);
                ft.show(f);
            } else {
                ft.show(f);
            }
            ft.commit();
            lastTag = tabId;
        }
        if (listener != null) {
            listener.onTabChanged(tabId);
        }
    }
}
