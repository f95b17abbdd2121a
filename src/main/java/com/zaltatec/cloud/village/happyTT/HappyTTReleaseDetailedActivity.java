/*
 * Shows a prize's details. It reads an ID and a prize URL from the launching intent and requests
 * the prize record by that ID. The record's pictures are listed below a header row that holds the
 * description and the URL. onCreate builds the adapter over list before initView attaches it, then
 * sends the request. setSuccessRequest refills list and notifies the adapter. One shared click
 * listener closes the screen or opens HappyTTGLActivity with the URL.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTReleaseDetailedBean;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTReleaseDetailedAdapter;
import com.zaltatec.cloud.village.network.CommonGWService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HappyTTReleaseDetailedActivity extends AppCompatActivity implements NetworkRespListener {
    private ImageView fanhui;
    private TextView biaoti;
    private ListView mMyListView;
    /**
     * Picture entries, one per comma-separated item of prize_pictures. The adapter receives this
     * same list object in onCreate, and the reply handler clears and refills it in place.
     */
    private ArrayList<String> list=new ArrayList<>();
    private   HappyTTReleaseDetailedAdapter adapter;
    /**
     * Sent as the id parameter. onCreate overwrites it with the ID extra, which is null if the
     * caller did not supply one.
     */
    private  String strID="";
    /**
     * From the PrizeUrl extra. It is shown in the header and passed on under the html key when the
     * link row is tapped.
     */
    private  String strPrizeUrl;
    private TextView tvDES
            ,tvPrizeUrl;
    private LinearLayout linePrizeUrl;

    private  void  initView() {
        LayoutInflater mInflater=(LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so it is attached only by the addHeaderView call below.
        View header = mInflater.inflate(R.layout.happy_tt_release_head,null);
        tvDES=(TextView)header.findViewById(R.id.tvDES);
        tvPrizeUrl=(TextView)header.findViewById(R.id.tvPrizeUrl);
        linePrizeUrl=(LinearLayout) header.findViewById(R.id.linePrizeUrl);
        linePrizeUrl.setOnClickListener(new  MyOnClickListener());
        fanhui=(ImageView)findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new MyOnClickListener());
        biaoti = (TextView)findViewById(R.id.biaoti);
        biaoti.setText("奖品详情");
        mMyListView=(ListView)findViewById(R.id.mMyListView);
        // The adapter must already exist here, which is why onCreate creates it before calling
        // initView.
        mMyListView.setAdapter(adapter);
        mMyListView.addHeaderView(header);//添加头部
        // strPrizeUrl is read from the intent before initView runs, so the URL shows at once
        // without waiting for the reply.
        tvPrizeUrl.setText(strPrizeUrl);
    }

    private void prizeDetails(){
        Map<String,String> param = new HashMap<>();
        param.put("id",strID);
        HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        // The reply returns to setSuccessRequest with tag 1. The Cookie value comes from the
        // logged-in user's info, which must be present.
        CommonGWService.formRequest(new MixModeObserverImpl(this, this, false, 1), "http://api.example/village/public/ltt/prizeDetails", header, param);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.happy_activity_release_detailed);
        strID=getIntent().getStringExtra("ID");
        strPrizeUrl=getIntent().getStringExtra("PrizeUrl");
        adapter=new HappyTTReleaseDetailedAdapter(this,list);
        initView();
        prizeDetails();
    }

    @Override
    public void setSuccessRequest(int i, String s) {
        try{
            if (i == 1){
                if (s==null || "".equals(s))
                    return;
                // Cleared before parsing. On an early return below, the adapter is not notified of
                // the emptied list.
                list.clear();
                HappyTTReleaseDetailedBean bean= JSON.parseObject(s,HappyTTReleaseDetailedBean.class);
                if (bean==null)
                    return;
                ArrayList<HappyTTReleaseDetailedBean.DataBean> lsData=bean.getData();
                if (lsData==null || lsData.size()<=0)
                    return;
                // Only the first record is used.
                HappyTTReleaseDetailedBean.DataBean dataBean=lsData.get(0);
                if (dataBean==null)
                    return;
                tvDES.setText(dataBean.getPrize_detail());
                String str=dataBean.getPrize_pictures();
                if (str!=null && !"".equals(str)){
                    // "a.jpg,b.jpg" gives two entries. String.split drops trailing empty strings,
                    // so "a.jpg," yields one entry, while ",a.jpg" yields an empty first entry.
                    String[] arr=str.split(",");
                    if (arr!=null && arr.length>0){
                        for (int j=0;j<arr.length;j++){
                            list.add(arr[j]);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }catch (Exception ex){
            // Errors are only logged; the header text and the list keep what they held.
            ex.printStackTrace();
        }

    }

    @Override
    public void setErrorRequest(int i, String s) {

    }

    //--------------------------------------------------点击事件----------------------------------------------------------------------------
    private  class MyOnClickListener implements View.OnClickListener{
        /**
         * A single listener serves both the back icon and the header's link row, and it branches
         * on the clicked view's id.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.fanhui:
                    finish();
                    break;
                case R.id.linePrizeUrl:
                    // HappyTTGLActivity receives a fixed title and, under the html key, the prize
                    // URL from the intent.
                    Intent intent_1=new Intent(HappyTTReleaseDetailedActivity.this,HappyTTGLActivity.class);
                    intent_1.putExtra("title","奖品连接");
                    intent_1.putExtra("html",strPrizeUrl);
                    startActivity(intent_1);
                    break;
            }
        }
    }

}
