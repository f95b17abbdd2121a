/*
 * Hosts a four-page ViewPager with a bottom tab bar: a shopping-mall main page fed the category
 * list from the launching intent, an order list, a shares list and a collect list. onCreate reads
 * the intent extras first, then initView binds the tab views and calls initData, which builds the
 * fragments and the pager adapter. Tab clicks move the pager by index, and every page change,
 * whether by click or swipe, runs resetViewAll to restyle the bar. So the fragment order, the
 * click indices and the restyle cases must stay aligned. Refresh events from the event bus go
 * straight to the collect page.
 */
package com.zaltatec.cloud.village.activity.wine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.baseui.BaseTopActivity;
import com.zaltatec.cloud.village.fragment.wine.MyWineOrderFragment;
import com.zaltatec.cloud.village.fragment.wine.MyWineSharesFragment;
import com.zaltatec.cloud.village.shoppingmall.fragment.CollectFragment;
import com.zaltatec.cloud.village.shoppingmall.fragment.NewShoppingMallMainFragment;
import com.zaltatec.cloud.village.shoppingmall.model.ShoppingMallCateModel;
import com.zaltatec.cloud.village.shoppingmall.model.event.RefreshCollectListEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快乐拼酒 主界面
 */
public class WineHomeActivity extends BaseTopActivity implements View.OnClickListener{
    public static final String CODE_ORDER = "CODE_ORDER";//是否订单页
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
    private LinearLayout layoutTabCollect;
    private ImageView ivTabCollect;
    private TextView tvTabCollect;
    private boolean mIsOrder;

    /**
     * Runs from onCreate before the superclass setup, so both extras are already held when the
     * pages are built; a missing category list extra leaves the field null, and that null is what
     * the mall fragment receives in its arguments.
     */
    private void getIntentData() {
        mIsOrder = getIntent().getBooleanExtra(CODE_ORDER, false);
        shoppingMallCateList = (ArrayList<ShoppingMallCateModel>) getIntent().getSerializableExtra("shoppingMallCateList");
    }
    private ArrayList<ShoppingMallCateModel> shoppingMallCateList;
    private NewShoppingMallMainFragment shoppingMallMainFragment;
    private CollectFragment collectFragment;

    /**
     * Builds the pages in tab order: index 0 mall, 1 orders, 2 shares, 3 collect. The collect
     * fragment is kept in a field so the event handler can reach it later.
     */
    private void initData() {
        List<Fragment> fragments = new ArrayList<>();
        shoppingMallMainFragment = new NewShoppingMallMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("shoppingMallCateList",shoppingMallCateList);
        shoppingMallMainFragment.setArguments(bundle);
        fragments.add(shoppingMallMainFragment);
        MyWineOrderFragment wineOrderFragment = new MyWineOrderFragment();
        Bundle bundle2 = new Bundle();
        // The orders and shares pages both receive source 1 in their arguments.
        bundle2.putInt("source", 1);
        wineOrderFragment.setArguments(bundle2);
        fragments.add(wineOrderFragment);
        MyWineSharesFragment wineSharesFragment = new MyWineSharesFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("source", 1);
        wineSharesFragment.setArguments(bundle3);
        fragments.add(wineSharesFragment);
        collectFragment = new CollectFragment();
        fragments.add(collectFragment);
        // A limit equal to the page count (4) keeps every page alive off screen, so the collect
        // fragment held in a field stays attached while other tabs are shown.
        viewPager.setOffscreenPageLimit(fragments.size());
        // The adapter hands out the prebuilt instances instead of creating new ones, so getItem
        // returns the same object for an index every time it is asked.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }
            @Override
            public Fragment getItem(final int position) {
                return fragments.get(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            // Fires both for swipes and for the setCurrentItem calls in onClick, so the bar is
            // restyled on both paths.
            @Override
            public void onPageSelected(final int position) {
                // 实现tab 切换时的 效果
                resetViewAll(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });
    }
    /**
     * Resets all four tabs to gray text with their unselected icons, then highlights only the one
     * at pos. For example, pos 2 gives the shares tab its selected icon and the highlight text
     * color while the other three stay gray; a pos outside 0 to 3 leaves all four gray.
     */
    private void resetViewAll(final int pos) {
        int colorGray = ContextCompat.getColor(this, R.color.tab_text_color_gray);
        ivTabHappyBuyHome.setImageResource(R.mipmap.wine_home01);
        tvTabHappyBuyHome.setTextColor(colorGray);

        ivTabMyPruchase.setImageResource(R.mipmap.wine_dingdan01);
        tvTabMyPruchase.setTextColor(colorGray);

        ivTabPruchaseRule.setImageResource(R.mipmap.wine_gufen01);
        tvTabPruchaseRule.setTextColor(colorGray);

        ivTabCollect.setImageResource(R.mipmap.wine_collect01);
        tvTabCollect.setTextColor(colorGray);
        int color = ContextCompat.getColor(this, R.color.tab_wine_txt_highlight);
        switch (pos) {
            case 0:
                ivTabHappyBuyHome.setImageResource(R.mipmap.wine_home);
                tvTabHappyBuyHome.setTextColor(color);
                break;
            case 1:
                ivTabMyPruchase.setImageResource(R.mipmap.wine_dingdan);
                tvTabMyPruchase.setTextColor(color);
                break;
            case 2:
                ivTabPruchaseRule.setImageResource(R.mipmap.wine_gufen);
                tvTabPruchaseRule.setTextColor(color);
                break;
            case 3:
                ivTabCollect.setImageResource(R.mipmap.wine_collect);
                tvTabCollect.setTextColor(color);
                break;
        }
    }

    /**
     * Runs on the main thread per the subscription mode and relies on collectFragment, which is
     * assigned only in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshCollectListEvent event) {
        //刷新列表
       collectFragment.refresh();
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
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
        layoutTabCollect = (LinearLayout) findViewById(R.id.layoutTabCollect);
        ivTabCollect = (ImageView) findViewById(R.id.ivTabCollect);
        tvTabCollect = (TextView) findViewById(R.id.tvTabCollect);

        layoutTabHappyBuyHome.setOnClickListener(this);
        layoutTabMyPruchase.setOnClickListener(this);
        layoutTabPruchaseRule.setOnClickListener(this);
        layoutTabCollect.setOnClickListener(this);

        // initData comes last because it uses the viewPager found above.
        initData();
    }

    @Override
    public void onClick(final View v) {
        // Each tab layout maps to the index where initData placed its fragment; when that index
        // differs from the current page, the pager fires onPageSelected, which restyles the bar.
        switch (v.getId()) {
            case R.id.layoutTabHappyBuyHome:
                viewPager.setCurrentItem(0);
                break;
            case R.id.layoutTabMyPruchase:
                viewPager.setCurrentItem(1);
                break;
            case R.id.layoutTabPruchaseRule:
                viewPager.setCurrentItem(2);
                break;
            case R.id.layoutTabCollect:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Both calls come before super.onCreate, so bus registration is requested and the extras
        // are read before the superclass setup runs.
        setNeedOnBus(true);//订阅，接收刷新收藏列表
        getIntentData();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_wine_home;
    }
}
