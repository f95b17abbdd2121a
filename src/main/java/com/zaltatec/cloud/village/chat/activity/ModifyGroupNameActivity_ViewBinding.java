/*
 * Connects ModifyGroupNameActivity to its layout. The constructor finds et_group_name and the
 * clear and save buttons in the source view and assigns the field. It sends clicks on both buttons
 * to onViewClicked. unbind undoes all of this in reverse, then lets the base binding clear its own
 * views.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class ModifyGroupNameActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ModifyGroupNameActivity target;

  /**
   * Kept so unbind can remove the clear button's listener.
   */
  private View view2131297055;

  /**
   * Kept so unbind can remove the save button's listener.
   */
  private View view2131296495;

  @UiThread
  public ModifyGroupNameActivity_ViewBinding(ModifyGroupNameActivity target) {
    // With no source given, the window's decor view is searched, which holds the whole inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyGroupNameActivity_ViewBinding(final ModifyGroupNameActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Fails at once if the view is missing or is not an EditText. The string names the field in
    // that error.
    target.et_group_name = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'et_group_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    view2131297055 = view;
    // The debouncing listener drops a second click that comes right after the first, so a quick
    // double tap on save sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    view2131296495 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ModifyGroupNameActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_group_name = null;

    // Each listener is removed before its reference is dropped. The base class's unbind runs last.
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;

    super.unbind();
  }
}
