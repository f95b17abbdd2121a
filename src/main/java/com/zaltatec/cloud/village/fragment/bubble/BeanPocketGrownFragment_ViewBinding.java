/*
 * Assigns the target fragment's RecyclerView and bean-count TextView, and wires its iv_transaction
 * view to onViewClicked through a debouncing listener. unbind nulls the fields, removes the
 * listener, and throws if it is called a second time.
 */
package com.zaltatec.cloud.village.fragment.bubble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BeanPocketGrownFragment_ViewBinding implements Unbinder {
  private BeanPocketGrownFragment target;

  private View ivTransactionView;

  @UiThread
  public BeanPocketGrownFragment_ViewBinding(final BeanPocketGrownFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception if the view is missing or is not of the given
    // class.
    target.pocketListRV = Utils.findRequiredViewAsType(source, R.id.rv_pocket_list, "field 'pocketListRV'", RecyclerView.class);
    target.beanNumTV = Utils.findRequiredViewAsType(source, R.id.bean_num_tv, "field 'beanNumTV'", TextView.class);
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
    // A local copy is kept so that the fragment's fields can still be nulled after this.target has
    // been cleared.
    BeanPocketGrownFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pocketListRV = null;
    target.beanNumTV = null;

    // Removing the listener stops clicks from reaching the unbound fragment.
    ivTransactionView.setOnClickListener(null);
    ivTransactionView = null;
  }
}
