/*
 * Binds four views of ShareTxFragmentActivity's layout to the activity's fields, then clears them
 * again. Create one binding after the content view is set, and call unbind exactly once.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class ShareTxFragmentActivity_ViewBinding implements Unbinder {
  private ShareTxFragmentActivity target;

  @UiThread
  public ShareTxFragmentActivity_ViewBinding(ShareTxFragmentActivity target) {
    // Searches from the window's decor view, so the layout must already be attached to the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareTxFragmentActivity_ViewBinding(ShareTxFragmentActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted string names
    // the field in that error.
    target.rechargeMoney = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'rechargeMoney'", EditText.class);
    target.rechargeText = Utils.findRequiredViewAsType(source, R.id.recharge_text, "field 'rechargeText'", TextView.class);
    target.recharge_money_max = Utils.findRequiredViewAsType(source, R.id.recharge_money_max, "field 'recharge_money_max'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareTxFragmentActivity target = this.target;
    // A second unbind finds target already null and fails here, since the field is cleared before
    // the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeMoney = null;
    target.rechargeText = null;
    target.recharge_money_max = null;
    target.btnConfirm = null;
  }
}
