/*
 * Builds a centered red-packet dialog that works in two steps. Tapping the opening panel hides it
 * and shows the success panel, and tapping the success panel closes the dialog. The dialog is
 * returned unshown, so the caller still has to call show().
 */
package com.zaltatec.cloud.village.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatec.cloud.village.R;

/**
 * 红包Dialog
 */
public class RedPackageDialog extends Dialog {

    /**
     * Every createRedPackageDialog call overwrites this field with its new dialog.
     */
    private static RedPackageDialog redPackageDialog = null;

    public RedPackageDialog(Context context) {
        super(context);
    }

    public RedPackageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RedPackageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * 创建红包Dialog
     */
    public static RedPackageDialog createRedPackageDialog(Context context) {
        redPackageDialog = new RedPackageDialog(context, R.style.RedPackageDialog);
        // Only touches outside the window are blocked from closing it; the back key can still
        // cancel.
        redPackageDialog.setCanceledOnTouchOutside(false);
        // The layout must be set before the findViewById calls below, or they would find nothing.
        redPackageDialog.setContentView(R.layout.red_package);

        // gravity居中
        redPackageDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        final LinearLayout red_package_begin = (LinearLayout) redPackageDialog.findViewById(R.id.red_package_begin);
        final LinearLayout red_package_success = (LinearLayout) redPackageDialog.findViewById(R.id.red_package_success);
        // The listener captures this local copy so that a later create call, which replaces the
        // static field, cannot make it close the wrong dialog.
        final RedPackageDialog dialog = redPackageDialog;

        // The first tap swaps the opening panel for the success panel.
        red_package_begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                red_package_begin.setVisibility(View.GONE);
                red_package_success.setVisibility(View.VISIBLE);
            }
        });
        red_package_success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This dismisses the dialog that owns the tapped success panel.
                dialog.dismiss();
            }
        });
        return redPackageDialog;
    }
}
