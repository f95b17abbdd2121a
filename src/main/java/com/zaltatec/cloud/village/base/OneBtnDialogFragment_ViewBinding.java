/*
 * Binds OneBtnDialogFragment to its layout. tv_msg goes into tv, and tv_confirm serves both as
 * confirmTV and as the debounced trigger for confirm. unbind clears both fields and detaches the
 * listener. A second call throws.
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

public class OneBtnDialogFragment_ViewBinding implements Unbinder {
    private OneBtnDialogFragment target;

    private View view2131298451;

    @UiThread
    public OneBtnDialogFragment_ViewBinding(final OneBtnDialogFragment target, View source) {
        this.target = target;

        View view;
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv'", TextView.class);
        // One lookup supplies both the field and the click source, so the description names both
        // uses.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'confirmTV' and method 'confirm'");
        target.confirmTV = Utils.castView(view, R.id.tv_confirm, "field 'confirmTV'", TextView.class);
        view2131298451 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OneBtnDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;
        target.confirmTV = null;

        // Detaching the listener stops a retained button from calling confirm on a fragment whose
        // fields were just cleared.
        view2131298451.setOnClickListener(null);
        view2131298451 = null;
    }
}
