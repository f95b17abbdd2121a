/*
 * Connects two views in a ShoppingMallSearchActivity, the search button and the clear-history
 * text, to that activity's single onClick method, and keeps both views so unbind can detach them
 * later. The views are looked up under the given root, so the binding must be built after the
 * activity's layout is set. Because both clicks reach the same method, target.onClick has to tell
 * them apart by view id.
 */
package com.zaltatec.cloud.village.shoppingmall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;

public class ShoppingMallSearchActivity_ViewBinding implements Unbinder {
    private ShoppingMallSearchActivity target;

    private View view2131296498;
    private View view2131298411;

    @UiThread
    public ShoppingMallSearchActivity_ViewBinding(ShoppingMallSearchActivity target) {
        // Uses the window's decor view as the root, so the lookup covers the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShoppingMallSearchActivity_ViewBinding(final ShoppingMallSearchActivity target, View source) {
        this.target = target;

        View view;
        // Fails at once if no view with this id exists under source, instead of leaving a null to
        // crash on first click.
        view = Utils.findRequiredView(source, R.id.btn_search, "method 'onClick'");
        view2131296498 = view;
        // The debouncing listener ignores a click that comes before the previous one has been
        // handled, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "method 'onClick'");
        view2131298411 = view;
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
        // A null target marks a binding that is already unbound, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        view2131296498.setOnClickListener(null);
        view2131296498 = null;
        view2131298411.setOnClickListener(null);
        view2131298411 = null;
    }
}
