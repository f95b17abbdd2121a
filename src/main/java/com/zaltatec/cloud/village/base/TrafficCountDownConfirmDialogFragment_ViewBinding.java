/*
 * Connects a TrafficCountDownConfirmDialogFragment to its inflated layout. The constructor assigns
 * the message, confirm, cancel and countdown TextViews and routes the two button clicks to
 * confirm() and cancel(). unbind clears those fields and listeners, and a second call throws. The
 * countdown field being null after unbind is why the fragment's timer callbacks check it before
 * writing.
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

public class TrafficCountDownConfirmDialogFragment_ViewBinding implements Unbinder {
  private TrafficCountDownConfirmDialogFragment target;

  /**
   * The confirm button, held only so that unbind can remove its listener.
   */
  private View view7f0800c7;

  /**
   * The cancel button, held for the same reason.
   */
  private View view7f0801eb;

  @UiThread
  public TrafficCountDownConfirmDialogFragment_ViewBinding(
      final TrafficCountDownConfirmDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if tv_msg is absent or is not a TextView; the quoted text identifies the field in the
    // error.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTV' and method 'confirm'");
    target.confirmTV = Utils.castView(view, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    view7f0800c7 = view;
    // The debouncing wrapper lets only the first of several rapid taps through to confirm().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelTV' and method 'cancel'");
    target.cancelTV = Utils.castView(view, R.id.tv_cancel, "field 'cancelTV'", TextView.class);
    view7f0801eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    // The countdown view is required as well, so a layout without tv_countdown fails here instead
    // of inside the timer.
    target.countDownTV = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'countDownTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficCountDownConfirmDialogFragment target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.confirmTV = null;
    target.cancelTV = null;
    // After this, the countdown callbacks in the fragment find countDownTV null and skip writing.
    target.countDownTV = null;

    // Removing the listeners keeps later clicks from calling into a fragment that has no bound
    // views.
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
    view7f0801eb.setOnClickListener(null);
    view7f0801eb = null;
  }
}
