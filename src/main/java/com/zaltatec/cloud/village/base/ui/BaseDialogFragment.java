/*
 * Subclasses supply a layout id and an initView hook. onCreateView inflates the layout without
 * attaching it, binds this fragment's ButterKnife fields to it and then calls initView, so the
 * bound views are ready there. onDestroyView releases the binding.
 */
package com.zaltatec.cloud.village.base.ui;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Dialog fragment that inflates getLayoutResID(), binds it with ButterKnife and hands it to
 * initView.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Holds the binding from onCreateView until onDestroyView; it is null while no view exists.
     */
    private Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayoutResID();

    protected abstract void initView(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResID(), container, false);
        // Binding comes before initView because subclasses use their @BindView fields inside it.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset stop a second onDestroyView from unbinding twice, which
        // generated unbind methods reject with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
