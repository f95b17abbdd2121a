/*
 * Shows the signed-in user's own published share items as a list, with a footer that shows the
 * promotion balance and counts, and an overlay grid of nine rewarded-video ad tiles. When the view
 * is built it fires two independent requests. getsharegoodsinfo fills the footer and sets
 * isBalanceEnough, then calls getMyShare, so the flag is set before list items copy it.
 * getViewAdLogs stores rewardADModel and rebuilds the ad grid. Responses to postNewRequest calls
 * come back through setSuccessRequest, keyed by request code (1 list, 2 details, 666 delete);
 * online/offline toggles go through ApiManager.sharegoods and come back by tag in successResult.
 * EventBus events re-run these loads, and a finished video can chain the next ad when isAutoPlay
 * is set.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.PayActivity;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.share.SharePublishActivity;
import com.zaltatec.cloud.village.ad.ADApiManager;
import com.zaltatec.cloud.village.ad.AdTuiguangGridAdapter;
import com.zaltatec.cloud.village.ad.bd.BDAdUtil;
import com.zaltatec.cloud.village.ad.model.AdModel;
import com.zaltatec.cloud.village.ad.model.PlayVideoFinshEvent;
import com.zaltatec.cloud.village.ad.model.RefreshADDialog;
import com.zaltatec.cloud.village.ad.model.RewardADModel;
import com.zaltatec.cloud.village.ad.qq.QQADUtil;
import com.zaltatec.cloud.village.ad.tt.TTAdUtil;
import com.zaltatec.cloud.village.adapter.share.ShareMyPublishAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.GridSpacingItemDecoration;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.PublishItemEntity;
import com.zaltatec.cloud.village.entity.ShareItemDetail;
import com.zaltatec.cloud.village.model.event.RefreshUserEvent;
import com.zaltatec.cloud.village.model.event.SharePublishEvent;
import com.zaltatec.cloud.village.model.share.ShareGoodsInfoModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base list fragment drives the list through getAdapter, setRecyclerView, itemClick and
 * itemChildClick. This class also acts as the GWResponseListener for the sharegoods toggle calls.
 */
public class ShareMyPublishFragment extends BaseListFragment implements View.OnClickListener, GWResponseListener {

    /**
     * Overlay holding the ad grid; hidden in initView and shown by the footer's btn_ad_tuiguang
     * button.
     */
    LinearLayout ll_dialog;

    private View footerView;
    private TextView balanceTV;
    private TextView todayClickCountTV;
    private TextView totalCountTV;
    private TextView showCountTV;

    private Button seeDetailBtn;

    /**
     * Set to true only when the promotion balance is positive, and copied onto every item of a
     * code-1 list response; nothing here sets it back to false.
     */
    private boolean isBalanceEnough;

    /**
     * The row the last delete, modify, online or offline action applied to; del and the toggle
     * requests read it.
     */
    private PublishItemEntity.DataBean.InfoBean curInfoBean;

    /**
     * Adapter index saved before a sharegoods call; successResult updates that index, so it
     * assumes the list has not been replaced while the request was in flight.
     */
    private int curPosition;

    /**
     * Latest ad view log; null until the first getViewAdLogs success, which the auto-play handler
     * checks before indexing.
     */
    private RewardADModel rewardADModel;

    /**
     * Recomputed on each ad log success as 9 minus the watched count minus 1, e.g. a count of 3
     * gives 5.
     */
    private int lockCount = 8;


