/*
 * Butter Knife binding for OrderOverFragment: the constructor fills its listview and swipeLayout
 * fields from the inflated view, and unbind clears them.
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

public class OrderOverFragment_ViewBinding implements Unbinder {
  private OrderOverFragment target;

  @UiThread
  public OrderOverFragment_ViewBinding(OrderOverFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or holds another view type, so the layout
    // must contain both views.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOverFragment target = this.target;
    // A second unbind call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.swipeLayout = null;
  }
}
