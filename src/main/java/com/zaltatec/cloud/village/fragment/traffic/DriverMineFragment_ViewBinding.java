/*
 * Connects DriverMineFragment to its layout. The constructor looks up each required view by id,
 * assigns the fragment's nine bound fields, and wires eight views to onViewClicked, keeping each
 * of those views so its listener can be removed later. unbind undoes this: it clears the
 * fragment's fields, detaches and drops the click views, then lets the parent unbind. It can run
 * once per binding, since a second call finds target null and throws.
 */
package com.zaltatec.cloud.village.fragment.traffic;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseMineFragment_ViewBinding;

public class DriverMineFragment_ViewBinding extends BaseMineFragment_ViewBinding {
  /**
   * Kept so the click listeners can reach the fragment; set to null by unbind, which makes a
   * second unbind throw.
   */
  private DriverMineFragment target;

  /**
   * Each of these fields holds one view wired to onViewClicked, kept only so unbind can remove its
   * listener.
   */
  private View view2131297817;

  private View view2131298620;

  private View view2131296421;

  private View view2131298527;

  private View view2131298525;

  private View view2131298391;

  private View view2131297823;

  private View view2131297162;

  @UiThread
  public DriverMineFragment_ViewBinding(DriverMineFragment target, View source) {
    // The parent binds the base class's views before this class adds its own.
    super(target, source);

    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tv_real_name_auth = Utils.findRequiredViewAsType(source, R.id.tv_real_name_auth, "field 'tv_real_name_auth'", TextView.class);
    target.tv_car_model = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tv_car_model'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    // iv_voice_onoff is both a bound field and a click target, so it is looked up once, cast for
    // the field, and also kept for unbinding.
    view = Utils.findRequiredView(source, R.id.iv_voice_onoff, "field 'iv_voice_onoff' and method 'onViewClicked'");
    target.iv_voice_onoff = Utils.castView(view, R.id.iv_voice_onoff, "field 'iv_voice_onoff'", ImageView.class);
    view2131297162 = view;
    // Every click goes through a debouncing listener to the single onViewClicked, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_route_count = Utils.findRequiredViewAsType(source, R.id.tv_route_count, "field 'tv_route_count'", TextView.class);
    target.rb_city_wide_prior = Utils.findRequiredViewAsType(source, R.id.rb_city_wide_prior, "field 'rb_city_wide_prior'", RadioButton.class);
    target.rb_other_wide_prior = Utils.findRequiredViewAsType(source, R.id.rb_other_wide_prior, "field 'rb_other_wide_prior'", RadioButton.class);
    // Views bound only for clicks are not stored on the fragment, only in this object.
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onViewClicked'");
    view2131297817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real_name_auth, "method 'onViewClicked'");
    view2131297823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_route, "method 'onViewClicked'");
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_driver, "method 'onViewClicked'");
    view2131298527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite_distribution_station, "method 'onViewClicked'");
    view2131298525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill, "method 'onViewClicked'");
    view2131298391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onViewClicked'");
    view2131298620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DriverMineFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.tv_real_name_auth = null;
    target.tv_car_model = null;
    target.tv_mobile = null;
    target.tv_balance = null;
    target.iv_voice_onoff = null;
    target.tv_route_count = null;
    target.rb_city_wide_prior = null;
    target.rb_other_wide_prior = null;

    // Detaching each listener drops the view's reference to this binding and, through it, to the
    // fragment.
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131297817.setOnClickListener(null);
    view2131297817 = null;
    view2131297823.setOnClickListener(null);
    view2131297823 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131298527.setOnClickListener(null);
    view2131298527 = null;
    view2131298525.setOnClickListener(null);
    view2131298525 = null;
    view2131298391.setOnClickListener(null);
    view2131298391 = null;
    view2131298620.setOnClickListener(null);
    view2131298620 = null;

    // The parent unbinds last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
