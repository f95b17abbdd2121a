/*
 * Binds BaseUserBeanActivity's avatar, energy and header views on top of the parent toolbar
 * bindings, and routes header clicks to onViewClicked. unbind clears the same fields and listener
 * before delegating to the parent, and it can succeed only once.
 */
package com.zaltatec.cloud.village.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.bubble.BaseBeanToolbarActivity_ViewBinding;

public class BaseUserBeanActivity_ViewBinding extends BaseBeanToolbarActivity_ViewBinding {
  private BaseUserBeanActivity target;

  private View userLLView;

  @UiThread
  public BaseUserBeanActivity_ViewBinding(BaseUserBeanActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseUserBeanActivity_ViewBinding(final BaseUserBeanActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the layout lacks the id, so every layout for this activity needs
    // iv_user_head, tv_energy_value and user_ll.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_user_head, "field 'ivUserHead'", ImageView.class);
    target.tvEnergyValue = Utils.findRequiredViewAsType(source, R.id.tv_energy_value, "field 'tvEnergyValue'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.user_ll, "field 'userLL' and method 'onViewClicked'");
    target.userLL = Utils.castView(view, R.id.user_ll, "field 'userLL'", LinearLayout.class);
    userLLView = view;
    // The debouncing listener ignores a second click that arrives in quick succession before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    BaseUserBeanActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserHead = null;
    target.tvEnergyValue = null;
    target.userLL = null;

    // The listener is detached through the saved view reference, since target.userLL was already
    // cleared above.
    userLLView.setOnClickListener(null);
    userLLView = null;

    super.unbind();
  }
}
