/*
 * Connects ShareListActivity's recyclerView and swipeRefreshLayout fields to the views with ids
 * recyclerview and swipeLayout. Both are required lookups under the decor view or a supplied root,
 * and each throws if its id is missing or the view has the wrong type. unbind nulls both fields
 * once, and calling it again throws.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nuptboyzhb.lib.SuperSwipeRefreshLayout;
import com.zaltatec.cloud.village.R;

public class ShareListActivity_ViewBinding implements Unbinder {
  private ShareListActivity target;

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareListActivity_ViewBinding(ShareListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", SuperSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListActivity target = this.target;
    // Because target is cleared on the first call, any later unbind fails here without touching
    // the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
