/*
 * Binds saved collection entries to happy_tt_collection_list rows and lets the user open, act on
 * or delete each one. Each row shows the title, energy cost and cover, plus the same two-part
 * participant bar as the list adapters, with click handlers for three targets. Deleting goes
 * through a confirm dialog and then a form request, whose result comes back to this adapter as
 * NetworkRespListener. The progress dialog shown before the request is closed in either callback.
 * A successful delete is announced by broadcast, so rows are not removed here.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.dialog.CommomDialog;
import com.zaltatec.cloud.village.happyTT.Entity.BaseData;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTCollectionEntity;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTHomeListEntity;
import com.zaltatec.cloud.village.happyTT.HappyTTResultActivity;
import com.zaltatec.cloud.village.happyTT.HappyTTXDXHActivity;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HappyTTCollectionAdapter extends BaseQuickAdapter<HappyTTCollectionEntity.DataBean, BaseViewHolder> implements NetworkRespListener {


    private ArrayList<HappyTTCollectionEntity.DataBean> list = new ArrayList<>();
    private final Activity mContext;
    /**
     * Created once in the constructor and reused for every delete request.
     */
    private CustomProgressDialog waitingDialog;

    public HappyTTCollectionAdapter(Activity mContext) {
        super(R.layout.happy_tt_collection_list);
        this.mContext = mContext;
        waitingDialog = CustomProgressDialog.createDialog(mContext);
    }

    /**
     * Only a confirmed tap shows the progress dialog and sends the request; the confirm dialog is
     * cancelled either way.
     */
    private void collectDelete(final String collect_id) {
        final CommomDialog dialog = new CommomDialog(mContext, R.style.dialog, "确定要删除吗？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    waitingDialog.setMessage("正在删除...");
                    waitingDialog.show();
                    delCollect(collect_id);
                }
                dialog.cancel();
            }
        }).setTitle("提示");

        dialog.show();
    }

    private void delCollect(String collect_id) {
        Map<String, String> params = new HashMap<>();
        params.put("collect_id", collect_id);
        HashMap<String, String> headers = new HashMap<>();
        // The Cookie header is set to the code from the stored user info, so
        // MyConfig.getUserInfo() and its data must be present before a delete.
        headers.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        String url = "https://app-server.example/village/public/ltt/delCollect";


        // This adapter is the listener here; setSuccessRequest and setErrorRequest act only on
        // request code 1.
        MixModeObserverImpl impl = new MixModeObserverImpl(mContext, this, false, 1);
        CommonGWService.formRequest(impl, url, headers, params);
    }

    @Override
    public void setNewData(List<HappyTTCollectionEntity.DataBean> data) {
        super.setNewData(data);
        list.clear();
        if (data != null && data.size() > 0) {
            list.addAll(data);
        }
    }

    /**
     * The result is parsed as BaseData with fastjson; a parse failure is caught and only logged.
     */
    @Override
    public void setSuccessRequest(int requestCode, String result) {
        if (requestCode == 1) {
            try {
                BaseData data = JSON.parseObject(result, BaseData.class);
                // Closes the dialog right after parsing, before the error check; if parsing
                // throws, the catch closes it instead.
                waitingDialog.cancel();
                // Error 0 shows the server message and sends the broadcast. Any other error code
                // shows nothing, since the dialog is already closed.
                if (data.getError() == 0) {
                    Toast.makeText(mContext, data.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction("com.zaltatec.cloud.village.happyTT.HappyTTCollectionFragment.MyReceiver");
                    mContext.sendBroadcast(intent);
                }
            } catch (Exception e) {
                waitingDialog.cancel();
                e.printStackTrace();
            }
        }

    }

    @Override
    public void setErrorRequest(int requestCode, String message) {
        // A failed request only closes the progress dialog; nothing is shown to the user.
        if (requestCode == 1) {
            waitingDialog.cancel();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final HappyTTCollectionEntity.DataBean model) {
        if (model.getPrize_title() != null) {
            helper.setText(R.id.tvTitle, model.getPrize_title());
        } else {
            helper.setText(R.id.tvTitle, "");
        }
        // Energy values 1 to 4 map to 25, 50, 75 and 100 grams; values outside that range leave
        // tvNL unchanged.
        if (model.getEnergy_for_lucky_draw() == 1) {
            helper.setText(R.id.tvNL, "需能量25克");
        } else if (model.getEnergy_for_lucky_draw() == 2) {
            helper.setText(R.id.tvNL, "需能量50克");
        } else if (model.getEnergy_for_lucky_draw() == 3) {
            helper.setText(R.id.tvNL, "需能量75克");
        } else if (model.getEnergy_for_lucky_draw() == 4) {
            helper.setText(R.id.tvNL, "需能量100克");
        }
        ImageView ivPicture = helper.getView(R.id.ivPicture);
        Glide.with(mContext).load(model.getPrize_cover_picture()).into(ivPicture);

        TextView tvShiPin = helper.getView(R.id.tvXD);
        tvShiPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HappyTTXDXHActivity.class);
                // Energy is sent as a String extra, not an int.
                intent.putExtra("Energy_for_lucky_draw", model.getEnergy_for_lucky_draw() + "");
                intent.putExtra("ID", model.getId());
                mContext.startActivity(intent);

            }
        });
        // Missing counts become "0" on the model itself, so Double.parseDouble below gets a
        // number. A total of 0 makes the ratio NaN or Infinity, which cast to 0 or
        // Integer.MAX_VALUE.
        if (model.getCurrent_of_lottery() == null || "".equals(model.getCurrent_of_lottery())) {
            model.setCurrent_of_lottery("0");
        }
        if (model.getNumber_of_lottery() == null || "".equals(model.getNumber_of_lottery())) {
            model.setNumber_of_lottery("0");
        }
        double pll = Double.parseDouble(model.getCurrent_of_lottery()) * 100 / Double.parseDouble(model.getNumber_of_lottery());
        int nnn = (int) pll;

        RelativeLayout relativeX = helper.getView(R.id.bili1);
        RelativeLayout relativeY = helper.getView(R.id.bili2);
        TextView tvRed = helper.getView(R.id.tvRed);
        // Both counts are shown with a 人 (people) suffix.
        tvRed.setText(model.getNumber_of_lottery() + "人");
        tvRed.setVisibility(View.VISIBLE);
        helper.setText(R.id.tvGreen, model.getCurrent_of_lottery() + "人");
        // For example, 3 of 8 gives 37, so the filled segment gets weight 0.37 and the rest 0.63.
        // At 0%, or at 100% or more, only one segment shows, and above 92% the total label is
        // hidden.
        if (nnn == 0) {
            relativeX.setVisibility(View.GONE);
            relativeY.setVisibility(View.VISIBLE);
        } else if (nnn >= 100) {
            relativeX.setVisibility(View.VISIBLE);
            relativeY.setVisibility(View.GONE);
        } else {
            relativeX.setVisibility(View.VISIBLE);
            relativeY.setVisibility(View.VISIBLE);
            if (nnn > 92) {
                tvRed.setVisibility(View.GONE);
            } else {
                tvRed.setVisibility(View.VISIBLE);
            }
            float aaa = nnn / 100.0f;
            LinearLayout.LayoutParams lll1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, aaa);
            LinearLayout.LayoutParams lll2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f - aaa);
            relativeX.setLayoutParams(lll1);
            relativeY.setLayoutParams(lll2);
        }


        RelativeLayout relativeItem = helper.getView(R.id.relativeItem);
        relativeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HappyTTHomeListEntity.DataBean dataBean = new HappyTTHomeListEntity.DataBean();
                dataBean.setId(model.getId());
                dataBean.setState(model.getState());
                Intent intent = new Intent(mContext, HappyTTResultActivity.class);
                intent.putExtra("HappyTTHomeListEntity", dataBean);
                // Opened for a result with request code 1002, which is delivered to the hosting
                // Activity's onActivityResult rather than to this adapter.
                mContext.startActivityForResult(intent, 1002);
            }
        });

        RelativeLayout relativeDel = helper.getView(R.id.relativeDel);
        relativeDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is keyed by collect_id, not by the entry's id.
                collectDelete(model.getCollect_id());
            }
        });


    }


}
