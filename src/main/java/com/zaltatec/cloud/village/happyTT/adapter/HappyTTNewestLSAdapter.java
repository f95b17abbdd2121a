/*
 * Binds each BeganDraw entry to one row of happy_tt_newest_ls_list. A row shows the cover image
 * loaded by Glide, the winner's name after "中奖人：", the issue as "第N期", up to six single-character
 * lottery number views and the draw time after "开奖时间：". setNewData passes the data to the base
 * adapter and also keeps its own copy in list, and convert sets every view of a row on each bind.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTZXBDEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新中奖历史Adapter
 */

public class HappyTTNewestLSAdapter extends BaseQuickAdapter<HappyTTZXBDEntity.BeganDraw, BaseViewHolder> {

    private final Activity mContext;
    private ArrayList<HappyTTZXBDEntity.BeganDraw> list = new ArrayList<>();

    public HappyTTNewestLSAdapter(Activity context) {
        super(R.layout.happy_tt_newest_ls_list);
        this.mContext = context;
    }

    @Override
    public void setNewData(List<HappyTTZXBDEntity.BeganDraw> data) {
        super.setNewData(data);
        // Clearing before addAll makes list a replacement rather than an append, and a null or
        // empty input leaves it empty.
        this.list.clear();
        if (data != null && data.size() > 0){
            this.list.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HappyTTZXBDEntity.BeganDraw item) {
        ImageView ivPicture = helper.getView(R.id.ivPicture);
        //设置图片
        Glide.with(mContext).load(item.getPrize_cover_picture()).into(ivPicture);
        helper.setText(R.id.tvRealname, "中奖人："+item.getRealname());
        helper.setText(R.id.tvQX, "第"+item.getNow_qi()+"期");

        ArrayList<TextView> listNumbers = new ArrayList<>();
        listNumbers.add((TextView) helper.getView(R.id.tvNUMBER1));
        listNumbers.add((TextView) helper.getView(R.id.tvNUMBER2));
        listNumbers.add((TextView) helper.getView(R.id.tvNUMBER3));
        listNumbers.add((TextView) helper.getView(R.id.tvNUMBER4));
        listNumbers.add((TextView) helper.getView(R.id.tvNUMBER5));
        listNumbers.add((TextView) helper.getView(R.id.tvNUMBER6));

        // Each of the first six characters of the lottery number string fills one digit view in
        // order; only six views exist. A shorter one leaves the rest blank.
        for (TextView tvNumber : listNumbers){
            // Recycled rows still hold the previous entry's digits, so all six are blanked before
            // any are written.
            tvNumber.setText("");
        }
        if (item.getLottery_numbers() != null && !"".equals(item.getLottery_numbers())){
            char[] numbers = item.getLottery_numbers().toCharArray();
            for (int i = 0; i < numbers.length && i < listNumbers.size(); i++){
                // Joining with "" turns the char into a String; the char alone would widen to an
                // int and go to the resource-id overload of setText.
                listNumbers.get(i).setText(""+numbers[i]);
            }
        }

        helper.setText(R.id.tvKJSJ, "开奖时间："+item.getKaibang_time());
    }
}
