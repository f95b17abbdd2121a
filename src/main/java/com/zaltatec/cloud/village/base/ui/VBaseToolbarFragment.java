/*
 * Fragment version of the toolbar base. initView, called from VBaseFragment after binding, finds
 * the title view and makes the back button finish the host activity, with no backProcess hook.
 * Subclasses that override initView keep this toolbar wiring only if they call super first, as
 * BaseTabHostFragment does.
 */
package com.zaltatec.cloud.village.base.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;

public abstract class VBaseToolbarFragment extends VBaseFragment {
    TextView toolbarTitle;

    @Override
    protected void initView(View view) {
        if (isShowTitle()) {
            toolbarTitle = (TextView) view.findViewById(R.id.toolbar_title);
            view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 标题是否需要显示
     *
     * @return
     */
    protected boolean isShowTitle() {
        return true;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setTitle(String title) {
        // Has no effect until initView has found the title, and never when isShowTitle returns
        // false.
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }
}
