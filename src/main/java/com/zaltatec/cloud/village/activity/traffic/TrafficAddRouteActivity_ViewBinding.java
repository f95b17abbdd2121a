/*
 * Connects TrafficAddRouteActivity to its layout. The constructor finds the views under source,
 * which defaults to the window's decor view, fills the activity's fields and attaches debouncing
 * click listeners that call from_address, to_address and publish. The clicked views are kept so
 * that unbind can detach their listeners; unbind also nulls the activity's view fields and throws
 * on a second call.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class TrafficAddRouteActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private TrafficAddRouteActivity target;

  /**
   * The views given click listeners, held only so unbind can remove each listener.
   */
  private View view2131297081;

  private View view2131297149;

  private View view2131296488;

  @UiThread
  public TrafficAddRouteActivity_ViewBinding(TrafficAddRouteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficAddRouteActivity_ViewBinding(final TrafficAddRouteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tv_from_address = Utils.findRequiredViewAsType(source, R.id.tv_from_address, "field 'tv_from_address'", TextView.class);
    target.tv_to_address = Utils.findRequiredViewAsType(source, R.id.tv_to_address, "field 'tv_to_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_from_address, "field 'iv_from_address' and method 'from_address'");
    target.iv_from_address = Utils.castView(view, R.id.iv_from_address, "field 'iv_from_address'", ImageView.class);
    view2131297081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.from_address();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_to_address, "field 'iv_to_address' and method 'to_address'");
    target.iv_to_address = Utils.castView(view, R.id.iv_to_address, "field 'iv_to_address'", ImageView.class);
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.to_address();
      }
    });
    // publish has no field in the activity, so this view is found only to attach its handler.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'publish'");
    view2131296488 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  @Override
  public void unbind() {
    TrafficAddRouteActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_from_address = null;
    target.tv_to_address = null;
    target.iv_from_address = null;
    target.iv_to_address = null;

    // The anonymous listeners capture the activity, so they are detached before the stored views
    // are dropped.
    view2131297081.setOnClickListener(null);
    view2131297081 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131296488.setOnClickListener(null);
    view2131296488 = null;

    super.unbind();
  }
}
