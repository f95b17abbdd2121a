/*
 * Extends the BaseUserBeanActivity binding with the required nested scroll view. The parent binds
 * first in the constructor, and on unbind this level clears its field before the parent cleans up
 * its own.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.BaseUserBeanActivity_ViewBinding;

public class BaseNestedScrollViewNestingActivity_ViewBinding extends BaseUserBeanActivity_ViewBinding {
  private BaseNestedScrollViewNestingActivity target;

  @UiThread
  public BaseNestedScrollViewNestingActivity_ViewBinding(BaseNestedScrollViewNestingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseNestedScrollViewNestingActivity_ViewBinding(BaseNestedScrollViewNestingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.nestedSV = Utils.findRequiredViewAsType(source, R.id.nested_sv, "field 'nestedSV'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    BaseNestedScrollViewNestingActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedSV = null;

    super.unbind();
  }
}
