/*
 * Abstract base activity that shows a subclass layout, either wrapped in a BaseLayout header with
 * left, middle and right slots or set directly, and sends taps on those slots to handlers
 * subclasses can override. onCreate calls init, which sets the content, binds ButterKnife views,
 * calls initView and then registers with EventBus when mNeedOnBus is true. onDestroy undoes both.
 * Every header setter works on the BaseLayout built in setView, so they need hasHeader true and a
 * positive layout id.
 */
package com.zaltatec.cloud.village.base.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.activity.CommonTopActivity;
import com.zaltatec.cloud.village.utils.BaseHelper;
import com.zaltatec.cloud.village.view.BaseLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 基类 带标题栏
 */
public abstract class VBaseTopActivity extends CommonTopActivity implements View.OnClickListener {
    /**
     * Created only in setView, so it stays null when hasHeader is false or getLayoutResID returns
     * zero or less; every header method dereferences it.
     */
    private BaseLayout baseLayout;
    /**
     * Read once in init, before initView, so a subclass must change it in a field initializer or
     * before calling super.onCreate.
     */
    protected boolean hasHeader = true;
    /**
     * Checked after initView, so calling setNeedOnBus(true) inside initView still registers; keep
     * it unchanged until onDestroy so register and unregister pair up.
     */
    private boolean mNeedOnBus;
    Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayoutResID();

    /**
     * Default left-slot action closes the activity; override to change it.
     */
    protected void handleHeaderEventLeft() {
        finish();
    }

    protected void handleHeaderEventMiddle() {
    }

    protected void handleHeaderEventRight() {
    }

    /**
     * Order matters: content first so ButterKnife can find the views, binding before initView so
     * subclass code sees bound fields, and EventBus registration last.
     */
    private void init(Bundle bundle) {
        int layoutResID = getLayoutResID();
        if (layoutResID > 0) {
            if (hasHeader) {
                setView(layoutResID);
            } else {
                setContentView(layoutResID);
            }
        }
        this.unbinder = ButterKnife.bind(this);
        initView(bundle);
        if (mNeedOnBus) {
            EventBus.getDefault().register(this);
        }
    }

    protected abstract void initView(Bundle bundle);

