/*
 * Lists the purchases of one shared listing, chosen by the "sp_id" intent extra, with
 * pull-to-refresh. viewBindId binds the views and wires the header's right text to open
 * PayIncomeListActivity. viewInit then registers with EventBus, attaches the adapter and starts an
 * auto-refresh on the swipe layout. onRefresh posts request 888 for page 1, and setSuccessRequest
 * parses the reply into ShareBuyListEntity, hands its rows to the adapter and stops the spinner.
 * Any ShareBuyListEntity posted on the default bus shows a delivery-success toast and reloads the
 * list.
 */
package com.zaltatec.cloud.village.activity.share;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayIncomeListActivity;
import com.zaltatec.cloud.village.adapter.share.ShareMyPublishBuyAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.entity.ShareBuyListEntity;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersionBuyListActivity extends BaseNewActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.swipeLayout)
    MySwipeRefreshLayout swipeRefreshLayout;
    /**
     * Kept so onDestroy can release the views bound in viewBindId.
     */
    Unbinder unbinder;
    /**
     * Sent as the "sp_id" parameter of every list request; null if the extra was absent.
     */
    String sp_id;
    ShareMyPublishBuyAdapter shareAdapter;
    /**
     * Holds the rows last given to the adapter; item clicks index into it by position, so it must
     * stay the same list the adapter shows.
     */
    List<ShareBuyListEntity.DataBean.InfoBean> infoBeanList;

    @Override
    public int viewBindLayout() {
        return R.layout.fragment_share_collect;
    }

    @Override
    public void viewBindId() {
        // Binding must come before viewInit, which uses listview and swipeRefreshLayout.
        unbinder = ButterKnife.bind(this);
        sp_id = getIntent().getStringExtra("sp_id");
        setRightText("收支列表");
        getBaseLayout().getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersionBuyListActivity.this,PayIncomeListActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        // Paired with the unregister in onDestroy; without it onEventMainThread would never run.
        EventBus.getDefault().register(this);
        setMiddleText("已售列表");

        shareAdapter = new ShareMyPublishBuyAdapter(this);
        listview.setAdapter(shareAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.autoRefresh();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's sp_id is taken from its pinfo and turned into a String by appending
                // "".
                ToActivityUtil.goToShareDetailsActivity(PersionBuyListActivity.this,infoBeanList.get(position).getPinfo().getSp_id()+"",
                        "",null);
            }
        });
    }

    @Override
    protected void handleHeaderEventLeft() {
        super.handleHeaderEventLeft();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread, so the toast and the new request can touch the UI directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareBuyListEntity event) {
        ToastUtil.showToast(this,"发货成功");
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Always asks for page "1", so each refresh reloads only the first page.
        Map<String ,String > map = new HashMap<>();
        map.put("sp_id",sp_id);
        map.put("page","1");
        // Code 888 is the key setSuccessRequest checks to recognise this reply.
        postNewRequest(888,URL.getShareBuyList(),map);
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        cancelProgressDialog();
        // Replies with other request codes are ignored.
        if (888 == requestCode) {
            loadFinish();
            // Starts true, so a null parse result or an exception thrown while reading the data
            // still ends in the "no sales" toast.
            boolean isShow = true;
            if (StringUtils.isEmpty(response)) {
                // An empty reply returns early, keeping the old rows and showing no toast.
                return;
            }
            try {
                //数据封装
                ShareBuyListEntity listEntity = GsonHelper.fromJson(response, ShareBuyListEntity.class);
                if (listEntity != null) {
                    // An empty or missing list clears the adapter's rows and shows the toast.
                    infoBeanList = listEntity.getData().getInfo();
                    if (infoBeanList == null) {
                        infoBeanList = new ArrayList<>();
                    }
                    shareAdapter.setData(infoBeanList);
                    if (infoBeanList.size() == 0) {
                        ToastUtil.showToast(PersionBuyListActivity.this, "暂无出售数据");
                    }
                    // Cleared only after the adapter has been updated, so the later toast is
                    // skipped on success.
                    isShow = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isShow) {
                ToastUtil.showToast(PersionBuyListActivity.this, "暂无出售数据");
            }

        }
    }

    /**
     * Runs for both success and error replies, so the spinner stops whatever the outcome.
     */
    private void loadFinish(){
        cancelProgressDialog();
        try{
            // The field is set to null by the unbinder in onDestroy, so a late reply must not
            // touch it.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Errors stop the spinner; the request's observer has already shown the message.
     */
    @Override
    public void setErrorRequest(int requestCode, String message) {
        loadFinish();

    }
}
