/*
 * Finds each view of the driver certification layout, stores it in the matching field of
 * TrafficAuthDriverActivity and wires the click views to that activity's handlers. The base class
 * binds the toolbar first. unbind clears this class's fields and listeners and then hands off to
 * the base; after that the binding cannot be used again. The fields are assigned directly on the
 * target, so they must not be private in the activity.
 */
package com.zaltatec.cloud.village.activity.traffic;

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
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

/**
 * Binds the driver certification form (the @BindView fields and @OnClick methods of
 * TrafficAuthDriverActivity) and removes the bindings in unbind. Every view is required.
 */
public class TrafficAuthDriverActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * unbind sets this to null, which is how a second unbind call is caught.
   */
  private TrafficAuthDriverActivity target;
  /**
   * Kept only so unbind can remove the click listener from the same view it was set on; the other
   * view_ fields below do the same for their views.
   */
  private View view_tv_province_city_area;
  private View view_tv_car_type;
  private View view_tv_car_length;
  private View view_tv_car_weight;
  private View view_btn_confirm;
  private View view_iv_idcard_1;
  private View view_iv_idcard_2;
  private View view_iv_driving_license;
  private View view_iv_driving_permit;

  @UiThread
  public TrafficAuthDriverActivity_ViewBinding(TrafficAuthDriverActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficAuthDriverActivity_ViewBinding(final TrafficAuthDriverActivity target, View source) {
    // The base class binds its own views from the same root before any field here is set.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the description text when the
    // id is missing or the view has another type. A layout change that drops or retypes a view
    // therefore fails here, at bind time.
    target.ll_province_city_area = Utils.findRequiredViewAsType(source, R.id.ll_province_city_area, "field 'll_province_city_area'", LinearLayout.class);
    // A view that is both a field and a click target is found once as a plain View. castView then
    // checks the field's type, and the same object gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_province_city_area, "field 'tv_province_city_area' and method 'province_city_area'");
    target.tv_province_city_area = Utils.castView(view, R.id.tv_province_city_area, "field 'tv_province_city_area'", TextView.class);
    view_tv_province_city_area = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, so a double tap calls province_city_area once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.province_city_area();
      }
    });
    // These input fields are only bound; they have no click handler.
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    target.et_emergency_contact = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact, "field 'et_emergency_contact'", EditText.class);
    target.et_emergency_contact_mobile = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_mobile, "field 'et_emergency_contact_mobile'", EditText.class);
    target.et_car_number = Utils.findRequiredViewAsType(source, R.id.et_car_number, "field 'et_car_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_car_type, "field 'tv_car_type' and method 'car_type'");
    target.tv_car_type = Utils.castView(view, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
    view_tv_car_type = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.car_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_length, "field 'tv_car_length' and method 'car_length'");
    target.tv_car_length = Utils.castView(view, R.id.tv_car_length, "field 'tv_car_length'", TextView.class);
    view_tv_car_length = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.car_length();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_car_weight, "field 'tv_car_weight' and method 'car_weight'");
    target.tv_car_weight = Utils.castView(view, R.id.tv_car_weight, "field 'tv_car_weight'", TextView.class);
    view_tv_car_weight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.car_weight();
      }
    });
    // confirm is the form's submit handler and is reached only through this listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'confirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view_btn_confirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // Each of the four image views calls its own pick method, so which picture is being taken is
    // known only by which method runs.
    view = Utils.findRequiredView(source, R.id.iv_idcard_1, "field 'iv_idcard_1' and method 'pickIdCard1'");
    target.iv_idcard_1 = Utils.castView(view, R.id.iv_idcard_1, "field 'iv_idcard_1'", ImageView.class);
    view_iv_idcard_1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickIdCard1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_2, "field 'iv_idcard_2' and method 'pickIdCard2'");
    target.iv_idcard_2 = Utils.castView(view, R.id.iv_idcard_2, "field 'iv_idcard_2'", ImageView.class);
    view_iv_idcard_2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickIdCard2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_license, "field 'iv_driving_license' and method 'driving_license'");
    target.iv_driving_license = Utils.castView(view, R.id.iv_driving_license, "field 'iv_driving_license'", ImageView.class);
    view_iv_driving_license = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.driving_license();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_driving_permit, "field 'iv_driving_permit' and method 'driving_permit'");
    target.iv_driving_permit = Utils.castView(view, R.id.iv_driving_permit, "field 'iv_driving_permit'", ImageView.class);
    view_iv_driving_permit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.driving_permit();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is used because the field is cleared right away.
    TrafficAuthDriverActivity target = this.target;
    // unbind may run only once; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity holds no views after unbind.
    target.ll_province_city_area = null;
    target.tv_province_city_area = null;
    target.et_name = null;
    target.et_idcard = null;
    target.et_emergency_contact = null;
    target.et_emergency_contact_mobile = null;
    target.et_car_number = null;
    target.tv_car_type = null;
    target.tv_car_length = null;
    target.tv_car_weight = null;
    target.btn_confirm = null;
    target.iv_idcard_1 = null;
    target.iv_idcard_2 = null;
    target.iv_driving_license = null;
    target.iv_driving_permit = null;

    // Listeners are removed too, because each one holds the target and would keep it reachable
    // through its view.
    view_tv_province_city_area.setOnClickListener(null);
    view_tv_province_city_area = null;
    view_tv_car_type.setOnClickListener(null);
    view_tv_car_type = null;
    view_tv_car_length.setOnClickListener(null);
    view_tv_car_length = null;
    view_tv_car_weight.setOnClickListener(null);
    view_tv_car_weight = null;
    view_btn_confirm.setOnClickListener(null);
    view_btn_confirm = null;
    view_iv_idcard_1.setOnClickListener(null);
    view_iv_idcard_1 = null;
    view_iv_idcard_2.setOnClickListener(null);
    view_iv_idcard_2 = null;
    view_iv_driving_license.setOnClickListener(null);
    view_iv_driving_license = null;
    view_iv_driving_permit.setOnClickListener(null);
    view_iv_driving_permit = null;

    // Called last, so the base clears its own bindings after this class is done.
    super.unbind();
  }
}
