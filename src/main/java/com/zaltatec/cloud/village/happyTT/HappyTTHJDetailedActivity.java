/*
 * Shows the details of one prize draw. onCreate reads the draw ID and period number from the
 * starting Intent and builds the views. prizeDetails then requests the detail with the user's code
 * as Cookie. setSuccessRequest parses the reply into mDataBean and fills in the title, energy
 * cost, lottery digits, winner contact, picture, shipping state and progress bar. The shipping row
 * opens the logistics entry screen with request code 1001, and its return calls prizeDetails
 * again; the left text opens a tracking page once the prize is shipped. mDataBean stays null until
 * the first successful reply, so both click paths check it first.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTHJDetailedEntity;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTReleaseDetailedAdapter;
import com.zaltatec.cloud.village.happyTT.customView.MyListView;
import com.zaltatec.cloud.village.network.CommonGWService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时来运转-奖品详情页
 */
public class HappyTTHJDetailedActivity extends AppCompatActivity implements NetworkRespListener{

    private ImageView fanhui;

    private TextView tvTitle;
    private TextView biaoti;
    private TextView tvQX;
    private TextView tvNL;
    private TextView tvZJR;
    private TextView tvLXDH;
    private TextView tvLXDZ;
    private ImageView ivPicture;
    private RelativeLayout bili1;
    private RelativeLayout bili2;
    private TextView tvGreen;
    private TextView tvRed;
    private MyListView mMyListView;
    private RelativeLayout relativeFH;

    private TextView tvLeft;
    private TextView tvRight;
    private ImageView ivRight;


    //上页面传来的抽奖活动的id
    private String strID = "";
    /**
     * Period number from the Intent extra "Qi"; it is shown as 第N期 in both the header and the
     * detail row, so Qi "12" reads 第12期.
     */
    private String strQi = "";

    private String strWLDH = "";
    private String strWLGS = "";

    private HappyTTReleaseDetailedAdapter adapter;
    /**
     * Image addresses backing the adapter; filled from the comma-separated cover picture field
     * after a successful load.
     */
    private ArrayList<String> list = new ArrayList<>();

