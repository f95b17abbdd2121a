/*
 * Connects PersionAppraiseActivity's annotated fields to views in its layout and routes the
 * confirm button's clicks to putAppraise. unbind undoes both.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class PersionAppraiseActivity_ViewBinding implements Unbinder {
  private PersionAppraiseActivity target;

  private View tvButtonOkView;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  @UiThread
  public PersionAppraiseActivity_ViewBinding(PersionAppraiseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionAppraiseActivity_ViewBinding(final PersionAppraiseActivity target, View source) {
    this.target = target;

    View view;
    target.cbHaoping = Utils.findRequiredViewAsType(source, R.id.cb_haoping, "field 'cbHaoping'", CheckBox.class);
    target.cbZhongping = Utils.findRequiredViewAsType(source, R.id.cb_zhongping, "field 'cbZhongping'", CheckBox.class);
    target.cbChaping = Utils.findRequiredViewAsType(source, R.id.cb_chaping, "field 'cbChaping'", CheckBox.class);
    target.etContentText = Utils.findRequiredViewAsType(source, R.id.et_content_text, "field 'etContentText'", EditText.class);
    // The button view is kept in tvButtonOkView so that unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_button_ok, "field 'tvButtonOk' and method 'putAppraise'");
    target.tvButtonOk = Utils.castView(view, R.id.tv_button_ok, "field 'tvButtonOk'", TextView.class);
    tvButtonOkView = view;
    // The debouncing listener ignores repeat clicks until the main thread runs its next posted
    // task, so a quick double tap calls putAppraise once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.putAppraise();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionAppraiseActivity target = this.target;
    // A second call throws, because the first one cleared target. The fields are nulled so the
    // activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbHaoping = null;
    target.cbZhongping = null;
    target.cbChaping = null;
    target.etContentText = null;
    target.tvButtonOk = null;

    tvButtonOkView.setOnClickListener(null);
    tvButtonOkView = null;
  }
}
