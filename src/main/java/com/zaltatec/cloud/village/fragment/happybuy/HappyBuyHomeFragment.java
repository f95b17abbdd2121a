/*
 * Shows a pull-to-refresh goods list, 10 items per page, below a banner header built from two
 * local images. sendRequest asks the gateway for page mCurrPageNum and passes this fragment to
 * DataModeObserverImpl, so replies come back in setSuccessRequest or setErrorRequest. mCurrPageNum
 * is shared state: onRefresh resets it to 1, and it rises by one only after a non-empty page. A
 * page-1 reply clears the old rows before new ones are added. Tapping a row opens
 * GoodDetailActivity, and the purchase button opens BuyAgreementActivity using the GoodsInfo
 * tagged on it. lazyLoad and stopLoad only start and stop the banner's auto-play.
 */
package com.zaltatec.cloud.village.fragment.happybuy;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.youth.banner.Banner;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.happybuy.BuyAgreementActivity;
import com.zaltatec.cloud.village.activity.happybuy.GoodDetailActivity;
import com.zaltatec.cloud.village.base.DataModeObserverImpl;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.bean.BuyGoodRoot;
import com.zaltatec.cloud.village.bean.GoodsInfo;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.GlideImageLoader;
import com.zaltatec.cloud.village.utils.MyLog;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 开心购首页
 */
