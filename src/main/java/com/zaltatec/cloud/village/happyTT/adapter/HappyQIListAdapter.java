/*
 * Binds collection entries to happy_tt_my_fb rows. Each row shows the title, the energy cost, the
 * issue number, the cover picture and a two-part bar of current against required participants.
 * Each bind also sets a click handler that opens either the draw-result screen or the group result
 * screen, depending on the entry's state. convert works out the bar split from the current and
 * total counts, first writing "0" onto the model for any count that is missing. setNewData keeps a
 * local copy of the items alongside the base adapter's data.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTCollectionEntity;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTHomeListEntity;
import com.zaltatec.cloud.village.happyTT.HappyTTHJDetailedActivity;
import com.zaltatec.cloud.village.happyTT.HappyTTResultActivity;

import java.util.ArrayList;
import java.util.List;

public class HappyQIListAdapter extends BaseQuickAdapter<HappyTTCollectionEntity.DataBean, BaseViewHolder> {

    private ArrayList<HappyTTCollectionEntity.DataBean> list = new ArrayList<>();
    private final Activity mContext;

    public HappyQIListAdapter(Activity mContext) {
        super(R.layout.happy_tt_my_fb);
        this.mContext = mContext;
    }


    @Override
    public void setNewData(List<HappyTTCollectionEntity.DataBean> data) {
        super.setNewData(data);
        list.clear();
        if (data != null && data.size() > 0) {
            list.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final HappyTTCollectionEntity.DataBean model) {
        helper.setText(R.id.tvTitle, model.getPrize_title());
        // The energy value is turned into a string and compared: 1, 2 and 3 show 25, 50 and 75
        // grams, and any other value, including 0, shows 100 grams.
        String s = "" + model.getEnergy_for_lucky_draw();
        if ("1".equals(s)) {
            helper.setText(R.id.tvNL, "25克");
        } else if ("2".equals(s)) {
            helper.setText(R.id.tvNL, "50克");
        } else if ("3".equals(s)) {
            helper.setText(R.id.tvNL, "75克");
        } else {
            helper.setText(R.id.tvNL, "100克");
        }
        TextView tvQI = helper.getView(R.id.tvQI);
        tvQI.setVisibility(View.VISIBLE);
        helper.setText(R.id.tvQI, "第" + model.getQi() + "期");
        ImageView ivPicture = helper.getView(R.id.ivPicture);
        Glide.with(mContext).load(model.getPrize_cover_picture()).into(ivPicture);
        RelativeLayout linearProgress = helper.getView(R.id.linearProgress);
        linearProgress.setVisibility(View.VISIBLE);
        FrameLayout fragmentItem = helper.getView(R.id.fragmentItem);
        fragmentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // States "3" and "4" open the draw-result screen with ID and Qi. Every other state
                // goes to HappyTTResultActivity with a bean carrying only id and state, which
                // putExtra accepts only if the bean is Serializable or Parcelable.
                if ("3".equals(model.getState()) || "4".equals(model.getState())) {
                    Intent intent = new Intent(mContext, HappyTTHJDetailedActivity.class);//开奖结果
                    intent.putExtra("ID", model.getId());
                    intent.putExtra("Qi", model.getQi());
                    mContext.startActivity(intent);
                } else {
                    HappyTTHomeListEntity.DataBean dataBean = new HappyTTHomeListEntity.DataBean();//拼团结果
                    dataBean.setId(model.getId());
                    dataBean.setState(model.getState());
                    Intent intent = new Intent(mContext, HappyTTResultActivity.class);
                    intent.putExtra("HappyTTHomeListEntity", dataBean);
                    mContext.startActivity(intent);
                }


            }
        });
        // Missing counts are written back as "0" on the model itself, so Double.parseDouble below
        // never gets null or an empty string, and later binds see the default.
        if (model.getCurrent_of_lottery() == null || "".equals(model.getCurrent_of_lottery())) {
            model.setCurrent_of_lottery("0");
        }
        if (model.getNumber_of_lottery() == null || "".equals(model.getNumber_of_lottery())) {
            model.setNumber_of_lottery("0");
        }
        // Gives the percent filled, truncated: current 3 of 8 gives 37.5, so nnn is 37. A total of
        // 0 gives NaN or Infinity, which cast to 0 and Integer.MAX_VALUE.
        double pll = Double.parseDouble(model.getCurrent_of_lottery()) * 100 / Double.parseDouble(model.getNumber_of_lottery());
        int nnn = (int) pll;
        RelativeLayout relativeX = helper.getView(R.id.bili1);
        RelativeLayout relativeY = helper.getView(R.id.bili2);
        TextView tvRed = helper.getView(R.id.tvRed);
        tvRed.setText(model.getNumber_of_lottery());
        tvRed.setVisibility(View.VISIBLE);
        helper.setText(R.id.tvGreen, model.getCurrent_of_lottery());
        // 0% shows only the remaining segment, and 100% or more shows only the filled one, with
        // neither segment's layout params changed.
        if (nnn == 0) {
            relativeX.setVisibility(View.GONE);
            relativeY.setVisibility(View.VISIBLE);
        } else if (nnn >= 100) {
            relativeX.setVisibility(View.VISIBLE);
            relativeY.setVisibility(View.GONE);
        } else {
            relativeX.setVisibility(View.VISIBLE);
            relativeY.setVisibility(View.VISIBLE);
            // Above 92% the remaining segment is at most 7% of the row, and the total label in it
            // is hidden.
            if (nnn > 92) {
                tvRed.setVisibility(View.GONE);
            } else {
                tvRed.setVisibility(View.VISIBLE);
            }
            // The weights split the row: for example, 37 gives 0.37 and 0.63. The zero width lets
            // the weights alone set each segment's size.
            float aaa = nnn / 100.0f;
            LinearLayout.LayoutParams lll1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, aaa);
            LinearLayout.LayoutParams lll2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f - aaa);
            relativeX.setLayoutParams(lll1);
            relativeY.setLayoutParams(lll2);
        }


    }
}
