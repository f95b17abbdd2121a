/*
 * Lists stock items with their name and count, and lets each row open DMLQActivity for its item.
 * Every bind gives tvDMLQ a new click listener that replaces the one from the view's last item. So
 * a recycled row always launches with the item it shows now, and the result goes back to the
 * Activity passed in.
 */
package com.zaltatec.cloud.village.girlnation.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.girlnation.model.StockResp;
import com.zaltatec.cloud.village.happyTT.DMLQActivity;

import java.io.Serializable;

public class MyStockListAdapter extends BaseQuickAdapter<StockResp, BaseViewHolder> {

    private Activity mContext;

    public MyStockListAdapter(Activity context) {
        super(R.layout.item_my_stock);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StockResp item) {
        helper.setText(R.id.tv_good_name, item.getName());
        helper.setText(R.id.tv_num, "" + item.getCount());

        TextView tvDMLQ = helper.getView(R.id.tvDMLQ);
        tvDMLQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDMLQActivity(item);
            }
        });
    }

    private void startDMLQActivity(final StockResp item) {
        Intent intent = new Intent(mContext, DMLQActivity.class);
        // The id is sent as a string while Count keeps the type of getCount, so the receiving
        // activity must read each with the matching getter.
        intent.putExtra("ID", "" + item.getId());
        intent.putExtra("Count", item.getCount());

        // spec_info is cast to Serializable to fit putExtra; the cast throws at run time if the
        // value's class does not implement it.
        intent.putExtra("spec_info", (Serializable) item.getSpec_info());

        // Starting from the stored Activity sends the result to that activity's onActivityResult
        // with request code 1001, not to this adapter.
        mContext.startActivityForResult(intent, 1001);
    }

}
