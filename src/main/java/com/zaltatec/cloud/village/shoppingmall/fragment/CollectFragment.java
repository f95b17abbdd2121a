/*
 * Shows the user's favourites in a paged recycler list, loaded through SMApiManager with this
 * fragment as the response listener. List and delete replies both arrive in successResult or
 * errorResult and are told apart by the method string. Tapping the cancel icon on a row queues
 * that row and sends a delete request. Each delete reply, success or failure, takes one row off
 * the queue, so replies are paired with requests in the order they were sent. Any other tap opens
 * the product detail screen for the row's wine id.
 */
package com.zaltatec.cloud.village.shoppingmall.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.BaseRecyclerToolBarFragment;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallGoodDetailActivity;
import com.zaltatec.cloud.village.shoppingmall.adapter.CollectRecyclerAdapter;
import com.zaltatec.cloud.village.shoppingmall.model.CollectModel;
import com.zaltatec.cloud.village.shoppingmall.network.SMApiManager;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class CollectFragment extends BaseRecyclerToolBarFragment implements GWResponseListener {

    /**
     * Rows awaiting a cancel-favourite reply, in the order the requests were sent.
     */
    private final Queue<CollectModel> pendingCancels = new LinkedList<>();

    @Override
    public void errorResult(Serializable errorResult, String method, int errorType, int errorMsgId, String errorMsg) {
        // Only the list and delete method strings are handled; an error for any other method does
        // nothing.
        if (method.equals("wine/favlist")){
            // A list load failure goes to the base class's error handling, with the message
            // wrapped in an exception.
            doError(new Exception(errorMsg));
        }else if (method.equals("wine/delfav")){
            // The failed request's row leaves the queue but stays in the list, so the next reply
            // pairs with the next row that was sent.
            pendingCancels.poll();
            ToastUtil.showToast(getContext(),""+errorMsg);
        }
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CollectRecyclerAdapter(getActivity());
    }

    @Override
    public void getData() {
        // Asks for the page the base class is tracking; the reply returns under the list method
        // string.
        SMApiManager.getCollectList(this,getPageIndex());
    }

    @Override
    protected void initRecyclerView(RecyclerView curRecyclerView) {
        super.initRecyclerView(curRecyclerView);
        Context context = getContext();
        // Rows are split by a gray divider 20dp high, converted to pixels for this screen's
        // density.
        curRecyclerView.addItemDecoration(
                new SimpleDividerItemDecoration(context, getResources().getColor(R.color.shopping_mall_gray), DensityUtil.dip2px(context, 20)));
    }

    @Override
    public void itemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Only the cancel icon starts a removal; every other child view behaves like a tap on the
        // row.
        if (view.getId()==R.id.iv_cancel_collect){
            // The row is queued before the request so the success callback knows which row to
            // remove.
            CollectModel oldModel = (CollectModel) baseQuickAdapter.getData().get(position);
            pendingCancels.add(oldModel);
            // The row stays visible until a success reply removes it; the wine id is sent as a
            // string.
            SMApiManager.cancelFav(this,String.valueOf(oldModel.getWineid()));
        }else {

            itemClickProcess(baseQuickAdapter, position);
        }
    }

    @Override
    public void itemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        itemClickProcess(baseQuickAdapter, position);
    }

    @Override
    public void successResult(Serializable successResult, String method, int successType) {
        if (method.equals("wine/favlist")){
            // The reply is passed on as a raw list to the base class's paging success handler.
            doSuc((List) successResult);
        }else if (method.equals("wine/delfav")){
            // The success payload is used as the toast text, so it must be a String or this cast
            // throws.
            ToastUtil.showToast(getContext(),(String)successResult);
            // Removes the row whose request was sent first among those still awaiting a reply,
            // looked up by object so a changed list does not shift it.
            int index = getCurAdapter().getData().indexOf(pendingCancels.poll());
            // The index is negative when the row has left the list since the request, for example
            // after a reload, or when the queue was empty; in both cases nothing is removed.
            if (index >= 0) {
                getCurAdapter().remove(index);
            }
            getCurAdapter().notifyDataSetChanged();

        }
    }

    /**
     * Shared by row taps and by taps on non-cancel child views. It puts the wine id, as a string,
     * under "id" for the detail screen.
     */
    private void itemClickProcess(BaseQuickAdapter baseQuickAdapter, int position) {
        List<CollectModel> data = baseQuickAdapter.getData();
        CollectModel oldModel = data.get(position);
        Intent intent = new Intent(getActivity(), ShoppingMallGoodDetailActivity.class);
        intent.putExtra("id",String.valueOf(oldModel.getWineid()));
        startActivity(intent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.collect_toolbar_recycler_fragment;
    }

    @Override
    public String getNewTitle() {
        return "我的收藏";
    }
}
