/*
 * Connects a TrafficOneBtnDialogFragment to its inflated layout. The constructor looks up the
 * message and confirm TextViews by id and routes confirm clicks to confirm(). unbind clears the
 * fields and the listener, and may run only once.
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

public class TrafficOneBtnDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private TrafficOneBtnDialogFragment target;

  /**
   * The confirm button, stored so that unbind can detach its listener.
   */
  private View view7f0800c7;

  @UiThread
  public TrafficOneBtnDialogFragment_ViewBinding(final TrafficOneBtnDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with a message naming field 'tv' if tv_msg is missing or is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTV' and method 'confirm'");
    target.confirmTV = Utils.castView(view, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    view7f0800c7 = view;
    // The debouncing wrapper lets a fast double tap reach confirm() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficOneBtnDialogFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.confirmTV = null;

    // Detaching the listener stops taps from reaching the fragment after its view fields are null.
    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
  }
}
