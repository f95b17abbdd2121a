/*
 * Connects the activity's four annotated view fields to views found by ID under a given root view,
 * and clears them again on unbind. The one-argument constructor uses the window's decor view as
 * that root. Each lookup requires the view to exist with the stated type, and its error message
 * names the field.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.star.StarView;

public class ShoppingMallCommentCommitActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which is how a second unbind is detected.
   */
  private ShoppingMallCommentCommitActivity target;

  @UiThread
  public ShoppingMallCommentCommitActivity_ViewBinding(ShoppingMallCommentCommitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingMallCommentCommitActivity_ViewBinding(ShoppingMallCommentCommitActivity target,
      View source) {
    this.target = target;

    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", RoundedImageView.class);
    target.start_view = Utils.findRequiredViewAsType(source, R.id.start_view, "field 'start_view'", StarView.class);
    target.tv_comment_len = Utils.findRequiredViewAsType(source, R.id.tv_comment_len, "field 'tv_comment_len'", TextView.class);
    target.cb_is_anonymous = Utils.findRequiredViewAsType(source, R.id.cb_is_anonymous, "field 'cb_is_anonymous'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingMallCommentCommitActivity target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_goods_img = null;
    target.start_view = null;
    target.tv_comment_len = null;
    target.cb_is_anonymous = null;
  }
}
