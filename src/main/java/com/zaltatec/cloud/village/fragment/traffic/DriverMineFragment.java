/*
 * Runs the driver's profile screen: it fills in the name, mobile, vehicle types and balance from
 * MyConfig, lists the driver's saved routes, and lets the driver switch order-source priority and
 * voice alerts. The fragment is itself the GWResponseListener for the route fetch and for every
 * basicSet call, so successResult and errorResult close the progress dialog for all of them and
 * act on the list only when the api string is "car/get_path". Route deletion uses its own
 * anonymous listener and updates the adapter locally. initView requests the routes once,
 * RefreshRouteEvent reloads them, and onResume and onHiddenChanged re-read the profile fields.
 */
package com.zaltatec.cloud.village.fragment.traffic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.PayIncomeListActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficAddRouteActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficAuthDriverActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficHelpMainActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficMainActivity;
import com.zaltatec.cloud.village.adapter.traffic.RouteAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.TrafficConfirmDialogFragment;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseMineFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.DriverModel;
import com.zaltatec.cloud.village.model.RouteModel;
import com.zaltatec.cloud.village.model.event.RefreshRouteEvent;
import com.zaltatec.cloud.village.model.event.RefreshUserEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needs the hosting activity to be a TrafficMainActivity (the back button casts to it) and a
 * layout containing ll_main, where the invite popup is anchored.
 */
public class DriverMineFragment extends BaseMineFragment implements GWResponseListener {

