package com.zaltatec.cloud.village.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Fragment that inflates setContentView(), hands the view to initView, and calls lazyLoad() once
 * the view exists and the fragment is visible to the user (stopLoad() when it becomes invisible
 * after a load). Subclasses that build their own view in onCreateView need none of the hooks.
 */
public class LazyLoadFragment extends Fragment {

    /**
     * The view has been created.
     */
    protected boolean isInit = false;
    /**
     * lazyLoad has run since the view was created.
     */
    protected boolean isLoad = false;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = setContentView();
        if (layoutId > 0) {
            view = inflater.inflate(layoutId, container, false);
            initView(view);
            isInit = true;
            isCanLoadData();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInit = false;
        isLoad = false;
    }

    protected View getContentView() {
        return view;
    }

    protected void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The layout of the fragment.
     */
    public int setContentView() {
        return 0;
    }

    protected void initView(View view) {
    }

    /**
     * Loads the data; called when the fragment becomes visible.
     */
    protected void lazyLoad() {
    }

    /**
     * Stops a load when the fragment is no longer visible.
     */
    protected void stopLoad() {
    }
}
