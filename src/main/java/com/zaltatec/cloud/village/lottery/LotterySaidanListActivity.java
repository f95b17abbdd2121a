/*
 * Shows a titled list screen whose rows come from LotterySaidanListAdapter. getData builds three
 * empty BaseModel items and hands them to the base class through doSuc, so each row shows the item
 * layout with no bound data. Item clicks and child clicks do nothing.
 */
package com.zaltatec.cloud.village.lottery;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.lottery.adapter.LotterySaidanListAdapter;
import com.zaltatec.cloud.village.model.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class LotterySaidanListActivity extends BaseListActivity {


    @Override
    public BaseQuickAdapter getAdapter() {
        return new LotterySaidanListAdapter();
    }

    @Override
    public void getData() {
        // The row count equals the list size, here three, and the models carry nothing that the
        // adapter reads.
        List<BaseModel> list = new ArrayList<>();
        list.add(new BaseModel());
        list.add(new BaseModel());
        list.add(new BaseModel());
        doSuc(list, 1000);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("晒单");
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_lottery_saidan_list;
    }
}
