/*
 * Binds step-count ranking entries into rows. Each row shows a position-based rank marker, a
 * rounded avatar, the nickname, the step count and the praise count, and the user can praise an
 * entry once. Tapping the praise area of an unpraised entry calls ApiManager.energySportPraise
 * with the entry's id. On success the entry is marked praised, its count rises by one and the
 * whole list is rebound. On failure the error text is shown as a toast.
 */
package com.zaltatec.cloud.village.adapter.bubble;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.model.SportRankDataModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

public class SportRankingAdapter extends BaseQuickAdapter<SportRankDataModel.DataBean,BaseViewHolder> {
    public SportRankingAdapter() {
        super(R.layout.item_sport_ranking);
    }

    /**
     * Holders are recycled, so both the medal image and the rank text get their visibility set on
     * every bind. Positions 0 to 2 show medals, and later positions show their one-based rank
     * number.
     */
    @Override
    protected void convert(BaseViewHolder helper, final SportRankDataModel.DataBean  bean) {
        switch (helper.getLayoutPosition()) {
            case 0:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_ranking,true);
                helper.setImageResource(R.id.iv_ranking,R.mipmap.img_gold_medal);
                break;
            case 1:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_ranking,true);
                helper.setImageResource(R.id.iv_ranking,R.mipmap.img_silver_medal);
                break;
            case 2:
                helper.getView(R.id.tv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_ranking,true);
                helper.setImageResource(R.id.iv_ranking,R.mipmap.img_copper_medal);
                break;
            default:
                helper.getView(R.id.iv_ranking).setVisibility(View.GONE);
                helper.setVisible(R.id.tv_ranking,true);
                helper.setText(R.id.tv_ranking,""+(helper.getLayoutPosition()+1));
                break;
        }

        ImageView userHead = (ImageView) helper.getView(R.id.iv_user_head);
        String head = bean.getAvatar();
        // With an empty avatar the placeholder image is shown.
        if(!TextUtils.isEmpty(head)) {
            // The corner radius is 5dp, converted to pixels for the current display.
            ImageLoadManager.loadImageRounded(mContext, head,
                    userHead, R.mipmap.ic_user_head ,DensityUtil.dip2px(mContext,5));
        } else {
            userHead.setImageResource(R.mipmap.ic_user_head);
        }

        ImageView admireIV = (ImageView) helper.getView(R.id.iv_admire);
        ((TextView)helper.getView(R.id.tv_user_name)).setText(""+bean.getNickname());
        ((TextView)helper.getView(R.id.tv_sport_sum)).setText(""+bean.getSteps()+"步");
        ((TextView)helper.getView(R.id.tv_admire_sum)).setText(""+bean.getPraise_num());
        // The icon is set in both branches because a recycled holder may still show the pressed
        // icon of an earlier entry.
        if(bean.isIs_praised()) {
            admireIV.setImageResource(R.mipmap.ic_admire_pressed);
        }else{
            admireIV.setImageResource(R.mipmap.ic_admire_normal);
        }

        // The listener is replaced on each bind, so it captures this row's bean and admireIV.
        helper.getView(R.id.fl_admire).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry already marked praised, whether from the loaded data or from an earlier
                // success, sends no request.
                if(bean.isIs_praised()){
                    return;
                }
                // The entry's id, passed as the last argument, identifies which ranking entry is
                // praised.
                ApiManager.energySportPraise(new GWResponseListener() {
                    @Override
                    public void errorResult(Serializable data, String message, int status, int type, String error) {
                        // The toast shows the error argument, not message.
                        ToastUtil.showToast(mContext,error);
                    }

                    @Override
                    public void successResult(Serializable data, String message, int status) {
                        // The icon is changed directly, and notifyDataSetChanged then rebinds
                        // every row from the updated bean. For example, a praise count of 7 shows
                        // as 8.
                        admireIV.setImageResource(R.mipmap.ic_admire_pressed);
                        // The entry keeps its praise, so a rebind shows it and a new tap sends nothing.
                        bean.setIs_praised(true);
                        bean.setPraise_num(bean.getPraise_num() + 1);
                        notifyDataSetChanged();
                        ToastUtil.showToast(mContext,"点赞成功");
                    }
                },bean.getId());
            }
        });
    }

}
