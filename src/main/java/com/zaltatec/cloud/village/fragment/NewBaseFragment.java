/*
 * Base fragment that splits setup into three abstract hooks, called in lifecycle order. onCreate
 * inflates through viewBindLayout and hands the view to viewBindId. onCreateView binds ButterKnife
 * to that same view and returns it, onActivityCreated runs viewInit, and onDestroyView releases
 * the binding.
 */
package com.zaltatec.cloud.village.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.base.ui.BaseFragment;

/**
 * desc :Fragment基类封装
 */
public abstract class NewBaseFragment extends BaseFragment {


    Unbinder unbinder;

    /**
     * Built once in onCreate rather than in onCreateView, so the same instance is returned
     * whenever the view is recreated.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Depends on onCreate having already set view, which the fragment lifecycle guarantees.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = viewBindLayout(LayoutInflater.from(getActivity()));
        viewBindId(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewInit(LayoutInflater.from(getActivity()));
    }

    public abstract void viewInit(LayoutInflater layoutInflater);

    public abstract View viewBindLayout(LayoutInflater layoutInflater);

    public abstract void viewBindId(View view);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
