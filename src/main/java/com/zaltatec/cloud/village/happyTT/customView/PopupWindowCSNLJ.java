/*
 * Builds a full-width, content-height popup that slides in with the AnimBottom style. It holds
 * submit and cancel buttons plus a close area. Until setItemListener runs, cancel, the close area
 * and a touch released above the linearCity block all dismiss it. setItemListener hands both
 * buttons to the caller's listener and sets the dismiss listener.
 */
package com.zaltatec.cloud.village.happyTT.customView;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zaltatec.cloud.village.R;

public class PopupWindowCSNLJ extends PopupWindow {

    private Activity mContext;
    private View viewGroup;


    private Button btnSubmit;
    private Button btnCancle;
    private RelativeLayout relativeClose;

    public PopupWindowCSNLJ(Activity context) {
        this.mContext = context;

        initView(context);
    }

    /**
     * This constructor calls setItemListener after initView, so the caller's listener replaces the
     * cancel button's built-in dismiss.
     */
    public PopupWindowCSNLJ(Activity context, OnDismissListener onDismissListener, View.OnClickListener itemsOnClick) {
        this.mContext = context;

        initView(context);
        setItemListener(itemsOnClick, onDismissListener);
    }

    private void initView(Activity context) {
        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        viewGroup = infalInflater.inflate(R.layout.popup_window_csnlj, null);

        relativeClose = (RelativeLayout) viewGroup.findViewById(R.id.relativeClose);
        btnSubmit = (Button) viewGroup.findViewById(R.id.btnSubmit);
        btnCancle = (Button) viewGroup.findViewById(R.id.btnCancle);

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(viewGroup);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focus lets the popup receive back-key and outside-touch events.
        setFocusable(true);

        setAnimationStyle(R.style.AnimBottom);

        relativeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // On release, a y above linearCity's top counts as a tap on the dimmed area over the
        // content and closes the popup.
        viewGroup.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = viewGroup.findViewById(R.id.linearCity).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        // 点击城市列表上空，会取消显示
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root, including presses and
                // moves that do nothing here.
                return true;
            }
        });
    }


    /**
     * Calling this after construction overwrites the cancel button's dismiss listener, so the
     * passed listener must dismiss on cancel itself if that is wanted.
     */
    public void setItemListener(View.OnClickListener itemsOnClick, OnDismissListener onDismissListener) {
        // 取消按钮
        btnCancle.setOnClickListener(itemsOnClick);
        // 确定按钮
        btnSubmit.setOnClickListener(itemsOnClick);
        setOnDismissListener(onDismissListener);

    }
}
