/*
 * Binds BaseMineFragment's views from its inflated layout. The constructor looks up tv_right,
 * tv_red, iv_head_icon and rl_avatar, failing if any is missing. It stores three of them in the
 * fragment's fields and routes clicks on tv_right and rl_avatar to onViewClicked. unbind reverses
 * this and may run only once.
 */
package com.zaltatec.cloud.village.base.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BaseMineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private BaseMineFragment target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View view2131298636;
    private View view2131297808;

    @UiThread
    public BaseMineFragment_ViewBinding(final BaseMineFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'rightTV' and method 'onViewClicked'");
        target.rightTV = Utils.castView(view, R.id.tv_right, "field 'rightTV'", TextView.class);
        view2131298636 = view;
        // The debouncing listener drops rapid repeat taps, so a quick double tap does not open two
        // screens or dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.redTV = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'redTV'", TextView.class);
        target.headIV = Utils.findRequiredViewAsType(source, R.id.iv_head_icon, "field 'headIV'", CircleImageView.class);
        // rl_avatar gets no field, only a click binding.
        view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onViewClicked'");
        view2131297808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseMineFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rightTV = null;
        target.redTV = null;
        target.headIV = null;

        view2131298636.setOnClickListener(null);
        view2131298636 = null;
        view2131297808.setOnClickListener(null);
        view2131297808 = null;

    }
}
