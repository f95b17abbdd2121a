/*
 * Shows a multi-selection ListPopupWindow of CarTypeModel items at the bottom centre of the window
 * that holds the given view, and dismisses it from both the confirm callback and the cancel
 * callback. The callback is installed and the data list is set only after the popup has been
 * shown.
 */
package com.zaltatec.cloud.village.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.zaltatec.cloud.village.dialog.ListPopupWindow;
import com.zaltatec.cloud.village.model.CarTypeModel;

import java.util.List;

public class PopupUtil {

    private void showPopup(Activity context, List<CarTypeModel> dataList, final String type, View view) {
        final ListPopupWindow menuWindow = new ListPopupWindow(context);
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        menuWindow.setMultiSelection(true);
        menuWindow.setMultiSelectedCallback(new ListPopupWindow.MultiSelectedCallback() {
            @Override
            public void ok(List<CarTypeModel> selectedList) {
                type.equals("share");
                menuWindow.dismiss();
            }

            @Override
            public void cancel() {
                menuWindow.dismiss();
            }
        });
        menuWindow.setData(dataList);
    }
}
