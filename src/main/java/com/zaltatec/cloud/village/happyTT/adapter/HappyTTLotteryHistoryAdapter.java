/*
 * Binds lottery history entries into happy_tt_lottery_history_list rows through BaseQuickAdapter.
 * Each row shows the entry id as the issue label and the first six characters of the draw number
 * in six single-digit views. setNewData hands the data to the base class and keeps a separate copy
 * in list.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTZJLSBean;

import java.util.ArrayList;
import java.util.List;

public class HappyTTLotteryHistoryAdapter extends BaseQuickAdapter<HappyTTZJLSBean.DataBean, BaseViewHolder>{

    /**
     * Copy of the last data passed to setNewData; it is cleared and refilled on each call and
     * stays empty for null or empty input.
     */
    private ArrayList<HappyTTZJLSBean.DataBean> list = new ArrayList<>();

    private final Activity mContext;

    public HappyTTLotteryHistoryAdapter(
            Activity context) {
        super(R.layout.happy_tt_lottery_history_list);
        this.mContext = context;
    }

    @Override
    public void setNewData(List<HappyTTZJLSBean.DataBean> data) {
        super.setNewData(data);
        list.clear();
        if(data != null && data.size() > 0){
            list.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HappyTTZJLSBean.DataBean item) {
        helper.setText(R.id.tvXH, "第" + item.getId() + "期");
        //开奖号码
        helper.setText(R.id.tvNUMBER1, "");
        helper.setText(R.id.tvNUMBER2, "");
        helper.setText(R.id.tvNUMBER3, "");
        helper.setText(R.id.tvNUMBER4, "");
        helper.setText(R.id.tvNUMBER5, "");
        helper.setText(R.id.tvNUMBER6, "");
        if (item.getLottery_numbers() != null && !"".equals(item.getLottery_numbers())) {
            // Numbers shorter than six characters leave the six digit views blank.
            if (item.getLottery_numbers().length() >= 6) {
                //取前6位
                char[]array = item.getLottery_numbers().toCharArray();
                helper.setText(R.id.tvNUMBER1,array[0]+"");
                helper.setText(R.id.tvNUMBER2,array[1]+"");
                helper.setText(R.id.tvNUMBER3,array[2]+"");
                helper.setText(R.id.tvNUMBER4,array[3]+"");
                helper.setText(R.id.tvNUMBER5,array[4]+"");
                helper.setText(R.id.tvNUMBER6,array[5]+"");

            }
        }
    }
}