    @BindView(R.id.rv_list)
    protected RecyclerView rvList;
    @BindView(R.id.tv_real_name_auth)
    TextView tv_real_name_auth;
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.iv_voice_onoff)
    ImageView iv_voice_onoff;
    @BindView(R.id.tv_route_count)
    TextView tv_route_count;
    @BindView(R.id.rb_city_wide_prior)
    RadioButton rb_city_wide_prior;
    @BindView(R.id.rb_other_wide_prior)
    RadioButton rb_other_wide_prior;
    /**
     * Starts at 1 and is never reset. successResult passes 10000 as the page size, so any shorter
     * list leaves it at 1, and every reload replaces the adapter data instead of appending to it.
     */
    public int mPageIndex = 1;
    protected BaseQuickAdapter mAdapter;
    /**
     * Nullable mirror of the stored voice setting; null counts as off both when the icon is drawn
     * and when it is toggled.
     */
    private Boolean isVoiceOpen;

    /**
     * No page argument is sent; the reply comes back to this fragment's successResult or
     * errorResult under the api name "car/get_path".
     */
    private void getData() {
        ApiManager.getPath(this);
    }

    /**
     * setRecyclerView runs before binding so the layout manager and divider are in place when the
     * adapter attaches.
     */
    private void initRecyclerView() {
        mAdapter = new RouteAdapter();
        setRecyclerView();
        mAdapter.bindToRecyclerView(rvList);
        rvList.setAdapter(mAdapter);
        mAdapter.disableLoadMoreIfNotFullPage();
        // Tapping a row does nothing; only child views in a row react.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Any child click in a row is handled as a delete request for that row; the row's model is
        // read at click time so its id can be sent.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                //点击了删除
                final RouteModel routeModel = (RouteModel) adapter.getData().get(position);
                TrafficConfirmDialogFragment.show(getActivity().getSupportFragmentManager(), "确认删除当前路线吗？", "确定", "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog();
                                // Uses a separate listener so a delete reply never reaches the
                                // fragment's own success handler, which would treat it as a route
                                // list.
                                ApiManager.deletePath(new GWResponseListener() {
                                    @Override
                                    public void errorResult(Serializable s, String api, int taskId, int httpCode, String reason) {
                                        cancelProgressDialog();
                                        ToastUtil.showToast(getContext(),"" + reason);
                                    }

                                    @Override
                                    public void successResult(Serializable s, String api, int taskId) {
                                        cancelProgressDialog();
                                        // Removes the row locally instead of fetching again, then
                                        // rebuilds the counter from the adapter, e.g. 3 routes
                                        // minus one shows "（2/10）".
                                        mAdapter.remove(position);
                                        tv_route_count.setText("（" + mAdapter.getData().size() + "/10）");
                                        ToastUtil.showToast(getContext(),"删除线路成功");
                                    }
                                },routeModel.getId());
                            }
                        }, new View.OnClickListener() {
                            // Cancel only closes the dialog.
                            @Override
                            public void onClick(View v) {
                            }
                        }
                );
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Set before super.onCreateView runs, so the base class sees the flag while it builds the
        // view.
        setNeedOnBus(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Fires on the main thread and replaces the whole route list through getData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshRouteEvent event) {
        getData();
    }
    /**
     * Puts the adapter's load-more footer into its failed state.
     */
    protected void doError() {
        mAdapter.loadMoreFail();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_driver_mine;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("个人资料");
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回键:
                ((TrafficMainActivity)getActivity()).backProcess();
            }
        });
        initRecyclerView();
        getData();
        // null means the preference was never stored, so city-wide priority is the default.
        Boolean cityWidePrior = MyConfig.isCityWidePrior();
        if (cityWidePrior == null || cityWidePrior == true){
            rb_city_wide_prior.setChecked(true);
        } else {
            rb_other_wide_prior.setChecked(true);
        }
        isVoiceOpen = MyConfig.isVoiceOpen();
        if (isVoiceOpen == null || !isVoiceOpen) {
            iv_voice_onoff.setImageResource(R.mipmap.off);
        } else {
            iv_voice_onoff.setImageResource(R.mipmap.on);
        }

        // The listeners are attached only after the initial setChecked calls above, so restoring
        // the saved state sends nothing to the server.
        rb_city_wide_prior.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyConfig.setCityWidePrior(true);
                } else {
                    MyConfig.setCityWidePrior(false);
                }
                /*1 为全区优先 0 为同城优先*/
                showProgressDialog();
                // Checked city-wide sends "0", unchecked sends "1". The progress dialog shown here
                // is closed by this fragment's successResult or errorResult.
                ApiManager.basicSet(DriverMineFragment.this, "source_type",  isChecked ? "0" : "1");
            }
        });
        // Mirrors the city-wide listener with the values swapped: checked sends "1" and stores
        // false, unchecked sends "0" and stores true.
        rb_other_wide_prior.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MyConfig.setCityWidePrior(false);
                    /*1 为全区优先 0 为同城优先*/
                } else {
                    MyConfig.setCityWidePrior(true);
                }
                showProgressDialog();
                ApiManager.basicSet(DriverMineFragment.this, "source_type", isChecked ? "1" : "0");
            }
        });
    }

    /**
     * Closes the dialog whatever the api was; only a failed route fetch changes the list. A null
     * reason is shown as the text "null".
     */
    @Override
    public void errorResult(final Serializable s, String api, int taskId, int httpCode, final String reason) {
        cancelProgressDialog();
        if (api.equals("car/get_path")) {
            doError();
        }
        ToastUtil.showToast(getActivity(), "" + reason);
    }

    @Override
    @OnClick({R.id.rl_real_name_auth, R.id.rl_help, R.id.btn_add_route, R.id.iv_voice_onoff
            , R.id.tv_invite_driver, R.id.tv_invite_distribution_station, R.id.tv_bill, R.id.tv_recharge})
    public void onViewClicked(View view) {
        // The base class handles its own clicks first; ids not listed below fall through the
        // switch untouched.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_voice_onoff:
                //语音开启关闭
                if (isVoiceOpen != null && isVoiceOpen) {
                    iv_voice_onoff.setImageResource(R.mipmap.off);
                } else {
                    iv_voice_onoff.setImageResource(R.mipmap.on);
                }
                isVoiceOpen = isVoiceOpen == null || !isVoiceOpen;
                MyConfig.setVoiceOpen(isVoiceOpen);
                showProgressDialog();
                ApiManager.basicSet(this, "voice", isVoiceOpen ? "1" : "0");
                break;
            case R.id.rl_help:
                startActivity(new Intent(getActivity(), TrafficHelpMainActivity.class));
                break;
            case R.id.rl_real_name_auth:
                startActivity(new Intent(getActivity(), TrafficAuthDriverActivity.class));
                break;
            case R.id.btn_add_route:
                // The 10-route cap is checked only here, against the adapter's current size, and
                // matches the "/10" shown in the counter.
                if (mAdapter.getData().size() >= 10) {
                    ToastUtil.showToast(getActivity(), "常用线路不能超过10条");
                    break;
                }
                startActivity(new Intent(getActivity(), TrafficAddRouteActivity.class));
                break;
            case R.id.tv_invite_driver:
                //邀请司机
                showPopupWindowInvite(true);
                break;
            case R.id.tv_invite_distribution_station:
                showPopupWindowInvite(false);
                //邀请配货站
                break;
            case R.id.tv_bill:
                //账单 这是司机端账单
                startActivity(new Intent(getActivity(), PayIncomeListActivity.class));
                break;
            case R.id.tv_recharge:
                //充值
                Intent intent = new Intent(getContext(), PayActivity.class);
                intent.putExtra("CODE_ID", MyConfig.getUserId());
                intent.putExtra("CODE_TYPE", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the profile each time the fragment resumes, so edits made in the auth or pay
        // screens show up on return.
        updateUI();
    }

    /**
     * Requires MyConfig to hold a driver with car_owner and car set, and user info with data,
     * before the view is shown.
     */
    private void updateUI() {
        final DriverModel.CarOwnerBean car_owner = MyConfig.getDriver().getCar_owner();
        final DriverModel.CarBean car = MyConfig.getDriver().getCar();
        tv_real_name_auth.setText(car_owner.getInfo_name());
        tv_mobile.setText(MyConfig.getUserInfo().getData().getMobile());
        // Joins the three vehicle type levels, giving for example "A / B / C".
        tv_car_model.setText(car.getType1_name() + " / " + car.getType2_name() + " / " + car.getType3_name());
        tv_balance.setText(MyConfig.getUserInfo().getData().getMoney());
    }

    /**
     * Vertical list with a 0.5dp divider in the line color. Nested scrolling is turned off so the
     * list does not take nested scroll events itself.
     */
    protected void setRecyclerView() {
        FragmentActivity mContext = getActivity();
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(manager);
        manager.setSmoothScrollbarEnabled(true);
        rvList.setNestedScrollingEnabled(false);
        rvList.addItemDecoration(new SimpleDividerItemDecoration(
                mContext, getResources().getColor(R.color.line),
                SysUtils.dip2px(mContext, 0.5f)));
    }

    /**
     * Always marks the current load as complete first. A null list leaves the data as it is and
     * ends load-more. A list at least countPerPage long moves to the next page; a shorter one also
     * ends load-more, e.g. 4 routes with countPerPage 10000.
     */
    public void doSuc(List list, int countPerPage) {
        mAdapter.loadMoreComplete();
        if (list != null) {
            if (mPageIndex == 1) {
                mAdapter.setNewData(list);
            } else {
                mAdapter.addData(list);
            }
        }
        if (list != null && list.size() >= countPerPage) {
            mPageIndex++;
        } else {
            mAdapter.loadMoreEnd(true);
        }
    }

    /**
     * basicSet replies only close the progress dialog; just the route fetch is parsed.
     */
    @Override
    public void successResult(Serializable s, String api, int taskId) {
        cancelProgressDialog();
        if (api.equals("car/get_path")) {
            List list = (List) s;
            // A null result counts as 0 routes for the counter, while doSuc keeps the old rows.
            int count = list != null ? list.size() : 0;
            tv_route_count.setText("（" + count + "/10）");
            doSuc(list, 10000);
        }
    }

    /**
     * Builds a new focusable popup on every call. true picks the driver title and text, false the
     * ones for a distribution station; both share the same registration link carrying the current
     * user id.
     */
    protected void showPopupWindowInvite(boolean driverOrStation) {
        final Activity activity = getActivity();
        popupInviteView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_invite, null, false);
        invitePopupWindow = new PopupWindow(popupInviteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupInviteView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
            }
        });
        invitePopupWindow.setTouchable(true);
        invitePopupWindow.setOutsideTouchable(true);
        // The popup is shown before the dismiss listener is set; getView must be non-null here.
        invitePopupWindow.showAtLocation((View) getView().findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
        // Clears both fields on dismiss, which is why each button checks for null before calling
        // dismiss.
        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });
        final String title, shareContent;
        String iid = MyConfig.getUserId();
        if (driverOrStation) {
            title = "怪不得兄弟们都在这里找货，原来如此！";
            shareContent = "货源多，语音短信智能报单，不会错过每一单生意";
        } else {
            title = "怪不得配货站都在这里发货，原来如此！";
            shareContent = "不收费，奖励多，海量司机1秒响应，随时随地发货";
        }
        final String newShareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + iid;
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送短信
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Opens an SMS with no recipient; the body is the share text followed directly by
                // the link, with no separator.
                SmsUtil.sendSmsWithBody(activity, "", shareContent + newShareUrl);
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                //微信
                com.umeng.socialize.ShareAction shareAction = new com.umeng.socialize.ShareAction(activity);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN).
                        withTitle(title).
                        withText(shareContent).
                        withMedia(new UMImage(activity, R.mipmap.share_logo)).
                        withTargetUrl(newShareUrl).
                        setCallback(umShareListener).share();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                //朋友圈
                com.umeng.socialize.ShareAction shareAction = new com.umeng.socialize.ShareAction(activity);
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
                        withTitle(title).
                        withText(shareContent).
                        withMedia(new UMImage(activity, R.mipmap.share_logo)).
                        withTargetUrl(newShareUrl).
                        setCallback(umShareListener).share();
            }
        });
    }

    /**
     * Held in fields so the popup's own buttons can close it; both are null whenever no popup is
     * showing.
     */
    private PopupWindow invitePopupWindow;
    private View popupInviteView;
    /**
     * Shows a toast for each share outcome. WEIXIN_FAVORITE gets the "favorite" wording and every
     * other platform gets the "invite" wording; errors are also logged with the exception message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            FragmentActivity activity = getActivity();
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(activity, platform + " 收藏成功啦");
            } else {
                ToastUtil.showToast(activity, platform + " 邀请成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            FragmentActivity activity = getActivity();
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(activity, platform + " 收藏失败啦");
            } else {
                ToastUtil.showToast(activity, platform + " 邀请失败啦");
            }
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            FragmentActivity activity = getActivity();
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(activity, platform + " 收藏取消啦");
            } else {
                ToastUtil.showToast(activity, platform + " 邀请取消啦");
            }
        }
    };


    /**
     * Refreshes only the balance; the other profile fields wait for onResume or for the fragment
     * to be shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUserEvent event) {
        tv_balance.setText(MyConfig.getUserInfo().getData().getMoney());
    }
    /**
     * A fragment shown again after being hidden does not get onResume, so the profile is refreshed
     * here when it becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            updateUI();
        }
    }
}
