/*
 * Binds the search field, the search-or-clear icon and the toolbar title of
 * CommunitySearchListActivity by id, on top of the base list bindings, and nulls them on unbind.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity_ViewBinding;

public class CommunitySearchListActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private CommunitySearchListActivity target;

  @UiThread
  public CommunitySearchListActivity_ViewBinding(CommunitySearchListActivity target) {
    // Without an explicit root, the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunitySearchListActivity_ViewBinding(CommunitySearchListActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if a view is missing or of another type; the quoted field name
    // is used in that error message.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_search_or_clear = Utils.findRequiredViewAsType(source, R.id.iv_search_or_clear, "field 'iv_search_or_clear'", ImageView.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
  }

  @Override
  public void unbind() {
    CommunitySearchListActivity target = this.target;
    // A binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.iv_search_or_clear = null;
    target.toolbar_title = null;

    // The base class's fields are cleared after this class has released its own.
    super.unbind();
  }
}
