/*
 * Generated ButterKnife binding for BaseListFragment. The constructor looks up rv_list in the
 * source view and stores it in target.rvList. unbind nulls that field and may run only once.
 */
package com.zaltatec.cloud.village.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

/**
 * ButterKnife binding of BaseListFragment: binds rvList from the view tree; unbind clears it and
 * may run only once.
 */
public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  @UiThread
  public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
    this.target = target;

    // This fails with an exception naming rvList if the view tree has no rv_list or if rv_list is
    // not a RecyclerView.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseListFragment target = this.target;
    // The target is cleared before the field, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
