/*
 * Assigns GroupNoticeActivity's four @BindView fields from a source view, which is the window's
 * decor view by default. findRequiredViewAsType fails with an error naming the field when an id is
 * missing or has the wrong view type. unbind nulls the fields and then calls the base unbind.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class GroupNoticeActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private GroupNoticeActivity target;

  @UiThread
  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target) {
    // Binding against the decor view makes every id in the activity's layout reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupNoticeActivity_ViewBinding(GroupNoticeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_group_owner = Utils.findRequiredViewAsType(source, R.id.tv_group_owner, "field 'tv_group_owner'", TextView.class);
    target.tv_group_time = Utils.findRequiredViewAsType(source, R.id.tv_group_time, "field 'tv_group_time'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.noticeET = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'noticeET'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupNoticeActivity target = this.target;
    // The guard plus nulling target right after it make unbind work once. A repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_group_owner = null;
    target.tv_group_time = null;
    target.iv_avatar = null;
    target.noticeET = null;

    super.unbind();
  }
}
