/*
 * Connects a TrafficShareDialogFragment to its inflated layout. The constructor assigns the
 * message and confirm TextViews and routes taps on tv_confirm to confirm() and taps on iv_close to
 * close(). unbind clears the two fields and both listeners, and may run only once.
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

public class TrafficShareDialogFragment_ViewBinding implements Unbinder {
  private TrafficShareDialogFragment target;

  /**
   * The confirm button, kept so that unbind can remove its listener.
   */
  private View view7f0800c7;

  /**
   * The close control, kept only for its listener, because the fragment has no field for it.
   */
  private View view7f080126;

  @UiThread
  public TrafficShareDialogFragment_ViewBinding(final TrafficShareDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws naming field 'tv' if tv_msg is absent or is not a TextView.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTV' and method 'confirm'");
    target.confirmTV = Utils.castView(view, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    view7f0800c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // iv_close is looked up without a type cast because it is used only as a click source.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view7f080126 = view;
    // Debounced like the confirm button, so a quick double tap calls close() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrafficShareDialogFragment target = this.target;
    // A repeated unbind throws here, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.confirmTV = null;

    view7f0800c7.setOnClickListener(null);
    view7f0800c7 = null;
    // Both listeners are detached so that no tap reaches the fragment after its fields are
    // cleared.
    view7f080126.setOnClickListener(null);
    view7f080126 = null;
  }
}
