/*
 * Assigns the dialog's ivPopup field from the inflated view; unbind nulls it and throws if it is
 * called a second time.
 */
package com.zaltatec.cloud.village.fragment.bubble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class PropDialogFragment_ViewBinding implements Unbinder {
  private PropDialogFragment target;

  @UiThread
  public PropDialogFragment_ViewBinding(PropDialogFragment target, View source) {
    this.target = target;

    // Fails with an exception if iv_popup is missing or is not an ImageView.
    target.ivPopup = Utils.findRequiredViewAsType(source, R.id.iv_popup, "field 'ivPopup'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PropDialogFragment target = this.target;
    // The target is cleared before the field, so a repeated unbind call hits this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPopup = null;
  }
}
