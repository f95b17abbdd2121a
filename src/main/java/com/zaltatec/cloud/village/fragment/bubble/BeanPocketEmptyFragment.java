/*
 * Shows the empty bean-pocket layout, whose only action, the iv_transaction view, opens
 * BeanMarketBubbleActivity. The click reaches onViewClicked through the generated
 * BeanPocketEmptyFragment_ViewBinding.
 */
package com.zaltatec.cloud.village.fragment.bubble;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.bubble.BeanMarketBubbleActivity;

public class BeanPocketEmptyFragment extends BaseBubbleFragment {

    public BeanPocketEmptyFragment() {
    }

    public static BeanPocketEmptyFragment newInstance() {

        // The arguments Bundle is empty; the fragment reads nothing from it.
        BeanPocketEmptyFragment fragment = new BeanPocketEmptyFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View viewBindLayout(LayoutInflater inflater) {
        // Inflated without a parent; the bind and init hooks below have nothing to set up.
        return inflater.inflate(R.layout.fragment_bean_pocket_empty, null);
    }

    @Override
    public void viewBindId(View view) {

    }

    @Override
    public void viewInit(LayoutInflater inflater) {

    }

    @OnClick(R.id.iv_transaction)
    public void onViewClicked(View view) {
        // Only iv_transaction is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_transaction:
                startActivity(new Intent(getActivity(), BeanMarketBubbleActivity.class));
                break;
        }
    }
}
