/*
 * ButterKnife binding for ConfirmCancelInputDialogFragment. The constructor finds the message,
 * confirm, cancel and price views in the inflated source, assigns them to the fragment's
 * package-private fields, and wires confirm and cancel clicks to the fragment's methods through
 * debouncing listeners. unbind reverses this once, and a second call throws IllegalStateException.
 */
package com.zaltatec.cloud.village.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class ConfirmCancelInputDialogFragment_ViewBinding implements Unbinder {
  private ConfirmCancelInputDialogFragment target;

  /**
   * These keep references to the clickable views so that unbind can remove their listeners after
   * the fragment's fields are cleared.
   */
  private View view2131298422;
  private View view2131298384;

  @UiThread
  public ConfirmCancelInputDialogFragment_ViewBinding(final ConfirmCancelInputDialogFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails when the id is absent from the layout, and the description string
    // names the field in that error.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTV' and method 'confirm'");
    target.confirmTV = Utils.castView(view, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    view2131298422 = view;
    // The debouncing listener ignores a second click that arrives before the next frame, so a
    // double tap does not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelTV' and method 'cancel'");
    target.cancelTV = Utils.castView(view, R.id.tv_cancel, "field 'cancelTV'", TextView.class);
    view2131298384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmCancelInputDialogFragment target = this.target;
    // target is cleared first, so a repeated unbind fails fast instead of clearing fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.confirmTV = null;
    target.cancelTV = null;
    target.et_price = null;

    view2131298422.setOnClickListener(null);
    view2131298422 = null;
    view2131298384.setOnClickListener(null);
    view2131298384 = null;
  }
}
