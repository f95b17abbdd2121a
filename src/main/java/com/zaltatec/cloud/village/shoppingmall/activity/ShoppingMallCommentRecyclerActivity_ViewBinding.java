/*
 * Connects the comment list screen's three @BindView fields (reply input, reply overlay, send
 * button) to views in its layout through ButterKnife, and clears them in unbind.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class ShoppingMallCommentRecyclerActivity_ViewBinding implements Unbinder {
  private ShoppingMallCommentRecyclerActivity target;

  @UiThread
  public ShoppingMallCommentRecyclerActivity_ViewBinding(
      ShoppingMallCommentRecyclerActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingMallCommentRecyclerActivity_ViewBinding(ShoppingMallCommentRecyclerActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class; the quoted text
    // names the field in that error.
    target.chat_input = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'chat_input'", EditText.class);
    target.rl_shadow_reply = Utils.findRequiredViewAsType(source, R.id.rl_shadow_reply, "field 'rl_shadow_reply'", RelativeLayout.class);
    target.chat_text_send = Utils.findRequiredViewAsType(source, R.id.chat_text_send, "field 'chat_text_send'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingMallCommentRecyclerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chat_input = null;
    target.rl_shadow_reply = null;
    target.chat_text_send = null;
  }
}
