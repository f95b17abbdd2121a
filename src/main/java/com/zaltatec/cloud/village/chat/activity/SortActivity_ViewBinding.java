/*
 * Wires SortActivity's action button. It finds the required view in the given source, or in the
 * window's decor view when only the activity is passed, casts it into the activity's field, and
 * attaches a debouncing click listener that forwards to onViewClicked. unbind undoes this once,
 * and a second call throws IllegalStateException.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity_ViewBinding;

public class SortActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SortActivity target;

  /**
   * Holds the button view so unbind can detach its listener.
   */
  private View view2131296420;

  @UiThread
  public SortActivity_ViewBinding(SortActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SortActivity_ViewBinding(final SortActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_or_del_or_invite, "field 'btn_add_or_del_or_invite' and method 'onViewClicked'");
    target.btn_add_or_del_or_invite = Utils.castView(view, R.id.btn_add_or_del_or_invite, "field 'btn_add_or_del_or_invite'", Button.class);
    view2131296420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_add_or_del_or_invite = null;

    view2131296420.setOnClickListener(null);
    view2131296420 = null;

    super.unbind();
  }
}
