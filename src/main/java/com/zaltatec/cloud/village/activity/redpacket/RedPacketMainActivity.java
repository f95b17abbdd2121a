/*
 * Hosts the red-packet section as a five-tab bottom bar on MyFragmentTabHost. Only the receive tab
 * and the wallet tab show real fragments; the three middle tabs hold EmptyFragment with blank
 * indicators. Separate click handlers open the send screen, the life-circle screen and the bean
 * home. onCreate starts a location lookup when the app has no coordinates yet, and initView builds
 * the tabs. Other code can switch tabs through changeTab and hide the bar through showBottom, and
 * a back press always finishes the activity.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.ui.TVBaseTopActivity;
import com.zaltatec.cloud.village.fragment.redpacket.EmptyFragment;
import com.zaltatec.cloud.village.fragment.redpacket.ReceiveRedPacketFragment;
import com.zaltatec.cloud.village.fragment.redpacket.RedPacketMineFragment;
import com.zaltatec.cloud.village.map.AMapLocationUtil;
import com.zaltatec.cloud.village.utils.JumpUtil;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.view.MyFragmentTabHost;

public class RedPacketMainActivity extends TVBaseTopActivity {

    @BindView(android.R.id.tabs)
    TabWidget tabs;

    @BindView(android.R.id.tabhost)
    MyFragmentTabHost mTabHost;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_redpacket_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A coordinate of exactly 0.0 counts as not yet located. Only the AMapLocationUtil
        // singleton is obtained here, and nothing from it is read in this class.
        if(MyApp.mInstance.longitude==0.0||MyApp.mInstance.latitude==0.0){
            AMapLocationUtil.getInstance();
        }
    }
    /**
     * Inflates a fresh bottom-tab view on every call. name and icon are resource ids, and -1 means
     * none: -1 blanks the label, and -1 for icon leaves the icon view untouched. For example,
     * getIndicator(-1, -1) gives an empty label with the layout's own image.
     */
    private View getIndicator(int name, int icon) {
        // No parent is passed, so the view comes back detached and the tab host attaches it as the
        // indicator.
        View view = getLayoutInflater().inflate(R.layout.item_redpacket_bottom_tab, null);

        if (name==-1) {
            TextView tvName = (TextView) view.findViewById(R.id.tv_tab_name);
            tvName.setText("");
        } else {
            TextView tvName = (TextView) view.findViewById(R.id.tv_tab_name);
            tvName.setText(name);
        }

        if (icon!=-1) {
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            ivIcon.setImageResource(icon);
        }

        return view;
    }

    /**
     * Uses the same inflation and the same -1 rules as getIndicator.
     */
    private View getIndicatorCustom(int name, int icon) {
        View view = getLayoutInflater().inflate(R.layout.item_redpacket_bottom_tab, null);

        if (name==-1) {
            TextView tvName = (TextView) view.findViewById(R.id.tv_tab_name);
            tvName.setText("");
        } else {
            TextView tvName = (TextView) view.findViewById(R.id.tv_tab_name);
            tvName.setText(name);
        }

        if (icon!=-1) {
            ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
            ivIcon.setImageResource(icon);
        }

        return view;
    }
    @Override
    @SuppressLint("HandlerLeak")
    protected void initView(Bundle savedInstanceState) {
        initTabHost();
    }

    private void initTabHost() {
        // setup must run before any addTab call, because it gives the host the fragment manager
        // and the android.R.id.tabcontent container that tab fragments are swapped into.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        //内容页面
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.tab_receive_red_packet)).setIndicator(getIndicator(R.string.tab_receive_red_packet, R.drawable.tab_receive_red_packet)), ReceiveRedPacketFragment.class, null);
        // Because of this addTab order, changeTab indices are 0 for receive, 1 to 3 for the blank
        // EmptyFragment tabs, and 4 for the wallet.
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.tab_life_circle)).setIndicator(getIndicator(-1, -1)), EmptyFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.tab_send_red_packet)).setIndicator(getIndicator(-1, -1)), EmptyFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.tab_bean)).setIndicator(getIndicator(-1, -1)), EmptyFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.tab_my_wallet)).setIndicator(getIndicator(R.string.tab_my_wallet, R.drawable.tab_my_wallet)), RedPacketMineFragment.class, null);
    }

    /**
     * 切换Fragment
     * @param index
     */
    public void changeTab(int index) {
        // index follows the addTab order in initTabHost, so it runs from 0 to 4.
        mTabHost.setCurrentTab(index);
    }

    /**
     * GONE is used rather than INVISIBLE, so the hidden bar also gives up its layout space.
     */
    public void showBottom(boolean isShow) {
        if (isShow) {
            tabs.setVisibility(View.VISIBLE);
        } else {
            tabs.setVisibility(View.GONE);
        }

    }

    /**
     * 发红包
     */
    @OnClick(R.id.iv_send_red_packet)
    public void sendRedPacket(){
        startActivity(new Intent(this, SendRedPacketActivity.class));
    }

    /**
     * 生活圈
     */
    @OnClick(R.id.tab_2)
    public void lifeCircle(){
        ToActivityUtil.goToShareMain( this, null,true,false);
    }

    /**
     * 豆首页
     */
    @OnClick(R.id.tab_4)
    public void bean(){
        JumpUtil.jumpBeanHomeActivity(this);
    }

    /**
     * Only finishes; the current tab plays no part in the decision.
     */
    public void backProcess(){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always closes the whole activity instead of stepping back through tabs.
        backProcess();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
