/*
 * Supplies the view for home list items of type 2. isForViewType claims those items,
 * getItemViewLayoutId names happy_fragment_home_content, and convert fills that layout's
 * MyGridView with the item's content list. A tap on a grid cell opens HappyTTResultActivity with
 * the tapped DataBean as the "HappyTTHomeListEntity" extra.
 */
package com.zaltatec.cloud.village.happyTT.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTHomeListEntity;
import com.zaltatec.cloud.village.happyTT.Entity.HomeInfo;
import com.zaltatec.cloud.village.happyTT.HappyTTResultActivity;
import com.zaltatec.cloud.village.happyTT.customView.MyGridView;

import java.util.ArrayList;

/**
 * 首页 代理
 */

public class HomeContentDelagate implements ItemViewDelegate<HomeInfo> {

    private Activity context;

    public HomeContentDelagate(Activity context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, HomeInfo data, int position) {
        int viewType = data.getType();
        // Re-checks the type that isForViewType already matched. Any other type leaves the holder
        // untouched.
        if (viewType == 2){
            final ArrayList<HappyTTHomeListEntity.DataBean> list = data.getData().getContentList();
            if (list == null){
                return;
            }
            MyGridView mMyGridView = (MyGridView)holder.getView(R.id.mMyGridView);
            // A new grid adapter is built on every bind and given the list through addMoreList, so
            // a recycled holder gets a fresh adapter instead of adding to an old one.
            HappyTTHomeListAdapter happyTTHomeListAdapter = new HappyTTHomeListAdapter(context);
            happyTTHomeListAdapter.addMoreList(list);
            mMyGridView.setAdapter(happyTTHomeListAdapter);
            happyTTHomeListAdapter.notifyDataSetChanged();

            mMyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> av, View view, int position, long l) {
                    // Here position is the grid cell, not the outer row, and it indexes the same
                    // list the grid adapter was given.
                    HappyTTHomeListEntity.DataBean dataBean = list.get(position);
                    Intent intent = new Intent(context, HappyTTResultActivity.class);
                    intent.putExtra("HappyTTHomeListEntity", dataBean);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean isForViewType(HomeInfo item, int position) {
        return item.getType() == 2;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.happy_fragment_home_content;
    }
}
