/*
 * Wires RedPacketAnswerActivity's three option rows, their labels, the link text and the question
 * text to its layout. Clicks on the option rows, the link and the confirm button are routed to
 * onViewClicked. Clickable views are kept so unbind can remove their listeners after nulling the
 * activity's fields and before the superclass unbinds.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class RedPacketAnswerActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private RedPacketAnswerActivity target;

  private View llAClickView;

  private View llBClickView;

  private View llCClickView;

  private View tvUrlClickView;

  private View tvConfirmClickView;

  @UiThread
  public RedPacketAnswerActivity_ViewBinding(RedPacketAnswerActivity target) {
    // The decor view is the lookup root, so every id below must exist in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedPacketAnswerActivity_ViewBinding(final RedPacketAnswerActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each option row is both a field and a click target; the same view object is cast, stored and
    // given a listener, and onViewClicked picks the row by its id.
    view = Utils.findRequiredView(source, R.id.ll_a, "field 'll_a' and method 'onViewClicked'");
    target.ll_a = Utils.castView(view, R.id.ll_a, "field 'll_a'", LinearLayout.class);
    llAClickView = view;
    // The debounced listener ignores a quick second tap, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_a = Utils.findRequiredViewAsType(source, R.id.tv_a, "field 'tv_a'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_b, "field 'll_b' and method 'onViewClicked'");
    target.ll_b = Utils.castView(view, R.id.ll_b, "field 'll_b'", LinearLayout.class);
    llBClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_b = Utils.findRequiredViewAsType(source, R.id.tv_b, "field 'tv_b'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_c, "field 'll_c' and method 'onViewClicked'");
    target.ll_c = Utils.castView(view, R.id.ll_c, "field 'll_c'", LinearLayout.class);
    llCClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_c = Utils.findRequiredViewAsType(source, R.id.tv_c, "field 'tv_c'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_url, "field 'tv_url' and method 'onViewClicked'");
    target.tv_url = Utils.castView(view, R.id.tv_url, "field 'tv_url'", TextView.class);
    tvUrlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_answer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tv_answer'", TextView.class);
    // tv_confirm is bound only as a click target; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RedPacketAnswerActivity target = this.target;
    // A second unbind call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_a = null;
    target.tv_a = null;
    target.ll_b = null;
    target.tv_b = null;
    target.ll_c = null;
    target.tv_c = null;
    target.tv_url = null;
    target.tv_answer = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    llAClickView.setOnClickListener(null);
    llAClickView = null;
    llBClickView.setOnClickListener(null);
    llBClickView = null;
    llCClickView.setOnClickListener(null);
    llCClickView = null;
    tvUrlClickView.setOnClickListener(null);
    tvUrlClickView = null;
    tvConfirmClickView.setOnClickListener(null);
    tvConfirmClickView = null;

    super.unbind();
  }
}