    RecyclerView rv_ad_grid;
    /**
     * The adapter, listeners and spacing decoration are created only on the first call, so
     * repeated log refreshes do not stack decorations. The nine-entry list is rebuilt on every
     * call, and each primary ad gets a backup from the other source (0 or 2).
     */
    private void adGridInit() {
        if (mAdAdapter == null) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            rv_ad_grid.setLayoutManager(gridLayoutManager);
            mAdAdapter = new AdTuiguangGridAdapter();
            rv_ad_grid.setAdapter(mAdAdapter);
            mAdAdapter.bindToRecyclerView(rv_ad_grid);
            mAdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    adItemClickProcess(position);
                }
            });
            mAdAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    adItemClickProcess(position);
                }
            });
            int horizontal = DeviceUtil.dp2px(getActivity(), 8);
            int vertical = DeviceUtil.dp2px(getActivity(), 5);
            rv_ad_grid.addItemDecoration(new GridSpacingItemDecoration(3, horizontal, vertical, false));

        }
        // Order matters: auto play uses promote_ad_count as an index into this list, and chaining
        // moves on to the next position.
        adList = new ArrayList<>();
        AdModel ad1 = new AdModel();
        ad1.setCodeId("YOUR_TT_AD_CODE_ID_1");
        ad1.setAdSource(0);
        AdModel ad1Backup = new AdModel();
        ad1Backup.setCodeId("YOUR_QQ_AD_CODE_ID_1");
        ad1Backup.setAdSource(2);
        ad1.setBackups(ad1Backup);
        adList.add(ad1);

        AdModel ad2 = new AdModel();
        ad2.setCodeId("YOUR_TT_AD_CODE_ID_2");
        ad2.setAdSource(0);
        AdModel ad2Backup = new AdModel();
        ad2Backup.setCodeId("YOUR_QQ_AD_CODE_ID_2");
        ad2Backup.setAdSource(2);
        ad2.setBackups(ad2Backup);
        adList.add(ad2);

        AdModel ad3 = new AdModel();
        ad3.setAdSource(2);
        ad3.setCodeId("YOUR_QQ_AD_CODE_ID_3");
        AdModel backup3 = new AdModel();
        backup3.setCodeId("YOUR_TT_AD_CODE_ID_3");
        backup3.setAdSource(0);
        ad3.setBackups(backup3);
        adList.add(ad3);

        AdModel ad4 = new AdModel();
        ad4.setAdSource(0);
        ad4.setCodeId("YOUR_TT_AD_CODE_ID_4");
        AdModel backup4 = new AdModel();
        backup4.setCodeId("YOUR_QQ_AD_CODE_ID_4");
        backup4.setAdSource(2);
        ad4.setBackups(backup4);
        adList.add(ad4);

        AdModel ad5 = new AdModel();
        ad5.setAdSource(2);
        ad5.setCodeId("YOUR_QQ_AD_CODE_ID_5");
        AdModel backup5 = new AdModel();
        backup5.setCodeId("YOUR_TT_AD_CODE_ID_5");
        backup5.setAdSource(0);
        ad5.setBackups(backup5);
        adList.add(ad5);

        AdModel ad6 = new AdModel();
        ad6.setAdSource(2);
        ad6.setCodeId("YOUR_QQ_AD_CODE_ID_6");
        AdModel backup6 = new AdModel();
        backup6.setCodeId("YOUR_TT_AD_CODE_ID_6");
        backup6.setAdSource(0);
        ad6.setBackups(backup6);
        adList.add(ad6);

        AdModel ad7 = new AdModel();
        ad7.setAdSource(0);
        ad7.setCodeId("YOUR_TT_AD_CODE_ID_7");
        AdModel backup7 = new AdModel();
        backup7.setCodeId("YOUR_QQ_AD_CODE_ID_7");
        backup7.setAdSource(2);
        ad7.setBackups(backup7);
        adList.add(ad7);

        AdModel ad8 = new AdModel();
        ad8.setAdSource(2);
        ad8.setCodeId("YOUR_QQ_AD_CODE_ID_8");
        AdModel backup8 = new AdModel();
        backup8.setCodeId("YOUR_TT_AD_CODE_ID_8");
        backup8.setAdSource(0);
        ad8.setBackups(backup8);
        adList.add(ad8);

        AdModel ad9 = new AdModel();
        ad9.setAdSource(2);
        ad9.setCodeId("YOUR_QQ_AD_CODE_ID_9");
        AdModel backup9 = new AdModel();
        backup9.setCodeId("YOUR_TT_AD_CODE_ID_9");
        backup9.setAdSource(0);
        ad9.setBackups(backup9);
        adList.add(ad9);


        // mark ads already watched for promotion (by own or backup code id)
        for (int i = adList.size() - 1; i >= 0; i--) {
            AdModel adModel = adList.get(i);
            // Requires rewardADModel to be non-null; getViewAdLogs assigns it before calling this
            // method.
            List<String> promote_ad_ids = rewardADModel.getPromote_ad_ids();
            for (String ad_id : promote_ad_ids) {
                if (adModel.getCodeId().equals(ad_id)) {
                    adModel.setStatus(1);
                    break;
                }
                // A match on the backup's id also marks the primary entry, so an ad counts as
                // watched whichever source played it.
                if (adModel.getBackups() != null && adModel.getBackups().getCodeId().equals(ad_id)) {
                    adModel.setStatus(1);
                    break;
                }
            }
        }

        // Replaces the adapter's data with the freshly built list, so statuses from an earlier
        // call do not carry over.
        mAdAdapter.setNewData(adList);
    }

    private AdTuiguangGridAdapter mAdAdapter;
    private List<AdModel> adList;


    /**
     * True when play was started from tv_auto_play and false after a tile click; the
     * PlayVideoFinshEvent handler chains the next ad only while it is true.
     */
    private boolean isAutoPlay;
    /**
     * Wires the ad overlay, then starts the balance and ad-log requests, whose callbacks fill the
     * footer, the list and the grid.
     */
    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        rv_ad_grid = rootView.findViewById(R.id.rv_ad_grid);
        ll_dialog = rootView.findViewById(R.id.ll_dialog);
        // swallow clicks so they don't reach the views below the dialog
        ll_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ll_dialog.setVisibility(View.GONE);
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_dialog.setVisibility(View.GONE);
            }
        });

        // Both requests are sent without waiting for each other; the list load is chained inside
        // getsharegoodsinfo's callbacks.
        getsharegoodsinfo();
        getViewAdLogs();

        rootView.findViewById(R.id.tv_auto_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_dialog.setVisibility(View.GONE);
                // The flag is set before the null check, so a tap made before the logs arrive
                // still leaves auto play on.
                isAutoPlay = true;
                if (rewardADModel == null || adList == null) {
                    return;
                }
                int promote_ad_count = rewardADModel.getPromote_ad_count();
                // The watched count serves as the index of the next unwatched tile, e.g. a count
                // of 3 plays adList.get(3), the fourth tile; at 9 or more every tile is done and
                // nothing loads.
                if (promote_ad_count < 9) {
                    AdModel ad = adList.get(promote_ad_count);
                    if (ad.getAdSource() == 0) {
                        TTAdUtil.loadRewardVideoAd(getActivity(), ad, 1, "推广次数", 100, 0, null);
                    } else if (ad.getAdSource() == 2) {
                        QQADUtil.loadAD(getActivity(), ad, "推广次数", 100);
                    }
                }

            }
        });


    }

    /**
     * Looks up the tapped tile in the adapter's data (the adList set in adGridInit) and starts the
     * loader that matches its source code (0, 1 or 2); other codes do nothing.
     */
    private void adItemClickProcess(int position) {
        isAutoPlay = false;
        AdModel ad = mAdAdapter.getData().get(position);
        if (ad.getAdSource() == 0) {
            TTAdUtil.loadRewardVideoAd(getActivity(), ad, 1, "推广次数", 100, 0, null);
        } else if (ad.getAdSource() == 1) {
            BDAdUtil.loadRewardVideo(getActivity(), ad.getCodeId(), "推广次数");
        } else if (ad.getAdSource() == 2) {
            QQADUtil.loadAD(getActivity(), ad, "推广次数", 100);
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // These flags are set before super.onCreateView so they are in place when the base class
        // builds the view.
        gone = true;
        isShowRefresh = false;
        setNeedOnBus(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Reloads only the list; callers that want the first page reset mPageIndex to 1 before
     * calling.
     */
    public void refreshData() {
        getMyShare();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    /**
     * Releases all three ad loaders together with the view, whichever of them was used.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TTAdUtil.destroy();
        QQADUtil.destroy();
        BDAdUtil.destroy();
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_share_my_publish_list;
    }

    /**
     * Left empty: list loading starts from getsharegoodsinfo's callbacks and the refresh events
     * instead.
     */
    @Override
    public void getData() {

    }

    /**
     * Builds the footer once. Its text views are written later by getsharegoodsinfo's success
     * callback, which relies on this having run first.
     */
    @Override
    protected void setRecyclerView(RecyclerView mRecyclerView) {
        super.setRecyclerView(mRecyclerView);
        Context context = getContext();
        // Adds a 10 dp gray gap between rows.
        rvList.addItemDecoration(new SimpleDividerItemDecoration(context, getResources().getColor(R.color.gray_bg), SysUtils.dip2px(context, 10)));

        footerView = View.inflate(context, R.layout.share_my_publish_footer, null);
        balanceTV = (TextView) footerView.findViewById(R.id.tv_balance);
        todayClickCountTV = (TextView) footerView.findViewById(R.id.tv_today_click_count);
        totalCountTV = (TextView) footerView.findViewById(R.id.tv_total_count);
        showCountTV = (TextView) footerView.findViewById(R.id.tv_show_count);
        seeDetailBtn = (Button) footerView.findViewById(R.id.btn_see_detail);
        seeDetailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                // Opens the deduction detail page in the web view, with the current user id as the
                // rid query value.
                intent.putExtra("CODE_URL", "http://cm2.app.example/village/public/share/deduction?rid=" + MyConfig.getUserId());
                startActivity(intent);
            }
        });
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Added as the adapter's footer, so it scrolls in after the last published item.
        mAdapter.addFooterView(footerView);
        footerView.findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterRechargeActivity();
            }
        });

        // A tap anywhere else on the footer also opens recharge, the same as btn_recharge.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterRechargeActivity();
            }
        });

        footerView.findViewById(R.id.btn_ad_tuiguang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only reveals the overlay; its tiles were already filled by adGridInit.
                ll_dialog.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Opens the payment screen for the current user with CODE_TYPE 1.
     */
    private void enterRechargeActivity() {
        Intent intent = new Intent(getContext(), PayActivity.class);
        intent.putExtra("CODE_ID", MyConfig.getUserId());
        intent.putExtra("CODE_TYPE", 1);
        startActivity(intent);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ShareMyPublishAdapter();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Opens the detail screen for the tapped item, turning its sp_id into a string by
     * concatenation.
     */
    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        PublishItemEntity.DataBean.InfoBean infoBean = (PublishItemEntity.DataBean.InfoBean) adapter.getData().get(position);
        ToActivityUtil.goToShareDetailsActivity(getActivity(), "" + infoBean.getSp_id(), "", null);
    }

    /**
     * Routes by the tapped child view's id, and each branch stores the row in curInfoBean first.
     * The toggle branches also save curPosition so that successResult can update that row.
     */
    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.btn_del) {
            curInfoBean = (PublishItemEntity.DataBean.InfoBean) adapter.getData().get(position);
            del();
        } else if (view.getId() == R.id.btn_modify) {
            curInfoBean = (PublishItemEntity.DataBean.InfoBean) adapter.getData().get(position);
            getShareDetails("" + curInfoBean.getSp_id());
        } else if (view.getId() == R.id.tv_downline) {
            curInfoBean = (PublishItemEntity.DataBean.InfoBean) adapter.getData().get(position);
            // Without enough balance the offline button sends the user to recharge, and no request
            // is made.
            if(!curInfoBean.isBalanceEnough()) {
                enterRechargeActivity();
            } else {
                showProgressDialog();
                curPosition = position;
                ApiManager.sharegoods(this, 1, ""+curInfoBean.getSp_id(), 2);
            }

        } else if (view.getId() == R.id.tv_online) {
            showProgressDialog();
            curPosition = position;
            curInfoBean = (PublishItemEntity.DataBean.InfoBean) adapter.getData().get(position);
            ApiManager.sharegoods(this, 0, ""+curInfoBean.getSp_id(), 1);
        }
    }

    /**
     * Does nothing if no row has been selected; otherwise it posts the delete under request code
     * 666.
     */
    private void del() {
        if(curInfoBean == null){
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("sp_id", curInfoBean.getSp_id() + "");
        postNewRequest(666, URL.getMyShareDel(), params);
    }


    /**
     * The progress dialog is dismissed first, whatever the request code. Code 1 loads the list,
     * 666 handles the result of a delete, and 2 opens the editor with the item's details.
     */
    @Override
    public void setSuccessRequest(int requestCode, String result) {
        cancelProgressDialog();
        if (1 == requestCode) {
            // An empty body counts as a successful load with no items.
            if (StringUtils.isEmpty(result)) {
                doSuc(null, 10000);
                return;
            }
            boolean flag = true;
            try {
                PublishItemEntity entity = GsonHelper.fromJson(result, PublishItemEntity.class);
                if (entity != null) {
                    List<PublishItemEntity.DataBean.InfoBean> info = entity.getData().getInfo();
                    for (PublishItemEntity.DataBean.InfoBean infoBean : info) {
                        infoBean.setBalanceEnough(isBalanceEnough);
                    }
                    doSuc(info, 10000);
                    flag = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // flag stays true when the parsed entity is null or any step throws, such as a missing
            // data block or info list, so the list is then shown in its error state.
            if (flag) {
                doError(null);
                ToastUtil.showToast(getActivity(), "数据错误");
            }
        } else if (666 == requestCode) {
            if (StringUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                JSONObject json1 = json.getJSONObject("data");
                String stat = json1.getString("stat");
                String info1 = json1.getString("info");
                // Both branches show the server's message; only a stat other than "0", e.g. "1",
                // also reloads the list from page 1.
                if ("0".equals(stat)) {
                    ToastUtil.showToast(getActivity(), info1);
                } else {
                    ToastUtil.showToast(getActivity(), info1);
                    mPageIndex = 1;
                    refreshData();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (2 == requestCode) {
            if (StringUtils.isEmpty(result)) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                JSONObject json1 = json.getJSONObject("data");
                String stat = json1.getString("stat");

                String info1 = json1.getString("info");
                // Stat "0" shows the server message. Any other stat parses the whole body as
                // ShareItemDetail and passes it to SharePublishActivity for editing; if parsing
                // fails, the stack trace is printed and nothing opens.
                if (StringUtils.isEquals("0", stat)) {
                    ToastUtil.showToast(getActivity(), info1);
                } else {
                    try {
                        ShareItemDetail shareItemDetail = GsonHelper.fromJson(result, ShareItemDetail.class);
                        Intent intent = new Intent(getActivity(), SharePublishActivity.class);
                        intent.putExtra("shareItemDetail", shareItemDetail);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Failed postNewRequest calls get no handling here.
     */
    @Override
    public void setErrorRequest(int requestCode, String result) {

    }

    /**
     * Posts request code 2 with the item id, the user id and the app's current latitude and
     * longitude.
     */
    public void getShareDetails(String sp_id) {
        showProgressDialog();
        Map<String, String> params = new HashMap<>();
        params.put("sp_id", sp_id);
        params.put("uid", MyConfig.getUserId());
        params.put("lat", "" + MyApp.mInstance.latitude);
        params.put("lng", "" + MyApp.mInstance.longitude);
        postNewRequest2(2, URL.getShareDetails(), params);

    }

    /**
     * Posts request code 1 for items whose sp_uid is the signed-in user's id; the reply is handled
     * in setSuccessRequest.
     */
    private void getMyShare() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sp_uid", UserCenter.getInstance(getActivity()).getId());
        postNewRequest2(1, URL.getMyShare(), params);
    }

    /**
     * Handles only sharegoods replies: tag 1 sets the row's share_state to 0 and tag 2 sets it to
     * 1, then just that row is redrawn.
     */
    @Override
    public void successResult(Serializable o, String url, int tag) {
        cancelProgressDialog();
        if (url.equals("share/sharegoods")) {
            if (tag == 1) {
                ((PublishItemEntity.DataBean.InfoBean) mAdapter.getData().get(curPosition)).setShare_state(0);
                mAdapter.notifyItemChanged(curPosition);
                ToastUtil.showToast(getContext(), "下线成功");
            } else if (tag == 2) {
                ((PublishItemEntity.DataBean.InfoBean) mAdapter.getData().get(curPosition)).setShare_state(1);
                mAdapter.notifyItemChanged(curPosition);
                ToastUtil.showToast(getContext(), "上线成功");
            }
        }
    }

    /**
     * Shows the server's info text; a null info is shown as the text null.
     */
    @Override
    public void errorResult(Serializable o, String url, int tag, int stat, String info) {
        cancelProgressDialog();
        ToastUtil.showToast(getContext(), "" + info);
    }

    /**
     * After a publish or edit, reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SharePublishEvent publishEvent) {
        mPageIndex = 1;
        refreshData();
    }


    /**
     * On success it updates the footer and then loads the list. On error it only logs and still
     * loads the list, with isBalanceEnough left as it was.
     */
    private void getsharegoodsinfo() {
        ApiManager.getsharegoodsinfo(new GWResponseListener() {
            @Override
            public void errorResult(Serializable o, String url, int tag, int stat, String info) {
                Log.d("ShareMyPublish", "getsharegoodsinfo errorResult");
                getMyShare();
            }

            @Override
            public void successResult(Serializable o, String url, int tag) {
                ShareGoodsInfoModel shareGoodsInfoModel = (ShareGoodsInfoModel) o;
                if (shareGoodsInfoModel != null) {
                    // Zero or less leaves the flag as it was. For the count shown below, a balance
                    // of 1.50 gives 1.50 / 0.03 = 50, and rounding down drops any fraction.
                    if (shareGoodsInfoModel.getGeneralize_money() > 0) {
                        isBalanceEnough = true;
                    }

                    // each promoted view costs 0.03
                    showCountTV.setText(new BigDecimal(String.valueOf(shareGoodsInfoModel.getGeneralize_money())).divide(new BigDecimal("0.03"), 0, RoundingMode.DOWN).intValue() + "次");

                    balanceTV.setText("" + shareGoodsInfoModel.getGeneralize_money());
                    todayClickCountTV.setText(shareGoodsInfoModel.getToday_total() + "次");
                    totalCountTV.setText(shareGoodsInfoModel.getTotal() + "次");
                }
                getMyShare();
            }
        }, 1);
    }


    /**
     * After an ad reward, rebuilds the grid from fresh logs and reloads the balance, which in turn
     * reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshADDialog refreshADDialog) {
        getViewAdLogs();
        getsharegoodsinfo();
    }


    /**
     * A user refresh reloads the balance and footer, then the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUserEvent refreshUserEvent) {
        getsharegoodsinfo();
    }

    /**
     * On success it stores the log, recomputes lockCount and rebuilds the grid; on error it only
     * shows the message, and the grid keeps its previous contents.
     */
    private void getViewAdLogs() {
        ADApiManager.getViewAdLogs(new GWResponseListener() {
            @Override
            public void successResult(Serializable o, String url, int tag) {
                rewardADModel = (RewardADModel) o;
                lockCount = 9 - rewardADModel.getPromote_ad_count() - 1;
                adGridInit();
            }

            @Override
            public void errorResult(Serializable o, String url, int tag, int stat, String info) {
                ToastUtil.showToast(getContext(), "" + info);
            }
        });
    }


    /**
     * Acts only during auto play. It finishes and releases the loader of the source that just
     * played, then starts the ad after it in adList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlayVideoFinshEvent event) {
        if (isAutoPlay) {
            if (event.adModel.getAdSource() == 0) {
                TTAdUtil.finishAd();
                TTAdUtil.destroy();
            }
            if (event.adModel.getAdSource() == 2) {
                QQADUtil.finishAd();
                QQADUtil.destroy();
            }
            if (adList != null) {
                // auto play: load the ad following the one just finished
                for (int i = 0; i < adList.size(); i++) {
                    // Only primary code ids are compared, so a finished backup ad matches no entry
                    // and nothing is chained. For example, finishing index 4 loads index 5, while
                    // finishing index 8, the last entry, loads nothing.
                    if (adList.get(i).getCodeId().equals(event.adModel.getCodeId())) {
                        if (adList.size() - 1 > i) {
                            AdModel ad = adList.get(i + 1);
                            if (ad.getAdSource() == 0) {
                                TTAdUtil.loadRewardVideoAd(getActivity(), ad, 1, "推广次数", 100, 0, null);
                            } else if (ad.getAdSource() == 2) {
                                QQADUtil.loadAD(getActivity(), ad, "推广次数", 100);
                            }
                        }
                        break;
                    }
                }
                // The overlay is hidden whether or not a next ad was found.
                ll_dialog.setVisibility(View.GONE);
            }
        }
    }


}
