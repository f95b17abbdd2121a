/*
 * Shows a paged ranking list for one goods order, with a header block above the rows. Each
 * sendRequest posts the logged-in user's id, the order's goodid and id from the GoodsOrder
 * extra and the page counter, and the reply comes back through setSuccessRequest or
 * setErrorRequest. A reply that arrives while mCurrPageNum is 1 clears the list and fills the
 * header from the info's first block. Every non-empty reply appends the info's second list
 * and advances the counter. Pull-to-refresh resets the counter to 1, pull-up leaves it as
 * is, and the adapter marks the first three rows with medal images.
 */
package com.zaltatec.cloud.village.activity.happybuy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.GoodsOrder;
import com.zaltatec.cloud.village.bean.RankFirst;
import com.zaltatec.cloud.village.bean.RankItem;
import com.zaltatec.cloud.village.bean.RankNetRoot;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.BaseResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.view.CustomCircleImageView;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的排名
 */
public class MyRankListActivity extends BaseNewActivity implements XListView.IXListViewListener {

    private XListView mLvListView;
    private MyAdapter mAdapter;

    // 头部控件
    private CustomCircleImageView ivHeaderHeadPhoto;
    private TextView tvHeaderName;
    private TextView tvHeaderMyRankNumber;

    /**
     * Rows read by MyAdapter. The list is emptied only when a reply arrives while mCurrPageNum is
     * 1.
     */
    private List<RankItem> mResultList;

    /**
     * Taken from the "CODE_OBJECT" extra; sendRequest reads it on every call, so the extra must be
     * present.
     */
    private GoodsOrder mGoodsOrder;
    /**
     * 1 means the next reply replaces both list and header. It goes up by one only after a reply
     * with a non-empty second list.
     */
    private int mCurrPageNum = 1;

    @Override
    public int viewBindLayout() {
        return R.layout.page_common_listview;
    }

    @Override
    public void viewInit(LayoutInflater mLayoutInflater) {

    }

    @Override
    public void viewBindId() {
        // The order and the list must exist before sendRequest at the end of this method, and the
        // list before setAdapter, because getCount reads it.
        mGoodsOrder = (GoodsOrder) getIntent().getSerializableExtra("CODE_OBJECT");

        mAdapter = new MyAdapter();
        mResultList = new ArrayList<>();

        setMiddleText("我的排名");
        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mLvListView = (XListView) findViewById(R.id.lvListView);
        mLvListView.setPullRefreshEnable(true);
        mLvListView.setPullLoadEnable(true);
        mLvListView.setXListViewListener(this);
        mLvListView.setAdapter(mAdapter);

        // 初始化头部
        View headView = View.inflate(this, R.layout.header_my_rank, null);
        mLvListView.addHeaderView(headView);
        ivHeaderHeadPhoto = (CustomCircleImageView) headView.findViewById(R.id.ivHeaderHeadPhoto);
        tvHeaderName = (TextView) headView.findViewById(R.id.tvHeaderName);
        tvHeaderMyRankNumber = (TextView) headView.findViewById(R.id.tvHeaderMyRankNumber);

        // First load runs with mCurrPageNum at 1, so this reply also fills the header.
        sendRequest();
    }

    @Override
    public void onLoadMore() {
        sendRequest();
    }

    @Override
    public void onRefresh() {
        // Back to 1 so setSuccessRequest clears the old rows and rewrites the header before
        // appending.
        mCurrPageNum = 1;
        sendRequest();
    }

