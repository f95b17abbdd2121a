/*
 * Binds the user's published prizes into happy_tt_my_fb cards through BaseQuickAdapter. Each card
 * shows the title, energy amount, cover image and a status label, hides the progress bar, and
 * opens QIListActivity with the entry id when tapped. setNewData passes the data to the base class
 * and keeps its own copy.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTCollectionEntity;
import com.zaltatec.cloud.village.happyTT.QIListActivity;

import java.util.ArrayList;
import java.util.List;

public class HappyTTMyFBAdapter extends BaseQuickAdapter<HappyTTCollectionEntity.DataBean, BaseViewHolder>{

    /**
     * Copy refreshed by setNewData; it is cleared on each call and left empty when the input is
     * null or empty.
     */
    private ArrayList<HappyTTCollectionEntity.DataBean> list = new ArrayList<>();

    private final Activity mContext;

    public HappyTTMyFBAdapter(
            Activity context) {
        super(R.layout.happy_tt_my_fb);
        this.mContext = context;
    }

    @Override
    public void setNewData(List<HappyTTCollectionEntity.DataBean> data) {
        super.setNewData(data);
        list.clear();
        if(data != null && data.size() > 0){
            list.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final HappyTTCollectionEntity.DataBean model) {
        helper.setText(R.id.tvTitle, model.getPrize_title());
        //能量
        String energy_for_lucky_draw = model.getEnergy_for_lucky_draw() + "";
        if ("1".equals(energy_for_lucky_draw)) {
            helper.setText(R.id.tvNL, "25克");
        } else if ("2".equals(energy_for_lucky_draw)) {
            helper.setText(R.id.tvNL, "50克");
        } else if ("3".equals(energy_for_lucky_draw)) {
            helper.setText(R.id.tvNL, "75克");
        } else {
            helper.setText(R.id.tvNL, "100克");
        }
        //图片
        ImageView ivPicture = helper.getView(R.id.ivPicture);
        com.bumptech.glide.Glide.with(mContext).load(model.getPrize_cover_picture()).into(ivPicture);
        //进度条比例隐藏
        RelativeLayout linearProgress = helper.getView(R.id.linearProgress);
        linearProgress.setVisibility(View.GONE);
        //点击
        FrameLayout fragmentItem = helper.getView(R.id.fragmentItem);
        // A new listener is set on every bind, so a recycled card opens the entry it currently
        // shows and not the one it was first bound to; model is final so the listener can capture
        // it.
        fragmentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, QIListActivity.class);//展示点击进入的详情页面
                intent.putExtra("ID", model.getId());
                mContext.startActivity(intent);
            }
        });
        //上架：审核： 下架
        TextView tvState = helper.getView(R.id.tvState);
        tvState.setVisibility(View.VISIBLE);
        // Audit state wins: is_audit 0 shows the in-review label whatever the state. Otherwise
        // state 0 shows delisted, and any other value, null included, shows listed.
        if ("0".equals(model.getIs_audit())) {
            helper.setText(R.id.tvState, "审核中");
        } else {
            if("0".equals(model.getState())) {
                helper.setText(R.id.tvState, "已下架");
            }else {
                helper.setText(R.id.tvState, "上架中");
            }

        }
    }
}
