/*
 * Finds the shared title-bar widgets in a given view and routes their clicks to an IBaseToolBar
 * host. initTitleView must run before the show, hide and set methods, because the view fields stay
 * null until then. The back text and back image both call the host's back, and the right text and
 * right image both call its rightClick.
 */
package com.zaltatec.cloud.village.base.baseui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.custominterface.IBaseToolBar;

/**
 * Description:提出来用的一个toolbar的工具类
 */

public class BaseToolBarCommon {
    /**
     * Stores the host; no views are touched until initTitleView.
     */
    public BaseToolBarCommon(IBaseToolBar iBaseToolBar) {
        this.iBaseToolBar = iBaseToolBar;
    }

    /**
     * 返回事件
     */
    private void back() {
        // Forwards to the host, which decides what "back" does.
        iBaseToolBar.back();
    }

    /**
     * 右侧text、图片的点击事件
     */
    private void rightClick() {
        // Shared by the right TextView and the right ImageView.
        iBaseToolBar.rightClick();
    }

    /**
     * 隐藏返回按钮
     */
    public void hideBack() {
        // Hides both the image and the text form of the back control.
        ivBack.setVisibility(View.GONE);
        tvBack.setVisibility(View.GONE);
    }

    /**
     * 隐藏右边TextView
     */
    public void hideRightTV() {
        // Only the text is hidden; the right image keeps its visibility.
        tvRight.setVisibility(View.GONE);
    }

    /**
     * 初始化标题栏
     */
    public void initTitleView(View view) {
        // Each view is looked up only while unset, so a second call with another root keeps the
        // first widgets but still re-sets the title and the listeners.
        if (toolbar == null) {
            toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        }
        if (tvTitle == null) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
        }
        if (ivBack == null) {
            ivBack = (ImageView) view.findViewById(R.id.iv_back);
        }
        if (tvBack == null) {
            tvBack = (TextView) view.findViewById(R.id.tv_back);
        }
        if (tvRight == null) {
            tvRight = (TextView) view.findViewById(R.id.tv_right);
        }
        if (ivRight == null) {
            ivRight = (ImageView) view.findViewById(R.id.iv_right);
        }
        // The initial title comes from the host's getNewTitle.
        tvTitle.setText(iBaseToolBar.getNewTitle());
        // Both back views lead to the same host call.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // Both right-side views lead to the same host call.
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick();
            }
        });
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightClick();
            }
        });
    }

    /**
     * 设置右侧图片
     */
    public void setRightImg(int rightRes) {
        // Setting an image also makes the right ImageView visible.
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(rightRes);
    }

    /**
     * 设置右侧的Text
     */
    public void setRightText(String rightName) {
        // Visibility is left unchanged; use showRightTV if the text was hidden.
        tvRight.setText(rightName);
    }

    /**
     * 设置Title
     */
    public void setTitle(String title) {
        // Replaces the text set from getNewTitle during initTitleView.
        tvTitle.setText(title);
    }

    /**
     * 显示返回
     */
    public void showBack() {
        // Shows both back views together.
        ivBack.setVisibility(View.VISIBLE);
        tvBack.setVisibility(View.VISIBLE);
    }

    /**
     * 显示右边TextView
     */
    public void showRightTV() {
        // Makes only the right text visible.
        tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * 操作对象
     */
    private IBaseToolBar iBaseToolBar;

    /**
     * ToolBar
     */
    private Toolbar toolbar;

    /**
     * 左边返回TextView
     */
    private TextView tvBack;

    /**
     * 左边返回ImageView
     */
    private ImageView ivBack;

    /**
     * 右侧ImageView
     */
    private ImageView ivRight;

    /**
     * 右侧TextView
     */
    private TextView tvRight;

    /**
     * 标题TextView
     */
    private TextView tvTitle;
}