    /**
     * 初始化item控件
     */
    private void initItemView(View item, ViewHolder holder) {
        holder.ivItemRankLogo = (ImageView) item.findViewById(R.id.ivItemRankLogo);
        holder.tvItemName = (TextView) item.findViewById(R.id.tvItemName);
        holder.ivItemHeadPhoto = (CustomCircleImageView) item.findViewById(R.id.ivItemHeadPhoto);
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
            // The holder is built once per inflated row and kept in the view's tag, so recycled
            // rows skip the findViewById calls.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(MyRankListActivity.this, R.layout.item_my_rank, null);

                initItemView(convertView, viewHolder);
                // 绑定
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RankItem rankItem = mResultList.get(position);

            // Positions 0, 1 and 2 get pai_jin, pai_yin and pai_tong; every later row hides the
            // image.
            if (position < 3) {
                viewHolder.ivItemRankLogo.setVisibility(View.VISIBLE);
                if (position == 0) {
                    viewHolder.ivItemRankLogo.setImageResource(R.mipmap.pai_jin);
                } else if (position == 1) {
                    viewHolder.ivItemRankLogo.setImageResource(R.mipmap.pai_yin);
                } else {
                    viewHolder.ivItemRankLogo.setImageResource(R.mipmap.pai_tong);
                }
            } else {
                // GONE is needed because a recycled row may still show a medal from an earlier
                // position.
                viewHolder.ivItemRankLogo.setVisibility(View.GONE);
            }

            // With an empty portrait the image view is cleared, so a recycled row does not keep
            // the picture it showed before.
            if (!TextUtils.isEmpty(rankItem.getPortrait())) {
                Glide.with(MyRankListActivity.this).load(rankItem.getPortrait())
                        .into(viewHolder.ivItemHeadPhoto);
            } else {
                Glide.with(MyRankListActivity.this).load((String) null)
                        .into(viewHolder.ivItemHeadPhoto);
            }

            // 设置值
            viewHolder.tvItemName.setText(rankItem.getRealname());
            return convertView;
        }
    }

    private class ViewHolder {
        // item的控件
        public ImageView ivItemRankLogo;
        public TextView tvItemName;
        public CustomCircleImageView ivItemHeadPhoto;
    }

    /**
     * 通知刷新数据
     */
    protected void notifyRefresh() {

        // Besides redrawing, every call ends the footer's loading state through stopLoadMore.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        mLvListView.stopLoadMore();
    }

    @Override
    public void setSuccessRequest(int role, String result) {
        cancelProgressDialog();

        // The list is cleared before the reply is parsed, so on page 1 a parse failure or a bad
        // stat leaves the list empty.
        if (mCurrPageNum == 1) {
            mResultList.clear();
            notifyRefresh();
            mLvListView.stopRefresh();
        }
        notifyRefresh();

        RankNetRoot rankNetRoot = null;
        try {
            // A JSONException shows the data-format toast and returns before the page counter
            // changes.
            rankNetRoot = JSON.parseObject(result, RankNetRoot.class);
        } catch (JSONException e) {
            showToast(getBaseContext(), getString(R.string.data_format_error));
            return;
        }

        // Only a stat of exactly 1 counts as success; anything else, or missing data, shows the
        // network error toast.
        if (rankNetRoot.getData() == null || rankNetRoot.getData().getStat() != 1) {
            showToast(this, getString(R.string.network_error));
            return;
        }

        // 第一次进来, 或者 下拉刷新 替换头部
        if (mCurrPageNum == 1 && rankNetRoot.getData().getInfo() != null) {
            RankFirst rankFirst = rankNetRoot.getData().getInfo().getFirst();

            if (rankFirst != null) {
                // 头部赋值
                tvHeaderName.setText(rankFirst.getRealname());
                if (!TextUtils.isEmpty(rankFirst.getPortrait())) {
                    Glide.with(MyRankListActivity.this).load(rankFirst.getPortrait())
                            .into(ivHeaderHeadPhoto);
                }
                // The rank is turned into a String because TextView.setText(int) would treat a
                // number as a resource id.
                tvHeaderMyRankNumber.setText(String.valueOf(rankFirst.getRank()));
            }
        }

        // 如果有数据
        if (rankNetRoot.getData().getInfo() != null &&
                rankNetRoot.getData().getInfo().getSecond() != null
                && rankNetRoot.getData().getInfo().getSecond().size() > 0) {

            // 添加
            mResultList.addAll(rankNetRoot.getData().getInfo().getSecond());

            notifyRefresh();
            // For example, a first reply with 10 entries leaves 10 rows and a counter of 2. A
            // later refresh resets it to 1, and the next reply clears the list first.
            mCurrPageNum++;
        } else {
            // An empty page while rows are already shown calls loadComplete. An empty page on an
            // empty list changes nothing.
            if (mResultList.size() != 0) {
                // 没有更多数据
                mLvListView.loadComplete();
            }
        }
    }

    @Override
    public void setErrorRequest(int role, String result) {
        // On failure the dialog is closed and the pull states end; rows and counter stay as they
        // were.
        cancelProgressDialog();
        mLvListView.stopRefresh();
        mLvListView.stopLoadMore();
    }

    /**
     * 发送网络请求
     */
    private void sendRequest() {

        // 获取用户信息
        BaseResponse baseResponse = MyConfig.getUserInfo();

        // Without a user id no request is sent, and the toast is the only feedback.
        if (baseResponse == null || baseResponse.getData() == null
                || TextUtils.isEmpty(((UserResponse) baseResponse.getData()).getId())) {
            showToast(this, getString(R.string.unknown_error));
            return;
        }

        // http请求头
        Map<String, String> headerMap = new HashMap<>();

        // 请求参数
        Map<String, String> formParamMap = new HashMap<>();

        formParamMap.put("uid", ((UserResponse) baseResponse.getData()).getId());
        // The numbers are joined with "" to turn them into form strings.
        formParamMap.put("goodid", mGoodsOrder.getGoodid() + "");
        formParamMap.put("qi_id", mGoodsOrder.getId() + "");
        formParamMap.put("page", String.valueOf(mCurrPageNum));

        // 去掉服务器前缀, 只保留相对路径
        String url = "http://server.example/village/public/happybuy/my_rank"
                .replace("http://server.example/village/public/", "");
        // The role argument later given to setSuccessRequest is never checked, so every reply is
        // handled as a rank page.
        CommonGWService.formRequest(new DataModeObserverImpl(this, this,
                1), url, headerMap, formParamMap);
    }
}
