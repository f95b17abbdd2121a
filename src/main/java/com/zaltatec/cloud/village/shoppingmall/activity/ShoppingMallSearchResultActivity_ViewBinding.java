/*
 * Binds the result screen's search button to ShoppingMallSearchResultActivity.onClick through a
 * debouncing listener. It keeps the button in view2131296498 so unbind can remove the listener and
 * release the activity. unbind may run only once.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class ShoppingMallSearchResultActivity_ViewBinding implements Unbinder {
    private ShoppingMallSearchResultActivity target;

    private View view2131296498;

    @UiThread
    public ShoppingMallSearchResultActivity_ViewBinding(ShoppingMallSearchResultActivity target) {
        // Searches the whole activity layout via the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingMallSearchResultActivity_ViewBinding(final ShoppingMallSearchResultActivity target, View source) {
        this.target = target;

        View view;
        // Throws if btn_search is missing from source.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        view2131296498 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing the listener drops the anonymous class that holds target.
        view2131296498.setOnClickListener(null);
        view2131296498 = null;
    }
}
