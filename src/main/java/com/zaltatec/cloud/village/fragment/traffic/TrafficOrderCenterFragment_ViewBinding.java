package com.zaltatec.cloud.village.fragment.traffic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTabHostFragment_ViewBinding;

/**
 * Binds the title-bar message button and badge. Tab-host views are bound by the superclass
 * binding.
 */
public class TrafficOrderCenterFragment_ViewBinding extends BaseTabHostFragment_ViewBinding {
  private TrafficOrderCenterFragment target;

  private View view7f0802fe;

  @UiThread
  public TrafficOrderCenterFragment_ViewBinding(final TrafficOrderCenterFragment target,
      View source) {
    // The base binding runs first, so the tab-host views exist before these fields are set.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTV' and method 'onViewClicked'");
    target.rightTV = Utils.castView(view, R.id.tv_right, "field 'rightTV'", TextView.class);
    view7f0802fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.redTV = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'redTV'", TextView.class);
  }

  @Override
  public void unbind() {
    TrafficOrderCenterFragment target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTV = null;
    target.redTV = null;

    view7f0802fe.setOnClickListener(null);
    view7f0802fe = null;

    // The superclass is unbound only after this class's fields and listener are cleared.
    super.unbind();
  }
}
