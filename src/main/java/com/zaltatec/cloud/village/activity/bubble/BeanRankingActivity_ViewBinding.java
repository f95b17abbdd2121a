/*
 * Binds the ranking screen's RecyclerView and swipe layout into BeanRankingActivity on top of the
 * base toolbar bindings, and clears them on unbind.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

public class BeanRankingActivity_ViewBinding extends BaseBeanToolbarActivity_ViewBinding {
  private BeanRankingActivity target;

  @UiThread
  public BeanRankingActivity_ViewBinding(BeanRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanRankingActivity_ViewBinding(BeanRankingActivity target, View source) {
    // The base class binds its own views first from the same root, so those ids must also be
    // present in the layout.
    super(target, source);

    this.target = target;

    target.rvRanking = Utils.findRequiredViewAsType(source, R.id.rv_ranking, "field 'rvRanking'", RecyclerView.class);
    target.swipeContainer = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeContainer'", MySwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BeanRankingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Calling unbind twice throws; this class's fields are cleared before super.unbind releases
    // the base bindings.
    this.target = null;

    target.rvRanking = null;
    target.swipeContainer = null;

    super.unbind();
  }
}
