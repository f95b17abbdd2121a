/*
 * Wires BecomeGroupOwnerActivity's annotated view fields and its confirm-button click to views
 * found in a layout tree, and undoes that wiring in unbind. The constructor looks up each view by
 * id, fails if one is missing or has the wrong type, and routes btn_ok taps to the activity's
 * onViewClicked. unbind may run only once: it clears the fields, detaches the listener, and then
 * lets the base binding clear its own.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class BecomeGroupOwnerActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private BecomeGroupOwnerActivity target;

  /**
   * Kept only so unbind can remove the click listener from the button.
   */
  private View btnOkView;

  @UiThread
  public BecomeGroupOwnerActivity_ViewBinding(BecomeGroupOwnerActivity target) {
    // Binding to the activity searches its whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BecomeGroupOwnerActivity_ViewBinding(final BecomeGroupOwnerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.iv_group_avatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'iv_group_avatar'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_group_owner = Utils.findRequiredViewAsType(source, R.id.iv_group_owner, "field 'iv_group_owner'", RoundedImageView.class);
    target.tv_group_owner = Utils.findRequiredViewAsType(source, R.id.tv_group_owner, "field 'tv_group_owner'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    btnOkView = view;
    // Debouncing stops rapid repeat taps on btn_ok from each reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BecomeGroupOwnerActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_group_name = null;
    target.tv_price = null;
    target.iv_group_avatar = null;
    target.tv_time = null;
    target.iv_group_owner = null;
    target.tv_group_owner = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;

    super.unbind();
  }
}
