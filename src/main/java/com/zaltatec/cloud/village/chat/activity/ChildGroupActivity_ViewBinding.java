/*
 * Binds ChildGroupActivity's grid and create-button fields to views found by id in a layout tree,
 * failing on a missing or wrongly typed view, and clears them again in unbind. No click listeners
 * are set here; the activity sets its own in initView.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class ChildGroupActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ChildGroupActivity target;

  @UiThread
  public ChildGroupActivity_ViewBinding(ChildGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChildGroupActivity_ViewBinding(ChildGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rv_grid = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'rv_grid'", RecyclerView.class);
    target.iv_create_child_group = Utils.findRequiredViewAsType(source, R.id.iv_create_child_group, "field 'iv_create_child_group'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChildGroupActivity target = this.target;
    // A second unbind throws because target was set to null the first time. Otherwise unbind
    // clears the two fields and then calls the base binding's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_grid = null;
    target.iv_create_child_group = null;

    super.unbind();
  }
}
