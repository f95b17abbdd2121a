/*
 * Binds the five CommunityGroupDetailActivity views to their fields by id, on top of the base list
 * activity's bindings, and nulls them again on unbind.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity_ViewBinding;

public class CommunityGroupDetailActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private CommunityGroupDetailActivity target;

  @UiThread
  public CommunityGroupDetailActivity_ViewBinding(CommunityGroupDetailActivity target) {
    // Without an explicit root, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityGroupDetailActivity_ViewBinding(CommunityGroupDetailActivity target, View source) {
    // The base class binds its own views first, and the view ids below are then resolved from the
    // same root.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of another type; the quoted field name
    // is used in that error message.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_group_intro = Utils.findRequiredViewAsType(source, R.id.tv_group_intro, "field 'tv_group_intro'", TextView.class);
    target.iv_group_avatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'iv_group_avatar'", ImageView.class);
    target.tv_members_count = Utils.findRequiredViewAsType(source, R.id.tv_members_count, "field 'tv_members_count'", TextView.class);
    target.btn_add_group = Utils.findRequiredViewAsType(source, R.id.btn_add_group, "field 'btn_add_group'", Button.class);
  }

  @Override
  public void unbind() {
    CommunityGroupDetailActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_price = null;
    target.tv_group_intro = null;
    target.iv_group_avatar = null;
    target.tv_members_count = null;
    target.btn_add_group = null;

    // The base class's fields are cleared only after this class has released its own.
    super.unbind();
  }
}
