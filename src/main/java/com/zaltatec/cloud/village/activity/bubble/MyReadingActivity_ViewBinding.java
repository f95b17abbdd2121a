/*
 * Connects MyReadingActivity's list, refresh layout and read-count text to the inflated layout,
 * and clears them on unbind. The one-argument constructor searches the window's decor view, and
 * each lookup fails if the view is missing or has the wrong type. There is no click binding, so
 * unbind only nulls the fields before the superclass cleans up.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

public class MyReadingActivity_ViewBinding extends BaseNestedScrollViewNestingActivity_ViewBinding  {
  private MyReadingActivity target;

  @UiThread
  public MyReadingActivity_ViewBinding(MyReadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReadingActivity_ViewBinding(MyReadingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", MySwipeRefreshLayout.class);
    target.readingSumTV = Utils.findRequiredViewAsType(source, R.id.tv_reading_sum, "field 'readingSumTV'", TextView.class);
  }

  @Override
  public void unbind() {
    MyReadingActivity target = this.target;
    // Unbinding twice throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeLayout = null;
    target.readingSumTV = null;

    super.unbind();
  }
}
