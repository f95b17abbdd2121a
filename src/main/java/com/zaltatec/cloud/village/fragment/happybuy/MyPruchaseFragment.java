/*
 * Shows the signed-in user's purchase orders in a paged, pull-to-refresh list and lets the user
 * pay an order's outstanding amount. lazyLoad sends the first list request (type 2) and registers
 * a receiver. setSuccessRequest appends each non-empty page to mResultList and only then advances
 * mCurrPageNum. Tapping an unpaid row's state button stores that order in mGoodsOrder and lays a
 * confirmation view over the activity content. Confirming sends a type 1 payment request built
 * from mGoodsOrder; on success a broadcast reaches the fragment's own receiver, which reloads from
 * page 1.
 */
package com.zaltatec.cloud.village.fragment.happybuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.happybuy.GoodDetailActivity;
import com.zaltatec.cloud.village.activity.happybuy.MyPromoteActivity;
import com.zaltatec.cloud.village.activity.happybuy.MyRankListActivity;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.bean.GoodsInfo;
import com.zaltatec.cloud.village.bean.GoodsOrder;
import com.zaltatec.cloud.village.bean.GoodsOrderRoot;
import com.zaltatec.cloud.village.bean.RespRoot;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的-购买记录
 */

public class MyPruchaseFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private XListView mLvListView;
    private MyAdapter mAdapter;
    /**
     * Next page to request: it starts at 1, onRefresh resets it to 1, and it is incremented only
     * after a page that returned orders.
     */
    private int mCurrPageNum = 1;
    private List<GoodsOrder> mResultList;
    private UserResponse userResponse;
    private BroadcastReceiver mReceiver;
    /**
     * Order picked through a row's state button; showBesureDialog and getParams both read it, so
     * it must be set before the payment dialog opens.
     */
    private GoodsOrder mGoodsOrder;
    /**
     * Confirmation overlay; dismissMyDialog sets it back to null, so each showBesureDialog
     * inflates a new one.
     */
    public View mDialogView;
    /**
     * Activity content root that the overlay is added to and removed from.
     */
    private ViewGroup androidContentView;

    @Override
    public int setContentView() {
        return R.layout.fragment_happy_buy_home;
    }

    @Override
    protected void initView(View contentView) {
        mAdapter = new MyAdapter();
        // Must be set before setAdapter below, because the adapter's getCount reads this list.
        mResultList = new ArrayList<GoodsOrder>();
        mLvListView = (XListView) contentView.findViewById(R.id.lvListView);
        mLvListView.setPullRefreshEnable(true);
        mLvListView.setPullLoadEnable(true);
        mLvListView.setXListViewListener(this);
        mLvListView.setOnItemClickListener(this);
        mLvListView.setAdapter(mAdapter);
    }

    @Override
    protected void lazyLoad() {
        // The request goes out before the receiver is registered; a broadcast only triggers
        // onRefresh, which sends the same request again.
        sendRequest();
        registerReceiver();
    }

    @Override
    protected void stopLoad() {

    }

    @Override
    public void onDestroy() {
        // The receiver exists only if lazyLoad ran, so a fragment that was never loaded skips
        // unregistering.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    /**
     * 发送请求
     */
    private void sendRequest() {
        // Reloads the user from MyConfig on every request. Without an id, no request is sent, and
        // notifyRefresh still stops any pull or load-more spinner that the gesture started.
        initMyUserInfo();
        if (!hasUserId()) {
            notifyRefresh();
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", userResponse.getData().getId());
        params.put("page", String.valueOf(mCurrPageNum));
        // Stays empty; uid and page travel only in params.
        HashMap<String, String> params2 = new HashMap<>();
        // The replace removes the base prefix, leaving the relative path happybuy/my_purchase for
        // the gateway call.
        String url = "http://api.example/village/public/happybuy/my_purchase"
                .replace("http://api.example/village/public/", "");
        // Type 2 marks this as a list request, so the success and error callbacks send the reply
        // to list handling.
        CommonGWService.formRequest(new DataModeObserverImpl(getActivity(), this, 2), url, params2, params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's getItemId returns the adapter position, so id indexes mResultList
        // directly.
        GoodsOrder goodsOrder = mResultList.get((int) id);
        if (goodsOrder.getGood_info() != null) {
            Intent intent = new Intent(getContext(), GoodDetailActivity.class);
            intent.putExtra("CODE_ID", goodsOrder.getGood_info().getId());
            intent.putExtra("CODE_OBJECT", goodsOrder.getGood_info());
            startActivity(intent);
        }
    }

    @Override
    public void onLoadMore() {
        sendRequest();
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so that the success handler clears the old rows before adding the new
        // ones.
        mCurrPageNum = 1;
        sendRequest();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            View roolView;
            ViewHolder holder;
            // Rows are recycled. A new row gets its views looked up once and stored as a tag; a
            // reused row reads them back from that tag.
            if (convertView == null) {
                holder = new ViewHolder();
                roolView = View.inflate(getContext(), R.layout.item_my_pruchase, null);
                initItemView(roolView, holder);
                roolView.setTag(holder);
            } else {
                roolView = convertView;
                holder = (ViewHolder) roolView.getTag();
            }

            GoodsOrder goodsOrder = mResultList.get(position);
            // The placeholder goes in first so a recycled row doesn't show the previous order's
            // picture while Glide loads, or when there is no image.
            holder.ivItemGoodsLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.ivItemGoodsLogo.setImageResource(R.mipmap.holder);
            GoodsInfo goodsInfo = goodsOrder.getGood_info();
            if (goodsInfo != null) {
                if (goodsInfo.getImgurl() != null && goodsInfo.getImgurl().size() > 0) {
                    Glide.with(getContext()).load(goodsOrder.getGood_info().getImgurl().get(0)).into(holder.ivItemGoodsLogo);
                }
                holder.tvItemGoodsName.setText(goodsInfo.getTitle());
            }
            // Cases 0 and 1 show the amount-due block and tag the state button with the order so
            // onClick can find it; case 2 hides the block and removes the click listener, so a
            // finished order can't be paid.
            int orderStat = goodsOrder.getOrder_stat();//0：待支付  1：待补款     2.已完成
            switch (orderStat) {
                case 0://待支付
                    holder.layoutItemBukuan.setVisibility(View.VISIBLE);
                    holder.tvItemState.setOnClickListener(MyPruchaseFragment.this);
                    holder.tvItemState.setTag(goodsOrder);
                    holder.tvItemState.setText("立即支付");
                    holder.tvItemState.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_color_highlight));
                    holder.tvItemState.setBackgroundResource(R.drawable.button_rounded_positive_bg);
                    holder.tvItemTextBukuan.setText("请支付");
                    holder.tvItemBukuanPrice.setText(goodsOrder.getBkj() + "元");
                    break;
                case 1://待补款
                    holder.layoutItemBukuan.setVisibility(View.VISIBLE);
                    holder.tvItemState.setOnClickListener(MyPruchaseFragment.this);
                    holder.tvItemState.setTag(goodsOrder);
                    holder.tvItemState.setText("立即补款");
                    holder.tvItemState.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_color_highlight));
                    holder.tvItemState.setBackgroundResource(R.drawable.button_rounded_positive_bg);
                    holder.tvItemTextBukuan.setText("当前购买需要补款");
                    holder.tvItemBukuanPrice.setText(goodsOrder.getBkj() + "元");
                    break;
                case 2://已完成
                    holder.tvItemState.setOnClickListener(null);
                    holder.tvItemState.setText("已经完成");
                    holder.tvItemState.setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
                    holder.tvItemState.setBackgroundResource(R.drawable.button_rounded_negative_bg);
                    holder.layoutItemBukuan.setVisibility(View.GONE);
                    break;
            }
            // Tags are set again on every bind because recycled rows still carry the previous
            // order; onClick reads the order from these tags.
            holder.tvItemTuiguang.setTag(goodsOrder);
            holder.tvItemHaibao.setTag(goodsOrder);
            holder.tvItemPaiming.setTag(goodsOrder);
            return roolView;
        }
    }

    /**
     * If the server message contains the insufficient-balance text, the message is shown and
     * PayActivity opens with the user id; any other message is only shown.
     */
    private void leftMoneyLess(String info) {
        String text = "余额不足";
        if (info != null && info.contains(text)) {
            showToast(getContext(), info);
            Intent intent = new Intent(getContext(), PayActivity.class);
            intent.putExtra("CODE_ID", userResponse.data.id);
            startActivity(intent);
        } else {
            showToast(getContext(), info);
        }
    }

    /**
     * 请求成功结果返回（支付、购买记录）
     *
     * @param responseStr
     */
    @Override
    public void setSuccessRequest(int type, String responseStr) {
        cancelProgressDialog();
        // Payment reply: stat 1 is success, which refreshes the personal info and broadcasts the
        // action this fragment's own receiver listens for, reloading the list from page 1.
        if (type == 1) {//支付
            cancelProgressDialog();
            RespRoot root = JSON.parseObject(responseStr, RespRoot.class);
            if (root != null && root.getData() != null) {
                if (root.getData().getStat() == 1) {
                    showToast(getContext(), root.getData().getInfo());
                    CommonUtil.refreshPersonalInfo();
                    sendBroadcast();
                } else {
                    leftMoneyLess(root.getData().getInfo());
                }
            } else {
                showToast(getContext(), "支付失败，请稍后重试！");
            }
        } else if (type == 2) {//购买记录
            // Page 1 means a fresh load. For example, after a refresh the old rows are cleared, a
            // reply with 10 orders is appended, and mCurrPageNum becomes 2.
            if (mCurrPageNum == 1) {
                mResultList.clear();
                notifyRefresh();
                mLvListView.stopRefresh();
            }
            // Stops the loading indicators before parsing, so they end even if the parse fails and
            // the method returns.
            notifyRefresh();
            GoodsOrderRoot root = null;
            try {
                root = JSON.parseObject(responseStr, GoodsOrderRoot.class);
            } catch (JSONException e) {
                // Malformed JSON is shown as the no-data footer.
                mLvListView.loadNoData();
                return;
            }
            if (root == null || root.getData() == null || root.getData().getStat() != 1) {//stat != 1 失败
                showToast(getContext(), getString(R.string.network_error));
            } else {
                // A successful but empty page shows no-data when the list is empty, and
                // load-complete when earlier pages are showing; the page number is not advanced.
                if (root.getData().getInfo() == null || root.getData().getInfo().size() <= 0) {//成功且没有数据
                    if (mResultList.size() == 0) {
                        mLvListView.loadNoData();
                    } else {
                        mLvListView.loadComplete();
                    }
                } else {//成功且有数据
                    mResultList.addAll(root.getData().getInfo());
                    notifyRefresh();
                    mCurrPageNum++;
                }
            }
        }
    }

    /**
     * Redraws the rows and stops both the pull-refresh and load-more indicators; it runs after
     * every list reply and error, and when there is no user id.
     */
    protected void notifyRefresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mLvListView.stopLoadMore();
        mLvListView.stopRefresh();
    }

    @Override
    public void setErrorRequest(int type, String errString) {
        // The progress dialog is closed for either request type, but only list requests have
        // indicators to stop.
        cancelProgressDialog();
        if (type == 2) {
            notifyRefresh();
        }
    }

    /**
     * Caches one row's views so getView does not look them up again on every bind.
     */
    private class ViewHolder {
        public ImageView ivItemGoodsLogo;
        public TextView tvItemGoodsName;//商品名称
        public TextView tvItemTextBukuan;//需要补款
        public TextView tvItemBukuanPrice;//需要补款价格
        public TextView tvItemState;// 需要支付或补款
        public TextView tvItemTuiguang;//推广
        public TextView tvItemHaibao;//海报
        public TextView tvItemPaiming;// 排名
        public LinearLayout layoutItemBukuan;
    }

    /**
     * Promote, poster and rank buttons behave the same in every row, so their listener is set once
     * when the row is inflated and only their tags change on each bind; the state button's
     * listener depends on order state and is set in getView.
     */
    private void initItemView(View roolView, ViewHolder holder) {
        holder.ivItemGoodsLogo = (ImageView) roolView.findViewById(R.id.ivItemGoodsLogo);
        holder.tvItemGoodsName = (TextView) roolView.findViewById(R.id.tvItemGoodsName);
        holder.layoutItemBukuan = (LinearLayout) roolView.findViewById(R.id.layoutItemBukuan);
        holder.tvItemTextBukuan = (TextView) roolView.findViewById(R.id.tvItemTextBukuan);
        holder.tvItemBukuanPrice = (TextView) roolView.findViewById(R.id.tvItemBukuanPrice);
        holder.tvItemState = (TextView) roolView.findViewById(R.id.tvItemState);
        holder.tvItemTuiguang = (TextView) roolView.findViewById(R.id.tvItemTuiguang);
        holder.tvItemHaibao = (TextView) roolView.findViewById(R.id.tvItemHaibao);
        holder.tvItemPaiming = (TextView) roolView.findViewById(R.id.tvItemPaiming);
        holder.tvItemTuiguang.setOnClickListener(this);
        holder.tvItemHaibao.setOnClickListener(this);
        holder.tvItemPaiming.setOnClickListener(this);
    }

    /**
     * The toast does not stop the caller; every caller checks hasUserId before going on.
     */
    private void initMyUserInfo() {
        userResponse = MyConfig.getUserInfo();
        MyLog.i("LazyLoadFragment", "userResponse:" + userResponse);
        if (userResponse == null || userResponse.getData() == null || TextUtils.isEmpty(userResponse.getData().getId())) {
            showToast(getString(R.string.unknown_error));
            return;
        }
    }

    private boolean hasUserId() {
        return userResponse != null && userResponse.getData() != null
                && !TextUtils.isEmpty(userResponse.getData().getId());
    }

    /**
     * Handles the row buttons and the overlay buttons, telling them apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvItemTuiguang:
                if (v.getTag() instanceof GoodsOrder) {
                    GoodsOrder object = (GoodsOrder) v.getTag();
                    Intent intent = new Intent(getContext(), MyPromoteActivity.class);
                    intent.putExtra("CODE_OBJECT", object);
                    startActivity(intent);
                }
                break;
            case R.id.tvItemHaibao:
                if (v.getTag() instanceof GoodsOrder) {
                    GoodsOrder object = (GoodsOrder) v.getTag();
                    Intent intent = new Intent(getContext(), WebviewActivity.class);
                    // The user id is added as a u parameter after the order's arurl. userResponse
                    // was set by the list request that filled these rows, and that request ran
                    // only with a user id.
                    String urlSource = object.getArurl() + "&u=" + userResponse.getData().getId();
                    MyLog.e("LazyLoadFragment", "url:" + urlSource);
                    intent.putExtra("CODE_URL", urlSource);
                    intent.putExtra("CODE_TITLE", "我的海报");
                    intent.putExtra("CODE_TYPE", 1);
                    intent.putExtra("CODE_OBJECT", object);
                    startActivity(intent);
                }
                break;
            case R.id.tvItemPaiming:
                if (v.getTag() instanceof GoodsOrder) {
                    GoodsOrder object = (GoodsOrder) v.getTag();
                    Intent intent = new Intent(getContext(), MyRankListActivity.class);
                    intent.putExtra("CODE_OBJECT", object);
                    startActivity(intent);
                }
                break;
            case R.id.btnBesurePay://确定支付
                // The overlay is removed before anything else, so it closes even when the user id
                // is missing and no payment is sent.
                dismissMyDialog();
                initMyUserInfo();
                if (!hasUserId()) {
                    break;
                }
                // Closed again by cancelProgressDialog in setSuccessRequest or setErrorRequest.
                showProgressDialog();
                HashMap<String, String> params2 = new HashMap<String, String>();
                String url = "http://api.example/village/public/happybuy/bkj_pay"
                        .replace("http://api.example/village/public/", "");
                // Type 1 sends the reply to the payment branch of setSuccessRequest; the
                // parameters come from mGoodsOrder.
                CommonGWService.formRequest(new DataModeObserverImpl(getActivity(), this, 1), url, params2, getParams());
                break;
            case R.id.layoutDialogRoot:
                // Tapping the overlay's root closes it without paying.
                dismissMyDialog();
                break;
            case R.id.tvItemState:
                if (v.getTag() instanceof GoodsOrder) {
                    // Remembers the tapped order, then opens the overlay showing that order's
                    // amount due.
                    mGoodsOrder = (GoodsOrder) v.getTag();
                    showBesureDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * * 显示确认支付的窗体view
     */
    private void showBesureDialog() {
        // Fills the overlay with the order's amount due, title and first image. Listeners are set
        // on every call because dismissMyDialog throws the old view away. The view is then added
        // full-size on top of the activity content.
        androidContentView = (ViewGroup) getActivity().getWindow().findViewById(android.R.id.content);//得到activity界面顶层视图
        //开始初始化dialog的控件
        if (mDialogView == null) {
            mDialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_besure_pay, null);
        }
        mDialogView.findViewById(R.id.btnBesurePay).setOnClickListener(this);
        mDialogView.findViewById(R.id.layoutDialogRoot).setOnClickListener(this);
        TextView tvGoodsPrice = (TextView) mDialogView.findViewById(R.id.tvGoodsPrice);
        TextView tvGoodPrice = (TextView) mDialogView.findViewById(R.id.tvGoodsTitle);
        ImageView ivGoodsLogo = (ImageView) mDialogView.findViewById(R.id.ivGoodsLogo);
        tvGoodsPrice.setText("￥" + mGoodsOrder.getBkj() + "元");
        GoodsInfo goodsInfo = mGoodsOrder.getGood_info();
        if (goodsInfo != null) {
            tvGoodPrice.setText(goodsInfo.getTitle());
            if (goodsInfo.getImgurl() != null && goodsInfo.getImgurl().size() > 0) {
                Glide.with(this).load(goodsInfo.getImgurl().get(0)).into(ivGoodsLogo);
            }
        }
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        androidContentView.addView(mDialogView, layoutParams);
    }

    /**
     * Payment parameters are uid, orderid and bkj; they need mGoodsOrder from a state-button tap
     * and a user id checked just before.
     */
    private Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(userResponse.getData().getId()));
        params.put("orderid", String.valueOf(mGoodsOrder.getOrderid()));
        params.put("bkj", mGoodsOrder.getBkj());
        return params;
    }

    /**
     * Does nothing when no overlay is showing. Setting the view to null makes the next show build
     * a fresh one.
     */
    public synchronized void dismissMyDialog() {
        if (androidContentView != null && mDialogView != null) {
            androidContentView.removeView(mDialogView);
            mDialogView = null;
        }
    }

    /**
     * Any matching broadcast reloads the list from page 1, which clears the current rows.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();
        }
    }

    /**
     * 注册广播接收者
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Must match the action that sendBroadcast sends, or a successful payment won't refresh
        // the list.
        filter.addAction("ACTION_REFRESH_MY_PRUCHASE-8");
        if (mReceiver == null) {
            mReceiver = new MyReceiver();
        }
        getActivity().registerReceiver(mReceiver, filter);
    }

    /**
     * 发送广播
     */
    private void sendBroadcast() {
        Intent intent = new Intent("ACTION_REFRESH_MY_PRUCHASE-8");
        getContext().sendBroadcast(intent);
    }
}
