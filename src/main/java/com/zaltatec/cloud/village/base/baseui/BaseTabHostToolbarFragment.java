/*
 * Combines the toolbar base fragment with the tab-and-pager behaviour: the superclass sets up the
 * title bar and a BaseTabHostCommon sets up the tabs. onCreateView creates the tab helper before
 * delegating, and initView configures the toolbar first and the tabs second, both from the same
 * inflated view.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseTabHost;

/**
 * Description:带Toolbar的TabHostFragment
 */

public abstract class BaseTabHostToolbarFragment extends BaseToolbarFragment implements IBaseTabHost {

    /**
     * Created once in onCreateView.
     */
    private BaseTabHostCommon baseTabHostCommon;

    /**
     * 初始化baseTabHostCommon逻辑类
     */
    private void newBaseTabHostCommonInstanceIfNeed() {
        if (baseTabHostCommon == null) {
            baseTabHostCommon = new BaseTabHostCommon(getContext(), this);
        }
    }

    @Override
    public int[] getImgResList() {
        // Null gives text-only tabs unless a subclass overrides this.
        return null;
    }

    @Override
    protected int getLayoutResID() {
        // The same layout as BaseTabHostFragment, read here by both the toolbar lookup and the tab
        // lookup.
        return R.layout.base_tabhost_frgment;
    }


    /**
     * 初始化标题栏和Tab
     */
    @Override
    protected void initView(View view) {
        // The toolbar views are bound first, then the tabs and pager from the same root view.
        super.initView(view);
        baseTabHostCommon.initView(getFragmentManager(), view);
    }

    /**
     * 创建View
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化baseTabHostCommon逻辑类
        newBaseTabHostCommonInstanceIfNeed();
        // The tab helper must exist before the superclass's view creation reaches initView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 设置自定义头部文字tab,并文字变化
     */
    protected void setCustomTabView() {
        // Default text style: 18sp bold selected, 16sp bold otherwise.
        setCustomTabView(18, true, 16, true);
    }

    /**
     * 设置自定义图片+文字tab
     */
    protected void setImgCustomTabView() {
        // Applies the image-and-text tab style through the helper.
        baseTabHostCommon.setImgCustomTabView();
    }

    /**
     * 设置自定义头部文字，传入字体
     */
    protected void setCustomTabView(float fontSelectedSize, boolean isSelectedBold, float fontSize, boolean isBold) {
        // Call after initView, once the tabs exist.
        baseTabHostCommon.setFontCustomTabView(fontSelectedSize, isSelectedBold, fontSize, isBold);
    }

    /**
     * 获取当前可见fragment的位置
     */
    public int getCurrentItem() {
        // Index of the page currently shown.
        return baseTabHostCommon.getCurrentItem();
    }

    /**
     * 设置当前页
     *
     * @param currentItem 跳转到第几个页面
     */
    public void setCurrentItem(int currentItem) {
        // Also moves the linked tab selection.
        baseTabHostCommon.setCurrentItem(currentItem);
    }

    /**
     * 获取Fragment数组
     */
    public Fragment[] getFragments() {
        // The pager adapter's array.
        return baseTabHostCommon.getFragments();
    }
}
