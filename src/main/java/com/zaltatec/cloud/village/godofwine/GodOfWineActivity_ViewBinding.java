/*
 * Connects GodOfWineActivity's annotated fields and its onViewClicked handler to the views of a
 * layout. The constructor looks up each required view by id under a root view and assigns the
 * eight fields. It also gives six clickable views a debouncing listener that forwards to
 * onViewClicked. unbind undoes this: it clears the target, nulls every field and removes each
 * stored click listener. The instance keeps the target and the clickable views between these two
 * steps, so unbind can succeed only once.
 */
package com.zaltatec.cloud.village.godofwine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import pl.droidsonroids.gif.GifImageView;

public class GodOfWineActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private GodOfWineActivity target;

    /**
     * These clickable views are kept only so unbind can remove their listeners. Each is set once
     * in the constructor.
     */
    private View view2131296362;
    private View view2131296463;
    private View view2131296464;
    private View view2131296472;
    private View view2131296474;
    private View view2131296491;

    @UiThread
    public GodOfWineActivity_ViewBinding(GodOfWineActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GodOfWineActivity_ViewBinding(final GodOfWineActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, with the description string naming the field, when the id
        // is not found under source. The field is never left null.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CustomCircleImageView.class);
        target.tv_god_of_wine_level = Utils.findRequiredViewAsType(source, R.id.tv_god_of_wine_level, "field 'tv_god_of_wine_level'", TextView.class);
        target.iv_god_of_wine_level = Utils.findRequiredViewAsType(source, R.id.iv_god_of_wine_level, "field 'iv_god_of_wine_level'", GifImageView.class);
        // This button is both a bound field and a click target, so it is found once and then cast
        // to Button.
        view = Utils.findRequiredView(source, R.id.btn_direct_purchase_upgrade_one, "field 'btn_direct_purchase_upgrade_one' and method 'onViewClicked'");
        target.btn_direct_purchase_upgrade_one = Utils.castView(view, R.id.btn_direct_purchase_upgrade_one, "field 'btn_direct_purchase_upgrade_one'", Button.class);
        view2131296464 = view;
        // The debouncing listener drops rapid repeat clicks, then forwards to onViewClicked, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ll_level = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'll_level'", LinearLayout.class);
        target.ll_cur_progress = Utils.findRequiredViewAsType(source, R.id.ll_cur_progress, "field 'll_cur_progress'", LinearLayout.class);
        target.pb_cur_progress = Utils.findRequiredViewAsType(source, R.id.pb_cur_progress, "field 'pb_cur_progress'", ProgressBar.class);
        // The remaining five click targets have no field in the activity, so only the listener is
        // attached and the view is stored for unbind.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131296362 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_god_of_wine_introduction, "method 'onViewClicked'");
        view2131296472 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_invite, "method 'onViewClicked'");
        view2131296474 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_receive_wine, "method 'onViewClicked'");
        view2131296491 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_direct_purchase_upgrade, "method 'onViewClicked'");
        view2131296463 = view;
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
        GodOfWineActivity target = this.target;
        // A second call finds target already null and throws, so unbind must be called exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbinding.
        target.tv_name = null;
        target.iv_avatar = null;
        target.tv_god_of_wine_level = null;
        target.iv_god_of_wine_level = null;
        target.btn_direct_purchase_upgrade_one = null;
        target.ll_level = null;
        target.ll_cur_progress = null;
        target.pb_cur_progress = null;

        // Removing each listener breaks the path from the view back to the activity through the
        // anonymous listener that captures target.
        view2131296472.setOnClickListener(null);
        view2131296472 = null;
        view2131296362.setOnClickListener(null);
        view2131296362 = null;
        view2131296463.setOnClickListener(null);
        view2131296463 = null;
        view2131296464.setOnClickListener(null);
        view2131296464 = null;
        view2131296474.setOnClickListener(null);
        view2131296474 = null;
        view2131296491.setOnClickListener(null);
        view2131296491 = null;
    }
}
