/*
 * Wires TrafficMainActivity's tab widget and tab host to the views with the Android tabs and
 * tabhost ids. It looks them up in the window's decor view unless a source view is given.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, and unbind nulls both
 * fields and can run only once.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TabWidget;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.view.MyFragmentTabHost;

public class TrafficMainActivity_ViewBinding implements Unbinder {
  private TrafficMainActivity target;

  @UiThread
  public TrafficMainActivity_ViewBinding(TrafficMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficMainActivity_ViewBinding(TrafficMainActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", MyFragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficMainActivity target = this.target;
    // A second unbind throws instead of quietly clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.mTabHost = null;
  }
}
