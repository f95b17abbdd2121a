/*
 * Connects a TrafficConfirmDialogFragment to its inflated layout. The constructor looks up the
 * title, message, confirm and cancel TextViews by id and assigns them to the fragment's fields. It
 * also attaches click listeners that forward to confirm() and cancel(). unbind reverses all of
 * this and may run only once per binding.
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

public class TrafficConfirmDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks a binding that is already cleared.
   */
  private TrafficConfirmDialogFragment target;

  /**
   * The confirm button, kept so that unbind can detach its click listener.
   */
  private View view7f0800c7;

  /**
   * The cancel button, kept for the same reason.
   */
  private View view7f0801eb;

  @UiThread
  public TrafficConfirmDialogFragment_ViewBinding(final TrafficConfirmDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or is not a TextView; the quoted string names
    // the field in that error.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv'", TextView.class);
    // One lookup serves both the confirmTV field and the click target for confirm().
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTV' and method 'confirm'");
    target.confirmTV = Utils.castView(view, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    view7f0800c7 = view;
    // DebouncingOnClickListener ignores further clicks until it resets on the main thread, so a
    // quick double tap calls confirm() once.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficConfirmDialogFragment target = this.target;
    // A second call to unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.tv = null;
    target.confirmTV = null;
    target.cancelTV = null;

    // Detaching the listeners stops clicks from reaching a fragment whose view fields are now
    // null.
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
    view7f0801eb.setOnClickListener(null);
    view7f0801eb = null;
  }
}
