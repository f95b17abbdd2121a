/*
 * Attaches debouncing click listeners to tv_buy_lord_city and tv_trading_hall. Both call
 * onViewClicked with the tapped view, so the activity can switch on its id, and unbind removes
 * them again. The list views themselves are bound by the base class binding through super.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity_ViewBinding;

public class LordCityTradingHallActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private LordCityTradingHallActivity target;

  private View view2131298404;

  private View view2131298697;

  @UiThread
  public LordCityTradingHallActivity_ViewBinding(LordCityTradingHallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LordCityTradingHallActivity_ViewBinding(final LordCityTradingHallActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both views are required, so binding fails at once if either id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_buy_lord_city, "method 'onViewClicked'");
    view2131298404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trading_hall, "method 'onViewClicked'");
    view2131298697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws; the base bindings are cleared last, after this class's listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131298404.setOnClickListener(null);
    view2131298404 = null;
    view2131298697.setOnClickListener(null);
    view2131298697 = null;

    super.unbind();
  }
}
