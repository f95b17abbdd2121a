/*
 * Connects PayCashActivity's fields to views in its layout and routes clicks on the tv_tixian and
 * pay views to clickLayout. Every view is looked up as required, so a missing id or a wrong type
 * fails when binding. The two clickable views are kept for unbind, which clears every field,
 * detaches both listeners and throws if called a second time.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class PayCashActivity_ViewBinding implements Unbinder {
  private PayCashActivity target;

  /**
   * Held only so that unbind can remove the click listeners.
   */
  private View tixianView;
  private View payView;

  @UiThread
  public PayCashActivity_ViewBinding(PayCashActivity target) {
    // Uses the window's decor view as the lookup root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayCashActivity_ViewBinding(final PayCashActivity target, View source) {
    this.target = target;

    View view;
    target.ivHongyuan = Utils.findRequiredViewAsType(source, R.id.iv_hongyuan, "field 'ivHongyuan'", ImageView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.tvMyWallet = Utils.findRequiredViewAsType(source, R.id.tv_my_wallet, "field 'tvMyWallet'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_tixian, "field 'tvTixian' and method 'clickLayout'");
    target.tvTixian = Utils.castView(view, R.id.tv_tixian, "field 'tvTixian'", TextView.class);
    tixianView = view;
    // Debounced, so a quick double tap on the view triggers clickLayout only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout(p0);
      }
    });
    // The checkboxes get no listener here; viewInit makes checking one of them uncheck the other.
    target.cbAlipay = Utils.findRequiredViewAsType(source, R.id.cb_alipay, "field 'cbAlipay'", CheckBox.class);
    target.cbWeixin = Utils.findRequiredViewAsType(source, R.id.cb_weixin, "field 'cbWeixin'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'pay' and method 'clickLayout'");
    target.pay = Utils.castView(view, R.id.pay, "field 'pay'", TextView.class);
    payView = view;
    // The pay view shares clickLayout with tv_tixian, and the two are told apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayCashActivity target = this.target;
    // Throws on a second call, since target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHongyuan = null;
    target.tvText = null;
    target.etMoney = null;
    target.tvMyWallet = null;
    target.tvTixian = null;
    target.cbAlipay = null;
    target.cbWeixin = null;
    target.pay = null;

    tixianView.setOnClickListener(null);
    tixianView = null;
    // Removing the listener drops the anonymous class's reference to the activity.
    payView.setOnClickListener(null);
    payView = null;
  }
}
