/*
 * Finds PersionCreditUpActivity's image view and three text views by id and assigns them to its
 * fields. unbind nulls those fields and drops the target, so a bound activity is released when
 * unbind runs.
 */
package com.zaltatec.cloud.village.activity.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class PersionCreditUpActivity_ViewBinding implements Unbinder {
  private PersionCreditUpActivity target;

  @UiThread
  public PersionCreditUpActivity_ViewBinding(PersionCreditUpActivity target) {
    // Searches from the window's decor view, so the content layout must be in place before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersionCreditUpActivity_ViewBinding(PersionCreditUpActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws, naming the field.
    target.ivHongyuan = Utils.findRequiredViewAsType(source, R.id.iv_hongyuan, "field 'ivHongyuan'", ImageView.class);
    target.tvUpBefore = Utils.findRequiredViewAsType(source, R.id.tv_up_before, "field 'tvUpBefore'", TextView.class);
    target.tvUpAfter = Utils.findRequiredViewAsType(source, R.id.tv_up_after, "field 'tvUpAfter'", TextView.class);
    target.goBack = Utils.findRequiredViewAsType(source, R.id.goBack, "field 'goBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersionCreditUpActivity target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHongyuan = null;
    target.tvUpBefore = null;
    target.tvUpAfter = null;
    target.goBack = null;
  }
}
