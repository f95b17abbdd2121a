/*
 * Wires BaseToolbarActivity's title field and back-button click to views found under a source
 * view, and undoes that wiring on unbind. Each lookup throws when a required view is absent or has
 * the wrong type, so the layout must contain both ids.
 */
package com.zaltatec.cloud.village.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BaseToolbarActivity_ViewBinding implements Unbinder {
  private BaseToolbarActivity target;

  private View view2131296362;

  @UiThread
  public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseToolbarActivity_ViewBinding(final BaseToolbarActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131296362 = view;
    // The debouncing listener collapses rapid repeated taps into a single onViewClicked call.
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
    BaseToolbarActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;

    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
