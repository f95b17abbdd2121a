/*
 * Binds TrafficPreviewActivity's zoomable image view to its iv field and clears it in unbind,
 * first binding and last clearing the inherited toolbar views.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class TrafficPreviewActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private TrafficPreviewActivity target;

  @UiThread
  public TrafficPreviewActivity_ViewBinding(TrafficPreviewActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficPreviewActivity_ViewBinding(TrafficPreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if img_preview is missing or is not an ImageViewTouch.
    target.iv = Utils.findRequiredViewAsType(source, R.id.img_preview, "field 'iv'", ImageViewTouch.class);
  }

  @Override
  public void unbind() {
    TrafficPreviewActivity target = this.target;
    // unbind works only once; a second call fails here because target was nulled by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.iv = null;

    super.unbind();
  }
}
