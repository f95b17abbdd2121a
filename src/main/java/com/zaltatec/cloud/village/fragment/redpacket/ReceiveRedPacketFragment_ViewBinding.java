/*
 * Connects ReceiveRedPacketFragment to its layout: it looks up the required views, assigns them to
 * the fragment's fields and wires tv_nickname, tv_loaction and tv_share to nickname(), location()
 * and share(). The clickable views are also kept here so that unbind can detach their listeners
 * and null every reference.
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

import com.amap.api.maps.MapView;
import com.zaltatec.cloud.village.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReceiveRedPacketFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private ReceiveRedPacketFragment target;

  private View view7f0908e0;

  private View view7f0908c7;

  private View view7f090935;

  @UiThread
  public ReceiveRedPacketFragment_ViewBinding(final ReceiveRedPacketFragment target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is missing from the layout, naming the field in
    // the message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname' and method 'nickname'");
    target.tv_nickname = Utils.castView(view, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    view7f0908e0 = view;
    // Debounced listeners ignore rapid repeat clicks before calling the fragment method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickname();
      }
    });
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_loaction, "field 'tv_loaction' and method 'location'");
    target.tv_loaction = Utils.castView(view, R.id.tv_loaction, "field 'tv_loaction'", TextView.class);
    view7f0908c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    target.civ = Utils.findRequiredViewAsType(source, R.id.civ, "field 'civ'", CircleImageView.class);
    // tv_share is bound only for its click; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'share'");
    view7f090935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveRedPacketFragment target = this.target;
    // Calling unbind a second time fails here instead of dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tv_nickname = null;
    target.iv_avatar = null;
    target.tv_loaction = null;
    target.civ = null;

    // Listeners are removed so the views no longer hold references back to the fragment.
    view7f0908e0.setOnClickListener(null);
    view7f0908e0 = null;
    view7f0908c7.setOnClickListener(null);
    view7f0908c7 = null;
    view7f090935.setOnClickListener(null);
    view7f090935 = null;
  }
}
