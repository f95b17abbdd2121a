/*
 * Wires NumDialogFragment to its inflated layout. The constructor looks up each required view in
 * source and stores it in the fragment's fields. It also attaches debounced click listeners that
 * call minus, add, confirm and cancel. The view fields keep the clicked views so that unbind can
 * detach their listeners and drop every reference. unbind may run only once.
 */
package com.zaltatec.cloud.village.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class NumDialogFragment_ViewBinding implements Unbinder {
  private NumDialogFragment target;

  private View view2131297513;

  private View view2131296310;

  private View view2131298451;

  private View view2131298410;

  @UiThread
  public NumDialogFragment_ViewBinding(final NumDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.numTV = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTV'", TextView.class);
    // A single lookup serves both as the minusIV field and as the click source. For that reason
    // the description names both uses for any error message.
    view = Utils.findRequiredView(source, R.id.minus_iv, "field 'minusIV' and method 'minus'");
    target.minusIV = Utils.castView(view, R.id.minus_iv, "field 'minusIV'", ImageView.class);
    view2131297513 = view;
    // The debouncing listener filters rapid repeated taps, so not every tap reaches minus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.minus();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_iv, "field 'addIV' and method 'add'");
    target.addIV = Utils.castView(view, R.id.add_iv, "field 'addIV'", ImageView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.add();
      }
    });
    // The confirm and cancel buttons get no fields; only their listeners are bound and kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view2131298451 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view2131298410 = view;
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
    NumDialogFragment target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_msg = null;
    target.numTV = null;
    target.minusIV = null;
    target.addIV = null;

    // Listeners are removed before the views are dropped, so a later click on a retained view
    // cannot call into a fragment whose fields are now null.
    view2131297513.setOnClickListener(null);
    view2131297513 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131298451.setOnClickListener(null);
    view2131298451 = null;
    view2131298410.setOnClickListener(null);
    view2131298410 = null;
  }
}
