/*
 * Shows the user's bean count and a three-column grid of nine slots whose status reflects that
 * count. viewInit reads the count from MyConfig, builds nine BeanStatusModel entries with status
 * 0, then marks them: a count of 0 gives status 2 to the first slot only, and a positive count
 * gives status 1 to the first min(count, 9) slots. The RecyclerView and TextView fields are
 * assigned by BeanPocketGrownFragment_ViewBinding, and viewInit dereferences them, so the binding
 * must have run first. Tapping iv_transaction opens BeanMarketBubbleActivity.
 */
package com.zaltatec.cloud.village.fragment.bubble;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.bubble.BeanMarketBubbleActivity;
import com.zaltatec.cloud.village.adapter.bubble.BeanGridAdapter;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.UserModel;
import com.zaltatec.cloud.village.model.base.BeanStatusModel;
import com.zaltatec.cloud.village.view.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class BeanPocketGrownFragment extends BaseBubbleFragment {
    /**
     * Package-private so the generated binding class can assign these fields and null them in
     * unbind.
     */
    @BindView(R.id.rv_pocket_list)
    RecyclerView pocketListRV;
    @BindView(R.id.bean_num_tv)
    TextView beanNumTV;
    private BeanGridAdapter adapter;

    public BeanPocketGrownFragment() {
    }

    public static BeanPocketGrownFragment newInstance() {

        BeanPocketGrownFragment fragment = new BeanPocketGrownFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View viewBindLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_bean_pocket_grown, null);
    }

    @Override
    public void viewBindId(View view) {


    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        // Three columns, so the nine slots built below fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        pocketListRV.setLayoutManager(layoutManager);
        adapter = new BeanGridAdapter();
        pocketListRV.setAdapter(adapter);

        DividerGridItemDecoration dividerGridItemDecoration =
                new DividerGridItemDecoration(
                        getResources().getDrawable(R.drawable.yrecycle_divider));
        pocketListRV.addItemDecoration(dividerGridItemDecoration);
        // With no stored user the count stays 0, which takes the status-2 branch below.
        UserModel userBean = MyConfig.getUserBean();
        int bean_num = 0;
        if (userBean != null) {
            bean_num = MyConfig.getUserBean().getBean_num();
        }
        // The text shows the full count; the cap of 9 below only limits the grid.
        beanNumTV.setText(bean_num + "");
        // Nine slots, all starting at status 0; the index loops below depend on this exact size.
        List<BeanStatusModel> list = new ArrayList<>();
        BeanStatusModel beanModel = new BeanStatusModel();
        beanModel.setStatus(0);
        list.add(beanModel);
        beanModel = new BeanStatusModel();
        beanModel.setStatus(0);
        list.add(beanModel);
        beanModel = new BeanStatusModel();
        beanModel.setStatus(0);
        list.add(beanModel);
        beanModel = new BeanStatusModel();
        beanModel.setStatus(0);
        list.add(beanModel);
        beanModel = new BeanStatusModel();
        beanModel.setStatus(0);
        list.add(beanModel);
        beanModel = new BeanStatusModel();
        beanModel.setStatus(0);
        list.add(beanModel);
        beanModel = new BeanStatusModel();
        beanModel.setStatus(0);
        list.add(beanModel);
        beanModel = new BeanStatusModel();
        beanModel.setStatus(0);
        list.add(beanModel);
        beanModel = new BeanStatusModel();
        beanModel.setStatus(0);
        list.add(beanModel);
        // The loop runs only for i = 0, so only the first slot gets status 2 and the other eight
        // stay at 0.
        if (bean_num == 0) {
            for (int i = 0; i < 1; i++) {
                list.get(i).setStatus(2);
            }

        } else {
            // The cap keeps the loop within the nine slots. Example: 4 gives status 1 to indexes
            // 0–3 and leaves 4–8 at 0; 12 is capped to 9, so all nine get status 1. A negative
            // count skips the loop and leaves every slot at 0.
            if (bean_num > 9) {
                bean_num = 9;
            }
            for (int i = 0; i < bean_num; i++) {
                list.get(i).setStatus(1);
            }

        }
        adapter.setNewData(list);

    }


    /**
     * Both request callbacks are empty; this fragment sends no requests of its own.
     */
    @Override
    public void setSuccessRequest(int requestID, String result) {

    }

    @Override
    public void setErrorRequest(int requestID, String result) {

    }

    @OnClick(R.id.iv_transaction)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_transaction:
                startActivity(new Intent(getActivity(), BeanMarketBubbleActivity.class));
                break;
        }
    }
}
