/*
 * Connects DisputelegalActivity's annotated fields and its click method to views in the content
 * tree. The one-argument constructor uses the window's decor view as the root for lookups. The
 * other constructor finds each id, casts it to the field's type and stores it on the target. The
 * three clickable views also get debounced listeners that forward to clickLayout, and their
 * references are kept so unbind can detach them. unbind nulls every field and listener and may run
 * only once.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zaltatec.cloud.village.R;

public class DisputelegalActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null value marks the binding as already
   * cleared.
   */
  private DisputelegalActivity target;

  /**
   * These three references are kept only so unbind can remove the click listeners.
   */
  private View tvOnlineView;
  private View tvCallView;
  private View tvButtonSubmitView;

  @UiThread
  public DisputelegalActivity_ViewBinding(DisputelegalActivity target) {
    // The decor view holds the whole window, so every id in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisputelegalActivity_ViewBinding(final DisputelegalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name appears in the error message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.tvKefu = Utils.findRequiredViewAsType(source, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    target.idNum = Utils.findRequiredViewAsType(source, R.id.id_num, "field 'idNum'", TextView.class);
    // Clickable views are first fetched untyped so that the same View can be cast for the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.tv_online, "field 'tvOnline' and method 'clickLayout'");
    target.tvOnline = Utils.castView(view, R.id.tv_online, "field 'tvOnline'", CardView.class);
    tvOnlineView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap sends only one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'clickLayout'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", CardView.class);
    tvCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLayout(p0);
      }
    });
    // Plain fields with no click method are only looked up and cast.
    target.layoutCall = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layoutCall'", LinearLayout.class);
    target.ivMeImg = Utils.findRequiredViewAsType(source, R.id.iv_me_img, "field 'ivMeImg'", SimpleDraweeView.class);
    target.tvMobileToushu = Utils.findRequiredViewAsType(source, R.id.tv_mobile_toushu, "field 'tvMobileToushu'", TextView.class);
    target.ivHerImg = Utils.findRequiredViewAsType(source, R.id.iv_her_img, "field 'ivHerImg'", SimpleDraweeView.class);
    target.tvMobileBeiToushu = Utils.findRequiredViewAsType(source, R.id.tv_mobile_bei_toushu, "field 'tvMobileBeiToushu'", TextView.class);
    target.etContentText = Utils.findRequiredViewAsType(source, R.id.et_content_text, "field 'etContentText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_button_submit, "field 'tvButtonSubmit' and method 'clickLayout'");
    target.tvButtonSubmit = Utils.castView(view, R.id.tv_button_submit, "field 'tvButtonSubmit'", TextView.class);
    tvButtonSubmitView = view;
    // The submit view routes to the same clickLayout, which tells the three views apart by id.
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
    DisputelegalActivity target = this.target;
    // A second call throws here instead of running over fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.tvKefu = null;
    target.idNum = null;
    target.tvOnline = null;
    target.tvCall = null;
    target.layoutCall = null;
    target.ivMeImg = null;
    target.tvMobileToushu = null;
    target.ivHerImg = null;
    target.tvMobileBeiToushu = null;
    target.etContentText = null;
    target.tvButtonSubmit = null;

    // Detaching the listeners drops their anonymous classes' hold on the target, so the activity
    // can be collected after unbind.
    tvOnlineView.setOnClickListener(null);
    tvOnlineView = null;
    tvCallView.setOnClickListener(null);
    tvCallView = null;
    tvButtonSubmitView.setOnClickListener(null);
    tvButtonSubmitView = null;
  }
}
