/*
 * Connects the fields of BubbleInviteAdapter.ViewHolder to views in a row layout, and later
 * releases them. The constructor fills all four fields from the source view, and unbind clears
 * them. Each binding supports a single unbind call.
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
import com.zaltatec.cloud.village.view.RoundTextView;

public class BubbleInviteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BubbleInviteAdapter.ViewHolder target;

  @UiThread
  public BubbleInviteAdapter$ViewHolder_ViewBinding(BubbleInviteAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is absent or the
    // view has another type, so the row layout must contain all four ids.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvEnergyValue = Utils.findRequiredViewAsType(source, R.id.tv_energy_value, "field 'tvEnergyValue'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", RoundTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BubbleInviteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvEnergyValue = null;
    target.tvInvite = null;
  }
}
