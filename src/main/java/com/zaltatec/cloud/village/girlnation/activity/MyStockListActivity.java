/*
 * Lists the user's product stock and turns a chosen entry into a shipping request. onCreate reads
 * product_flag from the launching intent before the base class starts, so getData can pass it to
 * getStockList. initView also asks the server whether any shipping records exist, and shows the
 * tv_right link to DeliverGoodsRecordListActivity only when they do. Tapping an entry opens
 * ApplyDeliverGoodsActivity with the product id and its count. The list reloads from page 1 when a
 * RefreshStockEvent arrives or when a result with request code 1001 comes back.
 */
package com.zaltatec.cloud.village.girlnation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.girlnation.adapter.MyStockListAdapter;
import com.zaltatec.cloud.village.girlnation.model.StockResp;
import com.zaltatec.cloud.village.girlnation.model.event.RefreshStockEvent;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyStockListActivity extends BaseListActivity {

    /**
     * The header's right-hand view; it stays hidden unless the server confirms that shipping
     * records exist.
     */
    private TextView deliverGoodsRecordTV;
    /**
     * Defaults to 1 when the launching intent has no extra; used only as the getStockList
     * argument.
     */
    private int product_flag;

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MyStockListAdapter(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags and product_flag are set before super.onCreate, so they are already in place
        // while the base class's onCreate runs.
        setNeedOnBus(true);
        isShowRefresh = false;
        product_flag = getIntent().getIntExtra("product_flag", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        deliverGoodsRecordTV = findViewById(R.id.tv_right);
        // Starts hidden so the link does not appear before the asynchronous check answers, or at
        // all if the check fails.
        deliverGoodsRecordTV.setVisibility(View.GONE);
        deliverGoodsRecordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyStockListActivity.this, DeliverGoodsRecordListActivity.class);
                startActivity(intent);
            }
        });
        // Runs asynchronously; errorResult is empty, so on failure the link stays hidden.
        GNApiManager.isHasDeliverGoodsRecord(new GWResponseListener() {
            @Override
            public void successResult(Serializable obj, String token, int code) {
                String hasDeliver = (String) obj;
                // Only the exact string "1" shows the link; null or any other value, such as "0",
                // hides it.
                if (hasDeliver != null && hasDeliver.equals("1")) {
                    deliverGoodsRecordTV.setVisibility(View.VISIBLE);
                } else {
                    deliverGoodsRecordTV.setVisibility(View.GONE);
                }
            }

            @Override
            public void errorResult(Serializable obj, String token, int code, int errorCode, String msg) {

            }
        });

    }

    @Override
    public void getData() {
        GNApiManager.getStockList(new GWResponseListener() {
            @Override
            public void successResult(Serializable obj, String token, int code) {
                List<StockResp> productList = (List<StockResp>) obj;
                // The cast assumes the response is a List of StockResp; errors go to doError with
                // only the message kept.
                doSuc(productList, 1000);
            }

            @Override
            public void errorResult(Serializable obj, String token, int code, int errorCode, String msg) {
                doError(new Exception(msg));
            }
        }, product_flag);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child-view taps and row taps share one handler.
        itemClickProcess(position);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so getData can be called directly;
     * mPageIndex is reset first so the list reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshStockEvent event){
        mPageIndex = 1;
        getData();
    }

    private void itemClickProcess(int position) {
        StockResp item = (StockResp) mAdapter.getData().get(position);
        // Passing -1 means the attr_index extra is left out entirely.
        startApplyDeliverGoodsActivity(item,-1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with request code 1001 resets to page 1 and reloads, whatever resultCode or
        // data carry.
        if (requestCode == 1001) {
            mPageIndex = 1;
            getData();
        }
    }

    private void startApplyDeliverGoodsActivity(StockResp item, int attr_index) {
        Intent intent = new Intent(MyStockListActivity.this, ApplyDeliverGoodsActivity.class);
        intent.putExtra("product_id", item.getId());
        // The item's count goes to the next screen as "maxNum".
        intent.putExtra("maxNum", item.getCount());
        // Only a non-negative index is sent, so the receiver can tell "no index" from index 0 by
        // the missing extra.
        if (attr_index >= 0) {
            intent.putExtra("attr_index", attr_index);
        }
        startActivity(intent);
    }

    @Override
    protected void setRecyclerView(RecyclerView rvList) {
        // Only delegates; unlike the welfare lists, no divider decoration is added.
        super.setRecyclerView(rvList);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_my_stock_list;
    }
}
