/*
 * Connects ApplyDeliverGoodsActivity's annotated fields to views found in the layout, and routes
 * clicks on both address rows and the submit button to its Onclick. The constructor runs the base
 * binding first and then looks up each required view by id, casting it to the field's type. Each
 * click goes through butterknife's DebouncingOnClickListener, which drops repeat clicks that land
 * too quickly after one another. The three clickable views are kept so unbind can detach their
 * listeners. unbind may run only once, and it clears every field it set.
 */
package com.zaltatec.cloud.village.girlnation.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class ApplyDeliverGoodsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Set to null by unbind, and that null is how a second unbind is detected.
     */
    private ApplyDeliverGoodsActivity target;

    /**
     * Views that carry click listeners, held only so unbind can remove those listeners.
     */
    private View view2131297313;
    private View view2131297314;
    private View view2131296462;

    @UiThread
    public ApplyDeliverGoodsActivity_ViewBinding(ApplyDeliverGoodsActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyDeliverGoodsActivity_ViewBinding(ApplyDeliverGoodsActivity target, View source) {
        super(target, source);

        this.target = target;

        target.et_num = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'et_num'", EditText.class);
        target.tv_postage = Utils.findRequiredViewAsType(source, R.id.tv_postage, "field 'tv_postage'", TextView.class);
        View view;
        // The row is fetched once as a plain View, then cast for the field and also given the
        // listener. The description names both the field and the method, so a missing view reports
        // both.
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'Onclick'");
        target.ll_address = Utils.castView(view, R.id.ll_address, "field 'll_address'", LinearLayout.class);
        view2131297313 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_address_empty, "field 'll_address_empty' and method 'Onclick'");
        target.ll_address_empty = Utils.castView(view, R.id.ll_address_empty, "field 'll_address_empty'", LinearLayout.class);
        view2131297314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
        target.tv_goods_name = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tv_goods_name'", TextView.class);
        target.iv_goods_img = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'iv_goods_img'", ImageView.class);

        target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
        target.tv_goods_num = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tv_goods_num'", TextView.class);
        target.tv_freight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tv_freight'", TextView.class);
        target.tv_increase = Utils.findRequiredViewAsType(source, R.id.tv_increase, "field 'tv_increase'", TextView.class);
        // The submit button has no field on the activity, only a click route to Onclick.
        view = Utils.findRequiredView(source, R.id.btn_deliver_goods, "method 'Onclick'");
        view2131296462 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.Onclick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyDeliverGoodsActivity target = this.target;
        // Calling unbind twice throws instead of failing later on the already-nulled fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.et_num = null;
        target.tv_postage = null;
        target.ll_address = null;
        target.tv_name = null;
        target.tv_phone = null;
        target.tv_address = null;
        target.ll_address_empty = null;
        target.tv_goods_name = null;
        target.iv_goods_img = null;
        target.tv_total_money = null;
        target.tv_goods_num = null;
        target.tv_freight = null;
        target.tv_increase = null;

        // Listeners are removed so the views stop referring to this binding and, through it, the
        // activity.
        view2131297313.setOnClickListener(null);
        view2131297313 = null;
        view2131297314.setOnClickListener(null);
        view2131297314 = null;
        view2131296462.setOnClickListener(null);
        view2131296462 = null;
        // The base unbind runs last, after this class has cleared its own fields.
        super.unbind();
    }
}