    /**
     * Changes the visibility of the BaseLayout given to setContentView, so it needs setView to
     * have run.
     */
    protected void hideHeader(boolean hide) {
        this.baseLayout.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    /**
     * R.id.left, R.id.middle and R.id.right go to their matching handlers; clicks on any other
     * view are ignored.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.left) {
            if (id != R.id.middle) {
                if (id == R.id.right) {
                    handleHeaderEventRight();
                }
            } else {
                handleHeaderEventMiddle();
            }
        } else {
            handleHeaderEventLeft();
        }
    }

    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        init(bundle);
    }

    /**
     * Unregisters only if mNeedOnBus is still true, then releases the ButterKnife bindings before
     * the superclass tears down.
     */
    protected void onDestroy() {
        if (this.mNeedOnBus) {
            EventBus.getDefault().unregister(this);
        }
        this.unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Runs after onCreate has set the content, so the decor view handed on holds the whole view
     * tree, subclass views included.
     */
    protected void onPostCreate(@Nullable Bundle bundle) {
        super.onPostCreate(bundle);
        if (getWindow() != null) {
            BaseHelper.initSwipeRefreshLayoutColor(getWindow().getDecorView());
        }
    }

    /**
     * Each slot shows either its image or its text: image setters hide the text view and text
     * setters hide the image view.
     */
    protected void setLeftImg(int resId) {
        this.baseLayout.getLeftImg().setImageResource(resId);
        this.baseLayout.getLeftTv().setVisibility(View.GONE);
        this.baseLayout.getLeftImg().setVisibility(View.VISIBLE);
    }

    protected void setLeftImg(Drawable drawable) {
        this.baseLayout.getLeftImg().setImageDrawable(drawable);
        this.baseLayout.getLeftTv().setVisibility(View.GONE);
        this.baseLayout.getLeftImg().setVisibility(View.VISIBLE);
    }

    protected void setLeftText(String text) {
        this.baseLayout.getLeftTv().setText(text);
        this.baseLayout.getLeftTv().setVisibility(View.VISIBLE);
        this.baseLayout.getLeftImg().setVisibility(View.GONE);
    }

    /**
     * Also replaces the listener set in setView with one that calls handleHeaderEventLeft
     * directly, with no id check.
     */
    protected void setLeftVisiable(boolean state) {
        this.baseLayout.getLeftLayout().setVisibility(state ? View.VISIBLE : View.GONE);
        this.baseLayout.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VBaseTopActivity.this.handleHeaderEventLeft();
            }
        });
    }

    /**
     * The yellow colour stays on the middle text view afterwards, since setMiddleText does not
     * reset it.
     */
    protected void setMiddleGoldText(String text) {
        this.baseLayout.getMiddleTv().setText(text);
        this.baseLayout.getMiddleTv().setTextColor(ContextCompat.getColor(this, R.color.title_yellow));
        this.baseLayout.getMiddleImg().setVisibility(View.GONE);
        this.baseLayout.getMiddleTv().setVisibility(View.VISIBLE);
    }

    protected void setMiddleImg(int resId) {
        this.baseLayout.getMiddleImg().setImageResource(resId);
        this.baseLayout.getMiddleTv().setVisibility(View.GONE);
        this.baseLayout.getMiddleImg().setVisibility(View.VISIBLE);
    }

    protected void setMiddleImg(Drawable drawable) {
        this.baseLayout.getMiddleImg().setImageDrawable(drawable);
        this.baseLayout.getMiddleTv().setVisibility(View.GONE);
        this.baseLayout.getMiddleImg().setVisibility(View.VISIBLE);
    }

    protected void setMiddleText(String text) {
        this.baseLayout.getMiddleTv().setText(text);
        this.baseLayout.getMiddleImg().setVisibility(View.GONE);
        this.baseLayout.getMiddleTv().setVisibility(View.VISIBLE);
    }

    public void setNeedOnBus(boolean needOnBus) {
        this.mNeedOnBus = needOnBus;
    }

    protected void setRightImg(int resId) {
        this.baseLayout.getRightImg().setImageResource(resId);
        this.baseLayout.getRightTv().setVisibility(View.GONE);
        this.baseLayout.getRightImg().setVisibility(View.VISIBLE);
    }

    protected void setRightImg(Drawable drawable) {
        this.baseLayout.getRightImg().setImageDrawable(drawable);
        this.baseLayout.getRightTv().setVisibility(View.GONE);
        this.baseLayout.getRightImg().setVisibility(View.VISIBLE);
    }

    /**
     * Unlike setRightImg, also makes the whole right layout visible, even after
     * setRightVisable(false).
     */
    protected void setRightText(String text) {
        this.baseLayout.getRightLayout().setVisibility(View.VISIBLE);
        this.baseLayout.getRightTv().setVisibility(View.VISIBLE);
        this.baseLayout.getRightTv().setText(text);
        this.baseLayout.getRightImg().setVisibility(View.GONE);
    }

    /**
     * Right-slot counterpart of setLeftVisiable; its listener calls handleHeaderEventRight.
     */
    protected void setRightVisable(boolean state) {
        this.baseLayout.getRightLayout().setVisibility(state ? View.VISIBLE : View.GONE);
        this.baseLayout.getRightLayout().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                VBaseTopActivity.this.handleHeaderEventRight();
            }
        });
    }

    /**
     * Makes the activity the click listener of all three header slots, which feeds onClick.
     */
    protected void setView(int layoutResID) {
        this.baseLayout = new BaseLayout(this, layoutResID);
        setContentView(this.baseLayout);
        this.baseLayout.getLeftLayout().setOnClickListener(this);
        this.baseLayout.getMiddleLayout().setOnClickListener(this);
        this.baseLayout.getRightLayout().setOnClickListener(this);
    }
}
