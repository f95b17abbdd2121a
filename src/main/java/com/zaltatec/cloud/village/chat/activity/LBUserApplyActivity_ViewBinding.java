/*
 * Binds LBUserApplyActivity's two photo views and three text fields, and routes clicks on both
 * photo views and the deposit button to onViewClicked, on top of the base toolbar binding. The
 * clicked views are kept in fields only so that unbind can detach their listeners. unbind then
 * nulls the activity's fields and lets the base binding release its own.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class LBUserApplyActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private LBUserApplyActivity target;

  private View idCard1View;
  private View idCard2View;
  /**
   * The deposit button is bound only for its click handler, so this field is the only reference to
   * it.
   */
  private View payDepositView;

  @UiThread
  public LBUserApplyActivity_ViewBinding(LBUserApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBUserApplyActivity_ViewBinding(final LBUserApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_idcard_1, "field 'iv_idcard_1' and method 'onViewClicked'");
    target.iv_idcard_1 = Utils.castView(view, R.id.iv_idcard_1, "field 'iv_idcard_1'", ImageView.class);
    idCard1View = view;
    // The debouncing listener ignores further taps until the main thread runs a posted re-enable
    // step, so a quick double tap does not open the picker or start the upload twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_2, "field 'iv_idcard_2' and method 'onViewClicked'");
    target.iv_idcard_2 = Utils.castView(view, R.id.iv_idcard_2, "field 'iv_idcard_2'", ImageView.class);
    idCard2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_pay_deposit, "method 'onViewClicked'");
    payDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LBUserApplyActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than touch fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_idcard_1 = null;
    target.iv_idcard_2 = null;
    target.et_name = null;
    target.et_idcard = null;
    target.et_remark = null;

    idCard1View.setOnClickListener(null);
    idCard1View = null;
    idCard2View.setOnClickListener(null);
    idCard2View = null;
    payDepositView.setOnClickListener(null);
    payDepositView = null;

    super.unbind();
  }
}
