/*
 * Wires OpenRedPacketActivity's view fields to the views in its layout and routes five clickable
 * views to the activity's onViewClicked. The constructor looks up each required view under the
 * given root and stores it on the activity. For each clickable view it also keeps a private
 * reference and attaches a debouncing listener. unbind reverses this once: it nulls the activity's
 * fields, detaches the listeners, then lets BaseToolbarActivity_ViewBinding clear its own
 * bindings.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class OpenRedPacketActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Activity whose fields are filled here; unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private OpenRedPacketActivity target;

  /**
   * Views that carry a listener are kept in these holders only so unbind can remove the listeners;
   * ll_open_red_user has a holder but no activity field.
   */
  private View tvUrlClickView;

  private View tvHaopingClickView;

  private View tvZhongpingClickView;

  private View tvChapingClickView;

  private View llOpenRedUserClickView;

  @UiThread
  public OpenRedPacketActivity_ViewBinding(OpenRedPacketActivity target) {
    // Uses the window's decor view as the search root, so every id looked up below must exist
    // somewhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenRedPacketActivity_ViewBinding(final OpenRedPacketActivity target, View source) {
    // The superclass binds first, so its own views are in place before this class adds the red
    // packet screen's views.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws an exception naming the field if the id is absent or
    // the view has a different class, so a layout change that drops or retypes one of these views
    // fails at binding time rather than later.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_range = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tv_range'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_energy = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'tv_energy'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
    // For views that are both fields and click targets, the view is found once, cast for the
    // field, kept for unbind and given a listener that forwards the clicked view to onViewClicked,
    // where the activity tells targets apart by id.
    view = Utils.findRequiredView(source, R.id.tv_url, "field 'tv_url' and method 'onViewClicked'");
    target.tv_url = Utils.castView(view, R.id.tv_url, "field 'tv_url'", TextView.class);
    tvUrlClickView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", LinearLayout.class);
    target.riv_img_1 = Utils.findRequiredViewAsType(source, R.id.riv_img_1, "field 'riv_img_1'", RoundedImageView.class);
    target.riv_img_2 = Utils.findRequiredViewAsType(source, R.id.riv_img_2, "field 'riv_img_2'", RoundedImageView.class);
    target.riv_img_3 = Utils.findRequiredViewAsType(source, R.id.riv_img_3, "field 'riv_img_3'", RoundedImageView.class);
    target.riv_img_4 = Utils.findRequiredViewAsType(source, R.id.riv_img_4, "field 'riv_img_4'", RoundedImageView.class);
    target.iv_avatar_1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_1, "field 'iv_avatar_1'", CircleImageView.class);
    target.iv_avatar_2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_2, "field 'iv_avatar_2'", CircleImageView.class);
    target.iv_avatar_3 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_3, "field 'iv_avatar_3'", CircleImageView.class);
    target.iv_avatar_4 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_4, "field 'iv_avatar_4'", CircleImageView.class);
    target.iv_avatar_5 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_5, "field 'iv_avatar_5'", CircleImageView.class);
    target.iv_avatar_6 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_6, "field 'iv_avatar_6'", CircleImageView.class);
    target.iv_avatar_7 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_7, "field 'iv_avatar_7'", CircleImageView.class);
    target.iv_avatar_8 = Utils.findRequiredViewAsType(source, R.id.iv_avatar_8, "field 'iv_avatar_8'", CircleImageView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_haoping, "field 'tv_haoping' and method 'onViewClicked'");
    target.tv_haoping = Utils.castView(view, R.id.tv_haoping, "field 'tv_haoping'", TextView.class);
    tvHaopingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhongping, "field 'tv_zhongping' and method 'onViewClicked'");
    target.tv_zhongping = Utils.castView(view, R.id.tv_zhongping, "field 'tv_zhongping'", TextView.class);
    tvZhongpingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chaping, "field 'tv_chaping' and method 'onViewClicked'");
    target.tv_chaping = Utils.castView(view, R.id.tv_chaping, "field 'tv_chaping'", TextView.class);
    tvChapingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_open_red_user is looked up only for its click, so nothing is assigned on the activity and
    // unbind nulls no field for it.
    view = Utils.findRequiredView(source, R.id.ll_open_red_user, "method 'onViewClicked'");
    llOpenRedUserClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OpenRedPacketActivity target = this.target;
    // Because target is checked and then cleared before anything else, a second unbind call fails
    // here instead of calling setOnClickListener on holders that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nickname = null;
    target.tv_range = null;
    target.tv_money = null;
    target.tv_energy = null;
    target.tv_desc = null;
    target.tv_url = null;
    target.ll_img = null;
    target.riv_img_1 = null;
    target.riv_img_2 = null;
    target.riv_img_3 = null;
    target.riv_img_4 = null;
    target.iv_avatar_1 = null;
    target.iv_avatar_2 = null;
    target.iv_avatar_3 = null;
    target.iv_avatar_4 = null;
    target.iv_avatar_5 = null;
    target.iv_avatar_6 = null;
    target.iv_avatar_7 = null;
    target.iv_avatar_8 = null;
    target.tv_num = null;
    target.tv_haoping = null;
    target.tv_zhongping = null;
    target.tv_chaping = null;

    // Removing the listeners drops the anonymous classes' references back to the activity through
    // these views.
    tvUrlClickView.setOnClickListener(null);
    tvUrlClickView = null;
    tvHaopingClickView.setOnClickListener(null);
    tvHaopingClickView = null;
    tvZhongpingClickView.setOnClickListener(null);
    tvZhongpingClickView = null;
    tvChapingClickView.setOnClickListener(null);
    tvChapingClickView = null;
    llOpenRedUserClickView.setOnClickListener(null);
    llOpenRedUserClickView = null;

    // The superclass is cleared last, after this class has released everything it bound.
    super.unbind();
  }
}
