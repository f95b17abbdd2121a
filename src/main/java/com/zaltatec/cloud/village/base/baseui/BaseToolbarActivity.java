/*
 * Base activity with the shared title bar. It creates a BaseToolBarCommon before
 * BaseTopActivity.onCreate runs, because that onCreate calls initView, which binds the title views
 * from the content view. By default back finishes the activity and rightClick does nothing;
 * subclasses override either. The public setters forward to the helper, creating it if needed.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseToolBar;
import com.zaltatec.cloud.village.base.baseui.util.ActivityUtil;

/**
 * Description:带标题栏的activity基类
 */
@SuppressWarnings("unused")
public abstract class BaseToolbarActivity extends BaseTopActivity implements IBaseToolBar {

    /**
     * Created lazily by newBaseToolBarCommonIfNeed; onCreate makes sure it exists.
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
        // Default back action closes this activity.
        this.finish();
    }

    /**
     * The helper is created if needed, but its views exist only after initView.
     */
    public void hideBack() {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.hideBack();
    }

    public void   hideRightTV() {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.hideRightTV();
    }

    /**
     * 初始化标题栏
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The helper is not null here because onCreate created it before super.onCreate called
        // this method.
        View view = ActivityUtil.getContentView(this);
        baseToolBarCommon.initTitleView(view);
    }

    /**
     * 右侧图片按钮的点击事件
     */
    @Override
    public void rightClick() {

    }

    /**
     * 先初始化ToolBar逻辑类，再创建页面
     */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, which loads the layout and calls initView.
        newBaseToolBarCommonIfNeed();
        super.onCreate(savedInstanceState);
    }

    /**
     * Also makes the right image visible.
     */
    public void setRightImg(int rightRes) {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.setRightImg(rightRes);
    }

    public void setRightText(String rightName) {
        newBaseToolBarCommonIfNeed();
        baseToolBarCommon.setRightText(rightName);
    }

    /**
     * A String argument selects this overload rather than Activity.setTitle(CharSequence), so the
     * custom title view changes instead of the window title.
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
