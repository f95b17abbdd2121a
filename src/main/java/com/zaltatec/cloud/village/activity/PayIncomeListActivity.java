/*
 * Shows the user's transaction records as a paged list with pull-to-refresh and load-more. Both
 * gestures adjust mCurrPageNum and call sendRequest, which posts the user id and the page.
 * setSuccessRequest parses the reply with fastjson, clears the list when page 1 loads, appends the
 * page's records, and then calls notifyRefresh to redraw the adapter and stop both list
 * indicators. MyAdapter reads mResultList directly, so the list and the adapter share the same
 * data.
 */
package com.zaltatec.cloud.village.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.share.DealDetailInfo;
import com.zaltatec.cloud.village.bean.share.DealDetailRoot;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayIncomeListActivity extends BaseNewActivity implements View.OnClickListener, XListView
        .IXListViewListener {
    private XListView mLvListView;
    private MyAdapter mAdapter;
    private List<DealDetailInfo> mResultList;
    /**
     * Page number sent with each request; 1 means a fresh load that replaces the list.
     */
    private int mCurrPageNum = 1;

    @Override
    public int viewBindLayout() {
        return R.layout.page_common_listview;
    }

    @Override
    public void viewInit(LayoutInflater inflater) {

    }

    @Override
    public void viewBindId() {
        setMiddleText("收支列表");

        mAdapter = new MyAdapter();
        // getCount reads mResultList, so it is created before setAdapter and sendRequest let the
        // list ask for a count.
        mResultList = new ArrayList<>();
        mLvListView = (XListView) findViewById(R.id.lvListView);
        mLvListView.setPullRefreshEnable(true);
        mLvListView.setPullLoadEnable(true);
        mLvListView.setXListViewListener(this);
        mLvListView.setAdapter(mAdapter);

        sendRequest();
    }

    private void initItemView(View view, ViewHolder holder) {
        holder.item_recharge_record_title = (TextView) view.findViewById(R.id.item_recharge_record_title);//title
        holder.item_recharge_record_time = (TextView) view.findViewById(R.id.item_recharge_record_time);//时间
        holder.item_recharge_record_money = (TextView) view.findViewById(R.id.item_recharge_record_money);//金额
    }

    private class ViewHolder {
        private TextView item_recharge_record_title;//标题
        private TextView item_recharge_record_time;//时间
        private TextView item_recharge_record_money;//金额
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mResultList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            ViewHolder holder;
            // When the list recycles a view, the row's ViewHolder is taken from its tag, so
            // findViewById runs only once per inflated row.
            if (contentView == null) {
                holder = new ViewHolder();
                contentView = View.inflate(PayIncomeListActivity.this, R.layout.item_recharge_record, null);
                initItemView(contentView, holder);
                contentView.setTag(holder);
            } else {
                holder = (ViewHolder) contentView.getTag();
            }
            DealDetailInfo resultModel = mResultList.get(position);
            // Negative amounts (text starting with "-") are shown in green and all others in red.
            // When money is empty, the colour stays as set by the row's earlier use.
            if (!TextUtils.isEmpty(resultModel.getMoney())) {
                if (resultModel.getMoney().startsWith("-")) {
                    holder.item_recharge_record_money.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color
                            .seagreen));
                } else {
                    holder.item_recharge_record_money.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color
                            .colorRed));
                }
            }
            holder.item_recharge_record_money.setText(resultModel.getMoney());
            holder.item_recharge_record_time.setText(resultModel.getCreate());
            holder.item_recharge_record_title.setText(resultModel.getPayname());
            return contentView;
        }
    }

    private void sendRequest() {
        Map<String, String> body = new HashMap<>();
        // The form body holds the user id as "rid" and the current page. The URL's host prefix is
        // stripped so only the relative path is passed, and the header map stays empty.
        body.put("rid", MyConfig.getUserId());
        body.put("page", String.valueOf(mCurrPageNum));

        Map<String, String> header = new HashMap<>();
        String requestUrl = "http://cm2.host.example/village/public/share/user_record"
                .replace("http://cm2.host.example/village/public/", "");
        // The observer is built with request type 1; setSuccessRequest ignores the type.
        CommonGWService.formRequest(new DataModeObserverImpl(this, this, 1), requestUrl, header, body);
    }

    @Override
    public void setSuccessRequest(int requestType, String response) {
        cancelProgressDialog();
        try {
            // fastjson maps the reply onto DealDetailRoot. A reply without data returns early, and
            // any parse error is only printed.
            DealDetailRoot mResultRoot = JSON.parseObject(response, DealDetailRoot.class);
            if (mResultRoot.getData() == null) {

                return;
            }
            // A stat of 1 is treated as success: page 1 replaces the list, later pages append, and
            // an empty info list adds nothing. Any other stat shows a toast that there are no
            // records and keeps the current list.
            if (mResultRoot.getData().getStat() == 1) {
                if (mCurrPageNum == 1) {
                    mResultList.clear();
                }
                if (mResultRoot.getData().getInfo() != null &&
                        mResultRoot.getData().getInfo().size() > 0) {
                    mResultList.addAll(mResultRoot.getData().getInfo());
                }
                notifyRefresh();
            } else {
                ToastUtil.showToast(getApplicationContext(), "没有记录");
                notifyRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void notifyRefresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Stops both indicators whichever gesture started the load, since either one may be
        // running.
        mLvListView.stopLoadMore();
        mLvListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before requesting, so the reply appends that page to the list.
        mCurrPageNum = mCurrPageNum + 1;
        sendRequest();
    }

    @Override
    public void onRefresh() {
        // Returns to page 1 so the reply clears the list before adding records.
        mCurrPageNum = 1;
        sendRequest();
    }
}
