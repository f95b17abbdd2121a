/*
 * Lists card-coupon records under the toolbar title 卡券记录 (card coupon records), filling the hooks
 * of BaseRecyclerToolbarActivity with a layout, an adapter, a data request and a divider. getData
 * asks CCApiManager for the record list and hands the outcome to the base class. A failure becomes
 * an Exception passed to doError, and a success payload is cast to List and passed to doSuc. Rows
 * are drawn by CardCouponRecordRecyclerAdapter, and taps on rows or their child views do nothing.
 */
package com.zaltatec.cloud.village.cardcoupon;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.BaseRecyclerToolbarActivity;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class CardCouponRecordRecyclerActivity extends BaseRecyclerToolbarActivity {

    public BaseQuickAdapter getAdapter() {
        return new CardCouponRecordRecyclerAdapter();
    }

    public void getData() {
        CCApiManager.getCardCouponRecordList(new GWResponseListener() {
            public void errorResult(Serializable serializable, String url, int requestCode, int errorCode, String message) {
                // Only the message survives; the url, request code and error code are dropped when
                // the failure is wrapped in an Exception.
                CardCouponRecordRecyclerActivity.this.doError(new Exception(message));
            }

            public void successResult(Serializable serializable, String url, int requestCode) {
                // The raw cast expects the payload to be a List of CardCouponRecordModel, the type
                // the adapter binds; 1000 is passed through unchanged as doSuc's second argument.
                CardCouponRecordRecyclerActivity.this.doSuc((List) serializable, 1000);
            }
        });
    }

    protected int getLayoutResID() {
        return R.layout.activity_card_coupon_record;
    }

    public String getNewTitle() {
        return "卡券记录";
    }

    protected void initRecyclerView(RecyclerView recyclerView) {
        // The super call runs first so the base setup is done before the divider decoration is
        // added on top.
        super.initRecyclerView(recyclerView);
        // Divider colour comes from divider_color and its thickness is 0.5 dp converted to pixels
        // for the current screen.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this, getResources().getColor(R.color.divider_color), SysUtils.dip2px(this, 0.5f)));
    }

    /**
     * Left empty, as is itemClick below: the record list has no click actions.
     */
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
