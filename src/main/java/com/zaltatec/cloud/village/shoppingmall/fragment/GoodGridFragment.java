/*
 * Shows products in a two-column paged grid with load-more, filled from SMApiManager.getGoodList.
 * The filter comes from the fragment arguments read in onCreateView: a non-empty category type
 * wins, and otherwise the keyword is sent. Every success reply is treated as a product list and
 * every error goes to the base error path, without checking the method string. Tapping a product
 * or any of its child views opens the detail screen with the product id.
 */
package com.zaltatec.cloud.village.shoppingmall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.BaseRecyclerGridFragment;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallGoodDetailActivity;
import com.zaltatec.cloud.village.shoppingmall.adapter.GoodGridAdapter;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallGoodDetail;
import com.zaltatec.cloud.village.shoppingmall.network.SMApiManager;

import java.io.Serializable;
import java.util.List;

public class GoodGridFragment extends BaseRecyclerGridFragment implements GWResponseListener {
    private static final int PAGE_SIZE = 10;

    /**
     * Search text; setKeyword replaces it and then calls refresh.
     */
    private String keyword;
    /**
     * Category id read from the arguments; when it is non-empty, getData ignores the keyword.
     */
    private String type;

    /**
     * Only the keyword goes into the arguments, so a fragment made here has no type and searches
     * by keyword.
     */
    public static GoodGridFragment newInstance(String keyword) {
        GoodGridFragment fragment = new GoodGridFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getGridSpacingDp() {
        return 10;
    }

    @Override
    public void successResult(Serializable successResult, String method, int successType) {
        // The cast does not check the method, so every success reply this fragment receives must
        // carry a product list.
        List<ShoppingMallGoodDetail> detailList = (List<ShoppingMallGoodDetail>) successResult;
        doSuc(detailList);
    }

    @Override
    public void errorResult(Serializable errorResult, String method, int errorType, int errorMsgId, String errorMsg) {
        doError(new Exception(errorMsg));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new GoodGridAdapter(getContext());
    }

    @Override
    public void getData() {
        // Type and keyword are never sent together. For example, type "3" with keyword "tea" sends
        // only the type and passes null for the keyword.
        if (!TextUtils.isEmpty(type)){
            SMApiManager.getGoodList(this, getPageIndex(), type,null);
        }else {
            SMApiManager.getGoodList(this, getPageIndex(), null,keyword);
        }


    }

    @Override
    public boolean isShowLoadMore() {
        return true;
    }

    @Override
    public void itemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        enterGoodDetaiActivity((ShoppingMallGoodDetail) baseQuickAdapter.getData().get(position));
    }

    @Override
    public void itemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        enterGoodDetaiActivity((ShoppingMallGoodDetail) baseQuickAdapter.getData().get(position));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments() must be non-null here, so the fragment has to be created with arguments.
        // Both values are read before the base class builds the view.
        type = getArguments().getString("type");
        keyword = getArguments().getString("keyword");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getSpanCount() {
        return 2;
    }

    private void enterGoodDetaiActivity(ShoppingMallGoodDetail detail) {
        Intent intent = new Intent(getActivity(), ShoppingMallGoodDetailActivity.class);
        intent.putExtra("id", String.valueOf(detail.getId()));
        startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.good_cate_grid_fragment;
    }

    /**
     * A new keyword only changes results when no type is set, because getData prefers the type.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        refresh();
    }
}
