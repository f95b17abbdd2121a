/*
 * Binds the layout's tv_sys_msg text view into SysMsgDetailActivity.sysMsgTV, on top of the views
 * the toolbar base binding sets up, and clears it again on unbind. The one-argument constructor
 * searches from the activity window's decor view.
 */
package com.zaltatec.cloud.village.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity_ViewBinding;

public class SysMsgDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private SysMsgDetailActivity target;

    @UiThread
    public SysMsgDetailActivity_ViewBinding(SysMsgDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SysMsgDetailActivity_ViewBinding(SysMsgDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        target.sysMsgTV = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg, "field 'sysMsgTV'", TextView.class);
    }

    @Override
    public void unbind() {
        SysMsgDetailActivity target = this.target;
        // Unbinding works only once: target is nulled here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sysMsgTV = null;

        super.unbind();
    }
}
