/*
 * Binds an InputDialogFragment to its layout. The confirm button fills confirmTV and also sends
 * debounced clicks to confirm, and the title and input views fill titleTV and inputET. unbind
 * nulls all three fields and detaches the click listener.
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

public class InputDialogFragment_ViewBinding implements Unbinder {
  private InputDialogFragment target;

  private View confirmView;

  @UiThread
  public InputDialogFragment_ViewBinding(final InputDialogFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    // castView then fails with the field description if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTV' and method 'confirm'");
    target.confirmTV = Utils.castView(view, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
    target.inputET = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'inputET'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputDialogFragment target = this.target;
    // Throws on a second call, so unbind must run exactly once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmTV = null;
    target.titleTV = null;
    target.inputET = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
