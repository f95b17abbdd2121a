/*
 * Adds the required image view to the bean toolbar binding. The parent binds back, title and
 * toolbar first, and on unbind this level nulls its image field and then lets the parent clear the
 * rest and detach the back click listener.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BeanGameAwardBubbleActivity_ViewBinding extends BaseBeanToolbarActivity_ViewBinding {
  private BeanGameAwardBubbleActivity target;

  @UiThread
  public BeanGameAwardBubbleActivity_ViewBinding(BeanGameAwardBubbleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BeanGameAwardBubbleActivity_ViewBinding(BeanGameAwardBubbleActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imgIV = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'imgIV'", ImageView.class);
  }

  @Override
  public void unbind() {
    BeanGameAwardBubbleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIV = null;

    super.unbind();
  }
}
