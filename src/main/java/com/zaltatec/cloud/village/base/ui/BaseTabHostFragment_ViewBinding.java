/*
 * Butter Knife binding for BaseTabHostFragment. The constructor finds main_tab and main_viewpager
 * in the inflated view and assigns them to the fragment, and unbind clears both fields.
 */
package com.zaltatec.cloud.village.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class BaseTabHostFragment_ViewBinding implements Unbinder {
  private BaseTabHostFragment target;

  @UiThread
  public BaseTabHostFragment_ViewBinding(BaseTabHostFragment target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has a different type.
    target.mainTab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'mainTab'", TabLayout.class);
    target.mainViewpager = Utils.findRequiredViewAsType(source, R.id.main_viewpager, "field 'mainViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseTabHostFragment target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainTab = null;
    target.mainViewpager = null;
  }
}
