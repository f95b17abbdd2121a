/*
 * Binds the views of an LBApplyActivity layout to the activity's fields and sends clicks on six
 * views to the activity's one onViewClicked method. The constructor looks up each view by resource
 * id under a root view, casts it to the declared widget type and assigns it to the activity. For
 * each clickable view it also keeps a private reference, so unbind can later detach that view's
 * listener. unbind is meant to run once after construction: it nulls the activity's fields,
 * removes the listeners and then calls the base binding's unbind, and a second call throws.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

/**
 * Extends the base toolbar binding, whose constructor runs first, so the views and listeners of
 * the shared toolbar part are bound before this class binds its own.
 */
public class LBApplyActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, and unbind uses it to detect a repeated call.
   */
  private LBApplyActivity target;

  /**
   * Keeps the view found for R.id.tv_expect_date only so unbind can remove its click listener; the
   * five View fields below do the same for their own views.
   */
  private View view2131298489;

  private View view2131298491;

  private View view2131298490;

  private View view2131297107;

  private View view2131297108;

  private View view2131296423;

  @UiThread
  public LBApplyActivity_ViewBinding(LBApplyActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LBApplyActivity_ViewBinding(final LBApplyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with an error that includes this description string if the layout has
    // no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_expect_date, "field 'tv_expect_date' and method 'onViewClicked'");
    target.tv_expect_date = Utils.castView(view, R.id.tv_expect_date, "field 'tv_expect_date'", TextView.class);
    view2131298489 = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six click listeners call the same method, which tells the views apart through the
        // View it receives.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expect_start_time, "field 'tv_expect_start_time' and method 'onViewClicked'");
    target.tv_expect_start_time = Utils.castView(view, R.id.tv_expect_start_time, "field 'tv_expect_start_time'", TextView.class);
    view2131298491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expect_end_time, "field 'tv_expect_end_time' and method 'onViewClicked'");
    target.tv_expect_end_time = Utils.castView(view, R.id.tv_expect_end_time, "field 'tv_expect_end_time'", TextView.class);
    view2131298490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_1, "field 'iv_idcard_1' and method 'onViewClicked'");
    target.iv_idcard_1 = Utils.castView(view, R.id.iv_idcard_1, "field 'iv_idcard_1'", ImageView.class);
    view2131297107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_2, "field 'iv_idcard_2' and method 'onViewClicked'");
    target.iv_idcard_2 = Utils.castView(view, R.id.iv_idcard_2, "field 'iv_idcard_2'", ImageView.class);
    view2131297108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views get no listener, so unbind only needs to null their fields.
    target.rb_a = Utils.findRequiredViewAsType(source, R.id.rb_a, "field 'rb_a'", RadioButton.class);
    target.rb_b = Utils.findRequiredViewAsType(source, R.id.rb_b, "field 'rb_b'", RadioButton.class);
    target.rb_c = Utils.findRequiredViewAsType(source, R.id.rb_c, "field 'rb_c'", RadioButton.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // The apply button is bound only for its click and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onViewClicked'");
    view2131296423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LBApplyActivity target = this.target;
    // Clearing target first makes any later unbind call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_expect_date = null;
    target.tv_expect_start_time = null;
    target.tv_expect_end_time = null;
    target.iv_idcard_1 = null;
    target.iv_idcard_2 = null;
    target.rb_a = null;
    target.rb_b = null;
    target.rb_c = null;
    target.et_name = null;
    target.et_idcard = null;
    target.et_remark = null;

    // Removing each listener drops the anonymous listener, which holds a reference to the
    // activity, from a view that may outlive it.
    view2131298489.setOnClickListener(null);
    view2131298489 = null;
    view2131298491.setOnClickListener(null);
    view2131298491 = null;
    view2131298490.setOnClickListener(null);
    view2131298490 = null;
    view2131297107.setOnClickListener(null);
    view2131297107 = null;
    view2131297108.setOnClickListener(null);
    view2131297108 = null;
    view2131296423.setOnClickListener(null);
    view2131296423 = null;

    // The base bindings are cleared last, after this class has released its own.
    super.unbind();
  }
}
