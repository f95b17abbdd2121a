/*
 * Connects BuyShareActivity's annotated fields to views in a given tree. Clicks on the region
 * text, the plus image and the minus image are routed to the activity's Onclick method through
 * debouncing listeners. The constructor sets eleven fields. The three clickable views are also
 * kept here, so unbind can remove their listeners before it clears the activity's fields.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BuyShareActivity_ViewBinding implements Unbinder {
  private BuyShareActivity target;

  /**
   * These view fields are kept only so unbind can detach the click listener from each view.
   */
  private View view7f12023e;

  private View view7f120c47;

  private View view7f120c3f;

  @UiThread
  public BuyShareActivity_ViewBinding(BuyShareActivity target) {
    // Searches from the window's decor view, so the activity's content must already hold every
    // required id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyShareActivity_ViewBinding(final BuyShareActivity target, View source) {
    this.target = target;

    View view;
    // The address view is both a field and a click target, so it is found once, cast, then given
    // the listener. A missing id or a wrong type throws, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress' and method 'Onclick'");
    target.tvSelectAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    view7f12023e = view;
    // All three listeners pass the clicked view on, and Onclick tells add, subtract and region
    // apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.etAddressDetails = Utils.findRequiredViewAsType(source, R.id.et_address_details, "field 'etAddressDetails'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mImageView_select_add, "field 'mImageViewSelectAdd' and method 'Onclick'");
    target.mImageViewSelectAdd = Utils.castView(view, R.id.mImageView_select_add, "field 'mImageViewSelectAdd'", ImageView.class);
    view7f120c47 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.mTextViewSelectNum = Utils.findRequiredViewAsType(source, R.id.mTextView_select_num, "field 'mTextViewSelectNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mImageView_select_sub, "field 'mImageViewSelectSub' and method 'Onclick'");
    target.mImageViewSelectSub = Utils.castView(view, R.id.mImageView_select_sub, "field 'mImageViewSelectSub'", ImageView.class);
    view7f120c3f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.tvBuyMoney = Utils.findRequiredViewAsType(source, R.id.tv_buy_money, "field 'tvBuyMoney'", TextView.class);
    // pay is bound as a field only; its click handling is set in the activity, not here.
    target.pay = Utils.findRequiredViewAsType(source, R.id.bt_pay, "field 'pay'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", LinearLayout.class);
    target.tvAaaa = Utils.findRequiredViewAsType(source, R.id.tv_aaaa, "field 'tvAaaa'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyShareActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectAddress = null;
    target.etAddressDetails = null;
    target.tvName = null;
    target.tvNumber = null;
    target.mImageViewSelectAdd = null;
    target.mTextViewSelectNum = null;
    target.mImageViewSelectSub = null;
    target.tvBuyMoney = null;
    target.pay = null;
    target.main = null;
    target.tvAaaa = null;

    // Dropping the listeners releases the anonymous classes that hold target, so views that
    // outlive the activity no longer keep it reachable.
    view7f12023e.setOnClickListener(null);
    view7f12023e = null;
    view7f120c47.setOnClickListener(null);
    view7f120c47 = null;
    view7f120c3f.setOnClickListener(null);
    view7f120c3f = null;
  }
}
