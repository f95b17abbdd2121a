/*
 * Binds PunishDialogFragment to its layout. The constructor finds the five radio buttons by id and
 * stores them in rb_1 to rb_5. It also attaches a debounced listener on tv_confirm that calls
 * confirm. Clicks on the radio buttons are wired by the fragment's initView, not here. unbind
 * clears the buttons and detaches the confirm listener, and it throws if called twice.
 */
package com.zaltatec.cloud.village.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class PunishDialogFragment_ViewBinding implements Unbinder {
  private PunishDialogFragment target;

  private View view2131298451;

  @UiThread
  public PunishDialogFragment_ViewBinding(final PunishDialogFragment target, View source) {
    this.target = target;

    target.rb_1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb_1'", RadioButton.class);
    target.rb_2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb_2'", RadioButton.class);
    target.rb_3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb_3'", RadioButton.class);
    target.rb_4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb_4'", RadioButton.class);
    target.rb_5 = Utils.findRequiredViewAsType(source, R.id.rb_5, "field 'rb_5'", RadioButton.class);
    View view;
    // tv_confirm has no field in the fragment. The view is kept here only so that unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirm'");
    view2131298451 = view;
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
    PunishDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated call fail at the null check above.
    this.target = null;

    target.rb_1 = null;
    target.rb_2 = null;
    target.rb_3 = null;
    target.rb_4 = null;
    target.rb_5 = null;

    view2131298451.setOnClickListener(null);
    view2131298451 = null;
  }
}
