/*
 * Wires the two @BindView fields of RedPacketMineFragment and its onViewClicked handler to views
 * in the source layout, and undoes both in unbind. Each id is looked up as required, so a missing
 * id throws at bind time. Each of the four clickable rows gets its own DebouncingOnClickListener
 * that forwards to onViewClicked, and the row views are kept only so unbind can detach those
 * listeners.
 */
package com.zaltatec.cloud.village.fragment.redpacket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class RedPacketMineFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind is detected.
   */
  private RedPacketMineFragment target;

  private View sendRedPacketsView;
  private View receiveRedPacketsView;
  private View invitationAwardView;
  private View lordCityView;

  @UiThread
  public RedPacketMineFragment_ViewBinding(final RedPacketMineFragment target, View source) {
    this.target = target;

    View view;
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_send_red_packets, "method 'onViewClicked'");
    sendRedPacketsView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before it re-enables, so a quick
    // double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_receive_red_packets, "method 'onViewClicked'");
    receiveRedPacketsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_invitation_award, "method 'onViewClicked'");
    invitationAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_lord_city, "method 'onViewClicked'");
    lordCityView = view;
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
    // Read into a local first, so the field can be cleared right after the guard while the local
    // still reaches the fragment's fields.
    RedPacketMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;

    // Each listener is removed before its view reference is dropped, so the layout no longer
    // reaches the fragment through these rows.
    sendRedPacketsView.setOnClickListener(null);
    sendRedPacketsView = null;
    receiveRedPacketsView.setOnClickListener(null);
    receiveRedPacketsView = null;
    invitationAwardView.setOnClickListener(null);
    invitationAwardView = null;
    lordCityView.setOnClickListener(null);
    lordCityView = null;
  }
}
