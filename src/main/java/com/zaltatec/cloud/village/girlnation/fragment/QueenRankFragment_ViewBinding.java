/*
 * Connects QueenRankFragment to its layout. The constructor runs the base binding, then looks up
 * the required tv_queen_num TextView in source and stores it in the fragment. unbind clears that
 * field and the base bindings, and it may run only once.
 */
package com.zaltatec.cloud.village.girlnation.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListFragment_ViewBinding;

public class QueenRankFragment_ViewBinding extends BaseListFragment_ViewBinding {
    private QueenRankFragment target;

    @UiThread
    public QueenRankFragment_ViewBinding(QueenRankFragment target, View source) {
        super(target, source);
        this.target = target;
        target.tv_queen_num = Utils.findRequiredViewAsType(source, R.id.tv_queen_num, "field 'tv_queen_num'", TextView.class);
    }

    @Override
    public void unbind() {
        QueenRankFragment target = this.target;
        // A second unbind finds target already nulled and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tv_queen_num = null;
        super.unbind();
    }
}
