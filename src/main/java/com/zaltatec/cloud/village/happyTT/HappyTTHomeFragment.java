/*
 * Builds the home list of the draw feature from two requests made in sequence. newBeganLuckyDraw,
 * tagged 1, fetches the newest draw as a header item of type 1. Its reply, success or failure,
 * starts searchPrize, tagged 2, whose results become a single content item of type 2 placed after
 * the cached header. homeInfos feeds the multi-type adapter, while homeInfoList keeps only the
 * header, so a search reply can rebuild the list without fetching it again. A keyword entered with
 * Enter, a pull to refresh, or a broadcast carrying an energy value all restart the chain.
 */
package com.zaltatec.cloud.village.happyTT;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTHomeListEntity;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTZXBDEntity;
import com.zaltatec.cloud.village.happyTT.Entity.HomeBase;
import com.zaltatec.cloud.village.happyTT.Entity.HomeInfo;
import com.zaltatec.cloud.village.happyTT.adapter.HomeContentDelagate;
import com.zaltatec.cloud.village.happyTT.adapter.HomeDelagate;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 时来运转首页
 */
public class HappyTTHomeFragment extends Fragment implements NetworkRespListener,SwipeRefreshLayout.OnRefreshListener{

    private LayoutInflater inflater;
    private MySwipeRefreshLayout mMySwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<HappyTTHomeListEntity.DataBean> data = new ArrayList<>();

    private MultiItemTypeAdapter multiItemTypeAdapter;
    private ArrayList<HomeInfo> homeInfos = new ArrayList<>();
    /**
     * Cleared and refilled only by tag 1 replies.
     */
    private ArrayList<HomeInfo> homeInfoList = new ArrayList<>();  //只存头部的
    private EditText etKeyWord;
    private MyReceiver receiver;
    private RelativeLayout relativeBack;

