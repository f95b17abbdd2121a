/*
 * Shows the welfare goods the user can claim, under a header with the user's sign count and links
 * to the received-welfare list and the stock list. onCreate keeps product_flag from the intent for
 * the stock link. initView wires the back button and fetches the sign count. getData loads the
 * goods list through BaseListActivity's doSuc and doError. In each row, the buy button opens the
 * shopping-mall detail page, and the receive button claims the item on the server and then reloads
 * from page 1. The sign button closes this screen and posts a SignEvent.
 */
package com.zaltatec.cloud.village.girlnation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.girlnation.adapter.ReceiveWelfareListAdapter;
import com.zaltatec.cloud.village.girlnation.model.GNGoodModel;
import com.zaltatec.cloud.village.girlnation.model.SignCountModel;
import com.zaltatec.cloud.village.girlnation.model.SignEvent;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallGoodDetailActivity;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 福利列表
 */

public class ReceiveWelfareListActivity extends BaseListActivity {

    /**
     * Bound in ReceiveWelfareListActivity_ViewBinding, which also attaches its click listener.
     */
    @BindView(R.id.tv_has_received)
    TextView tv_has_received;
    @BindView(R.id.tv_sign_day_num)
    TextView tv_sign_day_num;

    /**
     * Defaults to 1; it is used only to pass on to MyStockListActivity.
     */
    private int product_flag;

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ReceiveWelfareListAdapter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is in place while the base class's onCreate runs.
        isShowRefresh = false;
        product_flag = getIntent().getIntExtra("product_flag", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The base title bar is hidden (isShowTitle returns false), so the layout's own iv_back
        // handles going back.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The sign count is fetched once, in initView; claiming an item reloads the list but not
        // this count.
        GNApiManager.getMysignCount(new GWResponseListener() {
            @Override
            public void successResult(Serializable obj, String token, int code) {
                SignCountModel countModel = (SignCountModel) obj;
                // Concatenating makes setText receive text; an int argument would select the
                // resource-id overload of setText.
                tv_sign_day_num.setText(""+countModel.getCount());
            }

            @Override
            public void errorResult(Serializable obj, String token, int code, int errorCode, String msg) {
                // If msg is null, the concatenation shows the text "null".
                ToastUtil.showToast(getApplicationContext(),""+msg);
            }
        });
    }

    @Override
    public void getData() {
        GNApiManager.getReceiveWelfareList(new GWResponseListener() {
            @Override
            public void successResult(Serializable obj, String token, int code) {
                List<GNGoodModel> list = (List<GNGoodModel>) obj;
                // The cast assumes a List of GNGoodModel; this screen passes 100 to doSuc, where
                // the other lists pass 1000.
                doSuc(list, 100);
            }

            @Override
            public void errorResult(Serializable obj, String token, int code, int errorCode, String msg) {
                doError(new Exception(msg));
            }
        });
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked child view's id decides the action: buy, receive, or the generic row
        // handler.
        if (view.getId() == R.id.iv_buy) {
            GNGoodModel wmodel = (GNGoodModel) adapter.getData().get(position);
            // 跳转商品详情
            Intent intent = new Intent(ReceiveWelfareListActivity.this, ShoppingMallGoodDetailActivity.class);
            // The detail screen expects the goods id as a String under "id".
            intent.putExtra("id", String.valueOf(wmodel.getId()));
            startActivity(intent);
        } else if (view.getId() == R.id.iv_receive) {
            final GNGoodModel wmodel = (GNGoodModel) adapter.getData().get(position);
            // The progress dialog is cancelled in both callbacks, so it never stays open after the
            // request ends.
            showProgressDialog();
            GNApiManager.getWelfare(new GWResponseListener() {
                @Override
                public void successResult(Serializable obj, String token, int code) {
                    cancelProgressDialog();
                    ToastUtil.showToast(getApplicationContext(), "领取成功");
                    // Resets to page 1 before reloading, so the claimed item's new state comes
                    // from a fresh first page.
                    mPageIndex = 1;
                    getData();
                }

                @Override
                public void errorResult(Serializable obj, String token, int code, int errorCode, String msg) {
                    cancelProgressDialog();
                    ToastUtil.showToast(getApplicationContext(), "" + msg);
                }
            }, "" + wmodel.getId());
        } else {
            itemClickProcess(position);
        }
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    private void itemClickProcess(int position) {

    }

    @Override
    protected void setRecyclerView(RecyclerView recyclerView) {
        super.setRecyclerView(recyclerView);
        Context context = getApplicationContext();

        // Adds a 5dp divider in gray_line_f8f8f8, converted to pixels by dip2px.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(
                context,
                getResources().getColor(R.color.gray_line_f8f8f8),
                SysUtils.dip2px(context, 5)));
    }

    @Override
    protected boolean isShowTitle() {
        // Returning false hides the base title bar; the layout supplies its own header.
        return false;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_receive_welfare_list_new;
    }


    /**
     * These three ids get their debounced click listeners in
     * ReceiveWelfareListActivity_ViewBinding.
     */
    @OnClick({R.id.btn_sign, R.id.tv_has_received,R.id.tv_my_stock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sign:
                // finish only schedules the close, so the post below still runs; the SignEvent is
                // for other subscribers, not for this screen.
                finish();
                SignEvent signEvent = new SignEvent();
                EventBus.getDefault().post(signEvent);
                break;
            case R.id.tv_has_received:
                Intent intent = new Intent(ReceiveWelfareListActivity.this, HasReceivedWelfareListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_my_stock:
                Intent intentMyStock = new Intent(ReceiveWelfareListActivity.this, MyStockListActivity.class);
                // Forwards this screen's product_flag so the stock list queries with the same
                // value.
                intentMyStock.putExtra("product_flag",product_flag);
                startActivity(intentMyStock);
                break;
        }
    }
}
