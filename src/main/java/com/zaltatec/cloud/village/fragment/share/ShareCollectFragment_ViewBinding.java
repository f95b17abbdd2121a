/*
 * Fills ShareCollectFragment's listview and swipeRefreshLayout fields from the views with ids
 * listview and swipeLayout, failing if either is missing or of the wrong type, and clears both
 * fields again on unbind.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

public class ShareCollectFragment_ViewBinding implements Unbinder {
  private ShareCollectFragment target;

  @UiThread
  public ShareCollectFragment_ViewBinding(ShareCollectFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeRefreshLayout'", MySwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled first, so a second unbind throws instead of
    // clearing the fields twice.
    ShareCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.swipeRefreshLayout = null;
  }
}
