/*
 * Binds views of the bean market bubble screen from a root view into BeanMarketBubbleActivity's
 * fields and sends clicks on six of them to the activity's single onViewClicked handler, which
 * must tell them apart by the clicked view. The constructor runs on the UI thread once the layout
 * is in place, and unbind reverses every binding. Each clickable view is also kept in a field of
 * its own so unbind can detach its listener later. The target reference shows whether the bindings
 * are still live.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BeanMarketBubbleActivity_ViewBinding implements Unbinder {
  private BeanMarketBubbleActivity target;

  /**
   * Each of these view fields holds one clickable view captured in the constructor only so unbind
   * can clear its listener; which id each one keeps is set where it is assigned below.
   */
  private View view2131297886;

  private View view2131297036;

  private View view2131296775;

  private View view2131296637;

  private View view2131297160;

  private View view2131296361;

  @UiThread
  public BeanMarketBubbleActivity_ViewBinding(BeanMarketBubbleActivity target) {
    // The window's decor view is the search root, so the layout must already be set on the window
    // or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanMarketBubbleActivity_ViewBinding(final BeanMarketBubbleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method in its message, so
    // a layout missing any of these ids fails here at bind time rather than later with a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131297036 = view;
    // A debouncing listener drops further clicks until its re-enable runs on the main thread, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead' and method 'onViewClicked'");
    target.ivUserHead = Utils.castView(view, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    view2131297160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_bean_btn, "field 'sellBeanBtn' and method 'onViewClicked'");
    target.sellBeanBtn = Utils.castView(view, R.id.sell_bean_btn, "field 'sellBeanBtn'", LinearLayout.class);
    view2131297886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange_bean_btn, "field 'exchangeBeanBtn' and method 'onViewClicked'");
    target.exchangeBeanBtn = Utils.castView(view, R.id.exchange_bean_btn, "field 'exchangeBeanBtn'", LinearLayout.class);
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_bean_btn, "field 'createBeanBtn' and method 'onViewClicked'");
    target.createBeanBtn = Utils.castView(view, R.id.create_bean_btn, "field 'createBeanBtn'", LinearLayout.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two text views are bound for display only and get no listener, so they have no view
    // field to clean up.
    target.beanNumTV = Utils.findRequiredViewAsType(source, R.id.bean_num_tv, "field 'beanNumTV'", TextView.class);
    target.priceTodayTV = Utils.findRequiredViewAsType(source, R.id.tv_price_today, "field 'priceTodayTV'", TextView.class);
    // award_btn binds no field on the activity; only its listener is attached, and the view is
    // still kept so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.award_btn, "method 'onViewClicked'");
    view2131296361 = view;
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
    BeanMarketBubbleActivity target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivUserHead = null;
    target.sellBeanBtn = null;
    target.exchangeBeanBtn = null;
    target.createBeanBtn = null;
    target.beanNumTV = null;
    target.priceTodayTV = null;

    // Listeners are detached as well as fields nulled, since each anonymous listener captures
    // target and would otherwise keep the activity reachable from these views.
    view2131297036.setOnClickListener(null);
    view2131297036 = null;
    view2131297160.setOnClickListener(null);
    view2131297160 = null;
    view2131297886.setOnClickListener(null);
    view2131297886 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
  }
}
