/*
 * Activity base that shows fragments in tabs under a toolbar. It delegates tab building to a
 * BaseTabHostCommon helper and acts as the helper's IBaseTabHost callback. The helper is created
 * before super.onCreate. In initView it is wired to the content view and the support fragment
 * manager. A tab selection made before that point is held in pendingCurrentItem and applied once
 * the tabs exist.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseTabHost;
import com.zaltatec.cloud.village.base.baseui.util.ActivityUtil;

public abstract class BaseTabHostActivity extends BaseToolbarActivity implements IBaseTabHost {
    private BaseTabHostCommon baseTabHostCommon;
    /**
     * False until initView has wired the helper; it decides whether setCurrentItem applies the
     * index now or defers it.
     */
    private boolean tabViewInited;
    /**
     * -1 means nothing is pending, so a negative index passed before initView is never applied.
     */
    private int pendingCurrentItem = -1;

    private void newBaseTabHostCommonInstanceIfNeed() {
        if (baseTabHostCommon == null) {
            baseTabHostCommon = new BaseTabHostCommon(getApplicationContext(), this);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        newBaseTabHostCommonInstanceIfNeed();
        super.onCreate(savedInstanceState);
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.base_tabhost_activity;
    }

    /**
     * The tabs are built from the content view with the support fragment manager. A setCurrentItem
     * call made before this point is applied here.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        View superView = ActivityUtil.getContentView(this);
        baseTabHostCommon.initView(getSupportFragmentManager(),superView);
        tabViewInited = true;
        if (pendingCurrentItem >= 0) {
            baseTabHostCommon.setCurrentItem(pendingCurrentItem);
            pendingCurrentItem = -1;
        }
    }


    public void setIndicator(int indicatroHeight) {
        baseTabHostCommon.setIndicator(indicatroHeight);
    }

    protected void setImgCustomTabView() {
        baseTabHostCommon.setImgCustomTabView();
    }

    protected void setFontCustomTabView(float selectedtSize, boolean selectedShowBold, float noralSize, boolean normalShowBold) {
        baseTabHostCommon.setFontCustomTabView(selectedtSize, selectedShowBold, noralSize, normalShowBold);
    }

    public void setTabMode(int tabMode) {
        baseTabHostCommon.mainTab.setTabMode(tabMode);
    }


    public int getCurrentItem() {
        return baseTabHostCommon.getCurrentItem();
    }

    /**
     * 只能先于initview方法前调用，否则不起作用
     */
    public void setCurrentItem(int index) {
        // Example: setCurrentItem(2) before initView stores 2, and initView then selects that tab.
        // After initView the call goes straight to the helper. A second call before initView
        // replaces the first.
        if (!tabViewInited) {
            pendingCurrentItem = index;
            return;
        }
        baseTabHostCommon.setCurrentItem(index);
    }

    @Override
    public int[] getImgResList() {
        return null;
    }

    public Fragment[] getFragments() {
        return baseTabHostCommon.getFragments();
    }
}
