/*
 * Looks up the search box and search button in the inflated view and puts them in the fragment's
 * fields, after the base binding has done its own lookups; unbind clears them and may run only
 * once.
 */
package com.zaltatec.cloud.village.chat.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListFragment_ViewBinding;

public class AddCommunityListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private AddCommunityListFragment target;

  @UiThread
  public AddCommunityListFragment_ViewBinding(AddCommunityListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddCommunityListFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search = null;
    target.iv_search = null;

    // This class's fields are cleared before the base unbind runs.
    super.unbind();
  }
}
