/*
 * Assigns GroupManageActivity's five @BindView fields by looking up their ids in a source view,
 * which is the window's decor view unless one is supplied. Each lookup fails with an error naming
 * the field if the id is missing or has another view type. unbind nulls those fields, then lets
 * the base class clear its own bindings.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class GroupManageActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private GroupManageActivity target;

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    // The decor view is the window's root, so every id in the layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_grid_one = Utils.findRequiredViewAsType(source, R.id.rv_grid_one, "field 'rv_grid_one'", RecyclerView.class);
    target.rv_grid_two = Utils.findRequiredViewAsType(source, R.id.rv_grid_two, "field 'rv_grid_two'", RecyclerView.class);
    target.rv_grid_three = Utils.findRequiredViewAsType(source, R.id.rv_grid_three, "field 'rv_grid_three'", RecyclerView.class);
    target.tv_owner_name = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tv_owner_name'", TextView.class);
    target.iv_head_icon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'iv_head_icon'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    GroupManageActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_grid_one = null;
    target.rv_grid_two = null;
    target.rv_grid_three = null;
    target.tv_owner_name = null;
    target.iv_head_icon = null;

    super.unbind();
  }
}
