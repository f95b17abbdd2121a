/*
 * Binds the header of ReceiveWelfareListActivity. tv_has_received and tv_sign_day_num are stored
 * in the activity's fields. tv_has_received, btn_sign and tv_my_stock each get a debounced click
 * listener that calls onViewClicked. The three view fields keep those clickable views so unbind
 * can detach their listeners after clearing the activity's fields and before the base list binding
 * unbinds.
 */
package com.zaltatec.cloud.village.girlnation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity_ViewBinding;

public class ReceiveWelfareListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ReceiveWelfareListActivity target;

  private View view2131298513;

  private View view2131296508;

  private View view2131298558;

  @UiThread
  public ReceiveWelfareListActivity_ViewBinding(ReceiveWelfareListActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveWelfareListActivity_ViewBinding(final ReceiveWelfareListActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // One lookup serves both the field and the click; castView then checks that the view is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_has_received, "field 'tv_has_received' and method 'onViewClicked'");
    target.tv_has_received = Utils.castView(view, R.id.tv_has_received, "field 'tv_has_received'", TextView.class);
    view2131298513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_sign_day_num = Utils.findRequiredViewAsType(source, R.id.tv_sign_day_num, "field 'tv_sign_day_num'", TextView.class);
    // btn_sign is bound for its click only, so the view is kept just for unbind.
    view = Utils.findRequiredView(source, R.id.btn_sign, "method 'onViewClicked'");
    view2131296508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_stock, "method 'onViewClicked'");
    view2131298558 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReceiveWelfareListActivity target = this.target;
    // A second unbind fails here, before any cleared field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_has_received = null;
    target.tv_sign_day_num = null;

    view2131298513.setOnClickListener(null);
    view2131298513 = null;
    view2131296508.setOnClickListener(null);
    view2131296508 = null;
    view2131298558.setOnClickListener(null);
    view2131298558 = null;

    // Called last so the base list binding clears its own views after this class's views.
    super.unbind();
  }
}
