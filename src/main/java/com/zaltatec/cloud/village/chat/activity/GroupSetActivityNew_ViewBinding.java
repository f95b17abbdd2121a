/*
 * Binds GroupSetActivityNew to its layout with ButterKnife. It fills 28 activity fields from the
 * root view and gives 17 views debounced click listeners that all call onViewClicked, so that
 * method must tell them apart by view id. Eleven of the clickable views are also stored as fields;
 * six are clickable only. unbind reverses this work in a fixed order and may run only once.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

/**
 * Extends the toolbar binding, whose constructor runs before any lookup in this class.
 */
public class GroupSetActivityNew_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private GroupSetActivityNew target;

  /**
   * Each of these view fields holds one clickable view so that unbind can remove its listener;
   * they are private and read only in unbind.
   */
  private View view2131297037;

  private View view2131297157;

  private View view2131297138;

  private View view2131297358;

  private View view2131297359;

  private View view2131297404;

  private View view2131297331;

  private View view2131297349;

  private View view2131297346;

  private View view2131297360;

  private View view2131298607;

  private View view2131297367;

  private View view2131297348;

  private View view2131296425;

  private View view2131297351;

  private View view2131297373;

  private View view2131298439;

  /**
   * Entry point for an activity: its window's decor view serves as the root for every lookup.
   */
  @UiThread
  public GroupSetActivityNew_ViewBinding(GroupSetActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupSetActivityNew_ViewBinding(final GroupSetActivityNew target, View source) {
    // Runs first, so the base toolbar bindings exist before any field here is assigned.
    super(target, source);

    this.target = target;

    View view;
    // This is the pattern for a view that is both a field and clickable. findRequiredView fetches
    // it once into view, castView checks that it is an ImageView and stores it in the field, and
    // the same view is then saved and given a listener. A missing id or a wrong type throws, and
    // the quoted description names the field and method in that message.
    target.iv_ban_onoff = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_ban_onoff, "field 'iv_ban_onoff' and method 'onViewClicked'"), R.id.iv_ban_onoff, "field 'iv_ban_onoff'", ImageView.class);
    view2131297037 = view;
    // The debouncing listener ignores a click that arrives before the re-enable posted by the
    // previous debounced click has run. Its flag is shared, so this spans every such listener, and
    // a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_topping_onoff = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_topping_onoff, "field 'iv_topping_onoff' and method 'onViewClicked'"), R.id.iv_topping_onoff, "field 'iv_topping_onoff'", ImageView.class);
    view2131297157 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain lookups like this one only fill a field; the RecyclerView gets no listener here.
    target.rv_grid = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'rv_grid'", RecyclerView.class);
    // The field name saleOnOffIV does not follow the id iv_sale_onoff, so search by the id when
    // tracing this toggle.
    target.saleOnOffIV = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_sale_onoff, "field 'saleOnOffIV' and method 'onViewClicked'"), R.id.iv_sale_onoff, "field 'saleOnOffIV'", ImageView.class);
    view2131297138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_group_name and tv_nickname_in_group are display-only here; the clickable ids
    // ll_group_name and ll_nickname_in_group are bound further down.
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", TextView.class);
    target.tv_nickname_in_group = Utils.findRequiredViewAsType(source, R.id.tv_nickname_in_group, "field 'tv_nickname_in_group'", TextView.class);
    target.ll_group_owner = Utils.findRequiredViewAsType(source, R.id.ll_group_owner, "field 'll_group_owner'", LinearLayout.class);
    target.ll_group_members = Utils.findRequiredViewAsType(source, R.id.ll_group_members, "field 'll_group_members'", LinearLayout.class);
    // ll_lb_apply and ll_lb_manage are stored as fields as well as being clickable; view2131297358
    // and view2131297359 hold them for unbind.
    target.ll_lb_apply = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_lb_apply, "field 'll_lb_apply' and method 'onViewClicked'"), R.id.ll_lb_apply, "field 'll_lb_apply'", LinearLayout.class);
    view2131297358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_lb_manage = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_lb_manage, "field 'll_lb_manage' and method 'onViewClicked'"), R.id.ll_lb_manage, "field 'll_lb_manage'", LinearLayout.class);
    view2131297359 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Separator views such as view_lb_line are fetched with findRequiredView and no type check, so
    // the stored value is the untyped View returned.
    target.view_lb_line = Utils.findRequiredView(source, R.id.view_lb_line, "field 'view_lb_line'");
    target.ll_sub_group = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_sub_group, "field 'll_sub_group' and method 'onViewClicked'"), R.id.ll_sub_group, "field 'll_sub_group'", LinearLayout.class);
    view2131297404 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_sub_group_line = Utils.findRequiredView(source, R.id.view_sub_group_line, "field 'view_sub_group_line'");
    target.ll_charging_settings = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_charging_settings, "field 'll_charging_settings' and method 'onViewClicked'"), R.id.ll_charging_settings, "field 'll_charging_settings'", LinearLayout.class);
    view2131297331 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_charging_setting_line = Utils.findRequiredView(source, R.id.view_charging_setting_line, "field 'view_charging_setting_line'");
    target.ll_group_notice = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_group_notice, "field 'll_group_notice' and method 'onViewClicked'"), R.id.ll_group_notice, "field 'll_group_notice'", LinearLayout.class);
    view2131297349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_group_notice_line = Utils.findRequiredView(source, R.id.view_group_notice_line, "field 'view_group_notice_line'");
    // ll_all_ban is only looked up, with no click listener, unlike the ban and topping toggles
    // above.
    target.ll_all_ban = Utils.findRequiredViewAsType(source, R.id.ll_all_ban, "field 'll_all_ban'", LinearLayout.class);
    target.view_all_ban_line = Utils.findRequiredView(source, R.id.view_all_ban_line, "field 'view_all_ban_line'");
    target.ll_group_manage = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_group_manage, "field 'll_group_manage' and method 'onViewClicked'"), R.id.ll_group_manage, "field 'll_group_manage'", LinearLayout.class);
    view2131297346 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_group_manage_line = Utils.findRequiredView(source, R.id.view_group_manage_line, "field 'view_group_manage_line'");
    target.ll_lb_user_manage = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_lb_user_manage, "field 'll_lb_user_manage' and method 'onViewClicked'"), R.id.ll_lb_user_manage, "field 'll_lb_user_manage'", LinearLayout.class);
    view2131297360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_lb_user_line = Utils.findRequiredView(source, R.id.view_lb_user_line, "field 'view_lb_user_line'");
    // tv_quit_group is the last of the eleven views that are both fields and clickable.
    target.tv_quit_group = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_quit_group, "field 'tv_quit_group' and method 'onViewClicked'"), R.id.tv_quit_group, "field 'tv_quit_group'", TextView.class);
    view2131298607 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_quit_group_line = Utils.findRequiredView(source, R.id.view_quit_group_line, "field 'view_quit_group_line'");
    // tv_money, tv_name and iv_head_icon are display fields with no listener.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_head_icon = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'iv_head_icon'", ImageView.class);
    // From here on, six views are only clickable: each is held in view and its matching view
    // field, never in an activity field.
    view = Utils.findRequiredView(source, R.id.ll_more_member, "method 'onViewClicked'");
    view2131297367 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_name, "method 'onViewClicked'");
    view2131297348 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nickname_in_group, "method 'onViewClicked'");
    view2131297373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_become_group_owner, "method 'onViewClicked'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_qrcode, "method 'onViewClicked'");
    view2131297351 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id stops construction at the failing lookup, with the fields before it already
    // assigned.
    view = Utils.findRequiredView(source, R.id.tv_clear_chat_record, "method 'onViewClicked'");
    view2131298439 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupSetActivityNew target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call is refused even if a later step in this method
    // throws.
    this.target = null;

    // Fields are nulled in the order they were bound, so the activity keeps no view references
    // after unbind.
    target.iv_ban_onoff = null;
    target.iv_topping_onoff = null;
    target.rv_grid = null;
    target.saleOnOffIV = null;
    target.tv_group_name = null;
    target.tv_nickname_in_group = null;
    target.ll_group_owner = null;
    target.ll_group_members = null;
    target.ll_lb_apply = null;
    target.ll_lb_manage = null;
    target.view_lb_line = null;
    target.ll_sub_group = null;
    target.view_sub_group_line = null;
    target.ll_charging_settings = null;
    target.view_charging_setting_line = null;
    target.ll_group_notice = null;
    target.view_group_notice_line = null;
    target.ll_all_ban = null;
    target.view_all_ban_line = null;
    target.ll_group_manage = null;
    target.view_group_manage_line = null;
    target.ll_lb_user_manage = null;
    target.view_lb_user_line = null;
    target.tv_quit_group = null;
    target.view_quit_group_line = null;
    target.tv_money = null;
    target.tv_name = null;
    target.iv_head_icon = null;

    // Each view field has its listener removed and is then dropped: 17 pairs in total, matching
    // the 17 listeners set in the constructor.
    view2131297037.setOnClickListener(null);
    view2131297037 = null;
    view2131297157.setOnClickListener(null);
    view2131297157 = null;
    view2131297138.setOnClickListener(null);
    view2131297138 = null;
    view2131297358.setOnClickListener(null);
    view2131297358 = null;
    view2131297359.setOnClickListener(null);
    view2131297359 = null;
    view2131297404.setOnClickListener(null);
    view2131297404 = null;
    view2131297331.setOnClickListener(null);
    view2131297331 = null;
    view2131297349.setOnClickListener(null);
    view2131297349 = null;
    view2131297346.setOnClickListener(null);
    view2131297346 = null;
    view2131297360.setOnClickListener(null);
    view2131297360 = null;
    view2131298607.setOnClickListener(null);
    view2131298607 = null;
    view2131297367.setOnClickListener(null);
    view2131297367 = null;
    view2131297348.setOnClickListener(null);
    view2131297348 = null;
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
    view2131297351.setOnClickListener(null);
    view2131297351 = null;
    view2131298439.setOnClickListener(null);
    view2131298439 = null;

    // The base binding is released last, reversing the constructor, where super ran first.
    super.unbind();
  }
}
