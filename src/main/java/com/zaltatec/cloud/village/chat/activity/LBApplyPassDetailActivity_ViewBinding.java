/*
 * Binds the six display views of LBApplyPassDetailActivity to the activity's fields. It sets no
 * click listeners, so unbind only clears the target and those fields before handing over to the
 * base binding.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class LBApplyPassDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private LBApplyPassDetailActivity target;

  @UiThread
  public LBApplyPassDetailActivity_ViewBinding(LBApplyPassDetailActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBApplyPassDetailActivity_ViewBinding(LBApplyPassDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails with its description string if the id is missing from the layout, so a
    // layout without one of these views fails at bind time rather than later.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_head_icon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'iv_head_icon'", ImageView.class);
    target.tv_scope = Utils.findRequiredViewAsType(source, R.id.tv_scope, "field 'tv_scope'", TextView.class);
    target.tv_apply_content = Utils.findRequiredViewAsType(source, R.id.tv_apply_content, "field 'tv_apply_content'", TextView.class);
  }

  @Override
  public void unbind() {
    LBApplyPassDetailActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_date = null;
    target.tv_time = null;
    target.iv_head_icon = null;
    target.tv_scope = null;
    target.tv_apply_content = null;

    // The base toolbar bindings are released after this class's fields.
    super.unbind();
  }
}
