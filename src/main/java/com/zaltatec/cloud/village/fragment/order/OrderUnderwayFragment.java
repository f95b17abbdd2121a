/*
 * Shows the user's orders still in progress in a pull-to-refresh list and opens a shared-item
 * detail screen for a tapped row. getData posts the user id as order_user under request code 1.
 * setSuccessRequest parses that reply into OrderItemEntity, stores it in baseResponse and passes
 * its info list to the adapter. onResume loads through onRefresh and then clears isPull, which
 * decides whether an empty reply is announced.
 */
package com.zaltatec.cloud.village.fragment.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.share.OrderListUnderWayAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.entity.OrderItemEntity;
import com.zaltatec.cloud.village.fragment.NewBaseFragment;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderUnderwayFragment extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.swipeLayout)
    MySwipeRefreshLayout swipeLayout;
    OrderListUnderWayAdapter adapter;
    Boolean isPull = false;

    private void getData() {
        Map<String, String> params = new HashMap();
        params.put("order_user", UserCenter.getInstance(getActivity()).getId());
        // Request code 1 must match the check in setSuccessRequest.
        postNewRequest2(1, URL.getOrderGoing(), params);
    }

    @Override
    public View viewBindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.share_order_layout_over, null);
    }

    @Override
    public void viewBindId(View view) {
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        adapter = new OrderListUnderWayAdapter(getActivity());
        listview.setAdapter(adapter);
        swipeLayout.autoRefresh();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes baseResponse, so this finds the right row only while the
                // adapter holds that same info list.
                OrderItemEntity.DataBean.InfoBean.PinfoBean pinfoBean = baseResponse.getData().getInfo().get(position).getPinfo();
                if (pinfoBean != null) {
                    ToActivityUtil.goToShareDetailsActivity(getActivity(), pinfoBean.getSp_id() + "", "", null);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Set before sending, so an empty reply to a swipe is reported.
        isPull = true;
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();

        // Resets the flag that onRefresh just set, so a load that comes from resuming and returns
        // empty stays silent.
        isPull = false;
    }

    OrderItemEntity baseResponse;

    @Override
    public void setSuccessRequest(int requsetCode, String result) {

        // Dismisses the progress dialog for every request code, before the code check.
        cancelProgressDialog();
        //请求成功
        if (1 == requsetCode) {

            // Stops the refresh indicator even when the body turns out empty.
            swipeLayout.setRefreshing(false);

            if (StringUtils.isEmpty(result)) {
                return;
            }

            try {
                OrderItemEntity response = GsonHelper.fromJson(result, new TypeToken<OrderItemEntity>() {
                }.getType());
                //订单列表
                //有订单
                if (response != null && response.getData() != null && response.getData().getInfo().size() > 0) {
                    // Reached only with at least one info entry; an empty list keeps the old
                    // baseResponse and adapter contents unless isPull is true.
                    baseResponse = response;
                    List<OrderItemEntity.DataBean.InfoBean> data_out = baseResponse.getData().getInfo();
                    {
                        adapter.setData(data_out);
                    }
                } else {
                    if (isPull) {
                        // On a pull with no orders, says there are no unfinished orders and clears
                        // the list by passing null.
                        ToastUtil.showToast(mContext, "没有未完成订单");
                        adapter.setData(null);
                    }
                }
            } catch (Exception e) {
                // A parse failure or a null info list lands here, and the list is left as it was.
                e.printStackTrace();
            }
        }
    }
}
