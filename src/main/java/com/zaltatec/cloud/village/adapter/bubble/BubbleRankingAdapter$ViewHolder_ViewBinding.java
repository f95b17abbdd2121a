/*
 * Fills the six view fields of BubbleRankingAdapter.ViewHolder from a row view and releases them
 * on unbind. Construction and unbind pair one to one: the constructor stores the target that
 * unbind later detaches.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BubbleRankingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BubbleRankingAdapter.ViewHolder target;

  @UiThread
  public BubbleRankingAdapter$ViewHolder_ViewBinding(BubbleRankingAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this throw an IllegalStateException whose
    // message quotes the field name given here.
    target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
    target.ivRanking = Utils.findRequiredViewAsType(source, R.id.iv_ranking, "field 'ivRanking'", ImageView.class);
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvGetBean = Utils.findRequiredViewAsType(source, R.id.tv_get_bean, "field 'tvGetBean'", TextView.class);
    target.tvEnergyValue = Utils.findRequiredViewAsType(source, R.id.tv_energy_value, "field 'tvEnergyValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BubbleRankingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw at the check above instead of
    // clearing an already released holder.
    this.target = null;

    target.tvRanking = null;
    target.ivRanking = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvGetBean = null;
    target.tvEnergyValue = null;
  }
}
