/*
 * Connects a GirlNationReceiveDetailActivity to its layout. The constructor looks up thirteen
 * required views by resource id and stores them in the activity's fields. It then puts a debounced
 * click listener on the logistics row that forwards to the activity's onViewClicked. unbind undoes
 * this: it clears the activity's fields, removes the listener, and only then hands off to the base
 * toolbar binding. unbind may run only once, because the first call nulls target.
 */
package com.zaltatec.cloud.village.girlnation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class GirlNationReceiveDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Non-null from construction until the first unbind, so it also serves as the "still bound" flag
   * that unbind checks.
   */
  private GirlNationReceiveDetailActivity target;

  /**
   * Holds the logistics row so unbind can remove its listener; the activity keeps no field for
   * this view.
   */
  private View view2131297415;

  @UiThread
  public GirlNationReceiveDetailActivity_ViewBinding(GirlNationReceiveDetailActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GirlNationReceiveDetailActivity_ViewBinding(final GirlNationReceiveDetailActivity target,
      View source) {
    // The base binding binds the toolbar views first; this class then binds only the detail
    // screen's own views.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only labels that error.
    target.tv_postage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tv_postage'", TextView.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
    target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_order_num = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tv_order_num'", TextView.class);
    target.tv_create_time = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tv_create_time'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
    View view;
    // This row is bound for its click only, so it is kept in view2131297415 instead of an activity
    // field.
    view = Utils.findRequiredView(source, R.id.ll_view_logistics, "method 'onViewClicked'");
    view2131297415 = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GirlNationReceiveDetailActivity target = this.target;
    // A second unbind fails here instead of dereferencing already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_postage = null;
    target.ll_address = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_goods_name = null;
    target.iv_goods_img = null;
    target.tv_total_money = null;
    target.tv_goods_num = null;
    target.tv_num = null;
    target.tv_order_num = null;
    target.tv_create_time = null;
    target.tv_pay_time = null;

    // Removing the listener drops the anonymous class's reference to target, so the row no longer
    // keeps the activity reachable.
    view2131297415.setOnClickListener(null);
    view2131297415 = null;

    // Called last so the base class clears its toolbar bindings after this class's bindings.
    super.unbind();
  }
}
