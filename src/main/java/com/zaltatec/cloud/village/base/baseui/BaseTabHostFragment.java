/*
 * Base fragment for screens made of a tab strip over a paged set of fragments. The subclass
 * supplies the pages through IBaseTabHost, and every tab operation is delegated to a
 * BaseTabHostCommon. onCreateView creates that helper before handing over to the superclass's view
 * creation, so the helper exists by the time initView uses it. Because getImgResList returns null
 * here, tabs show plain titles unless a subclass supplies images or calls setCustomTabView.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseTabHost;

/**
 * Description:自定义底部Fragment的基类
 * 用来减少在tabHost类型的Fragment里我们写的重复代码
 * <p>
 * note：1.考虑到你可能设置文字+图片的样式来使用，那么可以设置图片，通过getImgResList方法
 * 2.如果你只想设置图片为空就可以
 * 3.如果你想要文字类型的模式，那么就需要调用父类的setCustomTabView方法
 */
@SuppressWarnings("unused")
public abstract class BaseTabHostFragment extends BaseFragment implements IBaseTabHost {

    /**
     * Created once in onCreateView and kept for the fragment's lifetime.
     */
    private BaseTabHostCommon baseTabHostCommon;

    /**
     * 初始化baseTabHostCommon逻辑类
     */
    private void newBaseTabHostCommonInstanceIfNeed() {
        // Uses getContext, so it needs the fragment to be attached, which holds during
        // onCreateView.
        if (baseTabHostCommon == null) {
            baseTabHostCommon = new BaseTabHostCommon(getContext(), this);
        }
    }

    @Override
    public int[] getImgResList() {
        // Returning null skips the automatic image-and-text tab styling in
        // BaseTabHostCommon.initView.
        return null;
    }

    @Override
    protected int getLayoutResID() {
        // This layout must contain the main_tab and main_viewpager views that the helper looks up.
        return R.layout.base_tabhost_frgment;
    }

    /**
     * 获取设置好的TabLayout
     */
    public TabLayout getMainTab() {
        // Null until initView has run.
        return baseTabHostCommon.mainTab;
    }

    /**
     * 初始化TabLayout和ViewPager
     */
    @Override
    protected void initView(View view) {
        // Pages are hosted through getFragmentManager, the manager this fragment itself belongs
        // to.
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
        // The helper must exist before super.onCreateView runs.
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 设置自定义头部文字tab第一个为当前选中的值
     */
    protected void setCustomTabView() {
        // Default text style: 18sp bold for the selected tab and 16sp bold for the others.
        setCustomTabView(18, true, 16, true);
    }

    /**
     * 设置自定义图片+文字tab
     */
    protected void setImgCustomTabView() {
        // Exposes the image-and-text styling for subclasses whose image list is set later.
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
     * 设置TabLayout下标大小
     *
     * @param margins 左右边距(dp)
     */

    public void setIndicator(final int margins) {
        // Margin in dp, applied to both sides after the next layout pass.
        baseTabHostCommon.setIndicator(margins);
    }

    /**
     * 设置TabLayout下标大小
     *
     * @param left  左边距(dp)
     * @param right 右边距(dp)
     */

    public void setIndicator(final int left, final int right) {
        // Left and right margins in dp, applied after the next layout pass.
        baseTabHostCommon.setIndicator(left, right);
    }

    /**
     * tab的模式，默认TabLayout.MODE_FIXED,滚动的话可以传入TabLayout.MODE_SCROLLABLE
     */

    public void setTabMode(final int mode) {
        // Overrides the MODE_FIXED that initView sets, so call it after initView.
        baseTabHostCommon.mainTab.setTabMode(mode);
    }

    /**
     * 获取当前可见fragment
     *
     * @return 第几个fragment显示
     */
    public int getCurrentItem() {
        // Index of the page the pager currently shows.
        return baseTabHostCommon.getCurrentItem();
    }

    /**
     * 设置当前页
     *
     * @param currentItem 跳转到第几个页面
     */
    public void setCurrentItem(int currentItem) {
        // Moves the pager, which in turn updates the linked tab selection.
        baseTabHostCommon.setCurrentItem(currentItem);
    }

    /**
     * 获取Fragment数组
     *
     * @return Fragment数组
     */
    public Fragment[] getFragments() {
        // Same array the pager adapter holds.
        return baseTabHostCommon.getFragments();
    }

}
