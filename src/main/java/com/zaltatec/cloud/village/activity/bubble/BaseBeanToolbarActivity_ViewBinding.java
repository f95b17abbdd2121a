/*
 * Binds the back image, title text and toolbar container of BaseBeanToolbarActivity, routes taps
 * on back to onViewClicked, and unbinds them all. The back view is both a field and the click
 * target, so it is found once, cast, and kept so the listener can be removed later.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BaseBeanToolbarActivity_ViewBinding implements Unbinder {
  private BaseBeanToolbarActivity target;

  private View view2131296362;

  @UiThread
  public BaseBeanToolbarActivity_ViewBinding(BaseBeanToolbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseBeanToolbarActivity_ViewBinding(final BaseBeanToolbarActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    view2131296362 = view;
    // Rapid repeat taps are collapsed into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_container, "field 'toolbarContainer'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseBeanToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.toolbarTitle = null;
    target.toolbarContainer = null;

    // Detaching the listener drops the view's hold on this binding and, through the captured
    // target, on the activity.
    view2131296362.setOnClickListener(null);
    view2131296362 = null;
  }
}
