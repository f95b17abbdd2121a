/*
 * Hosts a three-page ViewPager whose pages are a HappyBuyHomeFragment, a MyPruchaseFragment and a
 * PruchaseRuleFragment, driven by a custom tab bar of three LinearLayouts, each holding an icon
 * and a label. A tab tap goes through onClick to setCurrentItem. Every page change, whether from a
 * tap or a swipe, comes back through onPageSelected to resetViewAll, which repaints the tabs. A
 * broadcast receiver registered in viewInit and unregistered in onDestroy jumps to the purchase
 * page on request. The back key first tries to close a dialog held by that page's fragment.
 */
package com.zaltatec.cloud.village.activity.happybuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.fragment.happybuy.HappyBuyHomeFragment;
import com.zaltatec.cloud.village.fragment.happybuy.MyPruchaseFragment;
import com.zaltatec.cloud.village.fragment.happybuy.PruchaseRuleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab index i means fragment i in initData, the i-th tab layout in onClick and the i-th icon and
 * label in resetViewAll, so these three orders must be kept in step when adding or moving a tab.
 */
public class HappyBuyHomeActivity extends BaseNewActivity {

    private ViewPager viewPager;

    private LinearLayout layoutTabHappyBuyHome;
    private ImageView ivTabHappyBuyHome;
    private TextView tvTabHappyBuyHome;
    private LinearLayout layoutTabMyPruchase;
    private ImageView ivTabMyPruchase;
    private TextView tvTabMyPruchase;
    private LinearLayout layoutTabPruchaseRule;
    private ImageView ivTabPruchaseRule;
    private TextView tvTabPruchaseRule;

    /**
     * Created lazily by registerReceiver and kept so that onDestroy unregisters the same instance;
     * null means no registration was made.
     */
    private BroadcastReceiver mReceiver;
    /**
     * The same instance that initData puts at index 1 of the pager list, kept so back handling can
     * reach its dialog.
     */
    private MyPruchaseFragment mPruchaseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData dereferences viewPager, which only viewBindId assigns, so the view binding must
        // already have happened when this runs after super.onCreate.
        initData();
    }

    @Override
    public void onBackPressed() {
        // While index 1 is showing and the fragment's mDialogView is set, back only calls
        // dismissMyDialog and the activity stays open; with no dialog, the default back handling
        // runs.
        if(viewPager.getCurrentItem() == 1 || mPruchaseFragment == null){
            if(mPruchaseFragment.mDialogView == null) {
                super.onBackPressed();
            }else{
                mPruchaseFragment.dismissMyDialog();
            }
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The guard covers a destroy that happens before viewInit registered anything, since
        // unregistering an unknown receiver throws.
        if(mReceiver != null){
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Simulates a tap on the purchase tab, so the switch runs through onClick and
            // onPageSelected exactly like a user tap, tab highlight included; if index 1 is
            // already showing, the broadcast is ignored.
            if(viewPager.getCurrentItem() != 1){
                layoutTabMyPruchase.performClick();
            }
        }
    }

    private void initData(){
        // List order fixes the page indices: 0 home, 1 purchases, 2 rules.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HappyBuyHomeFragment());
        mPruchaseFragment = new MyPruchaseFragment();
        fragments.add(mPruchaseFragment);
        fragments.add(new PruchaseRuleFragment());
        // Among three pages, a page has at most two neighbours, so a limit of 3 keeps every
        // fragment attached and none is torn down when moving between tabs.
        viewPager.setOffscreenPageLimit(3);
        // getItem hands back the prebuilt instances rather than new ones, which keeps
        // mPruchaseFragment pointing at the fragment the pager shows.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Called for swipes as well as tab taps, so the tab bar always follows the visible
                // page.
                resetViewAll(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        // A sender must broadcast exactly this action string for MyReceiver to react.
        filter.addAction("ACTION_REFRESH_MY_PRUCHASE-8");
        // Reusing the existing instance keeps mReceiver pointing at whatever onDestroy has to
        // unregister.
        if(mReceiver == null){
            mReceiver = new MyReceiver();
        }
        registerReceiver(mReceiver, filter);
    }

    private void resetViewAll(int position){
        // Resets all three tabs to gray before lighting one, so the previous highlight never
        // lingers; a position outside 0–2 leaves every tab gray.
        int gray = ContextCompat.getColor(this, R.color.tab_text_color_gray);
        ivTabHappyBuyHome.setImageResource(R.mipmap.home_gray);
        tvTabHappyBuyHome.setTextColor(gray);
        ivTabMyPruchase.setImageResource(R.mipmap.my_purchase_gray);
        tvTabMyPruchase.setTextColor(gray);
        ivTabPruchaseRule.setImageResource(R.mipmap.pruchase_rule_gray);
        tvTabPruchaseRule.setTextColor(gray);

        int color = ContextCompat.getColor(this, R.color.tab_text_color_highlight);
        switch (position) {
            case 0: {
                ivTabHappyBuyHome.setImageResource(R.mipmap.home_active);
                tvTabHappyBuyHome.setTextColor(color);
                break;
            }
            case 1: {
                ivTabMyPruchase.setImageResource(R.mipmap.my_purchase_active);
                tvTabMyPruchase.setTextColor(color);
                break;
            }
            case 2: {
                ivTabPruchaseRule.setImageResource(R.mipmap.pruchase_rule_active);
                tvTabPruchaseRule.setTextColor(color);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public int viewBindLayout() {
        return R.layout.activity_happy_buy_home;
    }

    @Override
    public void viewBindId() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        layoutTabHappyBuyHome = (LinearLayout) findViewById(R.id.layoutTabHappyBuyHome);
        ivTabHappyBuyHome = (ImageView) findViewById(R.id.ivTabHappyBuyHome);
        tvTabHappyBuyHome = (TextView) findViewById(R.id.tvTabHappyBuyHome);
        layoutTabMyPruchase = (LinearLayout) findViewById(R.id.layoutTabMyPruchase);
        ivTabMyPruchase = (ImageView) findViewById(R.id.ivTabMyPruchase);
        tvTabMyPruchase = (TextView) findViewById(R.id.tvTabMyPruchase);
        layoutTabPruchaseRule = (LinearLayout) findViewById(R.id.layoutTabPruchaseRule);
        ivTabPruchaseRule = (ImageView) findViewById(R.id.ivTabPruchaseRule);
        tvTabPruchaseRule = (TextView) findViewById(R.id.tvTabPruchaseRule);

        // The activity itself is the listener, so all three taps land in onClick below, which
        // tells them apart by view id.
        layoutTabHappyBuyHome.setOnClickListener(this);
        layoutTabMyPruchase.setOnClickListener(this);
        layoutTabPruchaseRule.setOnClickListener(this);
    }

    @Override
    public void viewInit(LayoutInflater fromServer) {
        // Registration here pairs with the unregister in onDestroy.
        registerReceiver();
        setMiddleText(getString(R.string.happy_buy));
        getBaseLayout().getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutTabHappyBuyHome: {
                viewPager.setCurrentItem(0);
                break;
            }
            case R.id.layoutTabMyPruchase: {
                viewPager.setCurrentItem(1);
                break;
            }
            case R.id.layoutTabPruchaseRule: {
                viewPager.setCurrentItem(2);
                break;
            }
            default: {
                break;
            }
        }
    }
}
