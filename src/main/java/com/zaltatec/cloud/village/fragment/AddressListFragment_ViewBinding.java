/*
 * Binds an AddressListFragment's views with ButterKnife. The constructor finds three EditTexts and
 * one TextView in the source view and stores them in the target's fields. It then attaches click
 * listeners that call the target's address, location and saveContactInfo methods. unbind undoes
 * all of this before handing off to the base binding, and it may run only once.
 */
package com.zaltatec.cloud.village.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListFragment_ViewBinding;

public class AddressListFragment_ViewBinding extends BaseListFragment_ViewBinding {
  /**
   * Nulled by unbind, which then treats a null value as already unbound.
   */
  private AddressListFragment target;

  /**
   * Each of these three view fields keeps its clicked view so unbind can detach that view's
   * listener.
   */
  private View view2131297187;

  private View view2131297356;

  private View view2131296497;

  @UiThread
  public AddressListFragment_ViewBinding(final AddressListFragment target, View source) {
    // The base list fragment's views are bound first, before this class's fields.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is absent or the view has another type; the quoted text names the field in
    // that error.
    target.addressET = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'addressET'", EditText.class);
    target.mobileET = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'mobileET'", EditText.class);
    target.et_realname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'et_realname'", EditText.class);
    target.tvMainAddress = Utils.findRequiredViewAsType(source, R.id.tvMainAddress, "field 'tvMainAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layoutMainAddress, "method 'address'");
    view2131297187 = view;
    // The debouncing listener drops a repeat tap made while an earlier click is still pending, so
    // a quick double tap calls address once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.address();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_location_to_cur, "method 'location'");
    view2131297356 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.location();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_contact_info, "method 'saveContactInfo'");
    view2131296497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveContactInfo();
      }
    });
  }

  @Override
  public void unbind() {
    AddressListFragment target = this.target;
    // A second call lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressET = null;
    target.mobileET = null;
    target.et_realname = null;
    target.tvMainAddress = null;

    // Clearing the listeners stops these views from keeping a reference to the fragment.
    view2131297187.setOnClickListener(null);
    view2131297187 = null;
    view2131297356.setOnClickListener(null);
    view2131297356 = null;
    view2131296497.setOnClickListener(null);
    view2131296497 = null;

    // Base bindings are released last, mirroring the constructor's order.
    super.unbind();
  }
}
