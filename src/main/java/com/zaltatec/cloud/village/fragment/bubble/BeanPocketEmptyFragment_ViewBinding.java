/*
 * Wires the target fragment's iv_transaction view to its onViewClicked method through a debouncing
 * click listener. unbind removes that listener and drops the references; a second unbind call
 * throws.
 */
package com.zaltatec.cloud.village.fragment.bubble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BeanPocketEmptyFragment_ViewBinding implements Unbinder {
  private BeanPocketEmptyFragment target;

  private View ivTransactionView;

  @UiThread
  public BeanPocketEmptyFragment_ViewBinding(final BeanPocketEmptyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the method if the layout has no
    // iv_transaction view.
    view = Utils.findRequiredView(source, R.id.iv_transaction, "method 'onViewClicked'");
    ivTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops clicks from reaching a fragment that has been unbound.
    ivTransactionView.setOnClickListener(null);
    ivTransactionView = null;
  }
}
