/*
 * Binds five views of FriendHomePageActivity and the user_ll click on top of the parent binding,
 * and clears them again in unbind. Lookups use the required-view helpers, so a missing id or a
 * wrong type fails during binding.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class FriendHomePageActivity_ViewBinding extends BaseBeanHomeActivity_ViewBinding {
  private FriendHomePageActivity target;

  private View userLlView;

  @UiThread
  public FriendHomePageActivity_ViewBinding(FriendHomePageActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendHomePageActivity_ViewBinding(final FriendHomePageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvLogs = Utils.findRequiredViewAsType(source, R.id.rv_logs, "field 'rvLogs'", RecyclerView.class);
    target.pkLL = Utils.findRequiredViewAsType(source, R.id.pk_ll, "field 'pkLL'", LinearLayout.class);
    target.imIV = Utils.findRequiredViewAsType(source, R.id.im_iv, "field 'imIV'", ImageView.class);
    target.listTitleTV = Utils.findRequiredViewAsType(source, R.id.list_title_tv, "field 'listTitleTV'", TextView.class);
    target.inviteNumTv = Utils.findRequiredViewAsType(source, R.id.tv_invite_num, "field 'inviteNumTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.user_ll, "method 'onViewClicked'");
    userLlView = view;
    // A debouncing listener forwards clicks to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FriendHomePageActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLogs = null;
    target.pkLL = null;
    target.imIV = null;
    target.listTitleTV = null;
    target.inviteNumTv = null;

    userLlView.setOnClickListener(null);
    userLlView = null;

    // The parent unbinds last, after this class's fields and listener are cleared.
    super.unbind();
  }
}
