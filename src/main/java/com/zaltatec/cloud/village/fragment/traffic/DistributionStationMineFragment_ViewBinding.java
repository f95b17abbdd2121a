/*
 * Connects DistributionStationMineFragment to its layout: the constructor finds the three profile
 * TextViews and stores them in the fragment's fields, then attaches click listeners to six views
 * that all forward to onViewClicked. References to those six views are kept so that unbind can
 * detach their listeners and clear every field, and a second unbind throws.
 */
package com.zaltatec.cloud.village.fragment.traffic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseMineFragment_ViewBinding;

/**
 * Title:DistributionStationMineFragment_ViewBinding
 */
public class DistributionStationMineFragment_ViewBinding extends BaseMineFragment_ViewBinding {
  private DistributionStationMineFragment target;

  private View rlHelp;

  private View rlRealNameAuth;

  private View tvInviteDriver;

  private View tvInviteDistributionStation;

  private View tvBill;

  private View tvWithdraw;

  @UiThread
  public DistributionStationMineFragment_ViewBinding(final DistributionStationMineFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.tv_real_name_auth = Utils.findRequiredViewAsType(source, R.id.tv_real_name_auth, "field 'tv_real_name_auth'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onViewClicked'");
    rlHelp = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap starts only one activity or popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real_name_auth, "method 'onViewClicked'");
    rlRealNameAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_driver, "method 'onViewClicked'");
    tvInviteDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_distribution_station, "method 'onViewClicked'");
    tvInviteDistributionStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill, "method 'onViewClicked'");
    tvBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'onViewClicked'");
    tvWithdraw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DistributionStationMineFragment target = this.target;
    // target doubles as the bound flag: it is nulled first, so a second call fails here instead of
    // touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_real_name_auth = null;
    target.tv_mobile = null;
    target.tv_balance = null;

    // Removing each listener drops its reference to the fragment before the view references are
    // released.
    rlHelp.setOnClickListener(null);
    rlHelp = null;
    rlRealNameAuth.setOnClickListener(null);
    rlRealNameAuth = null;
    tvInviteDriver.setOnClickListener(null);
    tvInviteDriver = null;
    tvInviteDistributionStation.setOnClickListener(null);
    tvInviteDistributionStation = null;
    tvBill.setOnClickListener(null);
    tvBill = null;
    tvWithdraw.setOnClickListener(null);
    tvWithdraw = null;

    // The base bindings are released last, after this class's own fields.
    super.unbind();
  }
}
