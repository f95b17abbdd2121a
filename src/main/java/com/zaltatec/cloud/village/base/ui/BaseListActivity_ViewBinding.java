/*
 * Binds rvList on a BaseListActivity to the view with id rv_list and clears it on unbind;
 * unbinding a second time throws IllegalStateException.
 */
package com.zaltatec.cloud.village.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BaseListActivity_ViewBinding implements Unbinder {
  private BaseListActivity target;

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
    this.target = target;

    // A missing or mistyped view throws here, naming the field in the message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
