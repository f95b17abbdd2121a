/*
 * Drives the energy-machine screen. It loads the user's machine from the server and shows its
 * level, stars, coin rate and counters, and it runs the coin animation. From this screen the user
 * can buy, upgrade or sell the machine, exchange energy, or share an invite. Each server call goes
 * through CommonGWService with a MixModeObserverImpl tagged 1 to 4, and the reply comes back to
 * setSuccessRequest, which branches on that tag. Selling, buying and upgrading end by calling
 * machineData again, as do a return from the pay screen (request code 1000) and the custom
 * broadcast, so the display is rebuilt from a fresh tag-4 reply. dataBean holds the latest reply
 * and is read by the upgrade popup and by the top-up amount math.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MyWalletActivity;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.ErrorDataBean;
import com.zaltatec.cloud.village.happyTT.Entity.HappySJNLJBean;
import com.zaltatec.cloud.village.happyTT.Entity.MachineBean;
import com.zaltatec.cloud.village.happyTT.customView.CoinAnimationConfig;
import com.zaltatec.cloud.village.happyTT.customView.CoinAnimationView;
import com.zaltatec.cloud.village.happyTT.customView.PopupWindowCSNLJ;
import com.zaltatec.cloud.village.happyTT.customView.PopupWindowSJNLJ;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.JumpUtil;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//妳能量机
public class HappyTTNLActivity extends AppCompatActivity implements NetworkRespListener{

    private TextView tvGL;
    private TextView tvSJ;
    private TextView tvWDNL;
    private TextView tvTOTAL;
    private RelativeLayout relativeCS;
    private RelativeLayout relativeDHNL;
    private CustomCircleImageView ivUserHead;
    private TextView tvNLSX;
    private TextView tvYHDJ;
    private TextView tvYHJBSJ;
    private RelativeLayout relativeTX;
    private RelativeLayout relativeBack;
    private PopupWindowSJNLJ popupWindowSJNLJ;
    private PopupWindowCSNLJ popupWindowCSNLJ;
    private WindowManager wm;
    private CoinAnimationView coinAnimationView;
    /**
     * Latest machine data from a tag-4 reply. It stays null until the first reply arrives, and
     * each later reply replaces it.
     */
    private MachineBean.DataBean dataBean;

    /**
     * Maps a machine level to its coins per minute. It is filled in onCreate from arrDJ and
     * arrMFZJBL, pairing entries by index.
     */
    private HashMap<Integer,Integer> mHashMap = new HashMap<Integer,Integer>();
    /**
     * Maps a machine level to its price, pairing arrDJ and arrMoney by index. For example, level 3
     * sits at index 4, so it costs 4000 and, in mHashMap, earns 60 coins per minute.
     */
    private HashMap<Integer,Integer> mHashMapMoney = new HashMap<Integer,Integer>();
    /**
     * Known machine levels. 11 and 12 are shown as T1 and T2, and 1 to 7 are shown as a number
     * with that many stars. The three arrays must keep the same length and order, because the
     * loops index them together.
     */
    private int[] arrDJ = {11,12,1,2,3,4,5,6,7};
    private int[] arrMFZJBL = {20,20,40,60,80,100,120,140,160};
    private int[] arrMoney = {500,1000,2000,4000,6000,8000,10000,12000,14000};
    /**
     * The seven star icons, in layout order. For levels 1 to 7, the first N of them are made
     * visible.
     */
    private ArrayList<ImageView> ivXJList = new ArrayList<>();
    /**
     * Level chosen in the upgrade popup through its callback. It is null until the user picks one,
     * and the submit button refuses to act while it is null. The choice persists across later
     * openings of the popup.
     */
    private HappySJNLJBean mHappySJNLJBean;
    private MyBroadcastReceiver recevier;
    private IntentFilter intentFilter;

    /**
     * Inflated view of the invite popup that is currently open. It is cleared together with
     * invitePopupWindow when that popup is dismissed.
     */
    private View popupInviteView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when launching PayActivity after a failed purchase. When
        // the user comes back, the machine data is reloaded so a completed top-up shows up.
        if (requestCode==1000){
            machineData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.happy_activity_nl);
        coinAnimationView = (CoinAnimationView) findViewById(R.id.bodyView);
        wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        // The tables are rebuilt from the arrays on every create. Clearing first keeps entries
        // from a previous run from staying behind.
        mHashMap.clear();
        mHashMapMoney.clear();
        for (int i = 0; i < arrDJ.length; i++) {
            mHashMap.put(arrDJ[i], arrMFZJBL[i]);
            mHashMapMoney.put(arrDJ[i],arrMoney[i]);
        }
        // Any broadcast with this action string triggers a fresh machineData call. Code elsewhere
        // can use it to make the screen reload. The receiver is registered for this activity's
        // context.
        recevier = new MyBroadcastReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatec.cloud.village.happyTT.HappyTTNLActivity.MyBroadcastReceiver");
        registerReceiver(recevier,intentFilter);


        // The views must be bound before machineData is called, because the tag-4 reply writes
        // straight into them.
        initView();
        machineData();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Animation settings. They are created on the first tag-4 reply and updated in place on later
     * replies, so one object is kept for the activity's life.
     */
    CoinAnimationConfig config;

    @Override
    public void setSuccessRequest(int requestType, String sucessString) {
        // Tag 1 comes from sellingMachines. When the reply's error is 0, the data is reloaded and
        // the wallet screen is opened. Other error values, and an empty or unparsable body, leave
        // the screen unchanged, because exceptions are only printed.
        if (requestType == 1){//出售能量机
            try {
                if (sucessString!=null&&!"".equals(sucessString)){
                    ErrorDataBean  errorDataBean=  JSON.parseObject(sucessString,ErrorDataBean.class);
                    if (errorDataBean.getError() == 0){
                        machineData();
                        startActivity(new Intent(this, MyWalletActivity.class));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestType == 2){//兑换能量
            try {
                if (sucessString!=null&&!"".equals(sucessString)){
                    ErrorDataBean  errorDataBean=  JSON.parseObject(sucessString,ErrorDataBean.class);
                    if (errorDataBean.getError() == 0){
                        JumpUtil.jumpBeanHomeActivity(this);
                        finish();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestType == 3){//购买或升级能量机
            try {
                if (sucessString!=null&&!"".equals(sucessString)){
                    ErrorDataBean  errorDataBean=  JSON.parseObject(sucessString,ErrorDataBean.class);
                    if (errorDataBean.getError() == 0){//成功
                        machineData();
                    }else{//失败
                        // A failure message containing 不足 sends the user to PayActivity to top up.
                        // Other failure messages are dropped silently.
                        if (errorDataBean.getMsg()!=null&&!"".equals(errorDataBean.getMsg())&&errorDataBean.getMsg().indexOf("不足")>=0){
                            int totalMoney = mHappySJNLJBean.getMONEY();
                            int priceMoney = 0;
                            if (dataBean!=null){
                                // Looks up the price of the level the user currently owns. At
                                // level 0 nothing in arrDJ matches, so priceMoney stays 0 and the
                                // full price of the chosen level is charged.
                                for (int i = 0; i < arrDJ.length; i++) {
                                    if (arrDJ[i] == dataBean.getMachine_level())
                                        priceMoney = arrMoney[i];
                                }
                            }
                            Intent intent = new Intent(this, PayActivity.class);
                            intent.putExtra("CODE_ID",MyConfig.getUserId());
                            // The amount passed is the chosen level's MONEY minus the current
                            // level's price. For example, a selection with MONEY 10000 from level
                            // 2 (price 1000) passes "9000". It is sent as a string, and
                            // PayActivity's result is handled in onActivityResult.
                            intent.putExtra("CODE_PAY_AMOUNT",""+(totalMoney-priceMoney));
                            startActivityForResult(intent,1000);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestType == 4){//获取能量机信息
            try {
                if (sucessString!=null&&!"".equals(sucessString)){
                    MachineBean  machineBean=  JSON.parseObject(sucessString,MachineBean.class);

                    // Tag 4 comes from machineData and is the only branch that rebuilds the
                    // display. If the parse fails or data is null, the views keep their previous
                    // values.
                    dataBean = machineBean.getData();
                    if (dataBean!=null){
                        // Keeps an already-created upgrade popup in sync with the new data. A
                        // popup created later receives dataBean through its constructor instead.
                        if (popupWindowSJNLJ!=null)
                            popupWindowSJNLJ.setDataBean(dataBean);


                        Glide.with(this).load(dataBean.getPortrait()).into(ivUserHead);
                        // Level 0 means no machine has been bought yet. It shows the 20
                        // coins-per-minute default and the claim label. Any other level takes its
                        // rate from mHashMap; a level missing from that table makes the unboxing
                        // throw, which the catch absorbs, so the rest of this refresh is skipped.
                        int moneyMinute = 20;
                        if (dataBean.getMachine_level()==0){//未买能量机
                            tvSJ.setText("领用");
                        }else{//已购买
                            tvSJ.setText("升级");
                            moneyMinute = mHashMap.get(dataBean.getMachine_level());
                        }
                        tvYHJBSJ.setText(moneyMinute+"金币/分钟");

                        // The coins start one sixth of the screen width in from the left. For
                        // example, 1080 px gives 180.
                        int coin_start_x = wm.getDefaultDisplay().getWidth()/6;
                        if (config == null) {
                            config = new CoinAnimationConfig()
                                    .setCurrentCoinCount(dataBean.getTotal_produce_energy_coin())
                                    .setTotalCoinCount(dataBean.getTotal_energy_coin_ceiling())
                                    .setCoin_start_x(coin_start_x)
                                    .setAddCountOneMinute(moneyMinute);
                        } else {
                            // The running animation is paused before the shared config is changed,
                            // then started again with the new values below.
                            coinAnimationView.pause();
                            config.setCurrentCoinCount(dataBean.getTotal_produce_energy_coin())
                                    .setTotalCoinCount(dataBean.getTotal_energy_coin_ceiling())
                                    .setCoin_start_x(coin_start_x)
                                    .setAddCountOneMinute(moneyMinute);
                        }
                        // Hands the config to the view and then restarts it. This covers both the
                        // first start and a refresh.
                        coinAnimationView.startAnimationWithConfig(config);
                        coinAnimationView.reStart();

                        // Today's total is shown as given, falling back to "0" when the server
                        // sends null or an empty string.
                        if (dataBean.getNow_day_total_gold_number()!=null&&!"".equals(dataBean.getNow_day_total_gold_number()))
                            tvTOTAL.setText(dataBean.getNow_day_total_gold_number());
                        else
                            tvTOTAL.setText("0");


                        tvNLSX.setText(dataBean.getTotal_energy_coin_ceiling()+"上限");



                        // Levels 11 and 12 get the labels T1 and T2, and every other level is
                        // shown as its number followed by 级.
                        if (dataBean.getMachine_level()==11)
                            tvYHDJ.setText("T1级");
                        else if (dataBean.getMachine_level()==12) {
                            tvYHDJ.setText("T2级");
                        }else{
                            tvYHDJ.setText(dataBean.getMachine_level()+"级");
                        }


                        // Levels 11 and 12 hide all seven stars. Other levels make the first N
                        // stars visible and change none of the rest. Level 0 runs no iterations,
                        // and a level above 7 would index past the seven-item list and end in the
                        // catch.
                        if (dataBean.getMachine_level()==11){
                            for (int i = 0; i < ivXJList.size(); i++) {
                                ivXJList.get(i).setVisibility(View.GONE);
                            }
                        }else if (dataBean.getMachine_level()==12){
                            for (int i = 0; i < ivXJList.size(); i++) {
                                ivXJList.get(i).setVisibility(View.GONE);
                            }
                        }else{
                            for (int i = 0; i < dataBean.getMachine_level(); i++) {
                                ivXJList.get(i).setVisibility(View.VISIBLE);
                            }
                        }

                        // This text is also the amount that exchangeEnergy sends, so it must hold
                        // the plain number from the server.
                        tvWDNL.setText(""+dataBean.getMy_energy_coin());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Failures from all four request tags end here and are ignored, so the screen keeps its last
     * state.
     */
    @Override
    public void setErrorRequest(int requestType, String errorString) {

    }

    //初始化控件
    private void initView() {
        tvGL = (TextView) findViewById(R.id.tvGL);
        tvGL.setOnClickListener(new MyOnClickListener());
        tvSJ = (TextView) findViewById(R.id.tvSJ);
        tvSJ.setOnClickListener(new MyOnClickListener());
        tvWDNL = (TextView) findViewById(R.id.tvWDNL);
        tvTOTAL = (TextView) findViewById(R.id.tvTOTAL);
        relativeCS = (RelativeLayout) findViewById(R.id.relativeCS);
        relativeCS.setOnClickListener(new MyOnClickListener());
        relativeDHNL = (RelativeLayout) findViewById(R.id.relativeDHNL);
        relativeDHNL.setOnClickListener(new MyOnClickListener());
        ivUserHead = (CustomCircleImageView) findViewById(R.id.ivUserHead);
        tvNLSX = (TextView) findViewById(R.id.tvNLSX);
        tvYHDJ = (TextView) findViewById(R.id.tvYHDJ);

        // Cleared so that the star list holds exactly the seven icons in order, even if this
        // method runs again.
        ivXJList.clear();
        ivXJList.add((ImageView)findViewById(R.id.ivYHXJ1));
        ivXJList.add((ImageView)findViewById(R.id.ivYHXJ2));
        ivXJList.add((ImageView)findViewById(R.id.ivYHXJ3));
        ivXJList.add((ImageView)findViewById(R.id.ivYHXJ4));
        ivXJList.add((ImageView)findViewById(R.id.ivYHXJ5));
        ivXJList.add((ImageView)findViewById(R.id.ivYHXJ6));
        ivXJList.add((ImageView)findViewById(R.id.ivYHXJ7));


        tvYHJBSJ = (TextView) findViewById(R.id.tvYHJBSJ);
        relativeTX = (RelativeLayout) findViewById(R.id.relativeTX);
        relativeTX.setOnClickListener(new MyOnClickListener());
        relativeBack = (RelativeLayout) findViewById(R.id.relativeBack);
        relativeBack.setOnClickListener(new MyOnClickListener());
    }


    /**
     * One listener class serves every clickable view and routes by view id. Each view gets its own
     * instance, but the instances hold no state.
     */
    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvGL://攻略
                    Intent intentGL = new Intent(HappyTTNLActivity.this, HappyTTGLActivity.class);
                    intentGL.putExtra("title","攻略");
                    // The guide page URL carries the current user id as a query parameter.
                    intentGL.putExtra("html","http://api.village.example/village/public/article?p=B8A6E4868C84ED5206506C2DB2F2CBE3&u="+MyConfig.getUserId());
                    startActivity(intentGL);
                    break;
                case R.id.tvSJ://升级
                    showSJNLJ();
                    break;
                case R.id.relativeCS://出售
                    showCSJ();
                    break;
                case R.id.relativeDHNL://兑换能量
                    // Sends the displayed energy balance at once, with no confirmation popup.
                    exchangeEnergy();

                    break;
                case R.id.relativeTX://分享
                    showPopupWindowInvite();
                    break;
                case R.id.relativeBack://返回
                    finish();
                    break;
            }
        }
    }

    //背景变暗
    private void changeBackgroundAlpha(float alpha) {
        // Dims or restores the whole window. 0.6 is set while a popup is shown, and 1.0 is set
        // when it closes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }


    //显示升级窗口
    private void showSJNLJ() {
        // The popup is created once and reused. Its listeners are set again on every show, and a
        // new object each time points at the current state.
        if (popupWindowSJNLJ == null){
            popupWindowSJNLJ = new PopupWindowSJNLJ(HappyTTNLActivity.this,dataBean);
        }
        popupWindowSJNLJ.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏窗口
                switch (v.getId()){
                    // Buying is used only at level 0. An owned machine is upgraded only when the
                    // chosen level costs more than the current level's price in mHashMapMoney, so
                    // picking a cheaper or equal level closes the popup and sends nothing.
                    case R.id.btnSubmit:
                        if (mHappySJNLJBean == null){
                            Toast.makeText(HappyTTNLActivity.this, "请选择等级",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (dataBean.getMachine_level()==0){//未买能量机
                            buyingMachines();
                        }else{//已购买
                            if (mHappySJNLJBean.getMONEY()>mHashMapMoney.get(dataBean.getMachine_level())){//升级
                                upgradeMachine();
                            }
                        }
                        break;
                }
                // Every click handled here closes the popup and restores full brightness,
                // including the early return when no level was chosen, because that return exits
                // before these lines.
                popupWindowSJNLJ.dismiss();
                changeBackgroundAlpha(1.0f);

            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Outside taps or a back press also restore the window alpha, so the screen does
                // not stay dimmed.
                popupWindowSJNLJ.dismiss();
                changeBackgroundAlpha(1.0f);
            }
        });

        popupWindowSJNLJ.setOnClickCallBack(new PopupWindowSJNLJ.OnClickCallBack() {
            @Override
            public void getVale(View view, HappySJNLJBean vale) {
                // Stores the level picked in the popup, which btnSubmit reads later.
                mHappySJNLJBean = vale;
            }
        });

        popupWindowSJNLJ.showAtLocation(relativeCS, Gravity.CENTER, 0, 0);
        changeBackgroundAlpha(0.6f);
    }

    //显示出售窗口
    private void showCSJ() {
        // Created once and reused, like the upgrade popup. Confirming with btnSubmit sends the
        // sell request, and any click closes the popup.
        if (popupWindowCSNLJ == null){
            popupWindowCSNLJ = new PopupWindowCSNLJ(HappyTTNLActivity.this);
        }
        popupWindowCSNLJ.setItemListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏窗口
                switch (v.getId()){
                    case R.id.btnSubmit:
                        sellingMachines();
                        break;
                }
                popupWindowCSNLJ.dismiss();
                changeBackgroundAlpha(1.0f);

            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindowCSNLJ.dismiss();
                changeBackgroundAlpha(1.0f);
            }
        });

        popupWindowCSNLJ.showAtLocation(relativeCS, Gravity.CENTER, 0, 0);
        changeBackgroundAlpha(0.6f);
    }

    //获取能量机信息
    private void machineData(){
        HashMap<String, String> requestParams = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        // Every request carries the user's code from MyConfig in the Cookie header. That user info
        // must already be loaded, or this chain of calls fails before any request is sent.
        headers.put("Cookie",MyConfig.getUserInfo().getData().getCode());
        CommonGWService.getRequest(new MixModeObserverImpl(this, this,false,4),
                "http://api.village.example/village/public/emachine/machineData",headers,requestParams);
    }

    //购买能量机
    private void buyingMachines(){
        Map<String, String> requestParams = new HashMap<>();
        // The chosen level goes out under the key machine_level, while upgradeMachine uses the key
        // level for the same value.
        requestParams.put("machine_level",""+mHappySJNLJBean.getDJ());

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie",MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(this, this,false,3),
                "http://api.village.example/village/public/emachine/buyingMachines",headers,requestParams);
    }

    //出售能量机
    private void sellingMachines(){
        HashMap<String, String> requestParams = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie",MyConfig.getUserInfo().getData().getCode());
        CommonGWService.getRequest(new MixModeObserverImpl(this, this,false,1),
                "http://api.village.example/village/public/emachine/sellingMachines",headers,requestParams);
    }

    //兑换能量
    private void exchangeEnergy(){
        // Reads the amount back from the label that the last tag-4 reply filled. Before any reply
        // it sends whatever text the layout holds.
        String dhnl = tvWDNL.getText().toString();
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("total_gold_number",dhnl);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie",MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(this, this,false,2),
                "http://api.village.example/village/public/emachine/exchangeEnergy",headers,requestParams);
    }
    //升级能量机
    private void upgradeMachine(){
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("level",""+mHappySJNLJBean.getDJ());

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Cookie",MyConfig.getUserInfo().getData().getCode());
        CommonGWService.formRequest(new MixModeObserverImpl(this, this,false,3),
                "http://api.village.example/village/public/emachine/upgradeMachine",headers,requestParams);
    }

    /**
     * Reloads the machine data whenever the action registered in onCreate is broadcast.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            machineData();
        }
    }
    //分享能量机（邀请）
    protected void showPopupWindowInvite() {

        PopupWindow popupWindow;
        // A new popup and view are inflated on every call. The fields below point at the open one
        // so the click handlers can dismiss it.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_invite, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);
        this.popupInviteView = popupView;
        this.invitePopupWindow = popupWindow;
        popupView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
            }
        });

        popupWindow.setTouchable(true);
        // Touches outside the popup dismiss it, which runs the dismiss listener that clears both
        // fields.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(relativeTX, Gravity.BOTTOM, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });
        final String iid = MyConfig.getUserId();
        // The invite link is the share domain plus the registration path, with the current user id
        // as iid. The same link is used by SMS and by both share targets.
        final String newShareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + iid;
        popupView.findViewById(R.id.iv_contacts).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (invitePopupWindow != null) {
                            invitePopupWindow.dismiss();
                        }
                        String content="领用一个能量机，日夜不停给你挣金币，爽爆了！";
                        // Opens the SMS composer with no recipient and a body made of the invite
                        // text followed by the link.
                        SmsUtil.sendSmsWithBody(HappyTTNLActivity.this, "", content + newShareUrl);
                    }
                });
        popupView.findViewById(R.id.iv_weixin).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (invitePopupWindow != null) {
                            invitePopupWindow.dismiss();
                        }

                        // Shares through Umeng to the WEIXIN platform with a fixed title, text,
                        // image and the invite link. The result is reported to umShareListener.
                        new ShareAction(HappyTTNLActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .withTitle("领个能量机，日夜得收益")
                                .withText("领用一个能量机，日夜不停给你挣金币，爽爆了！")
                                .withMedia(new UMImage(HappyTTNLActivity.this, R.mipmap.share_nlj))
                                .withTargetUrl(newShareUrl)
                                .setCallback(umShareListener)
                                .share();
                    }
                });
        popupView.findViewById(R.id.iv_weixin_friend).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (invitePopupWindow != null) {
                            invitePopupWindow.dismiss();
                        }

                        // Same share as above, sent to WEIXIN_CIRCLE.
                        new ShareAction(HappyTTNLActivity.this)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle("领个能量机，日夜得收益")
                                .withText("领用一个能量机，日夜不停给你挣金币，爽爆了！")
                                .withMedia(new UMImage(HappyTTNLActivity.this, R.mipmap.share_nlj))
                                .withTargetUrl(newShareUrl)
                                .setCallback(umShareListener)
                                .share();
                    }
                });
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            // A favorite on WEIXIN_FAVORITE gets its own toast. Every other platform reports a
            // successful invite.
            if(platform.name().equals("WEIXIN_FAVORITE")){
                ToastUtil.showToast(HappyTTNLActivity.this, "收藏成功啦");
            }else{
                ToastUtil.showToast(HappyTTNLActivity.this, "邀请成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(HappyTTNLActivity.this, "邀请失败啦");
            if(t!=null){
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The toast names the platform using its enum name.
            ToastUtil.showToast(HappyTTNLActivity.this, platform + " 邀请取消了");

        }
    };

    /**
     * The invite popup while it is open. It is null before the first one is shown and after it is
     * dismissed, which the button handlers check before dismissing.
     */
    private PopupWindow invitePopupWindow;

}
