/*
 * Attaches the fields of FriendEnergyAdapter.ViewHolder to the action icon, log text, time, date
 * and divider views of a row, and detaches them on unbind.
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

public class FriendEnergyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendEnergyAdapter.ViewHolder target;

  @UiThread
  public FriendEnergyAdapter$ViewHolder_ViewBinding(FriendEnergyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAction = Utils.findRequiredViewAsType(source, R.id.iv_action, "field 'ivAction'", ImageView.class);
    target.tvLogs = Utils.findRequiredViewAsType(source, R.id.tv_logs, "field 'tvLogs'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The divider is fetched as a plain View, so only its presence is checked. The other four
    // lookups also check the view type and throw IllegalStateException on a mismatch or a missing
    // id.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendEnergyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the null check.
    this.target = null;

    target.ivAction = null;
    target.tvLogs = null;
    target.tvTime = null;
    target.tvDate = null;
    target.line = null;
  }
}
