/*
 * Builds a popup AlertDialog anchored near the top of the screen, with a custom layout and a close
 * image that dismisses it.
 */
package com.zaltatec.cloud.village.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.utils.DensityUtil;

public class DialogUtil {

  public static AlertDialog showBannerDialog(final Activity activity) {

    final AlertDialog upgradeDialog = new AlertDialog.Builder(activity).create();
    // The dialog is shown before its window is configured, so the custom content view and
    // attributes are applied to the window the dialog has already set up.
    upgradeDialog.show();
    Window window = upgradeDialog.getWindow();
    WindowManager.LayoutParams lp = window.getAttributes();
    window.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
    // With TOP gravity, y is an offset from the top edge, so the popup sits 10dp below it.
    lp.y= DensityUtil.dip2px(activity, 10);
    window.setAttributes(lp);
    window.setContentView(R.layout.dialog_popup);
    window.setBackgroundDrawableResource(R.color.transparent);

    // The close control is cast to ImageView. The dialog is also returned so that callers can
    // dismiss it themselves.
    ImageView ignoreTV = (ImageView) window.findViewById(R.id.tv_cancel);
    ignoreTV.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        upgradeDialog.dismiss();
      }
    });

    return upgradeDialog;
  }
}
