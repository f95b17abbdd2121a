/*
 * Wires SendRedPacketMapActivity to its layout. The map view and six text views are looked up in a
 * view tree and stored in the activity's fields. Seven views get a debouncing click listener that
 * forwards to the activity's onViewClicked: those six text views plus the confirm view. The
 * private view fields keep the clicked views so that unbind can detach their listeners, after
 * which the activity's fields are nulled.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zaltatec.cloud.village.R;

public class SendRedPacketMapActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SendRedPacketMapActivity target;

  /**
   * Each view field below keeps one clicked view so unbind can remove its listener. The activity
   * itself holds no reference to the confirm view.
   */
  private View view7f1201eb;

  private View view7f1201e7;

  private View view7f1201e8;

  private View view7f1201e9;

  private View view7f12023d;

  private View view7f1201ea;

  private View view7f1201be;

  @UiThread
  public SendRedPacketMapActivity_ViewBinding(SendRedPacketMapActivity target) {
    // Searches from the window's decor view, so every id must already exist in the activity's
    // current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendRedPacketMapActivity_ViewBinding(final SendRedPacketMapActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing or the view has the wrong type, and the
    // message names the field. A layout that drops one of these ids fails here rather than later.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tv_right' and method 'onViewClicked'");
    target.tv_right = Utils.castView(view, R.id.tv_right, "field 'tv_right'", TextView.class);
    view7f12023d = view;
    // The debouncing listener ignores clicks that arrive in quick succession. Every listener
    // passes the clicked view on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_range_1, "field 'tv_range_1' and method 'onViewClicked'");
    target.tv_range_1 = Utils.castView(view, R.id.tv_range_1, "field 'tv_range_1'", TextView.class);
    view7f1201e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_range_2, "field 'tv_range_2' and method 'onViewClicked'");
    target.tv_range_2 = Utils.castView(view, R.id.tv_range_2, "field 'tv_range_2'", TextView.class);
    view7f1201e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_range_3, "field 'tv_range_3' and method 'onViewClicked'");
    target.tv_range_3 = Utils.castView(view, R.id.tv_range_3, "field 'tv_range_3'", TextView.class);
    view7f1201e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_range_4, "field 'tv_range_4' and method 'onViewClicked'");
    target.tv_range_4 = Utils.castView(view, R.id.tv_range_4, "field 'tv_range_4'", TextView.class);
    view7f1201ea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_range_5, "field 'tv_range_5' and method 'onViewClicked'");
    target.tv_range_5 = Utils.castView(view, R.id.tv_range_5, "field 'tv_range_5'", TextView.class);
    view7f1201eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm view is found only to attach the listener; no activity field receives it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    view7f1201be = view;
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
    // Reads and clears target first, so a repeated unbind throws IllegalStateException instead of
    // touching nulled fields.
    SendRedPacketMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tv_right = null;
    target.tv_range_1 = null;
    target.tv_range_2 = null;
    target.tv_range_3 = null;
    target.tv_range_4 = null;
    target.tv_range_5 = null;

    // Removing the listeners drops the anonymous classes that capture target, so the view tree no
    // longer keeps the activity reachable.
    view7f12023d.setOnClickListener(null);
    view7f12023d = null;
    view7f1201e7.setOnClickListener(null);
    view7f1201e7 = null;
    view7f1201e8.setOnClickListener(null);
    view7f1201e8 = null;
    view7f1201e9.setOnClickListener(null);
    view7f1201e9 = null;
    view7f1201ea.setOnClickListener(null);
    view7f1201ea = null;
    view7f1201eb.setOnClickListener(null);
    view7f1201eb = null;
    view7f1201be.setOnClickListener(null);
    view7f1201be = null;
  }
}
