/*
 * Shows the member's profile header and three tabs (orders, posts, auctions), swapping the chosen
 * tab's fragment into R.id.fragmentContent. The header is not loaded here: it is filled when a
 * broadcast with the action registered in onCreateView brings a UserData extra, and the last such
 * record is kept in userData. Tapping tvSJ opens HappyTTMemberUpActivity, passing the name and
 * portrait from that stored record when one has arrived.
 */
package com.zaltatec.cloud.village.happyTT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.happyTT.Entity.HappyTTOrderEntity;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

/**
 * 我的fragment
 */

public class HappyTTMyFragment extends Fragment {

    private RelativeLayout relativeWDXD;//我的下单
    private RelativeLayout relativeWDFB;//我的发布
    private RelativeLayout relativeWDJP;//我的竞拍
    private LayoutInflater inflater;
    private TextView tvWDXD;//我的下单
    private TextView tvWDFB;//我的发布
    private TextView tvWDJP;//我的竞拍
    private TextView tvXJ;//*星
    private TextView tvXDS;//下单手
    private TextView tvUserName;//user的姓名
    private TextView tvAddress;//地址
    private TextView tvSJ;//可以点击到升级页面
    private CustomCircleImageView ivUserHead;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so broadcasts reach this
     * fragment only while its view exists and the header views are bound.
     */
    private MyReceiver receiver;
    /**
     * Last user record received by broadcast; null until the first one arrives.
     */
    private HappyTTOrderEntity.UserData userData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        View view = inflater.inflate(R.layout.happy_fragment_my, container, false);

        receiver = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zaltatec.cloud.village.happyTT.HappyTTMyFragment.MyReceiver");
        // Registered on the host activity, so onDestroyView must unregister it through the same
        // activity.
        getActivity().registerReceiver(receiver, intentFilter);

        relativeWDXD = (RelativeLayout) view.findViewById(R.id.relativeWDXD);
        relativeWDFB = (RelativeLayout) view.findViewById(R.id.relativeWDFB);
        relativeWDJP = (RelativeLayout) view.findViewById(R.id.relativeWDJP);
        tvWDXD = (TextView) view.findViewById(R.id.tvWDXD);
        tvWDFB = (TextView) view.findViewById(R.id.tvWDFB);
        tvWDJP = (TextView) view.findViewById(R.id.tvWDJP);
        tvSJ = (TextView) view.findViewById(R.id.tvSJ);
        tvXJ = (TextView) view.findViewById(R.id.tvXJ);
        tvXDS = (TextView) view.findViewById(R.id.tvXDS);
        tvUserName = (TextView) view.findViewById(R.id.tvUserName);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        ivUserHead = (CustomCircleImageView) view.findViewById(R.id.ivUserHead);

        relativeWDXD.setOnClickListener(new MyOnClickListener());
        relativeWDFB.setOnClickListener(new MyOnClickListener());
        relativeWDJP.setOnClickListener(new MyOnClickListener());
        tvSJ.setOnClickListener(new MyOnClickListener());

        // The marker under the selected tab is visible. INVISIBLE rather than GONE keeps the
        // space, so the three headers do not shift.
        tvWDXD.setVisibility(View.VISIBLE);
        tvWDFB.setVisibility(View.INVISIBLE);
        tvWDJP.setVisibility(View.INVISIBLE);

        // The orders tab is shown first; each later tab click replaces this content with a new
        // fragment instance.
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.fragmentContent, new MyXDFragment());
        beginTransaction.commit();


        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // receiver is set to null after unregistering, so a repeated call does not try to
        // unregister it again.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a UserData extra sets userData to null. The header text already
            // shown stays, but the name and portrait for the upgrade screen are dropped.
            userData = (HappyTTOrderEntity.UserData) intent.getSerializableExtra("UserData");
            if (userData != null) {
                tvUserName.setText(userData.getRealname());
                tvAddress.setText("联系地址：" + userData.getLocation());
                Glide.with(context).load(userData.getReader_head_portrait()).into(ivUserHead);
                // Level and order count are shown as plain text from the record; for example,
                // level 3 shows 3星.
                tvXJ.setText(userData.getReader_level() + "星");
                tvXDS.setText("下单" + userData.getPlace_order_frequency() + "手");

            }
        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.relativeWDXD://我的下单
                    tvWDXD.setVisibility(View.VISIBLE);
                    tvWDFB.setVisibility(View.INVISIBLE);
                    tvWDJP.setVisibility(View.INVISIBLE);

                    // Each click builds a new tab fragment, so a tab's earlier state is not kept
                    // when the user switches back to it.
                    FragmentTransaction beginTransaction1 = getFragmentManager().beginTransaction();
                    beginTransaction1.replace(R.id.fragmentContent, new MyXDFragment());
                    beginTransaction1.commit();

                    break;
                case R.id.relativeWDFB://我的发布
                    tvWDXD.setVisibility(View.INVISIBLE);
                    tvWDFB.setVisibility(View.VISIBLE);
                    tvWDJP.setVisibility(View.INVISIBLE);

                    FragmentTransaction beginTransaction2 = getFragmentManager().beginTransaction();
                    beginTransaction2.replace(R.id.fragmentContent, new MyFBFragment());
                    beginTransaction2.commit();

                    break;
                case R.id.relativeWDJP://我的竞拍
                    tvWDXD.setVisibility(View.INVISIBLE);
                    tvWDFB.setVisibility(View.INVISIBLE);
                    tvWDJP.setVisibility(View.VISIBLE);

                    FragmentTransaction beginTransaction3 = getFragmentManager().beginTransaction();
                    beginTransaction3.replace(R.id.fragmentContent, new MyJPFragment());
                    beginTransaction3.commit();

                    break;
                case R.id.tvSJ://可以点击到升级页面
                    Intent intent = new Intent(getActivity(), HappyTTMemberUpActivity.class);
                    // Without a received record, the upgrade screen starts with no extras and
                    // shows the name and portrait only after its own level request returns.
                    if (userData != null) {
                        intent.putExtra("Realname", userData.getRealname());
                        intent.putExtra("Reader_head_portrait", userData.getReader_head_portrait());
                    }
                    startActivity(intent);
                    break;
            }
        }
    }
}
