/*
 * Connects the review detail activity's fields and click handlers to its layout. The constructor
 * finds seven required views and assigns them to the activity's fields. It then routes the reject
 * and approve buttons to onViewClicked through debouncing listeners, and keeps those two views in
 * fields so unbind can detach them later. unbind undoes all of this and may run only once.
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

public class LBUserApplyReviewDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private LBUserApplyReviewDetailActivity target;

  private View view2131298627;

  private View view2131298374;

  @UiThread
  public LBUserApplyReviewDetailActivity_ViewBinding(LBUserApplyReviewDetailActivity target) {
    // The one-argument form uses the window's decor view as the root that every id is searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBUserApplyReviewDetailActivity_ViewBinding(final LBUserApplyReviewDetailActivity target,
      View source) {
    // The base toolbar bindings are made first, before this class assigns its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head_icon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'iv_head_icon'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_id_card_num = Utils.findRequiredViewAsType(source, R.id.tv_id_card_num, "field 'tv_id_card_num'", TextView.class);
    target.iv_idcard_1 = Utils.findRequiredViewAsType(source, R.id.iv_idcard_1, "field 'iv_idcard_1'", ImageView.class);
    target.iv_idcard_2 = Utils.findRequiredViewAsType(source, R.id.iv_idcard_2, "field 'iv_idcard_2'", ImageView.class);
    target.tv_apply_content = Utils.findRequiredViewAsType(source, R.id.tv_apply_content, "field 'tv_apply_content'", TextView.class);
    // The description string names the bound member in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_reject_apply, "method 'onViewClicked'");
    view2131298627 = view;
    // Both buttons share the same activity method, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    LBUserApplyReviewDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_head_icon = null;
    target.tv_user_name = null;
    target.tv_id_card_num = null;
    target.iv_idcard_1 = null;
    target.iv_idcard_2 = null;
    target.tv_apply_content = null;

    // The listeners are removed so the buttons no longer reference the activity, and then the
    // stored views are dropped.
    view2131298627.setOnClickListener(null);
    view2131298627 = null;
    view2131298374.setOnClickListener(null);
    view2131298374 = null;

    super.unbind();
  }
}
