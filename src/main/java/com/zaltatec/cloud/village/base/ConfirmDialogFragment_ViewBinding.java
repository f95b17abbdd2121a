/*
 * ButterKnife binding for ConfirmDialogFragment. It finds the message, confirm and cancel views in
 * the inflated layout, stores them in the fragment, and routes clicks on the two buttons to
 * confirm and cancel through debouncing listeners. unbind clears the fragment's fields and removes
 * the listeners, and it may be called only once.
 */
package com.zaltatec.cloud.village.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class ConfirmDialogFragment_ViewBinding implements Unbinder {
  private ConfirmDialogFragment target;

  /**
   * Kept only so that unbind can remove the click listeners installed here.
   */
  private View view2131298422;
  private View view2131298384;

  @UiThread
  public ConfirmDialogFragment_ViewBinding(final ConfirmDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv'", TextView.class);
    // One lookup serves both the field and the click method, so the description names both for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTV' and method 'confirm'");
    target.confirmTV = Utils.castView(view, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    view2131298422 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmDialogFragment target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.confirmTV = null;
    target.cancelTV = null;

    view2131298422.setOnClickListener(null);
    view2131298422 = null;
    view2131298384.setOnClickListener(null);
    view2131298384 = null;
  }
}
