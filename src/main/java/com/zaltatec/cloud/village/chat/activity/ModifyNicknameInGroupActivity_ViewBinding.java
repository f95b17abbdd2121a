/*
 * Connects ModifyNicknameInGroupActivity to its layout. The constructor assigns et_nickname from
 * the source view. It sends clicks on the clear and save buttons to onViewClicked through
 * debouncing listeners. unbind clears the field, removes both listeners and then calls the base
 * binding's unbind.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class ModifyNicknameInGroupActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private ModifyNicknameInGroupActivity target;

  /**
   * Kept so unbind can detach the clear button's listener.
   */
  private View view2131297055;

  /**
   * Kept so unbind can detach the save button's listener.
   */
  private View view2131296495;

  @UiThread
  public ModifyNicknameInGroupActivity_ViewBinding(ModifyNicknameInGroupActivity target) {
    // Uses the window's decor view as the search root, so every view in the inflated layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyNicknameInGroupActivity_ViewBinding(final ModifyNicknameInGroupActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws at once if the view is absent or is not an EditText. The string names the field in
    // that message.
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onViewClicked'");
    view2131297055 = view;
    // Debouncing drops a click that follows another too quickly, so a double tap on save triggers
    // one request.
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
    ModifyNicknameInGroupActivity target = this.target;
    // Guards against a second unbind, which would otherwise dereference fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_nickname = null;

    // Listeners are removed before the references are dropped. super.unbind runs last for the base
    // class's views.
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131296495.setOnClickListener(null);
    view2131296495 = null;

    super.unbind();
  }
}
