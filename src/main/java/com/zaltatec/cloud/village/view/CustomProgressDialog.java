/*
 * Modal loading dialog built in code: a vertical, centred layout with a spinner above a message
 * text, padded by 16dp and placed in the middle of the window.
 */
package com.zaltatec.cloud.village.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.utils.SysUtils;

/**
 * 加载等待框：转圈 + 提示文字
 */
public class CustomProgressDialog extends Dialog {

    private TextView tvMessage;

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = SysUtils.dip2px(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setGravity(Gravity.CENTER);
        layout.addView(tvMessage);
        setContentView(layout);
        // Touches outside the dialog do not dismiss it; the back key keeps the Dialog default.
        setCanceledOnTouchOutside(false);
        getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    /**
     * Factory that applies the ImageloadingDialogStyle theme.
     */
    public static CustomProgressDialog createDialog(Context context) {
        return new CustomProgressDialog(context, R.style.ImageloadingDialogStyle);
    }

    /**
     * Returns the dialog so the call chains before show(), as in
     * createDialog(context).setMessage(text).show().
     */
    public CustomProgressDialog setMessage(String message) {
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
        return this;
    }
}
