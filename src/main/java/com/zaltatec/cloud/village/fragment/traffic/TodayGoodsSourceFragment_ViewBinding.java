package com.zaltatec.cloud.village.fragment.traffic;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListFragment_ViewBinding;

/**
 * Binds only this fragment's own fields. The list views declared on the base class are bound by
 * the superclass.
 */
public class TodayGoodsSourceFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private TodayGoodsSourceFragment target;

  private View view7f0802fe;

  private View view7f080045;

  private View view7f080043;

  @UiThread
  public TodayGoodsSourceFragment_ViewBinding(final TodayGoodsSourceFragment target, View source) {
    // The base binding runs first, so base-class fields are already set before this class's
    // lookups.
    super(target, source);

    this.target = target;

    View view;
    target.addressLL = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'addressLL'", LinearLayout.class);
    target.dropdownIV = Utils.findRequiredViewAsType(source, R.id.iv_dropdown, "field 'dropdownIV'", ImageView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'addressTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTV' and method 'onViewClicked'");
    target.rightTV = Utils.castView(view, R.id.tv_right, "field 'rightTV'", TextView.class);
    view7f0802fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.redTV = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'redTV'", TextView.class);
    // Three views share onViewClicked, so the handler must tell them apart by the id of v.
    view = Utils.findRequiredView(source, R.id.btn_city_wide, "field 'cityWideBtn' and method 'onViewClicked'");
    target.cityWideBtn = Utils.castView(view, R.id.btn_city_wide, "field 'cityWideBtn'", Button.class);
    view7f080045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_city_around, "field 'cityAroundBtn' and method 'onViewClicked'");
    target.cityAroundBtn = Utils.castView(view, R.id.btn_city_around, "field 'cityAroundBtn'", Button.class);
    view7f080043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.searchET = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchET'", EditText.class);
  }

  @Override
  public void unbind() {
    TodayGoodsSourceFragment target = this.target;
    // Unbinding twice throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressLL = null;
    target.dropdownIV = null;
    target.addressTV = null;
    target.rightTV = null;
    target.redTV = null;
    target.cityWideBtn = null;
    target.cityAroundBtn = null;
    target.searchET = null;

    view7f0802fe.setOnClickListener(null);
    view7f0802fe = null;
    view7f080045.setOnClickListener(null);
    view7f080045 = null;
    view7f080043.setOnClickListener(null);
    view7f080043 = null;

    // The superclass is unbound last, after this class's fields and listeners are cleared. It
    // applies its own already-cleared check.
    super.unbind();
  }
}
