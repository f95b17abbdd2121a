/*
 * Shows a paged list of lord cities for trade, plus two entry points: buying a lord city by
 * picking a province and city on a two-wheel dialog, and a ranking page opened in WebviewActivity.
 * Paging, the adapter and the list state come from BaseListActivity; getData asks ApiManager for
 * the next slice, and every successful reply is handed back to the base class through doSuc.
 * Tapping a row, tapping a child view in a row, or choosing a region on the dialog all lead to
 * CityLordMainActivity with province and city ids.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.adapter.redpacket.TradingHallAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.model.Region;
import com.zaltatec.cloud.village.model.TwoRegionModel;
import com.zaltatec.cloud.village.model.redpacket.LordCityTradeHallModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.CommonUtils;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;
import com.zaltatec.cloud.village.view.TwoWheelFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LordCityTradingHallActivity extends BaseListActivity implements GWResponseListener {
    /**
     * Created on first use and kept, so later opens reuse the same dialog.
     */
    private TwoWheelFragment pcrWheelFragment;
    /**
     * Stays null until the first load in setPCARegionList.
     */
    private List<Region> pcrRegionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place before the base setup runs.
        gone = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_trading_hall_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        super.initRecyclerView(recyclerView);
        // Adds a transparent 10dp gap between items, converted to pixels for this screen.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(this, getResources().getColor(R.color.transparent), DensityUtil.dip2px(this, 10)));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new TradingHallAdapter();
    }

    @Override
    public void getData() {
        // The local mPageIndex hides the field and is the offset sent to the server: 0 on the
        // first page, which also shows the progress dialog, otherwise the number of rows already
        // loaded, so with 20 rows shown the next request passes 20.
        int mPageIndex = 0;
        if (this.mPageIndex == 1) {
            showProgressDialog();
        } else {
            mPageIndex = mAdapter.getData().size();
        }
        ApiManager.getLordCityTradingList(this, mPageIndex);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    private void itemClickProcess(int position) {
        // Row models carry v_pid and v_id, which are passed on as the province and city ids;
        // unlike enterCityLordActivity, no title extra is sent from here.
        LordCityTradeHallModel model = (LordCityTradeHallModel) mAdapter.getData().get(position);
        Intent intent = new Intent(this, CityLordMainActivity.class);
        intent.putExtra("provinceId", model.getV_pid());
        intent.putExtra("cityId", model.getV_id());
        startActivity(intent);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks inside a row behave like a click on the row itself.
        itemClickProcess(position);
    }

    @Override
    public void successResult(Serializable reqModel, String api_tag, int curIndex) {
        cancelProgressDialog();
        // The reply is taken as a list whatever the api tag, since the only request made here is
        // the trading list.
        doSuc((List) reqModel);
    }

    @Override
    public void errorResult(Serializable reqModel, String api_tag, int curIndex, int failureType, String error_msg) {
        cancelProgressDialog();
        ToastUtil.showToast(getApplicationContext(), error_msg + "");
    }

    @OnClick({R.id.tv_buy_lord_city, R.id.tv_trading_hall})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_lord_city:
                // The region list is loaded before the dialog is shown; if it is still null, the
                // dialog is skipped without any message.
                setPCARegionList();
                showProcinceCityAreaDialog();
                break;
            case R.id.tv_trading_hall:
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("CODE_URL", "http://api.example/village/public/mfkit/red/webCastellanRankingList");
                // The web page is opened with its title hidden.
                intent.putExtra("isShowTitle", false);
                startActivity(intent);
                break;
        }
    }

    /**
     * 设置地区信息
     */
    private void setPCARegionList() {
        //地区信息加载完不再赋值
        if (pcrRegionList != null) return;
        pcrRegionList = CommonUtils.getRegionList(getApplicationContext());
    }

    private void showProcinceCityAreaDialog() {
        if (pcrRegionList == null) return;
        if (pcrWheelFragment == null) {
            pcrWheelFragment = new TwoWheelFragment();
            int mainColor = ContextCompat.getColor(getApplicationContext(), R.color.redpacket_red);
            pcrWheelFragment.setMainTextColor(mainColor);
        }

        // The cast needs getRegionList to have returned an ArrayList. Params and listener are set
        // on every open, even when the dialog is reused.
        pcrWheelFragment.setParams((ArrayList<Region>) pcrRegionList, null,
                new TwoWheelFragment.ClickListener() {
                    @Override
                    public void curRegin(TwoRegionModel item) {
                        //获取省份id 和 城市id
                        enterCityLordActivity(item.getOneLevel().getId(), item.getTwoLevel().getId(),
                                item.getOneLevel().getName(), item.getTwoLevel().getName());
                        // Choosing a region opens the lord city screen and closes this hall, so
                        // back does not return here.
                        finish();
                    }
                }
        );
        // A dialog that is already added is not shown again, so repeated taps while it is open do
        // nothing further.
        if (pcrWheelFragment.isAdded()) return;
        pcrWheelFragment.setTitle("切换城市");
        pcrWheelFragment.show(getSupportFragmentManager(), "切换城市");
    }

    /**
     * 进入城主主页
     */
    private void enterCityLordActivity(int provinceId, int cityId, String province, String city) {
        Intent intent = new Intent(this, CityLordMainActivity.class);
        intent.putExtra("title", getShowLordCity(province, city));
        intent.putExtra("provinceId", provinceId);
        intent.putExtra("cityId", cityId);
        startActivity(intent);
    }

    /**
     * Same label rule as on the pay screen: the province alone for a special city, the province
     * plus the city otherwise.
     */
    private String getShowLordCity(String province, String city) {
        String title = province;
        if (!CommonUtils.isSpecialCity(city)) {//如果为特殊城市不用显示
            title += city;
        }
        return title;
    }
}
