/*
 * Binds the header row of a multi-type RecyclerView list. The header holds a banner loaded over
 * the network, a countdown card, a latest-results card and two energy tiles. convert looks up the
 * views and keeps several in fields. It then starts a banner request whose answer comes back
 * through setSuccessRequest, and arms a one-second Handler loop that redraws the countdown from
 * mEndTime. A broadcast receiver, registered once on the activity, recolors the energy tiles from
 * an "energy" extra. The fields point at the views of the most recently bound header, so each
 * delayed tick and each broadcast updates that holder.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.BannerEntity;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTZXBDEntity;
import com.zaltatec.cloud.village.happyTT.Entity.HomeInfo;
import com.zaltatec.cloud.village.happyTT.HappyTTNewestActivity;
import com.zaltatec.cloud.village.happyTT.HappyTTNewestLSActivity;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.GlideImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class HomeDelagate implements ItemViewDelegate<HomeInfo>, NetworkRespListener {

    /**
     * Host activity, used for Glide, for starting screens and registering the receiver, and for
     * the isFinishing check that ends the countdown loop.
     */
    private Activity context;

    /**
     * Created and registered on the first header bind only; later binds reuse it.
     */
    private MyReceiver receiver;

    /**
     * Assigned in convert from the current holder and read by countDown and MyReceiver, so they
     * stay null until a header has been bound.
     */
    private TextView tvValue25, tvTag25, tvValue50, tvTag50, tvHOUR, tvMIN, tvSECOND;

    /**
     * Lottery time of the first countdown entry, as "yyyy-MM-dd HH:mm:ss" text; countDown measures
     * the remaining time against it.
     */
    private String mEndTime;

    /**
     * Banner of the last bound header; setSuccessRequest fills it when the request sent by
     * pageBanner returns.
     */
    private Banner banner;

    public HomeDelagate(Activity context) {
        this.context = context;
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the delegate; message 1 is the only one used.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returning without re-sending is what stops the loop once the activity is finishing.
            if (context.isFinishing()) {
                return;
            }
            countDown();
            // The delayed message re-arms the loop until the activity finishes. The loop starts in
            // convert, and each convert call clears the pending message before sending a new one,
            // so only one loop runs.
            sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * 倒计时
     */
    private void countDown() {
        String myFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.CHINA);
        long long4;
        Date d1 = null;
        Date d2 = null;
        // The current time is formatted and parsed again so both dates have whole-second
        // precision. The difference is then an exact multiple of 1000 ms, so the seconds rounding
        // below never reaches 60.
        String curTime = sdf.format(new Date(System.currentTimeMillis()));
        try {
            d1 = sdf.parse(mEndTime);
            d2 = sdf.parse(curTime);
            long long1 = d1.getTime() - d2.getTime();//两个时间差，单位毫秒
            // Once the end time is reached, the labels keep their last values while the handler
            // keeps ticking.
            if (long1 <= 0) {
                return;
            }
            // Days are dropped, because long3 is the remainder within one day, so a 26-hour gap
            // shows 02 hours. Example: a gap of 3,723,000 ms gives 1 h, 2 min and 3 s, shown as
            // 01:02:03.
            long long3 = long1 % (1000 * 60 * 60 * 24);
            long4 = long3 / (1000 * 60 * 60);
            long long5 = (long3 - long4 * (1000 * 60 * 60)) / (1000 * 60);
            long long6 = Math.round((long1 % (1000 * 60)) / 1000f);
            // Values below ten get a leading zero, so each label shows two digits.
            if (long4 >= 10) {
                tvHOUR.setText(String.valueOf(long4));
            } else {
                tvHOUR.setText(String.valueOf("0" + long4));
            }
            if (long5 >= 10) {
                tvMIN.setText(String.valueOf(long5));
            } else {
                tvMIN.setText(String.valueOf("0" + long5));
            }
            if (long6 >= 10) {
                tvSECOND.setText(String.valueOf(long6));
            } else {
                tvSECOND.setText(String.valueOf("0" + long6));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Recolors the 25 and 50 tiles from the "energy" extra. "1" gives the 25 tile the distinct
     * color and "2" gives it to the 50 tile; any other value, or no extra, gives both tiles the
     * common color. It listens only for its own action, which differs from the action the tile
     * clicks in convert broadcast.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String energy = intent.getStringExtra("energy");
            if ("2".equals(energy)) {
                tvValue25.setTextColor(Color.parseColor("#fcbd40"));
                tvTag25.setTextColor(Color.parseColor("#fcbd40"));
                tvValue50.setTextColor(Color.parseColor("#f46751"));
                tvTag50.setTextColor(Color.parseColor("#f46751"));
            } else if ("1".equals(energy)) {
                tvValue25.setTextColor(Color.parseColor("#f46751"));
                tvTag25.setTextColor(Color.parseColor("#f46751"));
                tvValue50.setTextColor(Color.parseColor("#fcbd40"));
                tvTag50.setTextColor(Color.parseColor("#fcbd40"));
            } else {
                tvValue25.setTextColor(Color.parseColor("#fcbd40"));
                tvTag25.setTextColor(Color.parseColor("#fcbd40"));
                tvValue50.setTextColor(Color.parseColor("#fcbd40"));
                tvTag50.setTextColor(Color.parseColor("#fcbd40"));
            }
        }
    }

    @Override
    public boolean isForViewType(HomeInfo item, int position) {
        // Claims list items of type 1, the same test convert repeats before binding.
        return item.getType() == 1;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.happy_fragment_home_head;
    }

    @Override
    public void convert(ViewHolder holder, HomeInfo item, int position) {
        //注册广播接收能量值
        if (item.getType() == 1) {
            // The null check keeps repeated binds from registering a second receiver on the
            // activity.
            if (receiver == null) {
                receiver = new MyReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("com.zaltatec.cloud.village.happyTT.HomeDelagate.MyReceiver");
                context.registerReceiver(receiver, intentFilter);
            }
            //组件化数据
            HappyTTZXBDEntity.DataBean headList = item.getData().getHeadList();
            // Each bind rewrites the banner field and starts a new banner request, so the response
            // lands in the latest holder's banner.
            banner = holder.getView(R.id.banner);
            RelativeLayout relativeZXKB = holder.getView(R.id.relativeZXKB);
            RelativeLayout relativeLeftKJ = holder.getView(R.id.relativeLeftKJ);
            RelativeLayout relativeRightKJ = holder.getView(R.id.relativeRightKJ);
            //轮播图
            pageBanner(context);
            //最新开奖
            relativeRightKJ.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, HappyTTNewestLSActivity.class);
                    context.startActivity(intent);
                }
            });
            // Only the first countdown entry is shown. A null or empty list hides the left card
            // with INVISIBLE, which keeps its space in the layout.
            ArrayList<HappyTTZXBDEntity.CountDown> countdown = headList.getCountdown();
            if (countdown != null && countdown.size() > 0) {
                // The outer card turns visible when either list has data; when both are empty, its
                // visibility is left as the layout sets it.
                relativeZXKB.setVisibility(View.VISIBLE);
                relativeLeftKJ.setVisibility(View.VISIBLE);
                tvHOUR = holder.getView(R.id.tvHOUR);
                tvMIN = holder.getView(R.id.tvMIN);
                tvSECOND = holder.getView(R.id.tvSECOND);
                mEndTime = countdown.get(0).getLottery_time();
                // Clearing pending ticks before this send keeps a single loop across rebinds. The
                // immediate message draws the labels at once instead of after one second.
                handler.removeMessages(1);
                handler.sendEmptyMessage(1);
                ImageView ivPicture = holder.getView(R.id.ivPicture);
                Glide.with(context).load(countdown.get(0).getPrize_cover_picture()).into(ivPicture);
                relativeLeftKJ.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, HappyTTNewestActivity.class);
                        context.startActivity(intent);
                    }
                });
            } else {
                relativeLeftKJ.setVisibility(View.INVISIBLE);
            }
            ArrayList<HappyTTZXBDEntity.PublicData> public_data = headList.getPublic_data();
            if (public_data != null && public_data.size() > 0) {
                relativeZXKB.setVisibility(View.VISIBLE);
                ImageView ivRightPicture = holder.getView(R.id.ivRightPicture);
                Glide.with(context).load(public_data.get(0).getPrize_cover_picture()).into(ivRightPicture);
                relativeRightKJ.setVisibility(View.VISIBLE);
            } else {
                relativeRightKJ.setVisibility(View.INVISIBLE);
            }
            // These fields are reassigned on every bind, so MyReceiver recolors the tiles of this
            // holder.
            RelativeLayout relativeNL25 = holder.getView(R.id.relativeNL25);
            RelativeLayout relativeNL50 = holder.getView(R.id.relativeNL50);
            tvValue25 = holder.getView(R.id.tvValue25);
            tvTag25 = holder.getView(R.id.tvTag25);
            tvValue50 = holder.getView(R.id.tvValue50);
            tvTag50 = holder.getView(R.id.tvTag50);
            // Tile clicks broadcast the chosen energy value, "1" for the 25 tile and "2" for the
            // 50 tile, under the fragment's receiver action.
            relativeNL25.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("com.zaltatec.cloud.village.happyTT.HappyTTHomeFragment.MyReceiver");
                    intent.putExtra("energy", "1");
                    context.sendBroadcast(intent);
                }
            });
            relativeNL50.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction("com.zaltatec.cloud.village.happyTT.HappyTTHomeFragment.MyReceiver");
                    intent.putExtra("energy", "2");
                    context.sendBroadcast(intent);
                }
            });
        }
    }

    /**
     * Sends a GET with the user's code as the Cookie header and no query parameters. Request code
     * 1 routes the reply to the requestCode 1 branch of setSuccessRequest.
     */
    private void pageBanner(Activity context) {
        // 添加参数
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headerMaps = new HashMap<String, String>();
        headerMaps.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        // 请求对象
        MixModeObserverImpl mixModeObserver = new MixModeObserverImpl(context, this, false, 1);
        // 请求
        CommonGWService.getRequest(mixModeObserver, "http://app.example/village/public/ltt/pageBanner", headerMaps, params);
    }

    /**
     * Parses the body into BannerEntity with fastjson and collects each entry's banner URL in
     * order. A null or empty body, or an empty data list, leaves the banner unchanged. Any
     * exception, a parse failure included, is printed and swallowed.
     */
    @Override
    public void setSuccessRequest(int requestCode, String responseData) {
        try {
            if (requestCode == 1) {
                if (responseData != null && !"".equals(responseData)) {
                    BannerEntity responseEntity = com.alibaba.fastjson.JSON.parseObject(responseData, BannerEntity.class);
                    List<String> imgList = new ArrayList<>();
                    if (responseEntity != null) {
                        List<BannerEntity.DataBean> data = responseEntity.getData();
                        if (data != null && data.size() > 0) {
                            // The loop variable named banner lives only inside the loop, so the
                            // call after it reaches the banner field set in convert.
                            for (BannerEntity.DataBean banner : data) {
                                imgList.add(banner.getBanner());
                            }
                            //设置图片集合
                            banner.setImages(imgList)
                                    //设置图片加载器
                                    .setImageLoader(new GlideImageLoader())
                                    //start
                                    .start();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String responseData) {

    }
}
