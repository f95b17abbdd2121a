/*
 * Shows a user's bean home page: the signed-in user's own page or a friend's, chosen by comparing
 * the "ta_id" intent extra with the stored user id. For a friend, one friendinfo request returns
 * both users, a PK record and the activity logs. The logs are regrouped by day, the PK row is
 * redrawn, and an energy check follows. For one's own page, the stored user bean is shown and the
 * energy check runs. The logs are then paged through userinfo_logs with load-more. API responses
 * arrive in successResult, routed by API name, while the chat lookups report raw JSON to
 * setSuccessRequest by numeric flag.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.chat.ChatHomeActivity;
import com.zaltatec.cloud.village.adapter.bubble.FriendEnergyAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ConfirmDialogFragment;
import com.zaltatec.cloud.village.base.StatModeObserverImpl;
import com.zaltatec.cloud.village.bean.RespBase;
import com.zaltatec.cloud.village.bean.chat.AddFriendDetail;
import com.zaltatec.cloud.village.bean.chat.ChatRespBase;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.CheckEnergyDataModel;
import com.zaltatec.cloud.village.model.FriendsHomePageDataModel;
import com.zaltatec.cloud.village.model.PropModel;
import com.zaltatec.cloud.village.model.UserModel;
import com.zaltatec.cloud.village.model.event.RefreshPKEvent;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ListUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendHomePageActivity extends BaseBeanHomeActivity implements GWResponseListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.rv_logs)
    RecyclerView rvLogs;
    @BindView(R.id.pk_ll)
    LinearLayout pkLL;
    @BindView(R.id.im_iv)
    ImageView imIV;
    @BindView(R.id.list_title_tv)
    TextView listTitleTV;//列表标题
    @BindView(R.id.tv_invite_num)
    TextView inviteNumTv;//推荐了多少人种豆


    List<FriendsHomePageDataModel.LogsBean> logsBeanList = new ArrayList<>();//列表数据
    FriendEnergyAdapter mAdapter;
    /**
     * The default is always overwritten in viewInit by the "ta_id" extra, which becomes 0 when the
     * extra is missing.
     */
    private long taId = 291253;
    /**
     * Reset to 1 on every full reload and raised only by onLoadMoreRequested on the own page; page
     * 1 means the adapter data is replaced rather than appended.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Maps a day key (the first 10 characters of add_time) to indexes into the current response's
     * logs. Insertion order is kept, so groups come out in the order each day first appears.
     */
    private LinkedHashMap<String, ArrayList<Integer>> dateMap = new LinkedHashMap<>();
    private String nickname;//好友姓名
    private UserModel myInfo;

    private ImageView ivHeadTa;
    private ImageView ivFrameTa;
    private ImageView ivWinTa;
    private TextView tvSumTaCollect;
    private TextView tvSumMeCollect;
    private ImageView ivHeadMe;
    private ImageView ivFrameMe;
    private ImageView ivWinMe;
    private ImageView ivForestBeanPot;


    /**
     * Set only when the friend check returns stat 1; it gates opening the chat once the friend
     * detail arrives.
     */
    private boolean mHasBeenMyFriend;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets a RefreshPKEvent redraw the PK row; it must stay paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because refreshPK changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshPKEvent event) {
        refreshPK();
    }

    private void initRefresh() {
    }

    @Override
    public void viewInit(LayoutInflater layoutInflater) {
        taId = getIntent().getLongExtra("ta_id", 0);

        nickname = getIntent().getStringExtra("nickname");

        // Both flags are assigned before super.viewInit and initView, and initView reads
        // isOwnHomePage to show or hide the chat and watering icons.
        if (taId == Long.parseLong(MyConfig.getUserId())) {//是自己
            isOwnHomePage = true;
            isNeedLoadMore = true;
        } else {
            isOwnHomePage = false;
            isNeedLoadMore = false;
        }
        super.viewInit(layoutInflater);
        initView();
        initData();

        // A successful user refresh sets isOnlyRefreshUser and reloads the whole page data; errors
        // are ignored.
        refreshUserListener = new GWResponseListener() {
            @Override
            public void successResult(Serializable serializable, String apiName, int taskId) {
                isOnlyRefreshUser = true;
                getFriendsHomePageData();
            }

            @Override
            public void errorResult(Serializable serializable, String apiName, int errorType, int taskId, String errorInfo) {

            }
        };
    }

    @Override
    public int viewBindLayout() {
        // Hides the shared header before handing the layout id to the base class.
        setHeaderVisiable(false);
        return R.layout.activity_friend_homepage;
    }


    /**
     * 网络请求数据
     */
    private void initData() {
        getFriendsHomePageData();
    }

    private void getFriendsHomePageData() {//仅“好友首页”

        // Always restarts from page 1, so a reload replaces the list instead of appending to it.
        page = 1;

        // For a friend, only friendinfo is sent; users, PK and logs all come back in one response
        // handled under "bean/friendinfo".
        if (!isOwnHomePage) {//他人首页
            listTitleTV.setText(R.string.ta_status_week);
            ApiManager.friendinfo(this, taId, page);

            inviteNumTv.setVisibility(View.GONE);
        } else {//自己首页
            listTitleTV.setText(R.string.wo_status_week);

            // Without a stored user bean the protect-cover label is hidden, if it exists.
            if (MyConfig.getUserBean() != null) {
                showProtectCoverIfHas(MyConfig.getUserBean().getRail_expire(), false);
            } else {
                if (protectCoverValidTV != null) {
                    protectCoverValidTV.setVisibility(View.GONE);
                }
            }

            pkLL.setVisibility(View.GONE);
            // On the own page, the "ta" info is the signed-in user's own bean.
            taInfo = MyConfig.getUserBean();

            inviteNumTv.setVisibility(View.VISIBLE);
            if (taInfo != null) {
                inviteNumTv.setText("推荐了" + taInfo.getInvite_num() + "人种豆");
            }

            // The energy check and the first log page are sent together; the logs come back under
            // "bean/userinfo_logs".
            checkTaEnergy();
            ApiManager.userinfoLogs(this, page, pageSize);
        }
    }

    /**
     * The flag matches the number given to StatModeObserverImpl: 3 comes from jumpToChat's friend
     * check, and 2 from the detail request sent in the flag-3 branch.
     */
    @Override
    public void setSuccessRequest(int flag, String body) {
        cancelProgressDialog();

        if (flag == 2) {
            ChatRespBase friendDetailBase;
            try {
                // A body that fails to parse shows a format-error toast and ends handling.
                friendDetailBase = JSON.parseObject(body, new TypeReference<ChatRespBase<AddFriendDetail>>() {
                });
            } catch (JSONException e) {
                showToast(getApplicationContext(), getApplicationContext().getString(R.string.data_format_error));
                return;
            }

            if (friendDetailBase.getStat() == 1) {
                if (friendDetailBase.getInfo() != null) {
                    String realname = ((AddFriendDetail) friendDetailBase.getInfo()).getRealname();

                    // The chat opens here only for a confirmed friend, carrying the realname from
                    // the detail.
                    if (mHasBeenMyFriend) {
                        Intent intent = new Intent(this, ChatHomeActivity.class);
                        intent.putExtra("hasBeenMyFriend", true);
                        intent.putExtra("CODE_USER_ID", String.valueOf(taId));
                        intent.putExtra("realname", realname);

                        startActivity(intent);
                    }
                }
            }
        } else if (flag == 3) {
            cancelProgressDialog();
            RespBase isFriendBase;
            try {
                isFriendBase = JSON.parseObject(body, RespBase.class);
            } catch (JSONException e) {
                showToast(getBaseContext(), getString(R.string.data_format_error));
                return;
            }

            // Stat 1 means the user is already a friend: record that and fetch the friend detail
            // (flag 2) before opening the chat. Otherwise the chat opens at once with
            // hasBeenMyFriend false and no realname.
            if (isFriendBase.getStat() == 1) {
                mHasBeenMyFriend = true;
                // Puts the viewed user in f_uid and the current user in uid, then strips the base
                // prefix so only the relative path with its query is passed on.
                String path = String.format("http://server.example/village/public/chat/friend_info?f_uid=%s&uid=%s", String.valueOf(taId), MyConfig.getUserId()).replace("http://server.example/village/public/", "");
                CommonGWService.getRequest(new StatModeObserverImpl(this, FriendHomePageActivity.this, 2), path);
            } else {
                Intent intent = new Intent(this, ChatHomeActivity.class);
                intent.putExtra("CODE_USER_ID", String.valueOf(taId));
                intent.putExtra("hasBeenMyFriend", false);
                startActivity(intent);
            }
        }
    }

    @Override
    public void setErrorRequest(int flag, String errorInfo) {
        cancelProgressDialog();
    }


    /**
     * Asks for taId's energy bubbles and draws them on success. isHarvestedBean is true only when
     * the bean list is non-empty, and the animation starts from taInfo's energy when taInfo is
     * set. Both success and error clear isOnlyRefreshUser.
     */
    private void checkTaEnergy() {
        ApiManager.checkTaEnergy(new GWResponseListener() {
            @Override
            public void successResult(Serializable serializable, String apiName, int taskId) {

                CheckEnergyDataModel checkEnergyDataModel = (CheckEnergyDataModel) serializable;
                if (checkEnergyDataModel != null) {
                    addEnergyBubble(checkEnergyDataModel, taId);

                    beans = checkEnergyDataModel.getBean();
                    if (beans != null && beans.size() > 0) {
                        isHarvestedBean = true;
                    } else {
                        isHarvestedBean = false;
                    }
                } else {
                    isHarvestedBean = false;
                }

                if (taInfo != null) {
                    startAnimProcess(taInfo.getEnergy(), isHarvestedBean);
                }

                isOnlyRefreshUser = false;
            }

            @Override
            public void errorResult(Serializable serializable, String apiName, int errorType, int taskId, String errorInfo) {
                isOnlyRefreshUser = false;
            }
        }, taId);

    }

    /**
     * Example: logs [A1, B1, A2], where A and B are two days, give dateMap A→[0,2], B→[1]. The
     * output is [A1 shown, A2 hidden, B1 shown]. Logs that are null or have an empty add_time are
     * dropped, so the result can be shorter than the input.
     */
    private List<FriendsHomePageDataModel.LogsBean> setSortGroup(FriendsHomePageDataModel data) {
        List<FriendsHomePageDataModel.LogsBean> tempList = new ArrayList();
        if (data.getLogs() == null) {
            return tempList;
        }

        // 索引只对本次数据有效
        dateMap.clear();
        for (int i = 0; i < data.getLogs().size(); i++) {

            FriendsHomePageDataModel.LogsBean logsBean = data.getLogs().get(i);

            if (logsBean == null || TextUtils.isEmpty(logsBean.getAdd_time())) {
                continue;
            }
            String date = logsBean.getAdd_time();
            // add_time must be at least 10 characters long, or substring throws.
            String key = date.substring(0, 10);
            if (!dateMap.containsKey(key)) {
                ArrayList arrayList = new ArrayList();
                arrayList.add(i);
                dateMap.put(date.substring(0, 10), arrayList);
            } else {
                ArrayList arrayList = dateMap.get(date.substring(0, 10));
                arrayList.add(i);
                dateMap.put(date.substring(0, 10), arrayList);
            }
        }
        Iterator iter = dateMap.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            ArrayList value = (ArrayList) entry.getValue();
            if (value != null && value.size() != 0) {
                for (int j = 0; j < value.size(); j++) {
                    FriendsHomePageDataModel.LogsBean logsBean = data.getLogs().get((int) value.get(j));
                    // Only the first log of each day group gets isShow true.
                    logsBean.isShow = j == 0;

                    Log.d("isshow", "index=" + j + ",isshow=" + logsBean.isShow);
                    tempList.add(logsBean);
                }
            }
        }
        return tempList;
    }


    private void initView() {

        initFriendLogsAdapter();
        initHeader();

        initRefresh();

        // The chat icon and the watering pot appear only on a friend's page.
        if (isOwnHomePage) {
            imIV.setVisibility(View.GONE);
            ivForestBeanPot.setVisibility(View.GONE);
        } else {
            imIV.setVisibility(View.VISIBLE);
            ivForestBeanPot.setVisibility(View.VISIBLE);
        }

        imIV.setOnClickListener(v -> ToastUtil.showToast(getApplicationContext(), "聊天功能开发中"));
    }

    private void jumpToChat(String uid) {
        showProgressDialog();
        // This check sends the viewed user as uid and the current user as f_uid, the reverse of
        // the detail request. The result goes to setSuccessRequest with flag 3.
        String path = String.format("http://server.example/village/public/chat/friend_mine?uid=%s&f_uid=%s", uid, MyConfig.getUserId()).replace("http://server.example/village/public/", "");
        CommonGWService.getRequest(new StatModeObserverImpl(this, FriendHomePageActivity.this, 3), path);
    }

    private void initHeader() {
        ivHeadTa = findViewById(R.id.iv_head_ta);
        ivFrameTa = findViewById(R.id.iv_frame_ta);
        ivWinTa = findViewById(R.id.iv_win_ta);
        tvSumTaCollect = findViewById(R.id.tv_sum_ta_collect);
        tvSumMeCollect = findViewById(R.id.tv_sum_me_collect);
        ivHeadMe = findViewById(R.id.iv_head_me);
        ivFrameMe = findViewById(R.id.iv_frame_me);
        ivWinMe = findViewById(R.id.iv_win_me);
        customView = findViewById(R.id.custom_view);

        ivForestBeanPot = findViewById(R.id.iv_forest_bean_pot);
        //浇水
        ivForestBeanPot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, a water prop is bought for taId; the null cancel listener means
                // cancelling does nothing.
                ConfirmDialogFragment.show(getSupportFragmentManager(), "浇水一次1元，给她增加1000克能量", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PropModel propModel = new PropModel();
                        propModel.setType("水");

                        buyProp(propModel, taId);
                    }
                }, null);
            }
        });
    }

    private void refreshPK() {
        // Returns when the PK view isn't bound, for example when an event arrives outside the
        // binding's lifetime.
        if (pkLL == null) return;

        if (taId == Long.parseLong(MyConfig.getUserId())) {//自己首页不显示PK
            pkLL.setVisibility(View.GONE);
            return;
        } else {
            pkLL.setVisibility(View.VISIBLE);
        }

        int taEnergy = 0;
        int meEnergy = 0;
        if (pkBean == null) {
            tvSumTaCollect.setText("0g");
            tvSumMeCollect.setText("0g");
        } else {
            taEnergy = pkBean.getEnergy2();
            meEnergy = pkBean.getEnergy();
            // Values above 10000 show a fixed text; others show grams, for example 850 becomes
            // "850g".
            String taEnergyText = taEnergy > 10000 ? "1.0万" : taEnergy + "g";
            String meEnergyText = meEnergy > 10000 ? "1.0万" : meEnergy + "g";
            tvSumTaCollect.setText(taEnergyText);
            tvSumMeCollect.setText(meEnergyText);
        }

        // A tie or a missing PK record marks "me" as the winner: with 500 vs 500, the else branch
        // shows my frame and badge.
        if (pkBean != null && taEnergy > meEnergy) {
            ivFrameTa.setVisibility(View.VISIBLE);
            ivWinTa.setVisibility(View.VISIBLE);
            ivFrameMe.setVisibility(View.INVISIBLE);
            ivWinMe.setVisibility(View.INVISIBLE);
        } else {
            ivFrameTa.setVisibility(View.INVISIBLE);
            ivWinTa.setVisibility(View.INVISIBLE);
            ivFrameMe.setVisibility(View.VISIBLE);
            ivWinMe.setVisibility(View.VISIBLE);
        }
    }

    private void refreshUser() {
        setUserUI(taInfo);
    }

    private void initFriendLogsAdapter() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvLogs.setLayoutManager(layoutManager);
        rvLogs.setNestedScrollingEnabled(false);
        if (mAdapter == null) {
            mAdapter = new FriendEnergyAdapter();
        }
        rvLogs.setAdapter(mAdapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void successResult(Serializable serializable, String apiName, int taskId) {

        // Load-more is marked complete before routing, so the footer stops for either API.
        mAdapter.loadMoreComplete();

        if (apiName.equals("bean/userinfo_logs")) {
            List<FriendsHomePageDataModel.LogsBean> data = (ArrayList) serializable;
            if (data != null && data.size() > 0) {
                // A non-empty page makes sure the load-more footer is present; an empty page
                // removes it, which ends paging. An empty result leaves the adapter data
                // untouched.
                if (!ListUtil.isHasLoadMoreView(mAdapter)) {
                    ListUtil.addLoadMoreView(getApplicationContext(), mAdapter);
                }
            } else {
                ListUtil.removeLoadMoreView(mAdapter);//隐藏加载更多
            }

            if (data != null && data.size() > 0) {
                if (page == 1) {
                    mAdapter.setNewData(data);
                } else {
                    mAdapter.addData(data);
                }
            }
        } else if (apiName.equals("bean/friendinfo")) {
            FriendsHomePageDataModel dataModel = (FriendsHomePageDataModel) serializable;

            // Stores both users and the PK record before refreshing the user UI, the avatars and
            // the PK row.
            myInfo = dataModel.getUserinfo();
            taInfo = dataModel.getTainfo();
            pkBean = dataModel.getPk();

            //UI
            refreshUser();
            // Avatar loads are skipped once the activity has been destroyed.
            if (!isDestroyed()) {
                Glide.with(this).load(taInfo.getAvatar()).into(ivHeadTa);
                Glide.with(this).load(myInfo.getAvatar()).into(ivHeadMe);
            }
            refreshPK();

            // Friend requests always start at page 1, so on a friend's page the regrouped list
            // replaces the adapter data.
            if (page == 1) {
                logsBeanList = setSortGroup(dataModel);
                mAdapter.setNewData(logsBeanList);
            } else {
                logsBeanList.addAll(setSortGroup(dataModel));
                mAdapter.setNewData(logsBeanList);
            }

            // The protect cover and the energy check use the friend's info from this response.
            showProtectCoverIfHas(dataModel.getTainfo().getRail_expire(), false);
            checkTaEnergy();

        }

        if (isOnlyRefreshUser) {
        }
    }

    @Override
    public void errorResult(Serializable serializable, String apiName, int errorType, int taskId, String errorInfo) {
        // Any failed request shows its error text and marks load-more as failed.
        ToastUtil.showToast(this, errorInfo);
        if ("bean/userinfo_logs".equals(apiName) && page > 1) {
            page -= 1;
        }

        mAdapter.loadMoreFail();
    }


    @Override
    @OnClick(R.id.user_ll)
    public void onViewClicked(View view) {
        // Clicks on user_ll are deliberately consumed here; other ids fall through to the base
        // handler.
        switch (view.getId()) {
            case R.id.user_ll:
                break;
            default:
                super.onViewClicked(view);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Only the own page pages: the page number rises first, then the next page is requested. A
        // friend's page ignores the request.
        if (isOwnHomePage) {
            page += 1;
            ApiManager.userinfoLogs(this, page, pageSize);
        }
    }
}
