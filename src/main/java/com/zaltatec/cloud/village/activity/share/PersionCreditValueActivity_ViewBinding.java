/*
 * Connects PersionCreditValueActivity's view fields and its clickLayout handler to the views of a
 * layout tree. The two-argument constructor looks up each required view by id under source, casts
 * it and assigns it to the matching field. Six clickable views also get a listener that forwards
 * the tapped view to clickLayout, and these views are kept in fields here. unbind clears the
 * activity's fields and removes those listeners, and it can run only once, since a second call
 * throws.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

public class PersionCreditValueActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, which is how a repeated call is detected.
   */
  private PersionCreditValueActivity target;

  /**
   * Views that hold a click listener, stored so that unbind can remove the listener later.
   */
  private View showMoreView;
  private View renzhengView;
  private View ruguView;
  private View shezhangView;
  private View jingliView;
  private View jiaonayajinView;

  @UiThread
  public PersionCreditValueActivity_ViewBinding(PersionCreditValueActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionCreditValueActivity_ViewBinding(final PersionCreditValueActivity target, View source) {
    this.target = target;

    // A scratch variable reused for each view that needs a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the field description, when the
    // id is missing or the view has a different class.
    target.tvRenzheng = Utils.findRequiredViewAsType(source, R.id.tv_renzheng, "field 'tvRenzheng'", TextView.class);
    target.tvRugu = Utils.findRequiredViewAsType(source, R.id.tv_rugu, "field 'tvRugu'", TextView.class);
    target.tvShezhang = Utils.findRequiredViewAsType(source, R.id.tv_shezhang, "field 'tvShezhang'", TextView.class);
    target.tvJingli = Utils.findRequiredViewAsType(source, R.id.tv_jingli, "field 'tvJingli'", TextView.class);
    target.iconTop1 = Utils.findRequiredViewAsType(source, R.id.icon_top1, "field 'iconTop1'", SimpleDraweeView.class);
    target.top1_name = Utils.findRequiredViewAsType(source, R.id.top1_name, "field 'top1_name'", TextView.class);
    target.iconTop2 = Utils.findRequiredViewAsType(source, R.id.icon_top2, "field 'iconTop2'", SimpleDraweeView.class);
    target.top2_name = Utils.findRequiredViewAsType(source, R.id.top2_name, "field 'top2_name'", TextView.class);
    target.iconTop3 = Utils.findRequiredViewAsType(source, R.id.icon_top3, "field 'iconTop3'", SimpleDraweeView.class);
    target.top3_name = Utils.findRequiredViewAsType(source, R.id.top3_name, "field 'top3_name'", TextView.class);
    target.tvJiaonayajin = Utils.findRequiredViewAsType(source, R.id.tv_jiaonayajin, "field 'tvJiaonayajin'", TextView.class);
    target.tvCredit1 = Utils.findRequiredViewAsType(source, R.id.tv_credit_1, "field 'tvCredit1'", TextView.class);
    target.tvCredit2 = Utils.findRequiredViewAsType(source, R.id.tv_credit_2, "field 'tvCredit2'", TextView.class);
    target.tvCredit3 = Utils.findRequiredViewAsType(source, R.id.tv_credit_3, "field 'tvCredit3'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", MySwipeRefreshLayout.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvCreditNum1 = Utils.findRequiredViewAsType(source, R.id.tv_credit_num_1, "field 'tvCreditNum1'", TextView.class);
    target.tvPaiming1 = Utils.findRequiredViewAsType(source, R.id.tv_paiming_1, "field 'tvPaiming1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvCreditNum2 = Utils.findRequiredViewAsType(source, R.id.tv_credit_num_2, "field 'tvCreditNum2'", TextView.class);
    target.tvPaiming2 = Utils.findRequiredViewAsType(source, R.id.tv_paiming_2, "field 'tvPaiming2'", TextView.class);
    // tv_show_more is looked up once, cast for the field, and reused for the listener, so the
    // field and the handler share one view.
    view = Utils.findRequiredView(source, R.id.tv_show_more, "field 'tvShowMore' and method 'clickLayout'");
    target.tvShowMore = Utils.castView(view, R.id.tv_show_more, "field 'tvShowMore'", TextView.class);
    showMoreView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the current
    // click's frame has passed, then calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout(p0);
      }
    });
    target.imgFocus1 = Utils.findRequiredViewAsType(source, R.id.img_focus_1, "field 'imgFocus1'", SimpleDraweeView.class);
    target.imgFocus2 = Utils.findRequiredViewAsType(source, R.id.img_focus_2, "field 'imgFocus2'", SimpleDraweeView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.tvValueTime = Utils.findRequiredViewAsType(source, R.id.tv_value_time, "field 'tvValueTime'", TextView.class);
    target.iv_biaozhen = Utils.findRequiredViewAsType(source, R.id.iv_biaozhen, "field 'iv_biaozhen'", ImageView.class);
    target.iv_biaopan = Utils.findRequiredViewAsType(source, R.id.iv_biaopan, "field 'iv_biaopan'", ImageView.class);
    target.imgFocus3 = Utils.findRequiredViewAsType(source, R.id.img_focus_3, "field 'imgFocus3'", SimpleDraweeView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
    target.tvCreditNum3 = Utils.findRequiredViewAsType(source, R.id.tv_credit_num_3, "field 'tvCreditNum3'", TextView.class);
    target.tvPaiming3 = Utils.findRequiredViewAsType(source, R.id.tv_paiming_3, "field 'tvPaiming3'", TextView.class);
    // The row layouts get only a listener and no field, so the activity tells them apart only by
    // the id passed to clickLayout.
    view = Utils.findRequiredView(source, R.id.ll_renzheng, "method 'clickLayout'");
    renzhengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rugu, "method 'clickLayout'");
    ruguView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shezhang, "method 'clickLayout'");
    shezhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jingli, "method 'clickLayout'");
    jingliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jiaonayajin, "method 'clickLayout'");
    jiaonayajinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionCreditValueActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field is nulled so the activity no longer holds the views.
    target.tvRenzheng = null;
    target.tvRugu = null;
    target.tvShezhang = null;
    target.tvJingli = null;
    target.iconTop1 = null;
    target.top1_name = null;
    target.iconTop2 = null;
    target.top2_name = null;
    target.iconTop3 = null;
    target.top3_name = null;
    target.tvJiaonayajin = null;
    target.tvCredit1 = null;
    target.tvCredit2 = null;
    target.tvCredit3 = null;
    target.swipeLayout = null;
    target.tvTitle1 = null;
    target.tvCreditNum1 = null;
    target.tvPaiming1 = null;
    target.tvTitle2 = null;
    target.tvCreditNum2 = null;
    target.tvPaiming2 = null;
    target.tvShowMore = null;
    target.imgFocus1 = null;
    target.imgFocus2 = null;
    target.tvValue = null;
    target.tvValueTime = null;
    target.iv_biaozhen = null;
    target.iv_biaopan = null;
    target.imgFocus3 = null;
    target.tvTitle3 = null;
    target.tvCreditNum3 = null;
    target.tvPaiming3 = null;

    // Each listener is removed before its view is dropped, so a tap after unbind no longer reaches
    // clickLayout.
    showMoreView.setOnClickListener(null);
    showMoreView = null;
    renzhengView.setOnClickListener(null);
    renzhengView = null;
    ruguView.setOnClickListener(null);
    ruguView = null;
    shezhangView.setOnClickListener(null);
    shezhangView = null;
    jingliView.setOnClickListener(null);
    jingliView = null;
    jiaonayajinView.setOnClickListener(null);
    jiaonayajinView = null;
  }
}
