/*
 * Binds the manager list activity's invite row, owner live button and deposit text to its layout.
 * The base list bindings are set up first in the constructor and released last in unbind. No click
 * handlers are bound here, because the activity sets its own in initView. unbind may run only
 * once.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity_ViewBinding;

public class LBUserManagerListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private LBUserManagerListActivity target;

  @UiThread
  public LBUserManagerListActivity_ViewBinding(LBUserManagerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBUserManagerListActivity_ViewBinding(LBUserManagerListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_invite_ta_lb = Utils.findRequiredViewAsType(source, R.id.ll_invite_ta_lb, "field 'll_invite_ta_lb'", LinearLayout.class);
    target.btn_group_owner_lb = Utils.findRequiredViewAsType(source, R.id.btn_group_owner_lb, "field 'btn_group_owner_lb'", Button.class);
    target.tv_return_deposit = Utils.findRequiredViewAsType(source, R.id.tv_return_deposit, "field 'tv_return_deposit'", TextView.class);
  }

  @Override
  public void unbind() {
    LBUserManagerListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_invite_ta_lb = null;
    target.btn_group_owner_lb = null;
    target.tv_return_deposit = null;

    super.unbind();
  }
}
