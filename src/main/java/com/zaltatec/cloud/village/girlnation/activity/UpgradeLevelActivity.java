/*
 * Shows a full-width promotion page with two featured goods and a button for the queen-upgrade
 * dialog. initView scales the top and bottom images to the screen width at fixed aspect ratios,
 * then loads the activity goods list. The list is stored, and the two images are loaded, only when
 * at least two goods arrive. The buy buttons open ShoppingMallGoodDetailActivity for the first or
 * second good and do nothing until list has been set.
 */
package com.zaltatec.cloud.village.girlnation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.base.ui.VBaseTopActivity;
import com.zaltatec.cloud.village.dialog.UpgradeQueenDialog;
import com.zaltatec.cloud.village.girlnation.model.GNGoodModel;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallGoodDetailActivity;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.chat.util.ScreenUtils;

import java.io.Serializable;
import java.util.List;

public class UpgradeLevelActivity extends VBaseTopActivity {

    @BindView(R.id.iv_good_img_1)
    ImageView iv_good_img_1;
    @BindView(R.id.iv_good_img_2)
    ImageView iv_good_img_2;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.iv_bottom)
    ImageView iv_bottom;

    /**
     * Stays null until a response with at least two goods arrives; once set, indexes 0 and 1
     * always exist.
     */
    private List<GNGoodModel> list;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_upgrade_level;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The page draws its own header, so hasHeader is turned off before the base onCreate runs.
        hasHeader = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        int w = ScreenUtils.getWidth(getApplicationContext());
        ViewGroup.LayoutParams layoutParams = iv_top.getLayoutParams();
        layoutParams.width = w;
        // Integer division truncates; for example, w = 1080 gives 1080 * 1403 / 750 = 2020 px.
        layoutParams.height = w * 1403 / 750;
        iv_top.setLayoutParams(layoutParams);
        layoutParams = iv_bottom.getLayoutParams();
        layoutParams.width = w;
        // For w = 1080 this gives 1080 * 426 / 1498 = 307 px after truncation.
        layoutParams.height = w * 426 / 1498;
        iv_bottom.setLayoutParams(layoutParams);


        // errorResult is empty, so on failure list stays null and both buy buttons do nothing.
        GNApiManager.getActivityGoodList(new GWResponseListener() {
            @Override
            public void successResult(Serializable obj, String token, int code) {
                List<GNGoodModel> result = (List<GNGoodModel>) obj;
                // With fewer than two goods, neither image is loaded and list is not set.
                if (result != null && result.size() >= 2) {
                    list = result;
                    // Image names are relative and are appended to a fixed base URL; the current
                    // top activity is passed as the loader's context.
                    ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), "http://cdn.example/village/public/images/" + list.get(0).getImage(), iv_good_img_1);
                    ImageLoadManager.loadImage(BaseTopActivity.getTopActivity(), "http://cdn.example/village/public/images/" + list.get(1).getImage(), iv_good_img_2);
                }
            }

            @Override
            public void errorResult(Serializable obj, String token, int code, int errorCode, String msg) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_buy_1, R.id.btn_buy_2, R.id.btn_upgrade_queen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_buy_1:
                // the goods list is only set once it has been loaded
                if (list != null) {
                    Intent intent = new Intent(UpgradeLevelActivity.this, ShoppingMallGoodDetailActivity.class);
                    intent.putExtra("id", String.valueOf(list.get(0).getId()));
                    startActivity(intent);
                }
                break;
            case R.id.btn_buy_2:
                // When list is still null, the resulting exception is caught and printed, so the
                // tap does nothing.
                try {
                    Intent intent2 = new Intent(UpgradeLevelActivity.this, ShoppingMallGoodDetailActivity.class);
                    intent2.putExtra("id", String.valueOf(list.get(1).getId()));
                    startActivity(intent2);


                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                break;
            case R.id.btn_upgrade_queen:
                // Each tap builds and shows a new dialog.
                new UpgradeQueenDialog(UpgradeLevelActivity.this).show();
                break;
        }
    }
}
