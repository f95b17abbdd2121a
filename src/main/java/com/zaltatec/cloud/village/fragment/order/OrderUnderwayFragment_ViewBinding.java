/*
 * Butter Knife binding for OrderUnderwayFragment: the constructor looks up its listview and
 * swipeLayout in the given view and assigns them, and unbind nulls them again.
 */
package com.zaltatec.cloud.village.fragment.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

public class OrderUnderwayFragment_ViewBinding implements Unbinder {
  private OrderUnderwayFragment target;

  @UiThread
  public OrderUnderwayFragment_ViewBinding(OrderUnderwayFragment target, View source) {
    this.target = target;

    // Both lookups throw when the layout lacks the id or holds a different view type.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderUnderwayFragment target = this.target;
    // Calling unbind a second time fails here, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.swipeLayout = null;
  }
}
