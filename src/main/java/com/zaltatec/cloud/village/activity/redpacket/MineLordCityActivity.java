/*
 * Shows the user's main-city records as a paged list under a header with two tabs and four summary
 * figures. initView inflates the header, wires the tab handlers and asks for the summary. getData
 * picks the list request from curIndex, and successResult routes each reply by its action URL
 * either into doSuc or into the summary text views. Switching tabs copies the rows being left into
 * ownerLordCityList or saleLordCityList, so a later return to that tab reuses the copy instead of
 * asking the server again. mPageIndex, mAdapter and rvList come from BaseListActivity and are
 * shared by every method here.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.blankj.utilcode.util.LogUtils;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.redpacket.MineLordCityAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.model.redpacket.MineLordCityModel;
import com.zaltatec.cloud.village.model.redpacket.MineLordCityTopModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**我的主城
 */
public class MineLordCityActivity extends BaseListActivity implements GWResponseListener{

    /**主城主人列表*/
    private ArrayList<MineLordCityModel> ownerLordCityList;
    /**我是主城列表*/
    private ArrayList<MineLordCityModel> saleLordCityList;
    /**0：主城主人列表 1：我是主城列表*/
    private int curIndex;
    /**
     * Header views, bound in initView right after the header is inflated; they stay null until
     * then, and the summary request at the end of initView is sent only after they are bound.
     */
    TextView tv_owner_lord_city;
    View view_line_1;
    TextView tv_sale_lord_city;
    View view_line_2;
    TextView tv_today_commission;
    TextView tv_today_sale;
    TextView tv_commission_total_gains;
    TextView tv_sale_total_gains;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_mine_lord_city;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are assigned before super.onCreate, so they already hold these values while
        // the base class runs its creation steps.
        gone = true;
        isShowRefresh = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("我的主城");
        // The header goes into mAdapter, so mAdapter must exist once super.initView returns; every
        // header view below is looked up on this inflated view, not on the activity layout.
        View header = View.inflate(this,R.layout.mine_lord_city_header,null);
        mAdapter.addHeaderView(header);
        tv_owner_lord_city = (TextView) header.findViewById(R.id.tv_owner_lord_city);
        view_line_1 = header.findViewById(R.id.view_line_1);
        tv_sale_lord_city = (TextView) header.findViewById(R.id.tv_sale_lord_city);
        view_line_2 = header.findViewById(R.id.view_line_2);
        tv_today_commission = (TextView) header.findViewById(R.id.tv_today_commission);
        tv_today_sale = (TextView) header.findViewById(R.id.tv_today_sale);
        tv_commission_total_gains = (TextView) header.findViewById(R.id.tv_commission_total_gains);
        tv_sale_total_gains = (TextView) header.findViewById(R.id.tv_sale_total_gains);

