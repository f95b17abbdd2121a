/*
 * Binds RedPacketMainActivity's tab views and three click handlers from a root view, and undoes
 * all of it in unbind. The one-argument constructor uses the window decor view as the root, so it
 * must run after the activity's content view is set. Each clickable view is kept in a field so
 * that unbind can detach its listener.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TabWidget;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.MyFragmentTabHost;

public class RedPacketMainActivity_ViewBinding implements Unbinder {
  private RedPacketMainActivity target;

  private View view2131297144;

  private View view2131297975;

  private View view2131297976;

  @UiThread
  public RedPacketMainActivity_ViewBinding(RedPacketMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketMainActivity_ViewBinding(RedPacketMainActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is absent or has another view type, and the quoted
    // text names the field or method in the error message.
    target.tabs = Utils.findRequiredViewAsType(source, android.R.id.tabs, "field 'tabs'", TabWidget.class);
    target.mTabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabHost'", MyFragmentTabHost.class);
    view = Utils.findRequiredView(source, R.id.iv_send_red_packet, "method 'sendRedPacket'");
    view2131297144 = view;
    // DebouncingOnClickListener drops a click that arrives straight after another, so a double tap
    // starts one SendRedPacketActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendRedPacket();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_2, "method 'lifeCircle'");
    view2131297975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.lifeCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_4, "method 'bean'");
    view2131297976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bean();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPacketMainActivity target = this.target;
    // A second unbind throws instead of passing silently; target is cleared right after this check
    // so the rule holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.mTabHost = null;

    // Removing the listeners stops the views from keeping the activity reachable, because each
    // anonymous listener refers to target.
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
    view2131297975.setOnClickListener(null);
    view2131297975 = null;
    view2131297976.setOnClickListener(null);
    view2131297976 = null;
  }
}
