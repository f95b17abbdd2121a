/*
 * creatDialog builds a dialog with the given theme and a new ProgressBar as its whole content. The
 * caller still has to call show().
 */
package com.zaltatec.cloud.village.base.baseui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Loading dialog: a spinning progress bar.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog creatDialog(Context context, int theme) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, theme);
        dialog.setContentView(new ProgressBar(context));
        // Only outside taps are blocked; the dialog stays cancelable, for example with the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
