/*
 * Binds the two views of BaseTabHostActivity with ButterKnife. The constructor looks up main_tab
 * and main_viewpager in the source view and fails if either is missing or of the wrong type, and
 * unbind sets both to null. The one-argument constructor uses the window's decor view as its
 * source.
 */
package com.zaltatec.cloud.village.base.ui;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class BaseTabHostActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private BaseTabHostActivity target;

  @UiThread
  public BaseTabHostActivity_ViewBinding(BaseTabHostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseTabHostActivity_ViewBinding(BaseTabHostActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mainTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", TabLayout.class);
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BaseTabHostActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTab = null;
    target.mainViewpager = null;

    super.unbind();
  }
}
