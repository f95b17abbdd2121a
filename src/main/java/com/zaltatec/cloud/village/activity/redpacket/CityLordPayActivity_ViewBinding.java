/*
 * Connects CityLordPayActivity to its layout: it finds the two radio buttons and the city and
 * money text views in the given root view and assigns them to the activity's fields. Taps on
 * tv_pay reach pay() through a debouncing listener that ignores rapid repeat taps. unbind reverses
 * all of this and may be called only once.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class CityLordPayActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private CityLordPayActivity target;

  private View view2131298580;

  @UiThread
  public CityLordPayActivity_ViewBinding(CityLordPayActivity target) {
    // Uses the activity's decor view as the root, so the whole window is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityLordPayActivity_ViewBinding(final CityLordPayActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type fails binding at once
    // instead of leaving a null field.
    target.wxRB = Utils.findRequiredViewAsType(source, R.id.wx_gou, "field 'wxRB'", RadioButton.class);
    target.aliRB = Utils.findRequiredViewAsType(source, R.id.ali_gou, "field 'aliRB'", RadioButton.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    view2131298580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    CityLordPayActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wxRB = null;
    target.aliRB = null;
    target.tv_city = null;
    target.tv_money = null;

    // The click listener is removed so the view no longer holds the activity after unbinding.
    view2131298580.setOnClickListener(null);
    view2131298580 = null;

    super.unbind();
  }
}