    /**
     * Search filters sent by searchPrize: keywords comes from the Enter key and energy from the
     * broadcast receiver, and an empty string leaves that parameter out.
     */
    private String keywords = "";
    private String energy = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.happy_fragment_home, container, false);
        //注册广播
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zaltatec.cloud.village.happyTT.HappyTTHomeFragment.MyReceiver");
        getActivity().registerReceiver(receiver, filter);
        //apapter
        multiItemTypeAdapter = new MultiItemTypeAdapter(getActivity(), homeInfos);
        multiItemTypeAdapter.addItemViewDelegate(new HomeDelagate(getActivity()));
        multiItemTypeAdapter.addItemViewDelegate(new HomeContentDelagate(getActivity()));

        etKeyWord = view.findViewById(R.id.etKeyWord);
        relativeBack = view.findViewById(R.id.relativeBack);
        relativeBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //搜索
        etKeyWord.setOnKeyListener(new View.OnKeyListener(){

            @Override
            public boolean onKey(final View v, int keyCode, KeyEvent event) {
                // 按下键盘上回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    // The search runs only on key-up, so one Enter press searches once; the
                    // keyboard is hidden, the typed text becomes the keyword, and the energy
                    // filter is reset to empty before the chain restarts.
                    closeInoutDecorView(getActivity());
                    keywords = etKeyWord.getText().toString();
                    energy = "";
                    //加载数据
                    newBeganLuckyDraw();
                    // The reset, empty energy value is broadcast under the MyJPFragment action.
                    Intent intent = new Intent();
                    intent.setAction("com.zaltatec.cloud.village.happyTT.MyJPFragment.MyReceiver");
                    intent.putExtra("energy", energy);
                    getActivity().sendBroadcast(intent);
                    // Returning false in both branches leaves the key event to other handlers as
                    // well.
                    return false;
                }
                return false;
            }

        });

        mMySwipeRefreshLayout = (MySwipeRefreshLayout) view.findViewById(R.id.mMySwipeRefreshLayout);
        mMySwipeRefreshLayout.setOnRefreshListener(this);
        //mRecyclerView 的使用
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(),OrientationHelper.VERTICAL,false);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);

        //加载数据
        newBeganLuckyDraw();
        return view;
    }

    @Override
    public void onRefresh() {
        //刷新数据
        newBeganLuckyDraw();
        // The spinner is stopped right away, not when the reply arrives.
        mMySwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    //最新抽奖
    private void newBeganLuckyDraw(){
        // 1.创建参数
        Map<String, String> paramMap = new HashMap<>();
        // 2.创建请求头
        Map<String, String> headerMap = new HashMap<>();
        // The newest-draw request carries the user's code as Cookie and no parameters, while
        // searchPrize sends no headers.
        headerMap.put("Cookie", MyConfig.getUserInfo().getData().getCode());
        //请求数据
        CommonGWService.formRequest(
                new MixModeObserverImpl(getActivity(), HappyTTHomeFragment.this, false, 1),
                "http://api.example/village/public/ltt/newBeganLuckyDraw", headerMap,paramMap);
    }

    private void searchPrize(){
        // 1.创建参数
        Map<String, String> paramMap = new HashMap<>();
        // Only non-empty filters are sent, so with no keyword and no energy the search has no
        // parameters.
        if(keywords != null && !"".equals(keywords)){
            paramMap.put("keywords", keywords);
        }
        if(keywords != null && !"".equals(energy)){
            paramMap.put("energy", energy);
        }
        // 2.创建请求头
        Map<String, String> headerMap = new HashMap<>();
        //请求数据
        CommonGWService.formRequest(
                new MixModeObserverImpl(getActivity(), HappyTTHomeFragment.this, false, 2),
                "http://api.example/village/public/ltt/searchPrize", headerMap,paramMap);
    }

    @Override
    public void setErrorRequest(int i, String s) {
        Log.d("1608","收藏2"+s.toString());
        // A failed newest-draw request still runs the search so the content can load without a
        // header; a failed search does nothing further.
        if(i == 1){
            //奖品搜索
            searchPrize();
        }
    }

    @Override
    public void setSuccessRequest(int i, String s) {
        // Tag 2 is the search reply: with a non-empty result, homeInfos becomes the cached header
        // followed by one content item holding the whole list, so one header and twelve prizes
        // give two adapter items. An empty result leaves the shown list unchanged.
        if(i == 2){
            if(s!=null && !"".equals(s)){
                try{
                    HappyTTHomeListEntity entity = JSON.parseObject(s,HappyTTHomeListEntity.class);
                    if(entity != null){
                        ArrayList<HappyTTHomeListEntity.DataBean> list = entity.getData();
                        if(list!=null && list.size()>0){
                            homeInfos.clear();
                            HomeBase contentList = new HomeBase();
                            contentList.setContentList(list);
                            HomeInfo homeInfo = new HomeInfo();
                            homeInfo.setType(2);
                            homeInfo.setData(contentList);
                            homeInfos.addAll(homeInfoList);
                            homeInfos.add(homeInfo);
                            mRecyclerView.setAdapter(multiItemTypeAdapter);
                            multiItemTypeAdapter.notifyDataSetChanged();
                        }
                        //发送广播
                        Intent intent = new Intent();
                        intent.setAction("com.zaltatec.cloud.village.happyTT.HomeDelagate.MyReceiver");
                        intent.putExtra("energy", energy);
                        getActivity().sendBroadcast(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else if(i == 1){
            // Tag 1 is the newest-draw reply. Both lists are cleared first, so the header is
            // always rebuilt from this reply; an empty body stops here without a search.
            homeInfos.clear();
            homeInfoList.clear();
            multiItemTypeAdapter.notifyDataSetChanged();
            if(s!=null && !"".equals(s)){
                try{
                    HappyTTZXBDEntity entity = JSON.parseObject(s,HappyTTZXBDEntity.class);
                    if(entity != null && entity.getData()!=null){
                        HomeInfo homeInfo = new HomeInfo();
                        homeInfo.setType(1);
                        HomeBase headList = new HomeBase();
                        headList.setHeadList(entity.getData());
                        homeInfo.setData(headList);
                        homeInfos.add(homeInfo);
                        homeInfoList.add(homeInfo);
                        mRecyclerView.setAdapter(multiItemTypeAdapter);
                        multiItemTypeAdapter.notifyDataSetChanged();
                    }else{
                        // With no data, a header item is still added holding an empty DataBean, so
                        // the list keeps the same header-then-content shape.
                        HomeInfo homeInfo = new HomeInfo();
                        homeInfo.setType(1);
                        HomeBase headList = new HomeBase();
                        headList.setHeadList(new HappyTTZXBDEntity.DataBean());
                        homeInfo.setData(headList);
                        homeInfos.add(homeInfo);
                        homeInfoList.add(homeInfo);
                        mRecyclerView.setAdapter(multiItemTypeAdapter);
                        multiItemTypeAdapter.notifyDataSetChanged();
                    }
                    //奖品搜索
                    searchPrize();
                }catch (Exception e){
                    // A parse failure still moves on to the search.
                    e.printStackTrace();
                    //奖品搜索
                    searchPrize();
                }
            }

        }
    }

    //广播接收能量值    重新加载新页面
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra replaces the energy filter, then the whole chain reloads; the keyword
            // stays as it was.
            energy = intent.getStringExtra("energy");
            //加载数据
            newBeganLuckyDraw();
        }
    }

    // 隐藏键盘
    private void closeInoutDecorView(Activity context) {
        // peekDecorView returns the existing decor view without creating one, and its window token
        // is what hideSoftInputFromWindow needs.
        View view = context.getWindow().peekDecorView();
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);// 强制隐藏键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