public class HappyBuyHomeFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

    private MyAdapter mAdapter;
    private XListView mLvListView;
    private List<GoodsInfo> mResultList;
    private Banner banner;
    /**
     * 1-based number of the next page to request; it only advances after a non-empty page, so an
     * empty or failed page is asked for again on the next load-more.
     */
    private int mCurrPageNum = 1;

    @Override
    public int setContentView() {
        return R.layout.fragment_happy_buy_home;
    }

    @Override
    protected void initView(View mView) {
        mAdapter = new MyAdapter();
        mResultList = new ArrayList<>();
        mLvListView = (XListView) mView.findViewById(R.id.lvListView);
        mLvListView.setPullRefreshEnable(true);
        mLvListView.setPullLoadEnable(true);
        mLvListView.setXListViewListener(this);
        mLvListView.setOnItemClickListener(this);
        mLvListView.setAdapter(mAdapter);
        // The banner lives in a list header view, so list positions are offset from adapter rows,
        // which is why onItemClick indexes by id.
        View view = View.inflate(getContext(), R.layout.header_happy_buy_home, null);
        mLvListView.addHeaderView(view);
        banner = view.findViewById(R.id.banner);
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.happy_buy_banner_1);
        imgList.add(R.mipmap.happy_buy_banner_2);
        // The banner images are local drawable ids loaded through GlideImageLoader.
        banner.setImages(imgList).setImageLoader(new GlideImageLoader()).start();
        sendRequest();
    }

    @Override
    protected void lazyLoad() {
        // Becoming visible only resumes the banner; the list is not reloaded here.
        banner.startAutoPlay();
    }

    @Override
    protected void stopLoad() {
        MyLog.i("LazyLoadFragment", "HappyBuyHomeFragment stopLoad");
        // Guards against stopLoad running before initView has created the banner.
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * 展示
     */
    protected void notifyRefresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Only load-more is stopped here; stopRefresh is called for a page-1 reply and on error.
        mLvListView.stopLoadMore();

    }

    private void sendRequest() {
        // The dialog is dismissed in both setSuccessRequest and setErrorRequest.
        showProgressDialog();
        HashMap<String, String> headers = new HashMap<>();
        // With mCurrPageNum 3 the path becomes "happybuy/prlist?page=3&size=10"; the paging
        // travels in the query, the headers are empty and the form body is null.
        String url = String.format("http://api.example/village/public/happybuy/prlist?page=%d&size=10", mCurrPageNum);
        String gw = url.replace("http://api.example/village/public/", "");
        CommonGWService.formRequest(new DataModeObserverImpl(getActivity(), this, 1), gw, headers, null);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvItemImPurchase) {
            // The tag is the row's GoodsInfo set in getView; the instanceof check skips a button
            // that was never tagged.
            if (v.getTag() instanceof GoodsInfo) {
                GoodsInfo goodsInfo = (GoodsInfo) v.getTag();
                Intent intent = new Intent(getContext(), BuyAgreementActivity.class);
                intent.putExtra("CODE_ID", goodsInfo.getId());
                intent.putExtra("CODE_OBJECT", goodsInfo);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative id is not an adapter row and is ignored; otherwise id is the index
        // MyAdapter.getItemId returned.
        if (id < 0) {
            return;
        }
        GoodsInfo goodsInfo = mResultList.get((int) id);
        Intent intent = new Intent(getContext(), GoodDetailActivity.class);
        intent.putExtra("CODE_ID", goodsInfo.getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // The old rows stay on screen until the page-1 reply arrives and clears them.
        mCurrPageNum = 1;
        sendRequest();
    }

    @Override
    public void onLoadMore() {
        sendRequest();
    }

    @Override
    public void setSuccessRequest(int requestCode, String body) {
        cancelProgressDialog();
         // A page-1 reply clears the list even when it brings no goods, so an empty first page
         // ends with the no-data state.
         if (mCurrPageNum == 1) {
            mResultList.clear();
            notifyRefresh();
            mLvListView.stopRefresh();
        }
        BuyGoodRoot root = JSON.parseObject(body, BuyGoodRoot.class);
        // After a full page 1 of 10 items, the list holds 10 rows and mCurrPageNum becomes 2 for
        // the next load-more.
        if (root.getData() != null && root.getData().getStat() == 1) {
            if (root.getData().getInfo() != null && root.getData().getInfo().size() > 0) {
                mResultList.addAll(root.getData().getInfo());
                notifyRefresh();
                mCurrPageNum++;
            } else {
                // An empty page picks XListView's no-data state if nothing is loaded at all, and
                // its load-complete state otherwise.
                if (mResultList.size() == 0) {
                    mLvListView.loadNoData();
                } else {
                    mLvListView.loadComplete();
                }

            }
        } else {
            // A missing data block or a stat other than 1 only shows a network-error toast; the
            // rows and the page number stay unchanged.
            showToast(getContext(), getString(R.string.network_error));
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String body) {
        // Errors dismiss the dialog and stop the refresh and load-more indicators.
        cancelProgressDialog();
        mLvListView.stopRefresh();
        mLvListView.stopLoadMore();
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
            ViewHolder holder;
            View view;
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getContext(), R.layout.item_happy_bug_goods, null);
                initItemView(view, holder);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            GoodsInfo goodsInfo = mResultList.get(position);
            // The placeholder is set first so a recycled row doesn't keep the previous item's
            // image; only the first image URL is loaded.
            holder.ivItemGoodsLogo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.ivItemGoodsLogo.setImageResource(R.mipmap.holder);
            if (goodsInfo.getImgurl() != null && goodsInfo.getImgurl().size() > 0) {
                Glide.with(getContext())
                        .load(goodsInfo.getImgurl().get(0))
                        .into(holder.ivItemGoodsLogo);
            }
            holder.tvItemGoodsName.setText(goodsInfo.getTitle());
            // Prices are joined as given, e.g. max_money 199 shows "最高价：￥199元".
            holder.tvItemGoodsMaxPrice.setText("最高价：￥" + goodsInfo.getMax_money() + "元");
            holder.tvItemGoodsMinPrice.setText("￥" + goodsInfo.getSfk_money() + "元");
            // Lets the shared onClick know which item's purchase button was pressed.
            holder.tvItemImPurchase.setTag(goodsInfo);
            return view;
        }
    }

    private void initItemView(View view, ViewHolder holder) {
        holder.ivItemGoodsLogo = (ImageView) view.findViewById(R.id.ivItemGoodsLogo);
        holder.tvItemGoodsName = (TextView) view.findViewById(R.id.tvItemGoodsName);
        holder.tvItemGoodsMaxPrice = (TextView) view.findViewById(R.id.tvItemGoodsMaxPrice);
        holder.tvItemGoodsMinPrice = (TextView) view.findViewById(R.id.tvItemGoodsMinPrice);
        holder.tvItemImPurchase = (TextView) view.findViewById(R.id.tvItemImPurchase);
        // One listener, this fragment, serves every row's button, and onClick tells the buttons
        // apart by view id and tag.
        holder.tvItemImPurchase.setOnClickListener(this);
    }

    private class ViewHolder {
        public ImageView ivItemGoodsLogo;
        public TextView tvItemGoodsName;
        public TextView tvItemGoodsMaxPrice;
        public TextView tvItemGoodsMinPrice;
        public TextView tvItemImPurchase;
    }
}
