/*
 * Binds ShareDetailsActivity's view fields to views in its layout and routes clicks from seven
 * views to the activity's single Onclick(View) method, which must tell them apart by the view it
 * receives. Every lookup runs under one root view and throws if the id is missing or the view has
 * the wrong type. Each click target is also kept in a private field here so that unbind can detach
 * its listener. unbind also nulls every bound field on the activity, and it may run only once.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.ListViewForInner;

public class ShareDetailsActivity_ViewBinding implements Unbinder {
  private ShareDetailsActivity target;

  /**
   * Held only so unbind can remove the listener. The modify, refresh and buy views are also
   * assigned to activity fields, while the location and the three rating views are click targets
   * only.
   */
  private View viewButtonModify;

  private View viewButtonRefresh;

  private View viewButtonBuy;

  private View viewZhongping;

  private View viewLocation;

  private View viewChaping;

  private View viewHaoping;

  @UiThread
  public ShareDetailsActivity_ViewBinding(ShareDetailsActivity target) {
    // The default root is the window's decor view, so the activity's content view must already be
    // set when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDetailsActivity_ViewBinding(final ShareDetailsActivity target, View source) {
    this.target = target;

    // Reused for each view that is both a field and a click target: the view is found once, cast
    // for the field, remembered for unbind, then given its listener.
    View view;
    target.converIV = Utils.findRequiredViewAsType(source, R.id.iv_conver, "field 'converIV'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.idCall = Utils.findRequiredViewAsType(source, R.id.tv_phone_chat, "field 'idCall'", TextView.class);
    target.idOnline = Utils.findRequiredViewAsType(source, R.id.tv_im_chat, "field 'idOnline'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTV'", TextView.class);
    target.tvHaoping = Utils.findRequiredViewAsType(source, R.id.tv_haoping_percentage, "field 'tvHaoping'", TextView.class);
    target.tvZhongping = Utils.findRequiredViewAsType(source, R.id.tv_zhongping_percentage, "field 'tvZhongping'", TextView.class);
    target.tvChaping = Utils.findRequiredViewAsType(source, R.id.tv_chaping_percentage, "field 'tvChaping'", TextView.class);
    // The description names both the field and the method. Only the failure message for a missing
    // id uses it.
    view = Utils.findRequiredView(source, R.id.tv_button_modify, "field 'tvButtonModify' and method 'Onclick'");
    // castView checks that the found view really is a TextView, and a mismatch throws instead of
    // assigning a wrong-typed view.
    target.tvButtonModify = Utils.castView(view, R.id.tv_button_modify, "field 'tvButtonModify'", TextView.class);
    viewButtonModify = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the one it handled. A quick burst of taps on any of these views therefore produces a single
    // Onclick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners call this same method with the clicked view as p0.
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_button_refresh, "field 'tvButtonRefresh' and method 'Onclick'");
    target.tvButtonRefresh = Utils.castView(view, R.id.tv_button_refresh, "field 'tvButtonRefresh'", TextView.class);
    viewButtonRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.list_view = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'list_view'", ListViewForInner.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.layoutCardviewModify = Utils.findRequiredViewAsType(source, R.id.layout_cardview_modify, "field 'layoutCardviewModify'", CardView.class);
    target.layoutCardviewRefresh = Utils.findRequiredViewAsType(source, R.id.layout_cardview_refresh, "field 'layoutCardviewRefresh'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_button_buy, "field 'tvButtonBuy' and method 'Onclick'");
    target.tvButtonBuy = Utils.castView(view, R.id.tv_button_buy, "field 'tvButtonBuy'", TextView.class);
    viewButtonBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    target.layoutCardviewDinggou = Utils.findRequiredViewAsType(source, R.id.layout_cardview_dinggou, "field 'layoutCardviewDinggou'", CardView.class);
    target.layoutModify = Utils.findRequiredViewAsType(source, R.id.layout_modify, "field 'layoutModify'", LinearLayout.class);
    target.tvDinggouPrice = Utils.findRequiredViewAsType(source, R.id.tv_dinggou_price, "field 'tvDinggouPrice'", TextView.class);
    target.browseCountTV = Utils.findRequiredViewAsType(source, R.id.tv_browse_count, "field 'browseCountTV'", TextView.class);
    target.distanceTV = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distanceTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'contentTV'", TextView.class);
    // The location row gets no activity field, only a click listener, and it is kept in
    // viewLocation so unbind can clear that listener.
    view = Utils.findRequiredView(source, R.id.rl_location, "method 'Onclick'");
    viewLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // These rating label views are distinct from the percentage TextViews bound to tvHaoping,
    // tvZhongping and tvChaping above; the labels here only forward clicks.
    view = Utils.findRequiredView(source, R.id.tv_haoping, "method 'Onclick'");
    viewHaoping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhongping, "method 'Onclick'");
    viewZhongping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_chaping, "method 'Onclick'");
    viewChaping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDetailsActivity target = this.target;
    // Clearing target on the first call turns a repeated unbind into an IllegalStateException
    // instead of a silent second pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code in the activity that touches
    // them after unbind must expect null.
    target.converIV = null;
    target.tvTitle = null;
    target.idCall = null;
    target.idOnline = null;
    target.tvPrice = null;
    target.addressTV = null;
    target.tvHaoping = null;
    target.tvZhongping = null;
    target.tvChaping = null;
    target.tvButtonModify = null;
    target.tvButtonRefresh = null;
    target.list_view = null;
    target.recyclerview = null;
    target.layoutCardviewModify = null;
    target.layoutCardviewRefresh = null;
    target.tvButtonBuy = null;
    target.layoutCardviewDinggou = null;
    target.layoutModify = null;
    target.tvDinggouPrice = null;
    target.browseCountTV = null;
    target.distanceTV = null;
    target.contentTV = null;

    // The constructor assigns all seven click views, so none is null here. Removing each listener
    // first stops the view from keeping a reference to the activity through its anonymous
    // listener.
    viewButtonModify.setOnClickListener(null);
    viewButtonModify = null;
    viewButtonRefresh.setOnClickListener(null);
    viewButtonRefresh = null;
    viewButtonBuy.setOnClickListener(null);
    viewButtonBuy = null;
    viewLocation.setOnClickListener(null);
    viewLocation = null;
    viewHaoping.setOnClickListener(null);
    viewHaoping = null;
    viewZhongping.setOnClickListener(null);
    viewZhongping = null;
    viewChaping.setOnClickListener(null);
    viewChaping = null;
  }
}
