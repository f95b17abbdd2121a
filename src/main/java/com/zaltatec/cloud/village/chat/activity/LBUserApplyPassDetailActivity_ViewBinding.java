/*
 * Binds the name, portrait and application text views of LBUserApplyPassDetailActivity from the
 * given root, which by default is the window's decor view. unbind nulls them before the base
 * toolbar binding releases its own views, and a second unbind throws.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class LBUserApplyPassDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private LBUserApplyPassDetailActivity target;

  @UiThread
  public LBUserApplyPassDetailActivity_ViewBinding(LBUserApplyPassDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBUserApplyPassDetailActivity_ViewBinding(LBUserApplyPassDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type throws here and names the field, so layout changes
    // must keep these ids and types.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head_icon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'iv_head_icon'", ImageView.class);
    target.tv_apply_content = Utils.findRequiredViewAsType(source, R.id.tv_apply_content, "field 'tv_apply_content'", TextView.class);
  }

  @Override
  public void unbind() {
    LBUserApplyPassDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.iv_head_icon = null;
    target.tv_apply_content = null;

    super.unbind();
  }
}
