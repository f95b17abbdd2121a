/*
 * Connects MyInviteActivity's view fields and its invite button to the inflated layout, and undoes
 * this on unbind. The one-argument constructor searches the window's decor view. The two-argument
 * one looks up each view in the given root and fails if a view is missing or has the wrong type.
 * unbind clears the fields and the listener, and it may be called only once.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

public class MyInviteActivity_ViewBinding extends BaseNestedScrollViewNestingActivity_ViewBinding  {
  private MyInviteActivity target;

  /**
   * Kept so that unbind can detach the click listener set on tv_invite.
   */
  private View view7f0804f3;

  @UiThread
  public MyInviteActivity_ViewBinding(MyInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInviteActivity_ViewBinding(final MyInviteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvInviteNumber = Utils.findRequiredViewAsType(source, R.id.tv_invite_number, "field 'tvInviteNumber'", TextView.class);
    target.tvCommodityList = Utils.findRequiredViewAsType(source, R.id.tv_today_ranking, "field 'tvCommodityList'", TextView.class);
    target.rvInviteRanking = Utils.findRequiredViewAsType(source, R.id.rv_invite_ranking, "field 'rvInviteRanking'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    view7f0804f3 = view;
    // The debouncing listener drops rapid repeat taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyInviteActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvInviteNumber = null;
    target.tvCommodityList = null;
    target.rvInviteRanking = null;
    target.refreshLayout = null;

    view7f0804f3.setOnClickListener(null);
    view7f0804f3 = null;

    // The superclass clears its own bindings after this class has cleared its own.
    super.unbind();
  }
}
