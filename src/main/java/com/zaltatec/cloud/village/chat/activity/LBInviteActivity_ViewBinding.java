/*
 * Connects LBInviteActivity to its layout with ButterKnife. The constructor looks up each view
 * under source and stores the three date and time labels and the three radio buttons in the
 * activity's fields. Clicks on the labels and the apply button go through
 * DebouncingOnClickListener into onViewClicked. unbind undoes all of this and may be called only
 * once.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class LBInviteActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private LBInviteActivity target;

  /**
   * Click-bound views are kept here so unbind can still remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewExpectDate;

  private View viewExpectStartTime;

  private View viewExpectEndTime;

  private View viewApply;

  @UiThread
  public LBInviteActivity_ViewBinding(LBInviteActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's window can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBInviteActivity_ViewBinding(final LBInviteActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws instead of returning null when the id is absent. The description
    // string names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.tv_expect_date, "field 'tv_expect_date' and method 'onViewClicked'");
    target.tv_expect_date = Utils.castView(view, R.id.tv_expect_date, "field 'tv_expect_date'", TextView.class);
    viewExpectDate = view;
    // Every listener passes the clicked view to the single onViewClicked, which switches on its
    // id. The debouncing base ignores a second click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expect_start_time, "field 'tv_expect_start_time' and method 'onViewClicked'");
    target.tv_expect_start_time = Utils.castView(view, R.id.tv_expect_start_time, "field 'tv_expect_start_time'", TextView.class);
    viewExpectStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expect_end_time, "field 'tv_expect_end_time' and method 'onViewClicked'");
    target.tv_expect_end_time = Utils.castView(view, R.id.tv_expect_end_time, "field 'tv_expect_end_time'", TextView.class);
    viewExpectEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rb_a = Utils.findRequiredViewAsType(source, R.id.rb_a, "field 'rb_a'", RadioButton.class);
    target.rb_b = Utils.findRequiredViewAsType(source, R.id.rb_b, "field 'rb_b'", RadioButton.class);
    target.rb_c = Utils.findRequiredViewAsType(source, R.id.rb_c, "field 'rb_c'", RadioButton.class);
    // The apply button has no activity field, only a listener, so viewApply is the only reference
    // that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onViewClicked'");
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LBInviteActivity target = this.target;
    // A second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_expect_date = null;
    target.tv_expect_start_time = null;
    target.tv_expect_end_time = null;
    target.rb_a = null;
    target.rb_b = null;
    target.rb_c = null;

    // Detaches each listener so the views no longer reference the activity through the anonymous
    // classes.
    viewExpectDate.setOnClickListener(null);
    viewExpectDate = null;
    viewExpectStartTime.setOnClickListener(null);
    viewExpectStartTime = null;
    viewExpectEndTime.setOnClickListener(null);
    viewExpectEndTime = null;
    viewApply.setOnClickListener(null);
    viewApply = null;

    // Parent bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
