/*
 * Base fragment with the shared title bar, delegating to a BaseToolBarCommon. onCreateView creates
 * a new helper on each call, so view lookups start fresh for every new view. initView then binds
 * the title widgets and click routing.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseToolBar;

/**
 * Description:自定义标题栏的Fragment的基类
 * 用来减少在有标题栏的Fragment里我们写的重复代码
 */
@SuppressWarnings("unused")
public abstract class BaseToolbarFragment extends BaseFragment implements IBaseToolBar {
    /**
     * Replaced on every onCreateView call.
     */
    private BaseToolBarCommon baseToolBarCommon;

    /**
     * 初始化common
     */
    private void newBaseToolBarCommonIfNeed() {
        if (baseToolBarCommon == null) {
            baseToolBarCommon = new BaseToolBarCommon(this);
        }
    }


    /**
     * back
     */
    @Override
    public void back() {
        // Back finishes the host activity, not just this fragment.
        getActivity().finish();
    }

    public void hideBack() {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.hideBack();
    }

    public void hideRightTV() {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.hideRightTV();
    }

    /**
     * 初始化标题栏
     */

    @Override
    protected void initView(View view) {
        // Requires the helper made in onCreateView.
        baseToolBarCommon.initTitleView(view);
    }

    /**
     * 创建View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化common
        baseToolBarCommon = new BaseToolBarCommon(this);
        // A fresh helper has unset view fields, so initTitleView looks them up again in the newly
        // inflated view instead of keeping widgets from an earlier view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 右侧图片按钮的点击事件
     */
    @Override
    public void rightClick() {

    }

    /**
     * Makes the right image visible and sets its drawable.
     */
    public void setRightImg(int rightRes) {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.setRightImg(rightRes);
    }

    /**
     * Sets the right-side text without changing its visibility.
     */
    public void setRightTV(String rightName) {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.setRightText(rightName);
    }

    /**
     * Updates the title text view created by initTitleView.
     */
    public void setTitle(String title) {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.setTitle(title);
    }

    public void showBack() {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.showBack();
    }

    public void showRightTV() {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.showRightTV();
    }

}
