/*
 * Binds the views of UpgradeLevelActivity and routes its clicks back to it. The constructor puts
 * four image views into the activity's fields. It then gives the back button, the two buy buttons
 * and the queen-upgrade button debouncing listeners, and all four pass the clicked view to the one
 * onViewClicked handler, which tells them apart by id. unbind undoes both steps and may run only
 * once.
 */
package com.zaltatec.cloud.village.girlnation.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class UpgradeLevelActivity_ViewBinding implements Unbinder {
  private UpgradeLevelActivity target;

  private View ivBackView;

  private View btnBuy1View;

  private View btnBuy2View;

  private View btnUpgradeQueenView;

  @UiThread
  public UpgradeLevelActivity_ViewBinding(UpgradeLevelActivity target) {
    // Uses the window's decor view as the lookup root, so every id must be present in the
    // activity's inflated layout before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpgradeLevelActivity_ViewBinding(final UpgradeLevelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.iv_top = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'iv_top'", ImageView.class);
    target.iv_bottom = Utils.findRequiredViewAsType(source, R.id.iv_bottom, "field 'iv_bottom'", ImageView.class);
    target.iv_good_img_1 = Utils.findRequiredViewAsType(source, R.id.iv_good_img_1, "field 'iv_good_img_1'", ImageView.class);
    target.iv_good_img_2 = Utils.findRequiredViewAsType(source, R.id.iv_good_img_2, "field 'iv_good_img_2'", ImageView.class);
    View view;
    // Each clickable view is also kept in a field so unbind can detach its listener; the local
    // view variable is reused for all four lookups.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_1, "method 'onViewClicked'");
    btnBuy1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_2, "method 'onViewClicked'");
    btnBuy2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upgrade_queen, "method 'onViewClicked'");
    btnUpgradeQueenView = view;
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
    UpgradeLevelActivity target = this.target;
    // The first call clears target, so a second call throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_top = null;
    target.iv_bottom = null;
    target.iv_good_img_1 = null;
    target.iv_good_img_2 = null;

    // Removing the listeners drops the anonymous classes' reference to target, so the views no
    // longer hold on to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnBuy1View.setOnClickListener(null);
    btnBuy1View = null;
    btnBuy2View.setOnClickListener(null);
    btnBuy2View = null;
    btnUpgradeQueenView.setOnClickListener(null);
    btnUpgradeQueenView = null;
  }
}
