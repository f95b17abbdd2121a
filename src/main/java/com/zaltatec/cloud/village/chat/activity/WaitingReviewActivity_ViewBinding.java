/*
 * Binds the withdraw button of the waiting-review screen to onViewClicked and releases that
 * binding again. The one-argument constructor looks views up under the activity's decor view, and
 * the other constructor uses the root it is given. The button must exist in the layout, or
 * findRequiredView fails.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class WaitingReviewActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private WaitingReviewActivity target;

  private View closeLiveBroadcastApplyView;

  @UiThread
  public WaitingReviewActivity_ViewBinding(WaitingReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingReviewActivity_ViewBinding(final WaitingReviewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_close_live_broadcast_apply, "method 'onViewClicked'");
    closeLiveBroadcastApplyView = view;
    // A debouncing listener ignores a tap that comes right after another one, so a double tap does
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    closeLiveBroadcastApplyView.setOnClickListener(null);
    closeLiveBroadcastApplyView = null;

    // The own listener is detached before the base binding releases its views.
    super.unbind();
  }
}
