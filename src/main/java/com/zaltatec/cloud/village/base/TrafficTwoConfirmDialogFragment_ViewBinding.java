/*
 * Connects TrafficTwoConfirmDialogFragment to its inflated layout. The constructor looks up the
 * five text views by id, stores them in the fragment's fields and installs click listeners that
 * call the three button methods. unbind reverses this by clearing the fragment fields and
 * detaching the listeners. It may run only once per binding.
 */
package com.zaltatec.cloud.village.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class TrafficTwoConfirmDialogFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it as the already-cleared flag.
     */
    private TrafficTwoConfirmDialogFragment target;

    /**
     * Kept only so unbind can detach the click listeners from the same views they were set on.
     */
    private View view2131298453;
    private View view2131298454;
    private View view2131298410;

    @UiThread
    public TrafficTwoConfirmDialogFragment_ViewBinding(final TrafficTwoConfirmDialogFragment target, View source) {
        this.target = target;

        // A missing id or a view that is not a TextView makes the lookup fail, instead of leaving
        // the field null.
        target.titleTV = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTV'", TextView.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_confirm_one, "field 'confirmOneTV' and method 'oneConfirm'");
        target.confirmOneTV = Utils.castView(view, R.id.tv_confirm_one, "field 'confirmOneTV'", TextView.class);
        view2131298453 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession after one has
        // been accepted, which limits repeated oneConfirm and dismiss calls from a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.oneConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm_two, "field 'confirmTwoTV' and method 'twoConfirm'");
        target.confirmTwoTV = Utils.castView(view, R.id.tv_confirm_two, "field 'confirmTwoTV'", TextView.class);
        view2131298454 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.twoConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancelTV' and method 'cancel'");
        target.cancelTV = Utils.castView(view, R.id.tv_cancel, "field 'cancelTV'", TextView.class);
        view2131298410 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrafficTwoConfirmDialogFragment target = this.target;
        // A second unbind throws here, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTV = null;
        target.tv = null;
        target.confirmOneTV = null;
        target.confirmTwoTV = null;
        target.cancelTV = null;

        // Detaching the listeners drops the anonymous classes' references to target, so the views
        // no longer keep the fragment reachable.
        view2131298453.setOnClickListener(null);
        view2131298453 = null;
        view2131298454.setOnClickListener(null);
        view2131298454 = null;
        view2131298410.setOnClickListener(null);
        view2131298410 = null;
    }
}
