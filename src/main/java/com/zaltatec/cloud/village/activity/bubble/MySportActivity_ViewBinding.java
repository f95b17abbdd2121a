/*
 * Connects MySportActivity to its layout. It looks up the energy, step and ranking texts, the
 * ranking list, the refresh layout and the progress ring by id, and stores them in the activity's
 * fields. No click listeners are registered here, because the activity sets item clicks on its
 * adapter. unbind clears the fields and throws if it is called a second time.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.CircleProgress;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

public class MySportActivity_ViewBinding extends BaseNestedScrollViewNestingActivity_ViewBinding {
  private MySportActivity target;

  @UiThread
  public MySportActivity_ViewBinding(MySportActivity target) {
    // Without an explicit root, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySportActivity_ViewBinding(MySportActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails at once if the id is missing or has another type, so a layout
    // change shows up as soon as the screen opens.
    target.tvEnergyToday = Utils.findRequiredViewAsType(source, R.id.tv_energy_today, "field 'tvEnergyToday'", TextView.class);
    target.tvStepToday = Utils.findRequiredViewAsType(source, R.id.tv_step_today, "field 'tvStepToday'", TextView.class);
    target.tvTodayRanking = Utils.findRequiredViewAsType(source, R.id.tv_today_ranking, "field 'tvTodayRanking'", TextView.class);
    target.rvSportRanking = Utils.findRequiredViewAsType(source, R.id.rv_sport_ranking, "field 'rvSportRanking'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MySwipeRefreshLayout.class);
    target.sportProgress = Utils.findRequiredViewAsType(source, R.id.sport_progress, "field 'sportProgress'", CircleProgress.class);
  }

  @Override
  public void unbind() {
    MySportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind reaches the exception above.
    this.target = null;

    target.tvEnergyToday = null;
    target.tvStepToday = null;
    target.tvTodayRanking = null;
    target.rvSportRanking = null;
    // After unbind, refreshLayout is null; the activity checks for this before it stops the
    // spinner.
    target.refreshLayout = null;
    target.sportProgress = null;

    super.unbind();
  }
}
