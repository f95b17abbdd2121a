/*
 * Connects CreateCommunityFragment to its inflated layout. The constructor looks up each required
 * view by id, assigns it to the fragment's field and routes clicks on the avatar, create and
 * agreement views to onViewClicked through debouncing listeners. unbind reverses this, clearing
 * the fields and listeners, and may run only once.
 */
package com.zaltatec.cloud.village.chat.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

/**
 * Keeps the clickable views so unbind can detach their listeners after the fragment's fields are
 * nulled.
 */
public class CreateCommunityFragment_ViewBinding implements Unbinder {
  private CreateCommunityFragment target;

  private View ivCommunityAvatarView;

  private View tvCreateView;

  private View llAgreementView;

  @UiThread
  public CreateCommunityFragment_ViewBinding(final CreateCommunityFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_community_avatar, "field 'iv_community_avatar' and method 'onViewClicked'");
    target.iv_community_avatar = Utils.castView(view, R.id.iv_community_avatar, "field 'iv_community_avatar'", ImageView.class);
    ivCommunityAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_create, "field 'tv_create' and method 'onViewClicked'");
    target.tv_create = Utils.castView(view, R.id.tv_create, "field 'tv_create'", TextView.class);
    tvCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_group_name = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'et_group_name'", EditText.class);
    target.et_group_intro = Utils.findRequiredViewAsType(source, R.id.et_group_intro, "field 'et_group_intro'", EditText.class);
    target.et_group_apply = Utils.findRequiredViewAsType(source, R.id.et_group_apply, "field 'et_group_apply'", EditText.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    target.ck_agreement = Utils.findRequiredViewAsType(source, R.id.ck_agreement, "field 'ck_agreement'", CheckBox.class);
    target.ll_prompt = Utils.findRequiredViewAsType(source, R.id.ll_prompt, "field 'll_prompt'", LinearLayout.class);
    // ll_agreement has no field on the fragment, so this binding is the only holder that can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_agreement, "method 'onViewClicked'");
    llAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateCommunityFragment target = this.target;
    // A second unbind fails fast instead of clearing references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding no longer refers to the fragment, even though the clean-up
    // below still runs.
    this.target = null;

    target.iv_community_avatar = null;
    target.tv_create = null;
    target.et_group_name = null;
    target.et_group_intro = null;
    target.et_group_apply = null;
    target.tv_desc = null;
    target.ck_agreement = null;
    target.ll_prompt = null;

    ivCommunityAvatarView.setOnClickListener(null);
    ivCommunityAvatarView = null;
    tvCreateView.setOnClickListener(null);
    tvCreateView = null;
    llAgreementView.setOnClickListener(null);
    llAgreementView = null;
  }
}
