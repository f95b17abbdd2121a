/*
 * Fetches the goods category list from the server and, on success, opens WineHomeActivity with
 * that list, prefixed by a synthetic entry of id "-1". The call is asynchronous: the activity
 * starts later, from the listener callback. A failure, or a null list, only shows a toast.
 */
package com.zaltatec.cloud.village.shoppingmall;

import android.app.Activity;
import android.content.Intent;

import com.zaltatec.cloud.village.activity.wine.WineHomeActivity;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallCateModel;
import com.zaltatec.cloud.village.shoppingmall.network.SMApiManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ShoppingMallCateUtil {

    /**
     * Equivalent to passing false, so no CODE_ORDER extra is added.
     */
    public static void gotoShopingMallMainActivity(final Activity activity) {
        gotoShopingMallMainActivity(activity, false);
    }

    public static void gotoShopingMallMainActivity(final Activity activity, final boolean isCodeOrder) {
        SMApiManager.getGoodCateList(new GWResponseListener() {
            @Override
            public void successResult(Serializable data, String 加载成功, int httpCode) {
                ArrayList<ShoppingMallCateModel> list = (ArrayList<ShoppingMallCateModel>) data;
                // A success callback carrying a null list shows a fixed toast and opens nothing.
                if (list == null) {
                    ToastUtil.showToast(activity,"请重新登录");
                } else {
                    ShoppingMallCateModel shoppingMallCateModel = new ShoppingMallCateModel();
                    shoppingMallCateModel.setId("-1");
                    shoppingMallCateModel.setName("全部");
                    // Index 0 puts the "-1" entry first, so a fetched list of two becomes three,
                    // with it at position 0.
                    list.add(0,shoppingMallCateModel);
                    Intent wineHomeActivityIntent = new Intent(activity, WineHomeActivity.class);
                    wineHomeActivityIntent.putExtra("shoppingMallCateList", list);
                    if (isCodeOrder) {
                        wineHomeActivityIntent.putExtra("CODE_ORDER", true);
                    }
                    activity.startActivity(wineHomeActivityIntent);
                }
            }

            @Override
            public void errorResult(Serializable data, String 加载失败, int requestStatus, int httpCode, String msg) {
                // Concatenating with "" turns a null msg into the text "null" instead of passing
                // null to the toast.
                ToastUtil.showToast(activity, msg + "");
            }
        });
    }
}
