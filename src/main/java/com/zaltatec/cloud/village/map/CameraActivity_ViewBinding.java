/*
 * Connects CameraActivity's annotated fields and click handler to views found by ID under a root
 * view, and undoes that in unbind. tv_call and ll_only_navi are both stored in fields and routed
 * to onViewClicked, while ll_navi is only routed to onViewClicked. The three clickable views are
 * also kept here so unbind can remove their listeners after clearing the activity's fields.
 */
package com.zaltatec.cloud.village.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target means the bindings were already cleared.
   */
  private CameraActivity target;

  private View callView;
  private View onlyNaviView;
  private View naviView;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, when the ID is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'callTV' and method 'onViewClicked'");
    target.callTV = Utils.castView(view, R.id.tv_call, "field 'callTV'", TextView.class);
    callView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so rapid
    // taps do not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.addressTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_address_title, "field 'addressTitleTV'", TextView.class);
    target.addressDetailTV = Utils.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'addressDetailTV'", TextView.class);
    target.distanceTV = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'distanceTV'", TextView.class);
    target.bottomLL = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'bottomLL'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_only_navi, "field 'onlyNaviLL' and method 'onViewClicked'");
    target.onlyNaviLL = Utils.castView(view, R.id.ll_only_navi, "field 'onlyNaviLL'", LinearLayout.class);
    onlyNaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navi, "method 'onViewClicked'");
    naviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callTV = null;
    target.addressTitleTV = null;
    target.addressDetailTV = null;
    target.distanceTV = null;
    target.bottomLL = null;
    target.onlyNaviLL = null;

    // Removing the listeners drops the views' references to the activity held by the click
    // handlers.
    callView.setOnClickListener(null);
    callView = null;
    onlyNaviView.setOnClickListener(null);
    onlyNaviView = null;
    naviView.setOnClickListener(null);
    naviView = null;
  }
}
