/*
 * Assigns the target fragment's rvProp field from the inflated view; unbind nulls it and throws if
 * it is called a second time.
 */
package com.zaltatec.cloud.village.fragment.bubble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class PropListFragment_ViewBinding implements Unbinder {
  private PropListFragment target;

  @UiThread
  public PropListFragment_ViewBinding(PropListFragment target, View source) {
    this.target = target;

    // Fails with an exception if rv_prop is missing or is not a RecyclerView.
    target.rvProp = Utils.findRequiredViewAsType(source, R.id.rv_prop, "field 'rvProp'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropListFragment target = this.target;
    // A repeated unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProp = null;
  }
}
