/*
 * Connects TrafficAuthDistributionStationActivity to its layout. The constructor finds each
 * required view under source, fills the activity's fields and attaches debouncing listeners to
 * seven clickable views, each calling the matching activity method. The clickable views are the
 * province/city/area row, the confirm button, the auto-location text, the three ID-card images and
 * the business-license image. The province/city/area text view and the five text inputs are only
 * looked up. unbind undoes this by nulling the thirteen fields, removing the seven listeners and
 * clearing target, so a second call throws.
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

public class TrafficAuthDistributionStationActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private TrafficAuthDistributionStationActivity target;

  /**
   * One field per view given a click listener, held so unbind can remove that listener.
   */
  private View view2131297373;

  private View view2131296455;

  private View view2131298357;

  private View view2131297101;

  private View view2131297102;

  private View view2131297103;

  private View view2131297040;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window.
   */
  @UiThread
  public TrafficAuthDistributionStationActivity_ViewBinding(
      TrafficAuthDistributionStationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TrafficAuthDistributionStationActivity_ViewBinding(
      final TrafficAuthDistributionStationActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with a message naming this field and method if the id is absent;
    // castView then checks the type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.ll_province_city_area, "field 'll_province_city_area' and method 'province_city_area'");
    target.ll_province_city_area = Utils.castView(view, R.id.ll_province_city_area, "field 'll_province_city_area'", LinearLayout.class);
    view2131297373 = view;
    // The listener calls back through the final target captured here, which is why unbind must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.province_city_area();
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.tv_province_city_area = Utils.findRequiredViewAsType(source, R.id.tv_province_city_area, "field 'tv_province_city_area'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_idcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'et_idcard'", EditText.class);
    target.et_emergency_contact = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact, "field 'et_emergency_contact'", EditText.class);
    target.et_emergency_contact_mobile = Utils.findRequiredViewAsType(source, R.id.et_emergency_contact_mobile, "field 'et_emergency_contact_mobile'", EditText.class);
    target.et_detail_address = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'et_detail_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'confirm'");
    target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
    view2131296455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auto_location, "field 'tv_auto_location' and method 'auto_location'");
    target.tv_auto_location = Utils.castView(view, R.id.tv_auto_location, "field 'tv_auto_location'", TextView.class);
    view2131298357 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.auto_location();
      }
    });
    // Each of the three ID-card images calls its own pick method, so the activity can tell which
    // slot was tapped.
    view = Utils.findRequiredView(source, R.id.iv_idcard_1, "field 'iv_idcard_1' and method 'pickIdCard1'");
    target.iv_idcard_1 = Utils.castView(view, R.id.iv_idcard_1, "field 'iv_idcard_1'", ImageView.class);
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickIdCard1();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_2, "field 'iv_idcard_2' and method 'pickIdCard2'");
    target.iv_idcard_2 = Utils.castView(view, R.id.iv_idcard_2, "field 'iv_idcard_2'", ImageView.class);
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickIdCard2();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idcard_3, "field 'iv_idcard_3' and method 'pickIdCard3'");
    target.iv_idcard_3 = Utils.castView(view, R.id.iv_idcard_3, "field 'iv_idcard_3'", ImageView.class);
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickIdCard3();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_business_license, "field 'iv_business_license' and method 'business_license'");
    target.iv_business_license = Utils.castView(view, R.id.iv_business_license, "field 'iv_business_license'", ImageView.class);
    view2131297040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.business_license();
      }
    });
  }

  @Override
  public void unbind() {
    TrafficAuthDistributionStationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.ll_province_city_area = null;
    target.tv_province_city_area = null;
    target.et_name = null;
    target.et_idcard = null;
    target.et_emergency_contact = null;
    target.et_emergency_contact_mobile = null;
    target.et_detail_address = null;
    target.btn_confirm = null;
    target.tv_auto_location = null;
    target.iv_idcard_1 = null;
    target.iv_idcard_2 = null;
    target.iv_idcard_3 = null;
    target.iv_business_license = null;

    // Each stored view loses the listener that captured target, and then the stored reference is
    // dropped.
    view2131297373.setOnClickListener(null);
    view2131297373 = null;
    view2131296455.setOnClickListener(null);
    view2131296455 = null;
    view2131298357.setOnClickListener(null);
    view2131298357 = null;
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131297040.setOnClickListener(null);
    view2131297040 = null;

    // The base binding is released last, after this class's own views.
    super.unbind();
  }
}