    /**
     * Last parsed detail; null until a reply is parsed, and read later by the click listener to
     * decide whether shipping or tracking may open.
     */
    private HappyTTHJDetailedEntity.DataBean mDataBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_hj_detailed);
        //接收传过来的id
        strID = getIntent().getStringExtra("ID");
        strQi = getIntent().getStringExtra("Qi");
        // The adapter is built before initView so the list view can receive it there; it holds the
        // same list instance, so later additions need only notifyDataSetChanged.
        adapter = new HappyTTReleaseDetailedAdapter(HappyTTHJDetailedActivity.this,list);

        initView();
        // initView must run first, because setSuccessRequest writes into the views it looks up.
        prizeDetails();
    }

    private void initView(){
        fanhui = findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new MyOnClickListener());

        biaoti = findViewById(R.id.biaoti);
        biaoti.setText("第"+strQi+"期");

        tvTitle = findViewById(R.id.tvTitle);
        tvQX = findViewById(R.id.tvQX);
        tvNL = findViewById(R.id.tvNL);
        tvZJR = findViewById(R.id.tvZJR);
        tvLXDH = findViewById(R.id.tvLXDH);
        tvLXDZ = findViewById(R.id.tvLXDZ);

        ivPicture = findViewById(R.id.ivPicture);

        bili1 = findViewById(R.id.bili1);
        bili2 = findViewById(R.id.bili2);
        tvGreen = findViewById(R.id.tvGreen);
        tvRed = findViewById(R.id.tvRed);

        mMyListView = (MyListView)findViewById(R.id.mMyListView);
        mMyListView.setAdapter(adapter);

        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        ivRight = findViewById(R.id.ivRight);
        relativeFH = findViewById(R.id.relativeFH);

        // The back icon, the left text and the shipping row all use the same listener class, which
        // dispatches on view id; tvRight and ivRight get no listener.
        tvLeft.setOnClickListener(new MyOnClickListener());
        relativeFH.setOnClickListener(new MyOnClickListener());
    }

    //奖品详情
    private void prizeDetails(){
        // 1.创建参数
        Map<String, String> paramMap = new HashMap<>();
        // The draw ID from the Intent is the only parameter; getStringExtra gives null here if the
        // extra was absent.
        paramMap.put("id", strID);
        // 2.创建请求头
        Map<String, String> headerMap = new HashMap<>();
        // The logged-in user's code goes in the Cookie header, so MyConfig must already hold user
        // info when this screen opens; the 1 passed to the observer below matches the i == 1
        // branch in setSuccessRequest.
        headerMap.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        //请求数据
        CommonGWService.formRequest(
                new MixModeObserverImpl(HappyTTHJDetailedActivity.this, HappyTTHJDetailedActivity.this, false, 1),
                "http://api.example/village/public/ltt/getJackpotUser", headerMap,paramMap);
    }

    //net数据返回抽象方法
    @Override
    public void setSuccessRequest(int i, String s) {
        // Every parse and view step runs inside one try, so an exception at any point skips the
        // remaining steps and is only printed, while views already set keep their new values.
        try{
            if(i == 1){
                if(s!=null && !"".equals(s)){
                    HappyTTHJDetailedEntity entity = JSON.parseObject(s,HappyTTHJDetailedEntity.class);
                    if(entity != null){
                        mDataBean = entity.getData();
                        if(mDataBean != null){
                            //奖品标题
                            tvTitle.setText(mDataBean.getPrize_title());
                            //期数
                            tvQX.setText("第"+strQi+"期");
                            //所需能量
                            String energy = mDataBean.getEnergy_for_lucky_draw()+"";
                            // The energy code maps to a fixed weight: 1 gives 25克, 2 gives 50克, 3
                            // gives 75克, and any other value falls through to 100克.
                            if("1".equals(energy)){
                                tvNL.setText("25克");
                            }else if("2".equals(energy)){
                                tvNL.setText("50克");
                            }else if("3".equals(energy)){
                                tvNL.setText("75克");
                            }else{
                                tvNL.setText("100克");
                            }
                            //拼接乐透号
                            List<TextView> listNumber = new ArrayList<>();
                            // The six digit boxes are looked up in display order, so index j of
                            // this list is the j-th box.
                            listNumber.add((TextView)findViewById(R.id.tvNUMBER1));
                            listNumber.add((TextView)findViewById(R.id.tvNUMBER2));
                            listNumber.add((TextView)findViewById(R.id.tvNUMBER3));
                            listNumber.add((TextView)findViewById(R.id.tvNUMBER4));
                            listNumber.add((TextView)findViewById(R.id.tvNUMBER5));
                            listNumber.add((TextView)findViewById(R.id.tvNUMBER6));
                            if(mDataBean.getLottery_numbers()!=null && !"".equals(mDataBean.getLottery_numbers())){
                                char[] cstr = mDataBean.getLottery_numbers().toCharArray();
                                for(int j = 0;j < cstr.length && j < listNumber.size();j++){
                                    // Each character of the lottery string fills one box in order:
                                    // "382915" puts 3 in tvNUMBER1 and 5 in tvNUMBER6, and a
                                    // shorter string leaves the later boxes as they were.
                                    listNumber.get(j).setText(cstr[j]+"");
                                }
                            }
                            //中奖人
                            tvZJR.setText("中奖人："+mDataBean.getConsignee_name());
                            //联系电话
                            tvLXDH.setText("联系电话："+mDataBean.getConsignee_mobile());
                            //联系地址
                            tvLXDZ.setText("联系地址："+mDataBean.getConsignee_address());
                            //成品图
                            Glide.with(HappyTTHJDetailedActivity.this)
                                    .load(mDataBean.getPrize_cover_picture() == null ? null : mDataBean.getPrize_cover_picture().split(",")[0])
                                    .into(ivPicture);

                            //是否发货
                            if("0".equals(mDataBean.getIs_delivery())){
                                // Not yet shipped: only the shipping row and the 发货 label show,
                                // and tvRight is removed from the layout.
                                tvLeft.setText("发货");
                                relativeFH.setVisibility(View.VISIBLE);
                                tvLeft.setVisibility(View.VISIBLE);
                                tvRight.setVisibility(View.GONE);
                            }else{
                                // Shipped: the left text shows the courier name and number
                                // separated by two spaces, the shipping row is hidden, and the
                                // confirm flag decides between 待签收 and 已签收.
                                if ("0".equals(mDataBean.getIs_confirm())){
                                    tvLeft.setVisibility(View.VISIBLE);
                                    tvRight.setVisibility(View.VISIBLE);
                                    relativeFH.setVisibility(View.GONE);
                                    tvLeft.setText(mDataBean.getCourier_comp_name()+"  "+mDataBean.getCourier_sn());
                                    tvRight.setText("待签收");
                                }else{
                                    tvLeft.setVisibility(View.VISIBLE);
                                    tvRight.setVisibility(View.VISIBLE);
                                    relativeFH.setVisibility(View.GONE);
                                    tvLeft.setText(mDataBean.getCourier_comp_name()+"  "+mDataBean.getCourier_sn());
                                    tvRight.setText("已签收");
                                }
                            }
                            // Missing counts become "0" so parseDouble below always gets a number;
                            // this also changes the stored bean.
                            if(mDataBean.getCurrent_of_lottery() == null || "".equals(mDataBean.getCurrent_of_lottery())){
                                mDataBean.setCurrent_of_lottery("0");
                            }
                            if(mDataBean.getNumber_of_lottery() == null || "".equals(mDataBean.getNumber_of_lottery())){
                                mDataBean.setNumber_of_lottery("0");
                            }
                            //设置进度条
                            int i1 = (int) ((Double.parseDouble(mDataBean.getCurrent_of_lottery())*100)/Double.parseDouble(mDataBean.getNumber_of_lottery()));
                            tvRed.setText(mDataBean.getNumber_of_lottery()+"人");
                            tvGreen.setText(mDataBean.getCurrent_of_lottery()+"人");
                            //进度条的设置
                            if(i1 == 0){
                                bili1.setVisibility(View.GONE);
                                bili2.setVisibility(View.VISIBLE);
                            }else if(i1 >= 100){
                                bili1.setVisibility(View.VISIBLE);
                                bili2.setVisibility(View.GONE);
                            }else{
                                bili1.setVisibility(View.VISIBLE);
                                bili2.setVisibility(View.VISIBLE);
                                // Above 92 percent the total-count label is hidden, so 93 of 100
                                // shows only the current count.
                                if(i1>92){
                                    tvRed.setVisibility(View.GONE);
                                }else{
                                    tvRed.setVisibility(View.VISIBLE);
                                }
                                // Width 0 with a weight makes the two parts split the parent
                                // LinearLayout in proportion: at 37 the weights are 0.37 and 0.63,
                                // which always sum to 1.
                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, ((float) i1 / 100));
                                bili1.setLayoutParams(layoutParams1);
                                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, (float)1.0 - ((float) i1 / 100));
                                bili2.setLayoutParams(layoutParams2);
                            }
                            //幻灯片
                            String picture = mDataBean.getPrize_cover_picture();
                            if(picture!=null && !"".equals(picture)){
                                // The cover field may hold several addresses separated by commas;
                                // each becomes one item of the image list, so "a.jpg,b.jpg" adds
                                // two.
                                String[] pictures = picture.split(",");
                                if(pictures != null && pictures.length > 0){
                                    list.clear();
                                    for(int j = 0;j < pictures.length;j++){
                                        list.add(pictures[j]);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //net数据返回抽象方法
    @Override
    public void setErrorRequest(int i, String s) {

    }

    //物流填写页面返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1001, used for the logistics entry screen, triggers a reload; the
        // result code is not checked, so returning without saving also reloads.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            //奖品详情
            prizeDetails();
        }
    }

    /**
     * A new instance is created for each view in initView; behaviour depends only on the clicked
     * view's id.
     */
    private class MyOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.fanhui:
                    finish();
                    break;
                case R.id.relativeFH:
                    // The shipping screen opens only after a detail has loaded and the prize is
                    // not yet confirmed as received.
                    if(mDataBean!=null && !"1".equals(mDataBean.getIs_confirm())){
                        Intent intent = new Intent(HappyTTHJDetailedActivity.this,HappyTTWLAddActivity.class);
                        intent.putExtra("WLDH",strWLDH);
                        intent.putExtra("WLGS",strWLGS);
                        intent.putExtra("ID",strID);
                        // Started for result with 1001 so onActivityResult can refresh the details
                        // afterwards.
                        startActivityForResult(intent,1001);
                    }
                    break;
                case R.id.tvLeft:
                    // Tracking opens only when the delivery flag is not "0", that is, when tvLeft
                    // holds courier text rather than the 发货 label; the courier number is appended
                    // to a tracking query address passed to WebviewActivity under CODE_URL.
                    if(mDataBean!=null && !"0".equals(mDataBean.getIs_delivery())){
                        Intent intent = new Intent(HappyTTHJDetailedActivity.this,WebviewActivity.class);
                        intent.putExtra("CODE_URL",
                                "https://m.kuaidi100.com/result.jsp?nu="+mDataBean.getCourier_sn());
                        startActivity(intent);
                    }
                    break;
            }
        }
    }
}
