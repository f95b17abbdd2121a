/*
 * Shows the detail page for one prize period. It reads a DataBean from the launching intent and
 * requests that period's details by id and state. From the reply it fills the prize card, the
 * participation bar, the six number labels, the participant list and one of three state panels.
 * setSuccessRequest is the one place that turns the response into UI, and it also writes the
 * energy cost and lottery time back into mDataBean, where the order button and countDown later
 * read them. A Handler ticks once per second to refresh the hour, minute and second labels while
 * the period is in state "2".
 */
package com.zaltatec.cloud.village.happyTT;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.ErrorDataBean;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTHomeListEntity;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTResultBean;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTResultAdapter;
import com.zaltatec.cloud.village.happyTT.customView.MyListView;
import com.zaltatec.cloud.village.network.CommonGWService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as its own click listener for the state-panel controls and as the network listener for both
 * the detail request and the collect request.
 */
public class HappyTTResultActivity extends AppCompatActivity implements View.OnClickListener,NetworkRespListener{

    /**
     * Period descriptor passed in under the "HappyTTHomeListEntity" extra, or null when that extra
     * is absent, in which case getData and addCollect send nothing. Its id and state drive the
     * detail request, and setSuccessRequest overwrites its energy cost and lottery time.
     */
    private HappyTTHomeListEntity.DataBean mDataBean = null;

    private TextView biaoti;

    private ImageView fanhui;

    private LinearLayout shaidan;

    private ImageView ivPicture;

    private TextView tvTitle;

    private TextView tvPrice;

    private RelativeLayout bili1;

    private RelativeLayout bili2;

    private TextView tvRed;

    private TextView tvGreen;

    private TextView tvNUMBER1;

    private TextView tvNUMBER2;

    private TextView tvNUMBER3;

    private TextView tvNUMBER4;

    private TextView tvNUMBER5;

    private TextView tvNUMBER6;

    private MyListView mMyListView;

    private HappyTTResultAdapter adapter;

    private ImageView mCustomCircleImageView;

    private TextView tvRealName;

    //未开始
    private LinearLayout linearItemWKS;
    private Button btnLJXD;
    private Button btnJRSC;
    private LinearLayout lineTWXQ;
    private LinearLayout lineSDFX;

    //进行中
    private LinearLayout linearItemJXZ;
    private TextView tvHOUR;
    private TextView tvMIN;
    private TextView tvSECOND;

    //下一期
    private RelativeLayout relativeXYQ;

    //已结束
    private LinearLayout linearItemYJS;
    private TextView tvKJSJ;
    private LinearLayout lineNest;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place on each detail
     * reply, so the adapter keeps the same reference.
     */
    private ArrayList<HappyTTResultBean.UserData> mUserList = new ArrayList<>();

    /**
     * Next period id, taken from the latest reply or from the ordering screen's result; null or
     * empty hides both lineNest and relativeXYQ, and both of them open a page for this id.
     */
    private String strXYQID = "";
    /**
     * Filled from the reply and forwarded to the lineTWXQ screen; it stays empty until a reply
     * with prize info arrives.
     */
    private String strPrizeUrl = "";

