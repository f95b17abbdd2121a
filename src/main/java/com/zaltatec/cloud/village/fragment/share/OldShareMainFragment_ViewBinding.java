/*
 * Connects OldShareMainFragment's five click handlers to their layouts in the inflated view, on
 * top of the bindings that the BaseTabHostFragment_ViewBinding super constructor makes. Each view
 * is looked up, kept in a field and given a debouncing listener that forwards to the matching
 * method. unbind reverses this, so neither the fragment nor the views stay referenced.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTabHostFragment_ViewBinding;

public class OldShareMainFragment_ViewBinding extends BaseTabHostFragment_ViewBinding {
    private OldShareMainFragment target;

    /**
     * Held only so unbind can detach the listeners; all five are non-null between the constructor
     * and unbind.
     */
    private View viewBean;

    private View viewWineBuy;

    private View viewIM;

    private View view3PlusN;

    private View viewFreightTraffic;

    @UiThread
    public OldShareMainFragment_ViewBinding(final OldShareMainFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws an exception naming the description string if the id is missing,
        // so a layout lacking any of the five ids cannot be bound.
        view = Utils.findRequiredView(source, R.id.layoutBean, "method 'bean'");
        viewBean = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
        // handled, so a double tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bean();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutWineBuy, "method 'wine'");
        viewWineBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wine();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutIM, "method 'im'");
        viewIM = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.im();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout3PlusN, "method '_3PlusN'");
        view3PlusN = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target._3PlusN();
            }
        });
        view = Utils.findRequiredView(source, R.id.layoutFreightTraffic, "method 'freightTraffic'");
        viewFreightTraffic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.freightTraffic();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call throws here instead of reaching the already-nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        viewBean.setOnClickListener(null);
        viewBean = null;
        viewWineBuy.setOnClickListener(null);
        viewWineBuy = null;
        viewIM.setOnClickListener(null);
        viewIM = null;
        view3PlusN.setOnClickListener(null);
        view3PlusN = null;
        viewFreightTraffic.setOnClickListener(null);
        viewFreightTraffic = null;

        // The base bindings are released last, after this class's own views.
        super.unbind();
    }
}
