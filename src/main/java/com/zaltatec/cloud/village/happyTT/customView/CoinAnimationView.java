/*
 * Wraps the inflated coin_view layout in a LinearLayout and exposes its child views as public
 * fields. startAnimationWithConfig stores the config and builds a CoinAnimationTool over this
 * view; pause, reStart and release only forward to that tool, so they need that call first. A tap
 * on getMoneyBtn posts the coin count shown in panCoinCountLabel as "gold" and starts the
 * pull-coin animation. A reply with error 0 is announced by a broadcast so the hosting screen can
 * refresh its data.
 */
package com.zaltatec.cloud.village.happyTT.customView;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.ErrorDataBean;
import com.zaltatec.cloud.village.network.CommonGWService;

import java.util.HashMap;
import java.util.Map;

public class CoinAnimationView extends LinearLayout implements View.OnClickListener, NetworkRespListener {

    //气泡容器
    public RelativeLayout paopaoBgView;
    public RelativeLayout coinAnimBgView;
    public View progressView;
    //+1动画标志
    public View addCoinView;
    //盘子内金币数量显示
    public TextView panCoinCountLabel;
    //动画父类布局
    public RelativeLayout topBgView;


    //context
    private Context mContext;
    //动画控制类
    private CoinAnimationTool animationTool;
    //动画控制参数
    private CoinAnimationConfig config;

    public CoinAnimationView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Both constructors end in initView, so a view built in code and one inflated from XML get the
     * same children and click listener.
     */
    public CoinAnimationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Turning clipping off lets child views draw outside this layout's bounds.
        setClipChildren(false);

        // Inflating with a null root discards the layout root's own size params, which is why
        // full-size params are set on the next line.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.coin_view, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);


        topBgView = (RelativeLayout) view.findViewById(R.id.topBgView);

        progressView = view.findViewById(R.id.progressView);

        paopaoBgView = (RelativeLayout) view.findViewById(R.id.paopaoBgView);
        coinAnimBgView = (RelativeLayout) view.findViewById(R.id.coinAnimBgView);
        addCoinView = view.findViewById(R.id.addCoinView);

        panCoinCountLabel = (TextView) view.findViewById(R.id.panCoinCountLabel);


        // getMoneyBtn is the only child given a listener, which is why onClick checks for its id.
        view.findViewById(R.id.getMoneyBtn).setOnClickListener(this);
    }


    /**
     * 收金币触发的动画
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.getMoneyBtn) {
            // Taps before startAnimationWithConfig do nothing because config is still null, and a
            // current coin count of zero returns before any request is sent.
            if (config != null) {
                if (config.getCurrentCoinCount() == 0)
                    return;
                // The animation starts on the same tap, whatever the server replies.
                collectGold();
                animationTool.startPullCoinAnimation();
            }
        }
    }

    private void collectGold() {
        // The amount sent is whatever text the label shows at tap time.
        String gold = panCoinCountLabel.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("gold", gold);
        HashMap<String, String> map = new HashMap<>();
        map.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        // Request id 1 is the id that setSuccessRequest checks for this reply.
        CommonGWService.formRequest(new MixModeObserverImpl(mContext, this, false, 1),
                "http://api.example/village/public/emachine/collectGold", map, params);
    }

    /**
     * 暂停动画
     */
    public void pause() {
        // animationTool exists only after startAnimationWithConfig, so calling this earlier, or
        // after release, dereferences null.
        animationTool.pause();
    }


    /**
     * 重新开始动画
     */
    public void reStart() {
        animationTool.start();
    }

    public void release() {
        animationTool.release();
        // After release, reStart and pause need a new startAnimationWithConfig call.
        animationTool = null;
    }

    @Override
    public void setSuccessRequest(int id, String result) {
        try {
            if (id == 1) {
                // 收币成功后，通知界面更新数据
                if (null != result && !"".equals(result)) {
                    // A body that fails to parse throws into the catch below and is only printed,
                    // so no broadcast is sent.
                    ErrorDataBean errorDataBean = JSON.parseObject(result, ErrorDataBean.class);
                    if (errorDataBean.getError() == 0) {
                        Intent intent = new Intent();
                        // This action string has to match the action the receiving activity
                        // registers, or the refresh never arrives.
                        intent.setAction("com.zaltatec.cloud.village.happyTT.HappyTTNLActivity.MyBroadcastReceiver");
                        mContext.sendBroadcast(intent);
                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setErrorRequest(int id, String code) {

    }


    /**
     * Each call replaces the config and builds a new tool bound to this view, then starts it at
     * once.
     */
    public void startAnimationWithConfig(CoinAnimationConfig config) {
        this.config = config;
        animationTool = new CoinAnimationTool(this, config, mContext);
        reStart();
    }
}
