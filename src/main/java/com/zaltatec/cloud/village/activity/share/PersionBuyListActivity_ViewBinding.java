/*
 * Looks up PersionBuyListActivity's list view and swipe layout by id and stores them in its
 * fields; unbind sets those fields back to null.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

public class PersionBuyListActivity_ViewBinding implements Unbinder {
  private PersionBuyListActivity target;

  @UiThread
  public PersionBuyListActivity_ViewBinding(PersionBuyListActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionBuyListActivity_ViewBinding(PersionBuyListActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type throws at once, naming the field.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionBuyListActivity target = this.target;
    // A second unbind throws, so it must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.swipeRefreshLayout = null;
  }
}
