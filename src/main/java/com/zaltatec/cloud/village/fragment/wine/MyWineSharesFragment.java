/*
 * Shows the user's share counts in four tiers, each as a number followed by 份. initView looks up
 * the views and shows or hides the title bar according to the source argument. lazyLoad then posts
 * the user id as rid to the center/stock path. When the response status is 9000 and its nested
 * data exists, it writes the four counts into their text views.
 */
package com.zaltatec.cloud.village.fragment.wine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.StatusModeObserverImpl;
import com.zaltatec.cloud.village.bean.wine.WineShares;
import com.zaltatec.cloud.village.bean.wine.WineSharesRoot;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.fragment.LazyLoadFragment;
import com.zaltatec.cloud.village.network.CommonGWService;

import java.util.HashMap;
import java.util.Map;

/**
 * 酒类我的股份
 */
public class MyWineSharesFragment extends LazyLoadFragment {
    private ImageView ivJiuchangCircle;
    private TextView tvYuanshiJiuchang;

    private ImageView ivXianCircle;
    private TextView tvXiandaili;

    private ImageView ivCunCircle;
    private TextView tvCundaili;

    private ImageView ivHuiyuanCircle;
    private TextView tvHuiyuan;
    /**
     * Read from the arguments key source; 1 shows the title bar with its back button, and any
     * other value, including the default 0, hides it.
     */
    private int source;

    @Override
    public int setContentView() {
        return R.layout.fragment_wine_shares;
    }

    @Override
    protected void initView(View view) {
        if (source == 1) {
            view.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_title).setVisibility(View.GONE);
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("我的股份");
        View iv_back = view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes the hosting activity rather than popping the fragment.
                getActivity().finish();
            }
        });

        ivJiuchangCircle = (ImageView) view.findViewById(R.id.ivJiuchangCircle);
        tvYuanshiJiuchang = (TextView) view.findViewById(R.id.tvYuanshiJiuchang);
        ivXianCircle = (ImageView) view.findViewById(R.id.ivXianCircle);
        tvXiandaili = (TextView) view.findViewById(R.id.tvXiandaili);
        ivCunCircle = (ImageView) view.findViewById(R.id.ivCunCircle);
        tvCundaili = (TextView) view.findViewById(R.id.tvCundaili);
        ivHuiyuanCircle = (ImageView) view.findViewById(R.id.ivHuiyuanCircle);
        tvHuiyuan = (TextView) view.findViewById(R.id.tvHuiyuan);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            source = getArguments().getInt("source");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void stopLoad() {

    }

    @Override
    protected void lazyLoad() {
        Map<String, String> paramsData = new HashMap<>();
        // The user id is sent under the key rid, while the order list sends it as uid.
        paramsData.put("rid", MyConfig.getUserId());
        final Map<String, String> paramsHeader = new HashMap<>();
        // The replace strips the gateway prefix, leaving the relative path center/stock for
        // formRequest.
        String paht = "http://api.gateway.example/village/public/center/stock"
                .replace("http://api.gateway.example/village/public/", "");
        if (getActivity() != null) {
            CommonGWService.formRequest(new StatusModeObserverImpl(getActivity(), new NetworkRespListener() {
                @Override
                public void setSuccessRequest(int flag, String respRetMsg) {
                    WineSharesRoot wineSharesRoot = JSON.parseObject(respRetMsg, WineSharesRoot.class);
                    // Only status 9000 with both data levels present updates the screen; any other
                    // response leaves the texts unchanged.
                    if ("9000".equals(wineSharesRoot.getStatus())) {
                        if (wineSharesRoot.getData() != null && wineSharesRoot.getData().getData() != null) {
                            WineShares wineShares = wineSharesRoot.getData().getData();
                            // Each count is shown as returned with 份 appended; a count of 3
                            // becomes 3份.
                            tvCundaili.setText(wineShares.getStock_wine_village() + "份");
                            tvYuanshiJiuchang.setText(wineShares.getStock_jiu() + "份");
                            tvHuiyuan.setText(wineShares.getStock_wine_user() + "份");
                            tvXiandaili.setText(wineShares.getStock_wine_area() + "份");
                        }
                    }
                }

                @Override
                public void setErrorRequest(int flag, String errorMsg) {

                }
            }, 1), paht, paramsHeader, paramsData);
        }
    }
}
