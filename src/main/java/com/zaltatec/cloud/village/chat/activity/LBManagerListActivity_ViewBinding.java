/*
 * Binds three views of LBManagerListActivity's layout to its fields, on top of what the base list
 * binding attaches, and releases them again in unbind. The one-argument constructor uses the
 * activity window's decor view as the search root. unbind clears target first, so a second call
 * throws instead of running twice.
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

public class LBManagerListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private LBManagerListActivity target;

  @UiThread
  public LBManagerListActivity_ViewBinding(LBManagerListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBManagerListActivity_ViewBinding(LBManagerListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the requested
    // type, and the message names the field.
    target.ll_invite_ta_lb = Utils.findRequiredViewAsType(source, R.id.ll_invite_ta_lb, "field 'll_invite_ta_lb'", LinearLayout.class);
    target.btn_group_owner_lb = Utils.findRequiredViewAsType(source, R.id.btn_group_owner_lb, "field 'btn_group_owner_lb'", Button.class);
    target.tv_return_deposit = Utils.findRequiredViewAsType(source, R.id.tv_return_deposit, "field 'tv_return_deposit'", TextView.class);
  }

  @Override
  public void unbind() {
    LBManagerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_invite_ta_lb = null;
    target.btn_group_owner_lb = null;
    target.tv_return_deposit = null;

    super.unbind();
  }
}
