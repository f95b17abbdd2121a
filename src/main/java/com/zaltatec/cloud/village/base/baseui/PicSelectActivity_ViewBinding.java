/*
 * Binds PicSelectActivity's camera, album and cancel buttons to the views with those ids, and
 * clears them again on unbind. The one-argument constructor looks the views up in the activity's
 * decor view. A view that is missing or of the wrong type fails at bind time, and calling unbind a
 * second time throws IllegalStateException.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class PicSelectActivity_ViewBinding implements Unbinder {
  private PicSelectActivity target;

  @UiThread
  public PicSelectActivity_ViewBinding(PicSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PicSelectActivity_ViewBinding(PicSelectActivity target, View source) {
    this.target = target;

    target.btnCamera = Utils.findRequiredViewAsType(source, R.id.btn_camera, "field 'btnCamera'", Button.class);
    target.btnAlbum = Utils.findRequiredViewAsType(source, R.id.btn_album, "field 'btnAlbum'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind hits the null check above.
    this.target = null;

    target.btnCamera = null;
    target.btnAlbum = null;
    target.btnCancel = null;
  }
}