    /**
     * Self-rescheduling ticker: each message refreshes the countdown and posts message 1 again
     * after 1000 ms, so a single send starts a one-second loop that runs until onDestroy clears
     * the queue.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countDown();
            this.sendEmptyMessageDelayed(1, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_ttresult);

        // May be null; every method that sends a request checks for that first.
        mDataBean = (HappyTTHomeListEntity.DataBean) getIntent().getSerializableExtra("HappyTTHomeListEntity");

        adapter = new HappyTTResultAdapter(this,mUserList);

        biaoti = (TextView)findViewById(R.id.biaoti);
        biaoti.setText("最新开榜");
        fanhui = (ImageView)findViewById(R.id.fanhui);
        shaidan = (LinearLayout) findViewById(R.id.activity_happy_ttresult_shaidan);
        ivPicture = (ImageView) findViewById(R.id.ivPicture);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvPrice = (TextView) findViewById(R.id.tvPrice);
        bili1 = (RelativeLayout)findViewById(R.id.bili1);
        bili2 = (RelativeLayout) findViewById(R.id.bili2);
        tvRed = (TextView) findViewById(R.id.tvRed);
        tvGreen = (TextView) findViewById(R.id.tvGreen);
        tvNUMBER1 = (TextView) findViewById(R.id.tvNUMBER1);
        tvNUMBER2 = (TextView) findViewById(R.id.tvNUMBER2);
        tvNUMBER3 = (TextView) findViewById(R.id.tvNUMBER3);
        tvNUMBER4 = (TextView) findViewById(R.id.tvNUMBER4);
        tvNUMBER5 = (TextView) findViewById(R.id.tvNUMBER5);
        tvNUMBER6 = (TextView) findViewById(R.id.tvNUMBER6);
        mMyListView = (MyListView) findViewById(R.id.mMyListView);
        mMyListView.setAdapter(adapter);
        mCustomCircleImageView = (ImageView) findViewById(R.id.mCustomCircleImageView);
        tvRealName = (TextView) findViewById(R.id.tvRealName);

        // The back arrow and the hardware back key both broadcast to this action with an empty
        // "energy" extra before finishing, so a receiver registered for that action hears that the
        // page closed.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction("com.zaltatec.cloud.village.happyTT.HappyTTHomeFragment.MyReceiver");
                intent.putExtra("energy","");
                HappyTTResultActivity.this.sendBroadcast(intent);
                HappyTTResultActivity.this.finish();
            }
        });

        shaidan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(HappyTTResultActivity.this,HappyTTshaidanActivity.class);
                startActivity(intent);
            }
        });

        //未开始
        linearItemWKS = (LinearLayout) findViewById(R.id.linearItemWKS);
        btnLJXD = (Button) findViewById(R.id.btnLJXD);
        btnJRSC = (Button) findViewById(R.id.btnJRSC);
        lineTWXQ = (LinearLayout) findViewById(R.id.lineTWXQ);
        lineSDFX = (LinearLayout) findViewById(R.id.lineSDFX);
        btnLJXD.setOnClickListener(this);
        btnJRSC.setOnClickListener(this);
        lineTWXQ.setOnClickListener(this);
        lineSDFX.setOnClickListener(this);

        //进行中
        linearItemJXZ = (LinearLayout) findViewById(R.id.linearItemJXZ);
        tvHOUR = (TextView) findViewById(R.id.tvHOUR);
        tvMIN = (TextView) findViewById(R.id.tvMIN);
        tvSECOND = (TextView) findViewById(R.id.tvSECOND);

        //下一期
        relativeXYQ = (RelativeLayout) findViewById(R.id.relativeXYQ);
        relativeXYQ.setOnClickListener(this);

        //已结束
        linearItemYJS = (LinearLayout) findViewById(R.id.linearItemYJS);
        lineNest = (LinearLayout) findViewById(R.id.lineNest);
        lineNest.setOnClickListener(this);
        tvKJSJ = (TextView) findViewById(R.id.tvKJSJ);

        // All three state panels start hidden; setSuccessRequest reveals one of them when the
        // reply's state is "1", "2" or "3", and none for any other value.
        linearItemWKS.setVisibility(View.GONE);
        linearItemJXZ.setVisibility(View.GONE);
        linearItemYJS.setVisibility(View.GONE);

        // Sent after every view is bound, because setSuccessRequest writes to these fields when
        // the reply arrives.
        getData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is consumed here, mirroring the fanhui click; other keys get
        // the default handling.
        if(keyCode== KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN){
            Intent intent = new Intent();
            intent.setAction("com.zaltatec.cloud.village.happyTT.HappyTTHomeFragment.MyReceiver");
            intent.putExtra("energy","");
            this.sendBroadcast(intent);
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the pending tick so the one-second loop stops calling countDown once the page is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode){
            // 1001 is the request code used when btnLJXD opens HappyTTXDXHActivity; the result
            // code is not checked.
            case 1001:
                //更新当前数据
                getData();
                // A returned XYQID sets the next-period links right away; with no data intent the
                // previous visibility is kept.
                if(data != null){
                    strXYQID = data.getStringExtra("XYQID");
                    if(strXYQID == null || "".equals(strXYQID)){
                        lineNest.setVisibility(View.GONE);
                        relativeXYQ.setVisibility(View.GONE);
                    }else{
                        lineNest.setVisibility(View.VISIBLE);
                        relativeXYQ.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLJXD:
                Intent itLJXD = new Intent(this, HappyTTXDXHActivity.class);
                // Sends the energy cost as a string, using the value stored from the last reply.
                itLJXD.putExtra("Energy_for_lucky_draw",mDataBean.getEnergy_for_lucky_draw() +"");
                itLJXD.putExtra("ID",mDataBean.getId());
                // Started for a result so that onActivityResult can reload this page afterwards.
                startActivityForResult(itLJXD,1001);
                break;

            case R.id.btnJRSC:
                addCollect();
                break;

            case R.id.lineTWXQ:
                Intent itTWXQ = new Intent(this,HappyTTReleaseDetailedActivity.class);
                itTWXQ.putExtra("ID",mDataBean.getId());
                itTWXQ.putExtra("PrizeUrl",strPrizeUrl);
                startActivity(itTWXQ);
                break;

            case R.id.lineSDFX:
                Intent itSDFX = new Intent(this,HappyTTshaidanActivity.class);
                startActivity(itSDFX);
                break;

            // Opens a fresh instance of this page for the next period with state forced to "1";
            // the current page stays on the back stack.
            case R.id.relativeXYQ:
                HappyTTHomeListEntity.DataBean dataXYQ = new HappyTTHomeListEntity.DataBean();
                dataXYQ.setId(strXYQID);
                dataXYQ.setState("1");
                Intent itXYQ = new Intent(this,HappyTTResultActivity.class);
                itXYQ.putExtra("HappyTTHomeListEntity",dataXYQ);
                startActivity(itXYQ);
                break;

            // Same target as relativeXYQ, but this page finishes, so the next period replaces it
            // instead of stacking on top.
            case R.id.lineNest:
                HappyTTHomeListEntity.DataBean dataJW = new HappyTTHomeListEntity.DataBean();
                dataJW.setId(strXYQID);
                dataJW.setState("1");
                Intent itJW = new Intent(this,HappyTTResultActivity.class);
                itJW.putExtra("HappyTTHomeListEntity",dataJW);
                startActivity(itJW);
                finish();
                break;
        }
    }

    /**
     * Posts the period id with the user's code as the Cookie header; the observer is tagged 2, and
     * setSuccessRequest handles requestCode 2 as this reply.
     */
    private void addCollect(){
        if(mDataBean == null){
            return;
        }

        Map<String ,String > parm = new HashMap<>();
        parm.put("id",mDataBean.getId());


        HashMap<String,String> map = new HashMap<>();
        map.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(this,this,false,2),"http://api.example/village/public/ltt/addCollect",map, parm);

    }

    /**
     * Requests the period's details by q_id and state, tagged 1 for setSuccessRequest. It does
     * nothing without mDataBean and runs from onCreate and after the ordering screen returns.
     */
    private void getData(){
        if(mDataBean == null){
            return;
        }

        Map<String ,String > parm = new HashMap<>();
        parm.put("q_id",mDataBean.getId());
        parm.put("state",mDataBean.getState());


        HashMap<String,String> map = new HashMap<>();
        map.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(this,this,false,1),"http://api.example/village/public/ltt/DetailsOnTheLottery",map, parm);

    }

    /**
     * Computes the time left until mDataBean's lottery time. The current time is formatted into
     * the same pattern and parsed back, so both sides are whole seconds. Days are folded into
     * hours: a difference of 90,061,000 ms gives day 1, hour 1, min 1, sec 1, and then hour
     * becomes 25, shown as 25, 01, 01.
     */
    private void countDown(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dataCurrent  = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        long diff ;
        long day ;
        long hour ;
        long min ;
        long sec ;

        try {
            Date d1 = simpleDateFormat.parse(mDataBean.getLottery_time());
            Date d2 = simpleDateFormat.parse(dataCurrent);

            // 毫秒ms
            diff = d1.getTime() - d2.getTime();

            // At or past the lottery time the labels keep their last values; the handler keeps
            // ticking, so they stay as they are instead of going negative.
            if(diff <= 0){
                return;
            }

            day = diff / (60 * 60 * 1000 * 24);
            hour = (diff - day * (60 * 60 * 1000 * 24 )) / (60 * 60 * 1000);
            min = (diff - day * (60 * 60 * 1000 * 24 ) - hour * (60 * 60 * 1000) ) / (60 * 1000);
            // diff is a multiple of 1000 because both times are whole seconds, so the rounding
            // only yields the seconds left within the current minute.
            sec = Math.round((diff%(60 * 1000)) / 1000f);
            hour = hour + day * 24;

            // Values under 10 get a leading zero; hours can go past 99 because days are folded in.
            if (hour >= 10) {
                tvHOUR.setText(String.valueOf(hour));
            } else {
                tvHOUR.setText(String.valueOf("0" + hour));
            }

            if (min >= 10) {
                tvMIN.setText(String.valueOf(min));
            } else {
                tvMIN.setText(String.valueOf("0" + min));
            }

            if (sec >= 10) {
                tvSECOND.setText(String.valueOf(sec));
            } else {
                tvSECOND.setText(String.valueOf("0" + sec));
            }

        } catch (ParseException e) {
            // A lottery time that does not match yyyy-MM-dd HH:mm:ss leaves the labels unchanged
            // for this tick.
            e.printStackTrace();
        }

    }

    /**
     * A failed request leaves the page as it is, with no message.
     */
    @Override
    public void setErrorRequest(int request, String errorMessage) {

    }

    /**
     * Only requestCode 1 changes the page. Any exception from parsing or binding is caught and
     * printed, which stops the update at that step and leaves the later views as they were.
     */
    @Override
    public void setSuccessRequest(int requestCode, String response) {
        if(requestCode == 1) {
            try {
                // Cleared before parsing, so only the users from this reply remain in the list.
                mUserList.clear();
                HappyTTResultBean homeBean = JSON.parseObject(response, HappyTTResultBean.class);
                if (homeBean != null) {
                    HappyTTResultBean.DataBean data = homeBean.getData();
                    if (data != null) {
                        ArrayList<HappyTTResultBean.UserData> userlist = data.getUser_info();
                        if(userlist != null && userlist.size()>0) {
                            mUserList.addAll(userlist);
                            adapter.notifyDataSetChanged();
                        }
                        ArrayList<HappyTTResultBean.PrizeInfo> list = data.getPrize_info();
                        if(list != null&&list.size()>0) {
                            // Only the first prize entry is used.
                            HappyTTResultBean.PrizeInfo prizeInfo = list.get(0);

                            //下一期ID
                            strXYQID = prizeInfo.getNext_qid();

                            //抽奖所需能量
                            mDataBean.setEnergy_for_lucky_draw(prizeInfo.getEnergy_for_lucky_draw());
                            // Same rule as in onActivityResult: a null or empty next id hides both
                            // ways to reach the next period.
                            if(strXYQID == null || "".equals(strXYQID)){
                                lineNest.setVisibility(View.GONE);
                                relativeXYQ.setVisibility(View.GONE);
                            }else{
                                lineNest.setVisibility(View.VISIBLE);
                                relativeXYQ.setVisibility(View.VISIBLE);
                            }

                            strPrizeUrl = prizeInfo.getPrize_url();
                            Glide.with(this).load(prizeInfo.getPrize_cover_picture()).into(ivPicture);
                            tvTitle.setText(prizeInfo.getPrize_title());


                            // Energy tiers "1", "2" and "3" map to 25, 50 and 75 grams; any other
                            // value, including null, falls through to 100.
                            String strPrice = "价值" + prizeInfo.getPrize_price() + "元";
                            if("1".equals(prizeInfo.getEnergy_for_lucky_draw())){
                                strPrice = strPrice + "（25克能量";
                            }else if("2".equals(prizeInfo.getEnergy_for_lucky_draw())){
                                strPrice = strPrice + "（50克能量";
                            }else if("3".equals(prizeInfo.getEnergy_for_lucky_draw())){
                                strPrice = strPrice + "（75克能量";
                            }else{
                                strPrice = strPrice + "（100克能量";
                            }

                            tvPrice.setText(strPrice);

                            tvRed.setText(prizeInfo.getNumber_of_lottery() + "总需人数");

                            // Percentage of the target reached, truncated by the int cast: 30 of
                            // 120 gives 25.0, so selection is 25. A non-numeric value throws and
                            // ends the update. A total of zero gives NaN, cast to 0, when nobody
                            // has joined, and Infinity, cast to Integer.MAX_VALUE, otherwise.
                            double a = Double.parseDouble(prizeInfo.getCurrent_of_lottery())*100 / Double.parseDouble(prizeInfo.getNumber_of_lottery());
                            int selection = (int) a;
                            tvGreen.setText(prizeInfo.getCurrent_of_lottery() + "参与");

                            // A selection of 0 shows only bili2 and 100 or more shows only bili1;
                            // anything in between shows both, sharing the row by weight.
                            if (selection == 0) {
                                bili1.setVisibility(View.GONE);
                                bili2.setVisibility(View.VISIBLE);
                            } else if (selection >= 100) {
                                bili1.setVisibility(View.VISIBLE);
                                bili2.setVisibility(View.GONE);
                            } else {
                                bili1.setVisibility(View.VISIBLE);
                                bili2.setVisibility(View.VISIBLE);

                                if (selection > 92) {
                                    tvRed.setVisibility(View.GONE);
                                } else {
                                    tvRed.setVisibility(View.VISIBLE);
                                }
                                // Width 0 with weights lets a LinearLayout parent split the space
                                // by ratio; for selection 25 the weights are 0.25 and 0.75. These
                                // params replace the ones from the layout file.
                                bili1.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float) selection / 100f));
                                bili2.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f - (float) selection / 100f));
                            }


                            tvRealName.setText(prizeInfo.getReader_name());
                            Glide.with(this).load(prizeInfo.getPortrait()).into(mCustomCircleImageView);

                            ArrayList<TextView> listNumber = new ArrayList<>();
                            listNumber.add(tvNUMBER1);
                            listNumber.add(tvNUMBER2);
                            listNumber.add(tvNUMBER3);
                            listNumber.add(tvNUMBER4);
                            listNumber.add(tvNUMBER5);
                            listNumber.add(tvNUMBER6);


                            // Each of the six labels takes one character of the number string in
                            // order. A string shorter than six throws on indexing, and the catch
                            // below ends the update there; extra characters are ignored.
                            if(prizeInfo.getLottery_numbers() != null && !"".equals(prizeInfo.getLottery_numbers())) {
                                char[] NUM = prizeInfo.getLottery_numbers().toCharArray();

                                for (int i = 0; i < listNumber.size(); i++) {
                                    listNumber.get(i).setText("" + NUM[i]);
                                }
                            }

                            // Stored for countDown, which reads it on every tick.
                            mDataBean.setLottery_time(prizeInfo.getLottery_time());

                            // State "1" shows linearItemWKS, "2" shows linearItemJXZ and starts
                            // the ticker, and "3" shows linearItemYJS with the lottery time; any
                            // other value leaves the panels as they were.
                            if ("1".equals(prizeInfo.getState())) {
                                linearItemWKS.setVisibility(View.VISIBLE);
                                linearItemJXZ.setVisibility(View.GONE);
                                linearItemYJS.setVisibility(View.GONE);
                            } else if ("2".equals(prizeInfo.getState())) {
                                linearItemWKS.setVisibility(View.GONE);
                                linearItemJXZ.setVisibility(View.VISIBLE);
                                linearItemYJS.setVisibility(View.GONE);
                                // Pending ticks are removed first so that a reload in state "2"
                                // restarts the one loop instead of adding a second one-second
                                // chain.
                                handler.removeMessages(1);
                                handler.sendEmptyMessage(1);
                            } else if ("3".equals(prizeInfo.getState())) {
                                linearItemWKS.setVisibility(View.GONE);
                                linearItemJXZ.setVisibility(View.GONE);
                                linearItemYJS.setVisibility(View.VISIBLE);
                                tvKJSJ.setText("开奖时间：" + prizeInfo.getLottery_time());
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(requestCode == 2) {
            try {
                if(response != null && !"".equals(response)) {
                    ErrorDataBean baseData = JSON.parseObject(response, ErrorDataBean.class);
                    int code = baseData.getError();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
