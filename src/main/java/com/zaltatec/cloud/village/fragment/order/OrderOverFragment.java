/*
 * Shows the signed-in user's completed orders in a pull-to-refresh list and opens a shared-item
 * detail screen when a row is tapped. getData posts the user id as order_user under request code
 * 1. setSuccessRequest parses that reply into OrderItemEntity, keeps it in baseResponse and gives
 * its info list to the adapter. Loads start from onResume and from the swipe gesture through
 * onRefresh, and the isPull flag they set decides whether an empty reply is reported.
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
import com.zaltatec.cloud.village.adapter.share.OrderListAdapter;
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

public class OrderOverFragment extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.swipeLayout)
    MySwipeRefreshLayout swipeLayout;
    OrderListAdapter orderListAdapter;
    Boolean isPull = false;

    /**
     * Uses request code 1, the same code setSuccessRequest checks, so the two must change
     * together.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("order_user", UserCenter.getInstance(getActivity()).getId());
        postNewRequest2(1, URL.getOrderComplete(), map);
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
        swipeLayout.autoRefresh();

        orderListAdapter = new OrderListAdapter(getActivity());
        listview.setAdapter(orderListAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes baseResponse rather than the adapter, so the right row is
                // found only while the adapter shows that same info list in the same order.
                OrderItemEntity.DataBean.InfoBean.PinfoBean pinfoBean = baseResponse.getData().getInfo().get(position).getPinfo();
                if (pinfoBean != null) {
                    ToActivityUtil.goToShareDetailsActivity(getActivity(), pinfoBean.getSp_id() + "", "", null);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        getData();

        // Set after the request is sent; the empty-reply toast in setSuccessRequest runs only
        // while this is true.
        isPull = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();

        // A resume-driven load clears the flag, so an empty reply then is silent and leaves the
        // list unchanged.
        isPull = false;
    }

    OrderItemEntity baseResponse;

    @Override
    public void setSuccessRequest(int requsetCode, String result) {
        if (1 == requsetCode) {
            // Stops the refresh indicator before the early return, so it clears even on an empty
            // body.
            swipeLayout.setRefreshing(false);
            if (StringUtils.isEmpty(result)) {
                return;
            }

            try {
                OrderItemEntity response = GsonHelper.fromJson(result, new TypeToken<OrderItemEntity>() {
                }.getType());

                // Only a reply with at least one info entry replaces baseResponse; an info list of
                // size 0 falls to the else branch and keeps the previous data.
                if (response != null && response.getData() != null && response.getData().getInfo().size() > 0) {
                    baseResponse = response;
                    List<OrderItemEntity.DataBean.InfoBean> data_out = baseResponse.getData().getInfo();
                    {
                        orderListAdapter.setData(data_out);
                    }
                } else {
                    if (isPull) {
                        // On a pull with no orders, tells the user there are no completed orders
                        // and empties the list by giving the adapter null.
                        ToastUtil.showToast(getActivity(), "没有已完成订单");
                        orderListAdapter.setData(null);
                    }
                }
            } catch (Exception e) {
                // A parse failure or a null info list ends here, and the current list stays as it
                // was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setErrorRequest(int requsetCode, String msg) {

    }

}
