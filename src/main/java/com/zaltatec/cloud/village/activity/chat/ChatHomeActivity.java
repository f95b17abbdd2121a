/*
 * Runs the chat home screen: a ViewPager with five fragment pages, a matching row of five tab
 * buttons, and title-bar controls whose look depends on the page. The page order built in initData
 * (group list, community, same town, same village, friends) is the index used by resetViewAll,
 * onClick and the right-icon check, so all of these must change together. A tab tap or a swipe
 * both go through resetViewAll, which greys every tab, then highlights one and sets the title and
 * right-side controls. The right text button changes the stored home-page choice, and the right
 * icon opens a two-item menu to start a chat or search for friends. Location updates are removed
 * on destroy, and a location fetch starts once fine location permission is granted.
 */
package com.zaltatec.cloud.village.activity.chat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.base.VerticalConfirmDialogFragment;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.fragment.CommunityMainFragment;
import com.zaltatec.cloud.village.chat.fragment.GroupListFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.fragment.chat.ChatFriendFragment;
import com.zaltatec.cloud.village.fragment.chat.SameTownFragment;
import com.zaltatec.cloud.village.fragment.chat.SameVillageFragment;
import com.zaltatec.cloud.village.utils.LocationUtils;
import com.zaltatec.cloud.village.utils.MyPreferences;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 职业群聊集合类
 *
 */
public class ChatHomeActivity extends BaseToolbarActivity {

    /**
     * Holds the five fragment pages; its item index is the tab position used throughout this
     * class.
     */
    private ViewPager viewPager;

    /**
     * Each tab has a clickable container, an icon and a label; resetViewAll swaps the icon and
     * recolours the label.
     */
    private LinearLayout layoutTabChatHome;// 聊天
    private ImageView ivTabChatHome;
    private TextView tvTabChatHome;

    private LinearLayout layoutTabCommunity;// 同道
    private ImageView ivTabCommunity;
    private TextView tvTabCommunity;

    private LinearLayout layoutTabSameTown;// 同乡
    private ImageView ivTabSameTown;
    private TextView tvTabSameTown;

    private LinearLayout layoutTabSameVillage;// 同村
    private ImageView ivTabSameVillage;
    private TextView tvTabSameVillage;

    private LinearLayout layoutTabFriend;// 朋友
    private ImageView ivTabFriend;
    /**
     * Title-bar icon: hidden on page 0, opens the add menu on pages 1, 2 and 4, and shows a toast
     * on page 3.
     */
    private ImageView rightIV;
    private TextView tvTabFriend;

    /**
     * Title-bar text button for switching the home page, visible only on page 0.
     */
    private TextView tv_right;

