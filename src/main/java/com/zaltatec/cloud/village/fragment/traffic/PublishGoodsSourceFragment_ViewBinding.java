package com.zaltatec.cloud.village.fragment.traffic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

/**
 * Binds this fragment's views to its fields and click handlers, and unbind undoes it. Each view
 * that gets a click handler is also kept in its own field, so unbind can detach the listener even
 * when the target has no field for that view.
 */
public class PublishGoodsSourceFragment_ViewBinding implements Unbinder {
  private PublishGoodsSourceFragment target;

  private View view7f080150;

  private View view7f08016b;

  private View view7f080153;

  private View view7f08016c;

  private View view7f0802fe;

  private View view7f080047;

  private View view7f080107;

  private View view7f080106;

  @UiThread
  public PublishGoodsSourceFragment_ViewBinding(final PublishGoodsSourceFragment target,
      View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is looked up once and then cast. A
    // missing id or a different widget type fails here at bind time rather than later in the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_from_preffix_address, "field 'tv_from_preffix_address' and method 'from_preffix_address'");
    target.tv_from_preffix_address = Utils.castView(view, R.id.tv_from_preffix_address, "field 'tv_from_preffix_address'", TextView.class);
    view7f080150 = view;
    // The debouncing listener drops a repeat tap that arrives before the first is handled, so the
    // target method is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.from_preffix_address();
      }
    });
    target.et_from_address = Utils.findRequiredViewAsType(source, R.id.et_from_address, "field 'et_from_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_from_auto_location, "field 'tv_from_auto_location' and method 'from_auto_location'");
    target.tv_from_auto_location = Utils.castView(view, R.id.tv_from_auto_location, "field 'tv_from_auto_location'", TextView.class);
    view7f08016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.from_auto_location();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_preffix_address, "field 'tv_to_preffix_address' and method 'to_preffix_address'");
    target.tv_to_preffix_address = Utils.castView(view, R.id.tv_to_preffix_address, "field 'tv_to_preffix_address'", TextView.class);
    view7f080153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.to_preffix_address();
      }
    });
    target.et_to_address = Utils.findRequiredViewAsType(source, R.id.et_to_address, "field 'et_to_address'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_to_auto_location, "field 'tv_to_auto_location' and method 'to_auto_location'");
    target.tv_to_auto_location = Utils.castView(view, R.id.tv_to_auto_location, "field 'tv_to_auto_location'", TextView.class);
    view7f08016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.to_auto_location();
      }
    });
    target.tv_car_type = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tv_car_type'", TextView.class);
    target.tv_car_length = Utils.findRequiredViewAsType(source, R.id.tv_car_length, "field 'tv_car_length'", TextView.class);
    target.et_car_weight = Utils.findRequiredViewAsType(source, R.id.et_car_weight, "field 'et_car_weight'", EditText.class);
    target.et_size = Utils.findRequiredViewAsType(source, R.id.et_size, "field 'et_size'", EditText.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", RadioButton.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", RadioButton.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", RadioButton.class);
    target.rb4 = Utils.findRequiredViewAsType(source, R.id.rb_4, "field 'rb4'", RadioButton.class);
    target.rb5 = Utils.findRequiredViewAsType(source, R.id.rb_5, "field 'rb5'", RadioButton.class);
    target.rb6 = Utils.findRequiredViewAsType(source, R.id.rb_6, "field 'rb6'", RadioButton.class);
    target.mainLL = Utils.findRequiredViewAsType(source, R.id.main, "field 'mainLL'", LinearLayout.class);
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
    // The publish button binds only a method and has no field on the target. The view is kept here
    // just so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'publish'");
    view7f080047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publish();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_type, "method 'car_type'");
    view7f080107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.car_type();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_car_length, "method 'car_length'");
    view7f080106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.car_length();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishGoodsSourceFragment target = this.target;
    // A second unbind throws. Nulling this.target right away is what lets a later call detect
    // this.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment does not keep views from a layout that has been torn
    // down.
    target.tv_from_preffix_address = null;
    target.et_from_address = null;
    target.tv_from_auto_location = null;
    target.tv_to_preffix_address = null;
    target.et_to_address = null;
    target.tv_to_auto_location = null;
    target.tv_car_type = null;
    target.tv_car_length = null;
    target.et_car_weight = null;
    target.et_size = null;
    target.et_remark = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rb4 = null;
    target.rb5 = null;
    target.rb6 = null;
    target.mainLL = null;
    target.rightTV = null;
    target.redTV = null;

    // Each listener holds the target, so clearing it breaks the link from the view back to the
    // fragment. Dropping the field afterwards releases the view itself.
    view7f080150.setOnClickListener(null);
    view7f080150 = null;
    view7f08016b.setOnClickListener(null);
    view7f08016b = null;
    view7f080153.setOnClickListener(null);
    view7f080153 = null;
    view7f08016c.setOnClickListener(null);
    view7f08016c = null;
    view7f0802fe.setOnClickListener(null);
    view7f0802fe = null;
    view7f080047.setOnClickListener(null);
    view7f080047 = null;
    view7f080107.setOnClickListener(null);
    view7f080107 = null;
    view7f080106.setOnClickListener(null);
    view7f080106 = null;
  }
}
