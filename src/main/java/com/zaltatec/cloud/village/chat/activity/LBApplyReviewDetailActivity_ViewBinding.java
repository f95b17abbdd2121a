/*
 * Binds the ten display views of LBApplyReviewDetailActivity to its fields and sends clicks on the
 * reject and approve buttons to its onViewClicked method. The constructor keeps the two buttons in
 * private fields so unbind can remove their listeners after nulling the activity's fields. unbind
 * runs once and ends with the base binding's unbind.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class LBApplyReviewDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private LBApplyReviewDetailActivity target;

  /**
   * The reject button, held only so unbind can remove its listener.
   */
  private View view2131298627;

  /**
   * The approve button, held for the same reason.
   */
  private View view2131298374;

  @UiThread
  public LBApplyReviewDetailActivity_ViewBinding(LBApplyReviewDetailActivity target) {
    // The decor view lets the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBApplyReviewDetailActivity_ViewBinding(final LBApplyReviewDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of another type makes these lookups fail, naming the field in the
    // error.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_head_icon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'iv_head_icon'", ImageView.class);
    target.tv_scope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tv_scope'", TextView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_id_card_num = Utils.findRequiredViewAsType(source, R.id.tv_id_card_num, "field 'tv_id_card_num'", TextView.class);
    target.iv_idcard_1 = Utils.findRequiredViewAsType(source, R.id.iv_idcard_1, "field 'iv_idcard_1'", ImageView.class);
    target.iv_idcard_2 = Utils.findRequiredViewAsType(source, R.id.iv_idcard_2, "field 'iv_idcard_2'", ImageView.class);
    target.tv_apply_content = Utils.findRequiredViewAsType(source, R.id.tv_apply_content, "field 'tv_apply_content'", TextView.class);
    // The buttons have no fields on the activity; each lookup only serves to attach the click
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_reject_apply, "method 'onViewClicked'");
    view2131298627 = view;
    // The debouncing listener ignores repeat taps until the current one is handled, so one tap
    // opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons call the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_agree_apply, "method 'onViewClicked'");
    view2131298374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LBApplyReviewDetailActivity target = this.target;
    // A repeated unbind throws here, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_date = null;
    target.tv_time = null;
    target.iv_head_icon = null;
    target.tv_scope = null;
    target.tv_user_name = null;
    target.tv_id_card_num = null;
    target.iv_idcard_1 = null;
    target.iv_idcard_2 = null;
    target.tv_apply_content = null;

    // Detaching the listeners drops their references to the activity.
    view2131298627.setOnClickListener(null);
    view2131298627 = null;
    view2131298374.setOnClickListener(null);
    view2131298374 = null;

    // The base toolbar bindings are released last.
    super.unbind();
  }
}