    /**
     * Replaced by a new menu each time showTopRightMenu runs.
     */
    private TopRightMenu mTopRightMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; the views are set up in initView.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_chat_home;
    }

    /**
     * Builds a one-entry parameter map holding the current user id under key "rid".
     */
    private Map<String, String> getParamsToken() {
        Map<String, String> paramsToken = new HashMap<>();
        paramsToken.put("rid", MyConfig.getUserId());
        return paramsToken;
    }

    private void initData() {

        // 填充ViewPager的数据适配器
        final List<Fragment> fragments = new ArrayList<>();
        // Page 0; each add below takes the next index, so list order is tab order.
        GroupListFragment businessListChatFragment = new GroupListFragment();
        fragments.add(businessListChatFragment);      // 群消息

        //职业栏目      公告通知 招聘求职   同道
        CommunityMainFragment businessChatFragment = new CommunityMainFragment();
        fragments.add(businessChatFragment);

        SameTownFragment countryChatFragment = new SameTownFragment();
        fragments.add(countryChatFragment);      // 同乡

        SameVillageFragment villageChatFragment = new SameVillageFragment();
        fragments.add(villageChatFragment);     // 同村

        ChatFriendFragment familiarChatFragment = new ChatFriendFragment();
        fragments.add(familiarChatFragment);     // 朋友

        // Keeps up to three pages on each side of the current one alive. With five pages, from
        // page 0 pages 1 to 3 stay loaded and page 4 may be destroyed, while from page 2 every
        // page is within reach.
        viewPager.setOffscreenPageLimit(3);
        // The adapter hands back the same prebuilt fragment instances by index, and its count is
        // the list size, five.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        layoutTabChatHome = (LinearLayout) this.findViewById(R.id.layoutTabChatHome);
        ivTabChatHome = (ImageView) this.findViewById(R.id.ivTabChatHome);
        tvTabChatHome = (TextView) this.findViewById(R.id.tvTabChatHome);

        layoutTabCommunity = (LinearLayout) this.findViewById(R.id.layoutTabCommunity);
        ivTabCommunity = (ImageView) this.findViewById(R.id.ivTabCommunity);
        tvTabCommunity = (TextView) this.findViewById(R.id.tvTabCommunity);

        layoutTabSameTown = (LinearLayout) this.findViewById(R.id.layoutTabSameTown);
        ivTabSameTown = (ImageView) this.findViewById(R.id.ivTabSameTown);
        tvTabSameTown = (TextView) this.findViewById(R.id.tvTabSameTown);

        layoutTabSameVillage = (LinearLayout) this.findViewById(R.id.layoutTabSameVillage);
        ivTabSameVillage = (ImageView) this.findViewById(R.id.ivTabSameVillage);
        tvTabSameVillage = (TextView) this.findViewById(R.id.tvTabSameVillage);

        layoutTabFriend = (LinearLayout) this.findViewById(R.id.layoutTabFriend);
        ivTabFriend = (ImageView) this.findViewById(R.id.ivTabFriend);
        tvTabFriend = (TextView) this.findViewById(R.id.tvTabFriend);

        // These clicks are handled by this activity's onClick, keyed on the view id.
        layoutTabCommunity.setOnClickListener(this);
        layoutTabChatHome.setOnClickListener(this);
        layoutTabSameTown.setOnClickListener(this);
        layoutTabSameVillage.setOnClickListener(this);
        layoutTabFriend.setOnClickListener(this);

        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("切换首页");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a two-button dialog. The first handler stores flag 0 and then closes every
                // activity except the main one; the second stores flag 3 and closes nothing.
                VerticalConfirmDialogFragment.
                        show(getSupportFragmentManager(),
                                "切换首页",
                                getString(R.string.switch_main),
                                getString(R.string.switch_chat_main),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //main
                                        if (MyConfig.getHomePageFlag() != 0) {
                                            // The flag is written to both MyConfig and the
                                            // "home_page" preference so the choice persists; an
                                            // unchanged choice writes nothing.
                                            MyConfig.setHomePageFlag(0);
                                            MyPreferences.setIntValue("home_page", 0);
                                        }

                                        //关闭本窗口
                                        BaseTopActivity.finishAllExceptMain();
                                    }
                                },
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //Chat main
                                        if (MyConfig.getHomePageFlag() != 3) {
                                            // Same write as above for value 3, again skipped when
                                            // it is already set.
                                            MyConfig.setHomePageFlag(3);
                                            MyPreferences.setIntValue("home_page", 3);
                                        }
                                    }
                                });
            }
        });

        rightIV = (ImageView) findViewById(R.id.right_iv);
        // Starts hidden because the pager opens on page 0, where resetViewAll also hides it.
        rightIV.setVisibility(View.GONE);
        rightIV.setOnClickListener(this);
        rightIV.setImageResource(R.mipmap.ic_menu_add);

        // Matches the title resetViewAll sets for page 0, since no page-selected event fires for
        // the first page.
        setTitle("家园");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and calls to setCurrentItem that change the page both restyle the tab row
                // here.
                resetViewAll(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 将数据适配器加载完成
        initData();
    }

    /**
     * Restyles the tab row for a page. Every tab is first reset to its normal icon and grey label,
     * then the case for position sets the selected icon, blue label, title and right-side
     * controls. A position outside 0 to 4 leaves every tab grey and the title and right controls
     * unchanged.
     */
    private void resetViewAll(int position) {
        int UN_SELECT_COLOR = ContextCompat.getColor(this, R.color.tab_text_color_gray);
        int SELECT_COLOR = ContextCompat.getColor(this, R.color.tab_text_color_blue);

        // 首页     正     面
        // --------------------
        // 文字    灰色   | 蓝色
        // --------------------
        // 图片    正常   | 蓝色
        // --------------------

        ivTabChatHome.setImageResource(R.mipmap.tab_home_normal);
        tvTabChatHome.setTextColor(UN_SELECT_COLOR);
        ivTabCommunity.setImageResource(R.mipmap.tab_industry_normal);
        tvTabCommunity.setTextColor(UN_SELECT_COLOR);
        ivTabSameTown.setImageResource(R.mipmap.tab_country_normal);
        tvTabSameTown.setTextColor(UN_SELECT_COLOR);
        ivTabSameVillage.setImageResource(R.mipmap.tab_village_normal);
        tvTabSameVillage.setTextColor(UN_SELECT_COLOR);
        ivTabFriend.setImageResource(R.mipmap.tab_friends_noraml);
        tvTabFriend.setTextColor(UN_SELECT_COLOR);

        switch (position) {
            case 0: //首页
                ivTabChatHome.setImageResource(R.mipmap.tab_home_selected);
                tvTabChatHome.setTextColor(SELECT_COLOR);
                setTitle("家园");

                rightIV.setImageResource(R.mipmap.ic_menu_add);
                rightIV.setVisibility(View.GONE);

                tv_right.setVisibility(View.VISIBLE);

                break;
            case 1: //行业
                ivTabCommunity.setImageResource(R.mipmap.tab_industry_selected);
                tvTabCommunity.setTextColor(SELECT_COLOR);
                setTitle("同道");

                rightIV.setImageResource(R.mipmap.ic_menu_add);
                rightIV.setVisibility(View.VISIBLE);

                tv_right.setVisibility(View.GONE);

                break;
            case 2: //国家
                ivTabSameTown.setImageResource(R.mipmap.tab_country_selected);
                tvTabSameTown.setTextColor(SELECT_COLOR);
                setTitle("同乡");

                rightIV.setImageResource(R.mipmap.ic_menu_add);
                rightIV.setVisibility(View.VISIBLE);

                tv_right.setVisibility(View.GONE);

                break;
            case 3: //村区
                ivTabSameVillage.setImageResource(R.mipmap.tab_village_selected);
                tvTabSameVillage.setTextColor(SELECT_COLOR);
                setTitle("同村");

                // Page 3 gives the right icon a different image, and onClick shows a toast for it
                // instead of the menu.
                rightIV.setImageResource(R.mipmap.tab_home_normal);
                rightIV.setVisibility(View.VISIBLE);

                tv_right.setVisibility(View.GONE);

                break;
            case 4: //朋友
                ivTabFriend.setImageResource(R.mipmap.tab_friends_selected);
                tvTabFriend.setTextColor(SELECT_COLOR);
                setTitle("好友");

                rightIV.setImageResource(R.mipmap.ic_menu_add);
                rightIV.setVisibility(View.VISIBLE);

                tv_right.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutTabChatHome: //职业群信息
                // The row is restyled here without waiting for the pager. When the page really
                // changes, onPageSelected restyles it again with the same position, which gives
                // the same result.
                resetViewAll(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.layoutTabCommunity: //圈子
                resetViewAll(1);
                viewPager.setCurrentItem(1);
                break;
            case R.id.layoutTabFriend: //朋友
                resetViewAll(4);
                viewPager.setCurrentItem(4);
                break;
            case R.id.layoutTabSameTown: //同乡
                resetViewAll(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.layoutTabSameVillage:
                resetViewAll(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.right_iv: //头部右侧样式
                // On page 3 the icon only shows a toast; every other page opens the add menu.
                if (viewPager.getCurrentItem() == 3) {
                    ToastUtil.showToast(getApplicationContext(), "同村群聊");
                } else {
                    showTopRightMenu();
                }
                break;
            default:
                // Ids not matched here, such as toolbar controls, are passed on to the base class.
                super.onClick(v);
                break;
        }
    }

    /**
     * Builds a new two-item drop-down anchored to the right icon. Item positions follow the order
     * of adding: 0 starts a chat, 1 adds a friend.
     */
    private void showTopRightMenu(){
        mTopRightMenu = new TopRightMenu(this);
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.chat_one,"发起聊天"));
        menuItems.add(new MenuItem(R.mipmap.addmember,"添加朋友"));
        mTopRightMenu
                .setHeight(300)     //默认,自适应
                .setWidth(460)      //默认,自适应
                .setDimBackground(true)        //背景变暗,默认为true
                .setNeedCancel(true)        //是否需要取消的选项
                .setShowCheckedState(true)  //是否显示勾选状态
                .setAnimationStyle(R.style.TRM_ANIM_STYLE) //设置动画,默认为TRM_ANIM_STYLE,
                .addMenuItems(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        switch (position){
                            case 0://发起聊天
                                Intent intent = new Intent(ChatHomeActivity.this,FriendsListActivity.class);
                                // The friend list opens without selection checkboxes.
                                intent.putExtra(FriendsListActivity.CODE_SHOW_CHECKBOX, false);
                                startActivity(intent);
                                break;
                            case 1://添加朋友
                                Intent intent1 = new Intent(ChatHomeActivity.this, SearchFriendActivity.class);
                                startActivity(intent1);
                                break;
                        }
                    }
                });
        // Anchored to the right icon with a horizontal offset of -300 and no vertical offset.
        mTopRightMenu.showAsDropDown(rightIV,-300,0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //停止获取地理位置   需要在部分页面停止
        LocationUtils locationUtils = LocationUtils.getInstance(this);
        // Removes the updates listener from the instance LocationUtils.getInstance returns for
        // this context.
        locationUtils.removeLocationUpdatesListener();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as Android delivers when the request is interrupted, returns early.
        if (permissions == null || permissions.length == 0) return;
        // permissions and grantResults are parallel arrays, so index i pairs each permission with
        // its result. Only fine location triggers a fetch, and only when it was granted.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                    LocationUtils locationUtils = LocationUtils.getInstance(getApplicationContext());
                    locationUtils.getLocation();
                }
            }
        }
    }
}
