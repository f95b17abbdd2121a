/*
 * Shows the newest draws on the same layout and endpoint, with the user's code sent as the Cookie
 * header. The request runs on create and on each swipe-to-refresh. The reply is parsed into
 * HappyTTZXBDEntity. Its first public_data entry fills the winner panel: name, up to six digits,
 * and date and time. Its began_draw array becomes the rows of HappyTTNewestLSAdapter. Parsing
 * errors are only logged.
 */
package com.zaltatec.cloud.village.happyTT;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTZXBDEntity;
import com.zaltatec.cloud.village.happyTT.adapter.HappyTTNewestLSAdapter;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

//最新
public class HappyTTNewestLSActivity  extends AppCompatActivity implements NetworkRespListener, SwipeRefreshLayout.OnRefreshListener {
    private ImageView fanhui;
    private TextView biaoti;
    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private HappyTTNewestLSAdapter adapter;
    /**
     * Rows for the list, taken from began_draw. The array is cleared on every non-empty reply and
     * handed to the adapter through setNewData.
     */
    private ArrayList<HappyTTZXBDEntity.BeganDraw> data=new ArrayList<>();

    /**
     * Winner panel, shown when the reply has public_data and hidden when it has none.
     */
    private LinearLayout lineHJRXX;
    private TextView tvRealname
        ,tvKBRQ,tvKBSJ;
    /**
     * Digit cells tvNUMBER1 to tvNUMBER6. Position j receives the j-th character of the prize's
     * lottery_numbers.
     */
    private ArrayList<TextView> arrNumber=new ArrayList<>();
    /**
     * Sends empty params. The observer's final argument, 1, is the only tag setSuccessRequest
     * handles. The chained user-info calls need a logged-in user, or they throw before any request
     * is made.
     */
    private  void  getData(){
        HashMap<String,String> param = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        header.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(this, this, false, 1), "http://api.example/village/public/ltt/newBeganLuckyDraw", header, param);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_ttnewest);
        biaoti = (TextView) findViewById(R.id.biaoti);
        biaoti.setText("最新开榜");
        fanhui=(ImageView) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must exist before setAdapter below. It stays empty until the first reply.
        adapter=new HappyTTNewestLSAdapter(this);
        mMySwipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.mMySwipeRefreshLayout);
        mMySwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        // 10 dp dividers in divider_color_4, converted to pixels with SysUtils.dip2px.
        SimpleDividerItemDecoration itemDecoration=new SimpleDividerItemDecoration(this,getResources().getColor(R.color.divider_color_4), SysUtils.dip2px(this,10));
        mRecyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(adapter);

        lineHJRXX=(LinearLayout)findViewById(R.id.lineHJRXX);
        tvRealname=(TextView)findViewById(R.id.tvRealname);
        tvKBRQ=(TextView)findViewById(R.id.tvKBRQ);
        tvKBSJ=(TextView)findViewById(R.id.tvKBSJ);
        arrNumber.add((TextView)findViewById(R.id.tvNUMBER1));
        arrNumber.add((TextView)findViewById(R.id.tvNUMBER2));
        arrNumber.add((TextView)findViewById(R.id.tvNUMBER3));
        arrNumber.add((TextView)findViewById(R.id.tvNUMBER4));
        arrNumber.add((TextView)findViewById(R.id.tvNUMBER5));
        arrNumber.add((TextView)findViewById(R.id.tvNUMBER6));
        // Called last, because the reply handler writes into the views bound above.
        getData();
    }

    @Override
    public void onRefresh() {
        getData();
        // The refresh indicator is cleared when the request is issued, not when the reply arrives.
        mMySwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Returns early for other tags, empty bodies, unparsable results or a missing data object.
     * Otherwise it updates the winner panel and replaces the rows with began_draw.
     */
    @Override
    public void setSuccessRequest(int i, String s) {
        try{
            if (i == 1){
                if (s==null || "".equals(s))
                    return;
                // Emptied before parsing. Any early return below leaves the list empty without
                // notifying the adapter.
                data.clear();
                HappyTTZXBDEntity bean= JSON.parseObject(s,HappyTTZXBDEntity.class);
                if (bean==null)
                    return;
                if (bean.getData()==null)
                    return;
                ArrayList<HappyTTZXBDEntity.CountDown> countdown=bean.getData().getCountdown();
                ArrayList<HappyTTZXBDEntity.BeganDraw> beganDraw=bean.getData().getBegan_draw();
                ArrayList<HappyTTZXBDEntity.PublicData> public_data=bean.getData().getPublic_data();
                if (public_data!=null && public_data.size()>0){
                    // Only the first winner is displayed.
                    HappyTTZXBDEntity.PublicData prize =public_data.get(0);
                    lineHJRXX.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            return;
                        }
                    });
                    lineHJRXX.setVisibility(View.VISIBLE);
                    tvRealname.setText("获奖人—"+prize.getRealname());
                    // The date and time fields are updated only when lottery_numbers is non-empty.
                    if (prize.getLottery_numbers()!=null && !"".equals(prize.getLottery_numbers())){
                        char[] array = prize.getLottery_numbers().toCharArray();
                        // Bounded by both lengths. "12345678" fills all six cells with 1 to 6.
                        // "12" updates only the first two, and the rest keep their earlier text.
                        for (int j=0;j<array.length && j<arrNumber.size();j++){
                            arrNumber.get(j).setText((array[j])+"");
                        }
                        //获取数组
                        String time=prize.getKaibang_time();
                        if (time!=null && time.length()>0){
                            // "DATE TIME" splits into DATE for tvKBRQ and TIME for tvKBSJ. A value
                            // without a space gives one part, so both fields are left unchanged.
                            String[] arr=time.split(" ");
                            if (arr!=null && arr.length>1){
                                tvKBRQ.setText(arr[0]);
                                tvKBSJ.setText(arr[1]);
                            }
                        }
                    }
                }else{
                    // Hidden when the reply has no public_data. The panel's texts are not reset.
                    lineHJRXX.setVisibility(View.GONE);
                }
                // Both branches pass data to the adapter, so a null or empty began_draw shows an
                // empty list.
                if (beganDraw!=null && beganDraw.size()>0){
                    data.addAll(beganDraw);
                    adapter.setNewData(data);
                    adapter.notifyDataSetChanged();
                }else {
                    adapter.setNewData(data);//这里要做空集合
                    adapter.notifyDataSetChanged();
                }
            }
        }catch (Exception ex){
            // Exceptions are only printed to the log. No message is shown, and views keep whatever
            // was set before the failure.
            ex.printStackTrace();
        }
    }

    /**
     * Failed requests leave the screen unchanged.
     */
    @Override
    public void setErrorRequest(int i, String s) {

    }
}
