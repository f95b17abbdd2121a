/*
 * Finds btn_one, btn_two and btn_qr_code in the root view and sends their clicks to onViewClicked.
 * It sets no fields on the activity; it keeps only the listened views so unbind can remove their
 * listeners. Each lookup throws if the id is missing from the layout.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class ShareStrategyActivity_ViewBinding implements Unbinder {
  private ShareStrategyActivity target;

  /**
   * Each field holds one button that has a listener, so unbind can detach it. The numeric names
   * are used as they stand.
   */
  private View view2131296486;
  private View view2131296514;
  private View view2131296490;

  @UiThread
  public ShareStrategyActivity_ViewBinding(ShareStrategyActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareStrategyActivity_ViewBinding(final ShareStrategyActivity target, View source) {
    this.target = target;

    View view;
    // Only a listener is attached; the activity has no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_one, "method 'onViewClicked'");
    view2131296486 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two, "method 'onViewClicked'");
    view2131296514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_qr_code, "method 'onViewClicked'");
    view2131296490 = view;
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
    // Throws on a second call. No local copy of target is needed because there are no activity
    // fields to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listeners stops the buttons from holding the anonymous listeners, which
    // capture the activity.
    view2131296486.setOnClickListener(null);
    view2131296486 = null;
    view2131296514.setOnClickListener(null);
    view2131296514 = null;
    view2131296490.setOnClickListener(null);
    view2131296490 = null;
  }
}
