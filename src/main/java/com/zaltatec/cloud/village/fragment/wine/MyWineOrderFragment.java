/*
 * Shows the signed-in user's wine orders in a pull-to-refresh list with two tabs, pending and
 * finished, and lets each row act on its own order. Loading starts in lazyLoad and runs again on a
 * pull, a tab tap, a RefreshOrderListEvent or a matching broadcast; each path resets the page and
 * calls sendRequest. sendRequest posts uid, stat and page, then appends the decoded orders to
 * mResultList. MyAdapter draws rows from that list according to mCurrType and stores each order in
 * the tag of its row buttons, so onClick can sign, track, rebuy, comment on or delete it. Sign and
 * delete remove the order locally once the server answers with code 1.
 */
package com.zaltatec.cloud.village.fragment.wine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.bean.RespNewBase;
import com.zaltatec.cloud.village.bean.wine.WineOrderInfo;
import com.zaltatec.cloud.village.bean.wine.WineOrderRoot;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallCommentCommitActivity;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallGoodDetailActivity;
import com.zaltatec.cloud.village.shoppingmall.model.event.RefreshOrderListEvent;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own list listener, item click listener and click listener for both the tab
 * headers and every row button, so onClick dispatches on the view id.
 */
public class MyWineOrderFragment extends BaseFragment implements
        XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Sent as the stat request parameter and read by getView to choose which row buttons appear;
     * it starts at 0, so the pending tab loads first.
     */
    private int mCurrType;//1-订单完成   0-待收货
    private TextView tvStateGoing;
    private TextView tvStateDone;
    private XListView mLvListView;
    private MyAdapter mAdapter;
    /**
     * Backing list for MyAdapter: cleared and refilled when page 1 arrives, appended to on later
     * pages, and shrunk by sign and delete.
     */
    private List<WineOrderInfo> mResultList;
    /**
     * Next page to request: reset to 1 by refresh and by tab switches, and advanced only after a
     * non-empty page has been appended.
     */
    private int mCurrPageNum = 1;
    /**
     * Reloaded by initMyUserInfo before each list request, while the request itself takes the user
     * id from MyConfig.
     */
    private UserResponse userResponse;//用户信息
    /**
     * Created once and reused; registered in registerReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Read from the arguments key source; 1 shows the title bar with its back button, and any
     * other value, including the default 0, hides it.
     */
    private int source;

    @Override
    public int setContentView() {
        return R.layout.fragment_wine_order;
    }

    @Override
    protected void initView(View view) {
        if (source == 1) {
            view.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.ll_title).setVisibility(View.GONE);
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("我的订单");
        View iv_back = view.findViewById(R.id.iv_back);
        // The back arrow finishes the hosting activity instead of popping the fragment.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mAdapter = new MyAdapter();
        mResultList = new ArrayList<>();
        tvStateGoing = (TextView) view.findViewById(R.id.tvStateGoing);
        tvStateGoing.setOnClickListener(this);
        tvStateDone = (TextView) view.findViewById(R.id.tvStateDone);
        tvStateDone.setOnClickListener(this);
        mLvListView = (XListView) view.findViewById(R.id.lvListView);
        mLvListView.setPullRefreshEnable(true);
        mLvListView.setPullLoadEnable(false);
        mLvListView.setXListViewListener(this);
        mLvListView.setOnItemClickListener(this);
        mLvListView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        // The first fetch happens here rather than in initView, and the receiver is registered at
        // the same moment, so later broadcasts also refresh the list.
        onRefresh();
        registerReceiver();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            source = getArguments().getInt("source");
        }
        // The isRegistered guard keeps a recreated view from registering the same subscriber
        // twice, which EventBus rejects with an exception; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Any posted RefreshOrderListEvent reloads page 1, delivered on the main thread where the list
     * views may be touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshOrderListEvent event) {
        onRefresh();
    }

    /**
     * Binds a freshly inflated row and makes this fragment the click listener of its action
     * buttons; the order each button acts on is set later as its tag in getView.
     */
    private void initItemView(View itemView, ViewHolder holder) {
        holder.ivItemOrderLogo = (ImageView) itemView.findViewById(R.id.ivItemOrderLogo);
        holder.tvItemTitle = (TextView) itemView.findViewById(R.id.tvItemTitle);
        holder.tvItemPrice = (TextView) itemView.findViewById(R.id.tvItemPrice);
        holder.tvItemOrderCount = (TextView) itemView.findViewById(R.id.tvItemOrderCount);
        holder.tvItemDatetime = (TextView) itemView.findViewById(R.id.tvItemDatetime);
        holder.layoutItemState1 = (LinearLayout) itemView.findViewById(R.id.layoutItemState1);
        holder.tvItemStateSending = (TextView) itemView.findViewById(R.id.tvItemStateSending);
        holder.tvItemStateQianshou = (TextView) itemView.findViewById(R.id.tvItemStateQianshou);
        holder.tvItemStateQianshou.setOnClickListener(this);
        holder.tvItemStateKuaidi = (TextView) itemView.findViewById(R.id.tvItemStateKuaidi);
        holder.tvItemStateKuaidi.setOnClickListener(this);
        holder.layoutItemState2 = (LinearLayout) itemView.findViewById(R.id.layoutItemState2);
        holder.tvItemComment = (TextView) itemView.findViewById(R.id.tvItemComment);
        holder.tvItemStateBuyAgain = (TextView) itemView.findViewById(R.id.tvItemStateBuyAgain);
        holder.tvItemComment.setOnClickListener(this);
        holder.tvItemStateBuyAgain.setOnClickListener(this);
        holder.ivItemStateWaitToSend = (TextView) itemView.findViewById(R.id.ivItemStateWaitToSend);
        holder.ivItemDelete = (ImageView) itemView.findViewById(R.id.ivItemDelete);
        holder.ivItemDelete.setOnClickListener(this);
    }

    @Override
    protected void stopLoad() {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {
        // The id comes from getItemId, which returns the adapter index, so it indexes mResultList
        // directly; the row opens the product detail page for its wine id.
        WineOrderInfo item = mResultList.get((int) id);
        if (item != null) {
            Intent intent = new Intent(getActivity(), ShoppingMallGoodDetailActivity.class);
            intent.putExtra("id", String.valueOf(item.getWineid()));
            startActivity(intent);
        }
    }

    @Override
    public void onRefresh() {
        // Resets paging so that the page-1 response clears the old rows before adding new ones.
        mCurrPageNum = 1;
        sendRequest();
    }

    /**
     * Redraws the rows and ends any load-more indicator; it is called after every change to
     * mResultList.
     */
    protected void notifyRefresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mLvListView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Leaves mCurrPageNum untouched, so it fetches the page after the last non-empty one.
        sendRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStateGoing://进行中订单
                tvStateGoing.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                tvStateDone.setTextColor(ContextCompat.getColor(getContext(), R.color.color3));
                // Switching tabs recolors the headers, changes the stat filter and reloads from
                // page 1; a response still in flight for the other tab is then dropped by the
                // check in sendRequest.
                mCurrType = 0;
                mCurrPageNum = 1;
                sendRequest();
                break;
            case R.id.tvStateDone://历史订单
                tvStateGoing.setTextColor(ContextCompat.getColor(getContext(), R.color.color3));
                tvStateDone.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                mCurrType = 1;
                mCurrPageNum = 1;
                sendRequest();
                break;
            case R.id.tvItemStateQianshou:
                // Confirms receipt of the order held in the tag by posting orderid and uid to the
                // sign path; on code 1 the order leaves the pending list without a reload.
                if (v.getTag() instanceof WineOrderInfo) {
                    showProgressDialog();
                    HashMap<String, String> paramsDataMixMode = new HashMap<>();
                    final WineOrderInfo winfo = (WineOrderInfo) v.getTag();
                    paramsDataMixMode.put("orderid", winfo.getOrderid());
                    paramsDataMixMode.put("uid", MyConfig.getUserId());

                    final HashMap<String, String> paramsHeaderMixMode = new HashMap<>();
                    // The replace strips the gateway prefix and leaves the relative path
                    // wine/sign, which is what formRequest is given.
                    String pahtMixMode = "http://api.gateway.example/village/public/wine/sign"
                            .replace("http://api.gateway.example/village/public/", "");
                    if (getActivity() != null) {
                        CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), new NetworkRespListener() {
                            @Override
                            public void setSuccessRequest(int flag, String respRetMsg) {
                                cancelProgressDialog();
                                RespNewBase respNewBase = JSON.parseObject(respRetMsg, RespNewBase.class);
                                // The server's msg is shown either way, and only code 1 removes
                                // the order.
                                if (respNewBase.getCode() == 1) {
                                    showToast(respNewBase.getMsg());
                                    mResultList.remove(winfo);
                                    notifyRefresh();
                                } else {
                                    showToast(respNewBase.getMsg());
                                }
                            }

                            @Override
                            public void setErrorRequest(int flag, String errorMsg) {
                                cancelProgressDialog();
                            }
                        }, true, 2), pahtMixMode, paramsHeaderMixMode, paramsDataMixMode);
                    }
                }
                break;
            case R.id.tvItemStateKuaidi:
                // Opens a courier-tracking web page whose URL ends with the order's courier
                // number.
                if (v.getTag() instanceof WineOrderInfo) {
                    WineOrderInfo item = (WineOrderInfo) v.getTag();
                    Intent intent1 = new Intent(getContext(), WebviewActivity.class);
                    intent1.putExtra("CODE_URL", "https://m.kuaidi100.com/result.jsp?nu=" + item.getCourier_number());
                    startActivity(intent1);
                }
                break;
            case R.id.tvItemStateBuyAgain:
                // Buy again opens the same product detail page as tapping the row.
                if (v.getTag() instanceof WineOrderInfo) {
                    WineOrderInfo item = (WineOrderInfo) v.getTag();
                    Intent intent1 = new Intent(getActivity(), ShoppingMallGoodDetailActivity.class);
                    intent1.putExtra("id", String.valueOf(item.getWineid()));
                    startActivity(intent1);
                }
                break;
            case R.id.tvItemComment:
                // Hands the comment screen the order id, the wine id as a string and the product
                // image.
                if (v.getTag() instanceof WineOrderInfo) {
                    WineOrderInfo item = (WineOrderInfo) v.getTag();
                    Intent intent = new Intent(getActivity(), ShoppingMallCommentCommitActivity.class);
                    intent.putExtra("orderid", item.getOrderid());
                    intent.putExtra("wine_id", String.valueOf(item.getWineid()));
                    intent.putExtra("goodImg", item.getImage());
                    startActivity(intent);
                }
                break;
            case R.id.ivItemDelete:
                // Deletes a finished order by orderid alone, while signing also sends uid; on code
                // 1 the row is removed locally.
                if (v.getTag() instanceof WineOrderInfo) {
                    final WineOrderInfo winfo = (WineOrderInfo) v.getTag();
                    showProgressDialog();
                    HashMap<String, String> paramsDataMixMode = new HashMap<>();
                    paramsDataMixMode.put("orderid", winfo.getOrderid());
                    final HashMap<String, String> paramsHeaderMixMode = new HashMap<>();
                    String pahtMixMode = "http://api.gateway.example/village/public/wine/delete_order"
                            .replace("http://api.gateway.example/village/public/", "");
                    if (getActivity() != null) {
                        CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), new NetworkRespListener() {
                            @Override
                            public void setSuccessRequest(int flag, String respRetMsg) {
                                cancelProgressDialog();
                                RespNewBase respNewBase = JSON.parseObject(respRetMsg, RespNewBase.class);
                                if (respNewBase.getCode() == 1) {
                                    showToast(respNewBase.getMsg());
                                    mResultList.remove(winfo);
                                    notifyRefresh();
                                } else {
                                    showToast(respNewBase.getMsg());
                                }
                            }

                            @Override
                            public void setErrorRequest(int flag, String errorMsg) {
                                cancelProgressDialog();
                            }
                        }, true, 1), pahtMixMode, paramsHeaderMixMode, paramsDataMixMode);
                    }
                }
                break;
        }
    }

    /**
     * 订单列表适配器
     */
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mResultList.size();
        }

        @Override
        public Object getItem(int i) {
            // Rows are never looked up through getItem; getView and onItemClick read mResultList
            // by index instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The index doubles as the row id, which onItemClick relies on.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated and bound once, then reused through the ViewHolder kept in its
            // tag.
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.item_wine_order_going, null);
                initItemView(view, holder);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            WineOrderInfo item = mResultList.get(i);
            // When the image is empty the view is cleared, so a recycled row does not keep showing
            // the previous order's logo.
            if (!TextUtils.isEmpty(item.getImage())) {
                Glide.with(getContext()).load(item.getImage()).into(holder.ivItemOrderLogo);
            } else {
                holder.ivItemOrderLogo.setImageDrawable(null);
            }
            if (TextUtils.isEmpty(item.getName())) {
                holder.tvItemTitle.setVisibility(View.GONE);
            } else {
                holder.tvItemTitle.setVisibility(View.VISIBLE);
                holder.tvItemTitle.setText(item.getTitle());
            }
            // The total is unit price times count; for final_price 12.5 and count 3, keepFloat
            // receives 12.5 for the unit text and 37.5 for the total.
            float singlePrice_hs = CommonUtil.convertStringToFloat(item.getFinal_price());
            int currNum = item.getCount();
            float currPrice = singlePrice_hs * currNum;
            holder.tvItemPrice.setText("单价" + CommonUtil.keepFloat(singlePrice_hs, 2)
                    + "元");
            holder.tvItemOrderCount.setText("订购数：" + item.getCount() + "件"
                    + " 总金额：" + CommonUtil.keepFloat(currPrice, 2) + "元");
            holder.tvItemDatetime.setText(item.getTime());
            // Pending tab: the delete icon is hidden; stat 0 shows the waiting label, and stat 1
            // shows the sign and tracking buttons tagged with this order.
            if (mCurrType == 0) {
                holder.ivItemDelete.setVisibility(View.GONE);
                switch (item.getStat()) {
                    case 0:
                        holder.layoutItemState1.setVisibility(View.GONE);
                        holder.layoutItemState2.setVisibility(View.VISIBLE);
                        holder.ivItemStateWaitToSend.setVisibility(View.VISIBLE);
                        holder.tvItemStateBuyAgain.setVisibility(View.GONE);
                        holder.tvItemComment.setVisibility(View.GONE);
                        break;
                    case 1://配送中
                        holder.layoutItemState1.setVisibility(View.VISIBLE);
                        holder.tvItemStateQianshou.setTag(item);
                        holder.tvItemStateKuaidi.setTag(item);
                        holder.layoutItemState2.setVisibility(View.GONE);
                        break;
                }
            } else if (mCurrType == 1) {
                // History tab: only stat 2 is handled, showing buy again, delete and, when
                // is_show_cbutton is 1, comment, each tagged with this order.
                switch (item.getStat()) {
                    case 2:
                        holder.layoutItemState1.setVisibility(View.GONE);
                        holder.layoutItemState2.setVisibility(View.VISIBLE);
                        holder.ivItemStateWaitToSend.setVisibility(View.GONE);
                        holder.tvItemStateBuyAgain.setVisibility(View.VISIBLE);
                        holder.tvItemStateBuyAgain.setTag(item);
                        if (item.getIs_show_cbutton() == 1) {
                            holder.tvItemComment.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvItemComment.setVisibility(View.GONE);
                        }
                        holder.tvItemComment.setTag(item);
                        holder.ivItemDelete.setVisibility(View.VISIBLE);
                        holder.ivItemDelete.setTag(item);
                        break;
                }
            }
            return view;
        }

    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private ImageView ivItemOrderLogo;
        private TextView tvItemTitle;
        private TextView tvItemPrice;
        private TextView tvItemOrderCount;
        private TextView tvItemDatetime;
        private LinearLayout layoutItemState1;
        private TextView tvItemStateSending;
        private TextView tvItemStateQianshou;
        private TextView tvItemStateKuaidi;
        private LinearLayout layoutItemState2;
        private TextView tvItemComment;
        private TextView tvItemStateBuyAgain;
        private TextView ivItemStateWaitToSend;
        private ImageView ivItemDelete;
    }

    /**
     * 发送请求
     */
    private void sendRequest() {
        // Reloads the cached user info first; a missing user only triggers a toast, and the
        // request is still sent.
        initMyUserInfo();
        Map<String, String> paramsData = new HashMap<>();
        //stat-0表示在用, 1代表历史订单  ，page-页码
        paramsData.put("uid", MyConfig.getUserId());
        paramsData.put("stat", String.valueOf(mCurrType));
        paramsData.put("page", String.valueOf(mCurrPageNum));
        Log.e("wuwx","req="+ GsonUtil.getCommonGson().toJson(paramsData));
        final Map<String, String> paramsHeader = new HashMap<>();
        String paht = "http://api.gateway.example/village/public/wine/order"
                .replace("http://api.gateway.example/village/public/", "");
        // The page and tab at send time are captured so a late response can be matched against the
        // current state.
        final int reqPageNum = mCurrPageNum;
        final int reqType = mCurrType;
        if (getActivity() != null) {
            CommonGWService.formRequest(new MixModeObserverImpl(getActivity(), new NetworkRespListener() {
                @Override
                public void setSuccessRequest(int flag, String respRetMsg) {
                    cancelProgressDialog();
                    // Drops a response once the page or tab has moved on. For example, a page-1
                    // response for tab 0 that arrives after the user switched to tab 1 is ignored,
                    // so rows from the wrong tab never mix in.
                    if (reqPageNum != mCurrPageNum || reqType != mCurrType) {
                        return;
                    }
                    // Page 1 replaces the list: old rows are cleared and the refresh spinner is
                    // stopped before parsing.
                    if (mCurrPageNum == 1) {
                        mResultList.clear();
                        notifyRefresh();
                        mLvListView.stopRefresh();
                    }
                    notifyRefresh();
                    WineOrderRoot wineOrderRoot = null;
                    try {
                        // A body that fastjson cannot parse shows the empty state and ends
                        // handling here.
                        wineOrderRoot = JSON.parseObject(respRetMsg, WineOrderRoot.class);
                    } catch (JSONException e) {
                        mLvListView.loadNoData();
                        return;
                    }
                    if (wineOrderRoot.getCode() == 1) {
                        // A non-empty page is appended and advances the page number. An empty page
                        // shows the no-data placeholder if nothing is loaded, and otherwise marks
                        // the end of the list.
                        if (wineOrderRoot.getMsg().size() > 0) {
                            mResultList.addAll(wineOrderRoot.getMsg());
                            notifyRefresh();
                            mCurrPageNum++;
                        } else {
                            if (mResultList.size() == 0) {
                                mLvListView.loadNoData(R.mipmap.icon_sichu, R.string.no_data);
                            } else {
                                mLvListView.loadComplete();
                            }
                        }
                    } else {
                        // A code other than 1 shows a generic network error instead of the server
                        // message.
                        showToast(getContext(),getString(R.string.network_error));
                    }
                }

                @Override
                public void setErrorRequest(int flag, String errorMsg) {
                    // Stops the refresh spinner so a failed pull does not stay spinning; the list
                    // keeps its current rows.
                    cancelProgressDialog();
                    mLvListView.stopRefresh();
                }
            }, true, 3), paht, paramsHeader, paramsData);
        }
    }

    /**
     * 初始化我的信息
     */
    private void initMyUserInfo() {
        userResponse = MyConfig.getUserInfo();
        MyLog.i("LazyLoadFragment", "userResponse:" + userResponse);
        if (userResponse == null || userResponse.getData() == null || TextUtils.isEmpty(userResponse.getData().getId())) {
            showToast(getString(R.string.unknown_error));
        }
    }

    /**
     * 注册接收器
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action string reloads page 1 through MyReceiver.
        intentFilter.addAction("ACTION_REFRESH_MY_PRUCHASE-8");
        if (mReceiver == null) {
            mReceiver = new MyReceiver();
        }
        getActivity().registerReceiver(mReceiver, intentFilter);
    }

    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before lazyLoad has ever created and registered the
        // receiver.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        EventBus.getDefault().unregister(this);//反注册EventBus
        super.onDestroy();
    }
}
