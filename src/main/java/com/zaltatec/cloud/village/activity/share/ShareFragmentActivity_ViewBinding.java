/*
 * Connects ShareFragmentActivity's layoutContent field to the RelativeLayout with id
 * layout_content. The lookup runs under the decor view by default, or under a supplied root.
 * unbind nulls that field once and rejects any later call.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class ShareFragmentActivity_ViewBinding implements Unbinder {
  private ShareFragmentActivity target;

  @UiThread
  public ShareFragmentActivity_ViewBinding(ShareFragmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareFragmentActivity_ViewBinding(ShareFragmentActivity target, View source) {
    this.target = target;

    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFragmentActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContent = null;
  }
}
