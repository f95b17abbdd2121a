/*
 * Binds the activity's address row, dropdown arrow, address label and search box by id into its
 * @BindView fields, after the base binding handles its own views. unbind clears those four fields
 * and then hands over to the base class.
 */
package com.zaltatec.cloud.village.activity.traffic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity_ViewBinding;

public class SearchTodayGoodsSourceActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private SearchTodayGoodsSourceActivity target;

  @UiThread
  public SearchTodayGoodsSourceActivity_ViewBinding(SearchTodayGoodsSourceActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchTodayGoodsSourceActivity_ViewBinding(SearchTodayGoodsSourceActivity target, View source) {
    super(target, source);
    this.target = target;

    // ButterKnife throws here if the id is absent or the view is of another type.
    target.addressLL = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'addressLL'", LinearLayout.class);
    target.dropdownIV = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'dropdownIV'", ImageView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTV'", TextView.class);
    target.searchET = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchET'", EditText.class);
  }

  @Override
  public void unbind() {
    SearchTodayGoodsSourceActivity target = this.target;
    // A second unbind throws, because the target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressLL = null;
    target.dropdownIV = null;
    target.addressTV = null;
    target.searchET = null;

    super.unbind();
  }
}
