/*
 * Connects CardCouponRechargeActivity's annotated fields and its click handler to views through
 * ButterKnife's Utils. The constructor looks up each required view in the source view and assigns
 * seven activity fields. For nine clickable views it attaches a debouncing listener that forwards
 * to target.Onclick, and it keeps each of those views in its own field. unbind reverses this once:
 * it clears the activity fields, removes every listener and drops the stored views, and a second
 * call throws.
 */
package com.zaltatec.cloud.village.cardcoupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class CardCouponRechargeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a repeated unbind
   * is detected.
   */
  private CardCouponRechargeActivity target;

  /**
   * Each of the nine View fields keeps one clickable view so that unbind can detach its listener.
   * The names are used as they stand.
   */
  private View view2131298419;

  private View view2131296492;

  private View view2131297087;

  private View view2131297374;

  private View view2131297375;

  private View view2131297413;

  private View view2131297414;

  private View view2131297406;

  private View view2131297040;

  @UiThread
  public CardCouponRechargeActivity_ViewBinding(CardCouponRechargeActivity target) {
    // The single-argument form binds against the window's decor view, so the activity's content
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardCouponRechargeActivity_ViewBinding(final CardCouponRechargeActivity target,
      View source) {
    this.target = target;

    View view;
    // rl_dialog is a field only, not a click target, so it gets no listener.
    target.rl_dialog = Utils.findRequiredViewAsType(source, R.id.rl_dialog, "field 'rl_dialog'", RelativeLayout.class);
    // findRequiredView fails with the given description if the layout has no such id. castView
    // then checks the type, so changing the layout to a different view class also fails here.
    view = Utils.findRequiredView(source, R.id.ll_one_left, "field 'll_one_left' and method 'Onclick'");
    target.ll_one_left = Utils.castView(view, R.id.ll_one_left, "field 'll_one_left'", LinearLayout.class);
    view2131297374 = view;
    // The debouncing listener forwards to target.Onclick and drops a second click that arrives
    // before the first has been processed. The listener captures target, which keeps the activity
    // reachable until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_one_right, "field 'll_one_right' and method 'Onclick'");
    target.ll_one_right = Utils.castView(view, R.id.ll_one_right, "field 'll_one_right'", LinearLayout.class);
    view2131297375 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two_left, "field 'll_two_left' and method 'Onclick'");
    target.ll_two_left = Utils.castView(view, R.id.ll_two_left, "field 'll_two_left'", LinearLayout.class);
    view2131297413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two_right, "field 'll_two_right' and method 'Onclick'");
    target.ll_two_right = Utils.castView(view, R.id.ll_two_right, "field 'll_two_right'", LinearLayout.class);
    view2131297414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_three_left, "field 'll_three_left' and method 'Onclick'");
    target.ll_three_left = Utils.castView(view, R.id.ll_three_left, "field 'll_three_left'", LinearLayout.class);
    view2131297406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // tv_card_coupon_count is display-only and gets its text in onEventMainThread.
    target.tv_card_coupon_count = Utils.findRequiredViewAsType(source, R.id.tv_card_coupon_count, "field 'tv_card_coupon_count'", TextView.class);
    // The remaining four ids are bound for clicks only. The activity has no fields for them, so
    // the stored View fields are their only references here.
    view = Utils.findRequiredView(source, R.id.tv_card_coupon_record, "method 'Onclick'");
    view2131298419 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'Onclick'");
    view2131296492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_give_card_coupon_cancel, "method 'Onclick'");
    view2131297087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // iv_bg reaches the same Onclick case as iv_give_card_coupon_cancel, which closes the dialog
    // and leaves the screen.
    view = Utils.findRequiredView(source, R.id.iv_bg, "method 'Onclick'");
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  /**
   * Must run at most once: target is read and cleared first, so a second call throws
   * IllegalStateException before touching anything else.
   */
  @Override
  @CallSuper
  public void unbind() {
    CardCouponRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields means any access to these views after unbind sees null rather
    // than a view of a torn-down layout.
    target.rl_dialog = null;
    target.ll_one_left = null;
    target.ll_one_right = null;
    target.ll_two_left = null;
    target.ll_two_right = null;
    target.ll_three_left = null;
    target.tv_card_coupon_count = null;

    // Each listener is removed before its stored view is dropped, so the views no longer hold
    // closures that capture the activity.
    view2131297374.setOnClickListener(null);
    view2131297374 = null;
    view2131297375.setOnClickListener(null);
    view2131297375 = null;
    view2131297413.setOnClickListener(null);
    view2131297413 = null;
    view2131297414.setOnClickListener(null);
    view2131297414 = null;
    view2131297406.setOnClickListener(null);
    view2131297406 = null;
    view2131298419.setOnClickListener(null);
    view2131298419 = null;
    view2131296492.setOnClickListener(null);
    view2131296492 = null;
    view2131297087.setOnClickListener(null);
    view2131297087 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;
  }
}
