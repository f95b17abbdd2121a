package com.zaltatec.cloud.village.happyTT.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTHomeListEntity;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTZXBDEntity;
import com.zaltatec.cloud.village.happyTT.HappyTTResultActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 最新中奖Adapter
 */

public class HappyTTNewestAdapter extends BaseQuickAdapter<HappyTTZXBDEntity.CountDown, BaseViewHolder> {

    private final Activity mContext;
    private ArrayList<HappyTTZXBDEntity.CountDown> list = new ArrayList<>();

    public HappyTTNewestAdapter(Activity context) {
        super(R.layout.happy_tt_newest_list);
        this.mContext = context;
    }

    @Override
    public void setNewData(List<HappyTTZXBDEntity.CountDown> data) {
        super.setNewData(data);
        // list mirrors the adapter data; a null or empty input leaves it empty.
        this.list.clear();
        if (data != null && data.size() > 0){
            this.list.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final HappyTTZXBDEntity.CountDown item) {
        ImageView ivPicture = helper.getView(R.id.ivPicture);
        //设置图片
        Glide.with(mContext).load(item.getPrize_cover_picture()).into(ivPicture);
        helper.setText(R.id.tvTitle, item.getPrize_title());
        helper.setText(R.id.tvQX, "第"+item.getNow_qi()+"期");

        TextView tvHOUR = helper.getView(R.id.tvHOUR);
        TextView tvMIN = helper.getView(R.id.tvMIN);
        TextView tvSECOND = helper.getView(R.id.tvSECOND);
        tvHOUR.setTag(R.id.tvHOUR, item.getId());

        // Each row's views keep one MyDJS, which is reused when a recycled row is rebound and
        // moved to the end, so the handler's last match is the row bound last with an id.
        MyDJS myDJS = null;
        for (MyDJS djs : djsList){
            if (djs.getTvHOUR() == tvHOUR){
                myDJS = djs;
            }
        }
        if (myDJS == null){
            myDJS = new MyDJS();
        }
        djsList.remove(myDJS);
        djsList.add(myDJS);
        myDJS.setmEndTime(item.getLottery_time());
        myDJS.setTvHOUR(tvHOUR);
        myDJS.setTvMIN(tvMIN);
        myDJS.setTvSECOND(tvSECOND);

        // The item id is used as the message code. The handler maps it back to the row whose views
        // are tagged with it, so ids must be unique and fit an int.
        handler.removeMessages(item.getId());
        handler.sendEmptyMessage(item.getId());

        RelativeLayout relativeItem = helper.getView(R.id.relativeItem);
        relativeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HappyTTHomeListEntity.DataBean dataBean = new HappyTTHomeListEntity.DataBean();
                // The id is passed on as a String, while CountDown holds it as a number.
                dataBean.setId(""+item.getId());
                dataBean.setState(item.getState());
                dataBean.setLottery_time(item.getLottery_time());
                dataBean.setEnergy_for_lucky_draw(item.getEnergy_for_lucky_draw());
                Intent intent = new Intent(mContext, HappyTTResultActivity.class);
                intent.putExtra("HappyTTHomeListEntity", dataBean);
                mContext.startActivity(intent);
            }
        });
    }

    //--------------------------------倒计时start-------------------------------------------------
    private ArrayList<MyDJS> djsList = new ArrayList<>();

    /**
     * Writes the time left until mEndTime, formatted "yyyy-MM-dd HH:mm:ss", into three views as
     * zero-padded two-digit text. Whole days are dropped from the hour field, so 26h 5m 3s shows
     * as 02:05:03. Returns whether the end time is still ahead, false once it is reached or cannot
     * be read.
     */
    private boolean countDown(String mEndTime, TextView tvHOUR, TextView tvMIN, TextView tvSECOND) {
        // 获取当前时间
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Now is formatted and parsed back with the same pattern so both dates lose milliseconds
        // before subtracting.
        String date = sDateFormat.format(new java.util.Date(System.currentTimeMillis()));
        try {
            Date endTime = sDateFormat.parse(mEndTime);
            Date nowDate = sDateFormat.parse(date);
            // 计算时间差
            long diff = endTime.getTime() - nowDate.getTime();// 计算时间差
            // Once the end time has passed the views are left at their last values. The handler
            // then stops rescheduling.
            if (diff < 0) {
                return false;
            } else {
                long day = diff / (24 * 60 * 60 * 1000);
                long hour = (diff / (60 * 60 * 1000) - day * 24);
                long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
                // Rounds the leftover milliseconds rather than truncating, e.g. 59600 ms gives 60,
                // which is shown as "60".
                long sec = Math.round((diff % 60000) / 1000.0F);//转为秒
                if (hour >= 10){
                    tvHOUR.setText(String.valueOf(hour));
                }else {
                    tvHOUR.setText(String.valueOf("0" + hour));
                }
                if (min >= 10){
                    tvMIN.setText(String.valueOf(min));
                }else {
                    tvMIN.setText(String.valueOf("0" + min));
                }
                if (sec >= 10){
                    tvSECOND.setText(String.valueOf(sec));
                }else {
                    tvSECOND.setText(String.valueOf("0" + sec));
                }
                return diff > 0;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MyDJS myDJS = null;
            for (int i = 0; i < djsList.size(); i++){
                MyDJS djs = djsList.get(i);
                // Only the row bound last with this id is refreshed; when no row's views show it,
                // the countdown stops until the item is bound again.
                if (Integer.valueOf(msg.what).equals(djs.getTvHOUR().getTag(R.id.tvHOUR))){
                    myDJS = djs;
                }
            }
            if (myDJS == null || mContext.isFinishing()){
                return;
            }
            String mEndTime = myDJS.getmEndTime();
            TextView tvHOUR = myDJS.getTvHOUR();
            TextView tvMIN = myDJS.getTvMIN();
            TextView tvSECOND = myDJS.getTvSECOND();
            if (!countDown(mEndTime, tvHOUR, tvMIN, tvSECOND)){
                return;
            }
            // 1秒后再次发送消息，执行数据刷新
            sendEmptyMessageDelayed(msg.what, 1000);
        }
    };

    /**
     * Holds one row's end time and its three countdown views so the handler can refresh them
     * later.
     */
    class MyDJS{
        private String mEndTime;
        private TextView tvHOUR;
        private TextView tvMIN;
        private TextView tvSECOND;

        public TextView getTvHOUR() {
            return tvHOUR;
        }
        public TextView getTvMIN() {
            return tvMIN;
        }
        public TextView getTvSECOND() {
            return tvSECOND;
        }
        public String getmEndTime() {
            return mEndTime;
        }

        public void setTvHOUR(TextView tvHOUR) {
            this.tvHOUR = tvHOUR;
        }
        public void setTvMIN(TextView tvMIN) {
            this.tvMIN = tvMIN;
        }
        public void setTvSECOND(TextView tvSECOND) {
            this.tvSECOND = tvSECOND;
        }
        public void setmEndTime(String mEndTime) {
            this.mEndTime = mEndTime;
        }
    }


//--------------------------------倒计时end-------------------------------------------------
}
