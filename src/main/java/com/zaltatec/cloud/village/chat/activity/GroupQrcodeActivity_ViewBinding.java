/*
 * Connects GroupQrcodeActivity to its layout with ButterKnife. The constructor looks up the four
 * bound views and attaches debounced click listeners to btn_save and btn_share that call
 * onViewClicked. unbind clears all of this, and may be called once.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class GroupQrcodeActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private GroupQrcodeActivity target;

  /**
   * Kept so unbind can detach the btn_save listener; view2131296502 does the same for btn_share.
   */
  private View view2131296495;

  private View view2131296502;

  @UiThread
  public GroupQrcodeActivity_ViewBinding(GroupQrcodeActivity target) {
    // When only the activity is given, its window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupQrcodeActivity_ViewBinding(final GroupQrcodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // type; the quoted text names the field in that error.
    target.iv_group_qrcode = Utils.findRequiredViewAsType(source, R.id.iv_group_qrcode, "field 'iv_group_qrcode'", ImageView.class);
    target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", LinearLayout.class);
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.iv_group_avatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'iv_group_avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    view2131296502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupQrcodeActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_group_qrcode = null;
    target.ll_img = null;
    target.tv_group_name = null;
    target.iv_group_avatar = null;

    view2131296495.setOnClickListener(null);
    view2131296495 = null;
    view2131296502.setOnClickListener(null);
    view2131296502 = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