        header.findViewById(R.id.ll_owner_lord_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab being left is snapshotted here: pressing "owner" saves the currently
                // shown rows as the sale list, but only when the sale tab was the one showing.
                if (curIndex == 1) {
                    // clone makes a shallow ArrayList copy: the cache is a separate list but holds
                    // the same model objects as the adapter.
                    saleLordCityList = (ArrayList<MineLordCityModel>) ((ArrayList<MineLordCityModel>) mAdapter.getData()).clone();
                }
                tv_owner_lord_city.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.redpacket_red));
                view_line_1.setVisibility(View.VISIBLE);
                tv_sale_lord_city.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_333333));
                view_line_2.setVisibility(View.INVISIBLE);
                // Page 1 makes getData clear the adapter and request from offset 0 when there is
                // no cached list to show.
                mPageIndex = 1;
                curIndex = 0;
                // A non-empty cache is shown through doSuc with a fresh clone, so the cache object
                // itself is never handed over and a later snapshot cannot be altered through it; a
                // null or empty cache falls back to a network load.
                if (ownerLordCityList != null && ownerLordCityList.size()>0){
                    doSuc((List) ownerLordCityList.clone());
                }else{
                    getData();
                }
            }
        });

        header.findViewById(R.id.ll_sale_lord_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the owner handler: leaving tab 0 snapshots its rows into
                // ownerLordCityList before tab 1 is drawn as selected.
                if (curIndex == 0) {
                    ownerLordCityList = (ArrayList<MineLordCityModel>) ((ArrayList<MineLordCityModel>) mAdapter.getData()).clone();
                }
                tv_owner_lord_city.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.text_black_333333));
                view_line_1.setVisibility(View.INVISIBLE);
                tv_sale_lord_city.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.redpacket_red));
                view_line_2.setVisibility(View.VISIBLE);
                mPageIndex = 1;
                curIndex = 1;
                if (saleLordCityList != null && saleLordCityList.size()>0){
                    doSuc((List) saleLordCityList.clone());
                }else{
                    getData();
                }
            }
        });
        // The summary request does not depend on the tabs; its reply arrives in successResult
        // under the getOneCastellanMsg action and fills the four header figures.
        ApiManager.getMineLordCityInfo(this);
    }

    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        super.initRecyclerView(mRecyclerView);
        // Adds a white 10dp divider between rows on top of the base list setup.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(this,getResources().getColor(R.color.white), DensityUtil.dip2px(this,10)));
    }

    @Override
    public void getData() {
        // The first page empties the adapter so the offset below starts from zero.
        if (mPageIndex == 1) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
        // The offset is the data size, which excludes the header view, as in the sibling screens.
        int pageIndex = mAdapter.getData().size();
        // curIndex picks the endpoint, and any other value sends no request; with 10 owner rows
        // shown, a next page asks getOwnerLordCityList for offset 10.
        if (curIndex == 0){
            ApiManager.getOwnerLordCityList(this,pageIndex);
        }else if (curIndex == 1){
            ApiManager.getSaleLordCityList(this,pageIndex);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MineLordCityAdapter(this);
    }

    /**
     * Last measured scroll state from getRecyclerViewLastPosition: slot 0 is the adapter position,
     * slot 1 the pixel offset; null until scrollToPositionProcess first runs.
     */
    private int[] pos;

    /**获取滚动位置*/
    private int[] getRecyclerViewLastPosition(LinearLayoutManager layoutManager) {
        // Slot 0 gets the first completely visible adapter position; slot 1 gets the top edge of
        // the first child found lying fully inside the padded viewport, or stays 0.
        int[] position=new int[2];
        position[0]=layoutManager.findFirstCompletelyVisibleItemPosition();
        OrientationHelper helper=OrientationHelper.createOrientationHelper(layoutManager, OrientationHelper.VERTICAL);
        int count=mAdapter.getData().size();
        int start=helper.getStartAfterPadding();
        int end=helper.getEndAfterPadding();
        // t is 1 for a non-empty list; with count 0 the loop test i!=0 fails at once and the
        // offset stays 0.
        int t=0;
        if (count>0){
            t=1;
        } else {
            t=-1;
        }
        // Children are visited by index up to the data size; the first whose decorated start and
        // end both fall within start..end wins, e.g. with padded bounds 0..1000 a child spanning
        // 20..300 yields offset 20.
        for (int i=0;i!=count;i+=t){
            View chiled=rvList.getChildAt(i);
            int chiledStart=helper.getDecoratedStart(chiled);
            int chiledEnd=helper.getDecoratedEnd(chiled);
            if (chiledStart<end&&chiledEnd>start
                    &&chiledStart>=start
                    &&chiledEnd<=end){
                position[1]=chiledStart;
                LogUtils.v("position = "+position[0]+" off = "+position[1]);
                return position;
            }
        }
        return position;
    }

    /**滚动到指定位置*/
    private  void  scrollToPositionProcess(){
        // The first call only records pos; each later call re-measures, scrolls to that position
        // with the measured offset, refreshes the adapter and then records pos again.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvList.getLayoutManager();
        if (pos!=null){
            int[] posi=getRecyclerViewLastPosition(layoutManager);
            layoutManager.scrollToPositionWithOffset(posi[0],posi[1]);
            mAdapter.notifyDataSetChanged();
        }
        pos=getRecyclerViewLastPosition(layoutManager);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    private void itemClickProcess(int position){
        // position is used directly as an index into the data list.
        MineLordCityModel model = (MineLordCityModel) mAdapter.getData().get(position);
        Intent intent = new Intent(this, CityLordMainActivity.class);
        // The row's province and city are passed to CityLordMainActivity as the provinceId and
        // cityId extras.
        intent.putExtra("provinceId",model.getPro());
        intent.putExtra("cityId",model.getCity());
        startActivity(intent);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child-view clicks open the same city page as row clicks.
        itemClickProcess(position);
    }

    @Override
    public void successResult(Serializable model, String actionUrl, int flowId) {
        // The dialog is dismissed for every reply; a reply with any other action URL changes
        // nothing else.
        cancelProgressDialog();
        if (actionUrl.equals("mfkit/red/getThisCastellanType")){
            // List replies go through doSuc, the same entry the tab handlers use for cached rows.
            List<MineLordCityModel> list = (List<MineLordCityModel>) model;
            doSuc(list);
        }else if (actionUrl.equals("mfkit/red/getOneCastellanMsg")){
            MineLordCityTopModel mineLordCityTopModel = (MineLordCityTopModel) model;
            // Each number is appended to an empty string to make it text: today's commission from
            // red_today, today's sales from castellan_today_sum, total commission from
            // red_today_sum and total sales from castellan_today.
            tv_today_commission.setText(mineLordCityTopModel.getRed_today()+"");
            tv_today_sale.setText(mineLordCityTopModel.getCastellan_today_sum()+"");
            tv_commission_total_gains.setText(mineLordCityTopModel.getRed_today_sum()+"");
            tv_sale_total_gains.setText(mineLordCityTopModel.getCastellan_today()+"");
        }
    }

    @Override
    public void errorResult(Serializable model, String actionUrl, int errorCode, int flowId, String msg) {
        // Failures show the server message as a toast; nothing in this method touches the list.
        ToastUtil.showToast(this.getApplicationContext(),msg);
        cancelProgressDialog();
    }
}
