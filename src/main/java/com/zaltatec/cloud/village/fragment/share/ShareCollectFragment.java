/*
 * Shows the current user's share collections in a pull-to-refresh list and opens share details on
 * tap. Each refresh posts the user id as col_uid under request code 1. The response arrives in
 * setSuccessRequest, which parses it into infoBeanList and feeds the adapter. infoBeanList is
 * shared between that callback and the item click handler, which reads it by list position.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.share.ShareCollectAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.entity.CollectItemEntity;
import com.zaltatec.cloud.village.fragment.NewBaseFragment;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareCollectFragment extends NewBaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.listview)
    ListView listview;
    Unbinder unbinder;
    @BindView(R.id.swipeLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    ShareCollectAdapter shareCollectAdapter;
    /**
     * Null until the first parsed response; replaced on each successful parse.
     */
    List<CollectItemEntity.DataBean.InfoBean> infoBeanList;

    @Override
    public View viewBindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_share_collect, null);
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        shareCollectAdapter = new ShareCollectAdapter(getActivity());
        listview.setAdapter(shareCollectAdapter);
        // Listener and adapter are set before autoRefresh, so a refresh it starts reaches
        // onRefresh and has an adapter to fill.
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.autoRefresh();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception here, such as a null infoBeanList or a position past its end, is
                // caught and printed, so a bad tap does nothing instead of crashing.
                try {
                    ToActivityUtil.goToShareDetailsActivity(getActivity(),
                            infoBeanList.get(position).getShareinfo().getSp_id(),
                            infoBeanList.get(position).getCol_id() + "",
                            null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void viewBindId(View view) {
        unbinder = ButterKnife.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView releases the ButterKnife bindings made in
        // viewBindId.
        unbinder.unbind();
    }

    private void loadFinish() {
        cancelProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setErrorRequest(int requestName, String response) {
        if (requestName == 1) {
            loadFinish();
        }
    }

    @Override
    public void setSuccessRequest(int requestName, String response) {
        switch (requestName) {
            case 1:
                // Runs before the empty check, so the dialog and the refresh spinner stop for
                // every response, even an empty one.
                loadFinish();
                if (StringUtils.isEmpty(response)) {
                    return;
                }
                // flag stays true when parsing throws (including on a null getData()) or yields
                // null, and only then is the error toast shown. An empty list clears flag and
                // shows the other toast instead.
                boolean flag = true;
                try {
                    CollectItemEntity collectItemEntity = GsonHelper.fromJson(response, CollectItemEntity.class);
                    if (collectItemEntity != null) {
                        infoBeanList = collectItemEntity.getData().getInfo();
                        if (infoBeanList == null) {
                            infoBeanList = new ArrayList<>();
                        }
                        shareCollectAdapter.setData(infoBeanList);

                        if(infoBeanList.size() == 0){
                            ToastUtil.showToast(getActivity(),"暂无收藏数据");
                        }

                        flag=false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                if (flag) {
                    ToastUtil.showToast(getActivity(), "数据错误");
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        Map<String, String> params = new HashMap<>();
        params.put("col_uid", UserCenter.getInstance(getActivity()).getId());
        // Request code 1 must match the case handled in setSuccessRequest; that switch ignores any
        // other code.
        postNewRequest2(1, URL.getShareCollectURL(), params);
    }
}
