/*
 * Binds the required popup image view straight to BeanGamePopupActivity with no parent binding,
 * throwing if the layout lacks it or it is not an ImageView.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BeanGamePopupActivity_ViewBinding implements Unbinder {
  private BeanGamePopupActivity target;

  @UiThread
  public BeanGamePopupActivity_ViewBinding(BeanGamePopupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanGamePopupActivity_ViewBinding(BeanGamePopupActivity target, View source) {
    this.target = target;

    target.ivPopup = Utils.findRequiredViewAsType(source, R.id.iv_popup, "field 'ivPopup'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeanGamePopupActivity target = this.target;
    // Nulling target first turns any second unbind into an IllegalStateException rather than a
    // silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPopup = null;
  }
}
