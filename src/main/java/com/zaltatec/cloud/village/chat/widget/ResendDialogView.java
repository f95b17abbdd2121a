/*
 * A focusable popup of three stacked white rows, 260 dp wide: a grey title line, a resend row that
 * closes the popup and then calls the listener, and a cancel row that only closes it. A null
 * listener is allowed, in which case resend only closes the popup.
 */
package com.zaltatec.cloud.village.chat.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup that asks whether to send a failed message again: "重发" passes the click to the given
 * listener, "取消" only closes it. Both close the popup.
 */
public class ResendDialogView extends PopupWindow {

    public ResendDialogView(Activity activity, final View.OnClickListener onClickListener) {
        super(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        TextView title = createItem(activity, "重发该消息？", density);
        title.setTextColor(Color.parseColor("#999999"));
        content.addView(title);

        TextView resend = createItem(activity, "重发", density);
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        content.addView(resend);

        TextView cancel = createItem(activity, "取消", density);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(cancel);

        setContentView(content);
        // The dp value is converted with the screen density and truncated to whole pixels.
        setWidth((int) (260 * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // Together with the background drawable set below, touches outside the popup dismiss it.
        // The drawable is transparent, so the white rows remain the only visible background.
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Builds one full-width, centred row with 16 sp dark text and 14 dp padding on every side,
     * with the padding converted using the given density.
     */
    private static TextView createItem(Activity activity, String text, float density) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setTextColor(Color.parseColor("#333333"));
        int padding = (int) (14 * density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
