/*
 * Builds a home page that combines village, town and county contact info, a paged article list, a
 * looping carousel of recommended goods, and a grid of shortcut tiles whose taps are all
 * dispatched by onClick. Network results come back through GWResponseListener in two forms:
 * successResult and errorResult are matched by a string tag, while setSuccessRequest is matched by
 * a numeric type. The shared page counter drives the article paging, and the three admin phone
 * fields decide whether a tap dials a number or opens the admin login screen. The chess entry
 * checks the token and version in MyConfig, and a progress dialog is driven by EventBus events.
 * The fragment registers for those events at the end of onCreateView and unregisters in
 * onDestroyView.
 */
package com.zaltatec.cloud.village.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import ccy.focuslayoutmanager.FocusLayoutManager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.LoginAdminActivity;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.MessageActivity;
import com.zaltatec.cloud.village.activity.NewsDetailsActivity;
import com.zaltatec.cloud.village.activity.UserDataActivity;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.redpacket.RedPacketMainActivity;
import com.zaltatec.cloud.village.activity.share.ShareSearchActivity;
import com.zaltatec.cloud.village.adapter.AdminListAdapter;
import com.zaltatec.cloud.village.adapter.bubble.HomeGoodsListAdapter;
import com.zaltatec.cloud.village.adapter.bubble.ReadingArticleAdapter;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.dialog.SexSelectDialog;
import com.zaltatec.cloud.village.entity.AdminItemEntity;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.entity.Response.NewListResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.girlnation.GirlNationMainActivity;
import com.zaltatec.cloud.village.girlnation.model.GirlNationUserModel;
import com.zaltatec.cloud.village.girlnation.network.GNApiManager;
import com.zaltatec.cloud.village.happyTT.HappyTTMainActivity;
import com.zaltatec.cloud.village.happyTT.HappyTTNLActivity;
import com.zaltatec.cloud.village.model.ShopImgModel;
import com.zaltatec.cloud.village.model.VillageDataModel;
import com.zaltatec.cloud.village.model.event.RefreshVillageHomePageEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.shoppingmall.ShoppingMallCateUtil;
import com.zaltatec.cloud.village.shoppingmall.activity.ShoppingMallGoodDetailActivity;
import com.zaltatec.cloud.village.update.XqH5DownloadEvent;
import com.zaltatec.cloud.village.update.XqH5DownloadFinishEvent;
import com.zaltatec.cloud.village.update.XqH5Util;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.JumpUtil;
import com.zaltatec.cloud.village.utils.PhoneUtil;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import qrcode.QrCodeActivity;

public class HomePageFragment extends BaseFragment implements View.OnClickListener, GWResponseListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener, SwipeRefreshLayout.OnRefreshListener{


    /**
     * Passed as the request code for article list calls, but successResult and errorResult tell
     * article replies apart by the tag "collect/collect", not by this code.
     */
    private static final int REQUEST_CODE_ARTICLE_LIST = 0;

    MySwipeRefreshLayout swipeLayout;
    RecyclerView recyclerView;

    /**
     * The 1-based article page. It is reset to 1 by refreshes, increased by load-more, and
     * decreased on a failed fetch when above 1. A reply for page 1 replaces the list and any other
     * page appends to it.
     */
    private int page = 1;

    private ReadingArticleAdapter readingArticleAdapter;

    private ImageView title_right_image ;

    private TextView townName;
    private TextView countyName;
    private TextView townTip;
    private TextView cunTip;
    private TextView countyTip;

    private ImageView iv_cun_qiang_logo;
    private ImageView iv_county_qiang_logo;

    private ImageView top_news_gone;
    private LinearLayout sqsz;

    private View layoutScanQrCode;

    private SharedPreferences mSharedPreferences;
    private Gson gson;
    private String user;
    private String villageID;
    private ListView adminList;
    private LayoutInflater inflater;
    private View dialogView;
    private Dialog dialog;
    /**
     * Filled by villageProcess with one id/name/pic map per village. Entry 0 supplies the village
     * name in the tip and the chat target for reply type 3, and entry 1 is the chat target for
     * type 4.
     */
    private ArrayList<HashMap<String, String>> GroupList = new ArrayList<>();
    /**
     * Rebuilt from the "new_users" array on reply types 3 and 4.
     */
    private ArrayList<HashMap<String, String>> UserList = new ArrayList<>();
    private UserResponse mUser;
    private NewListResponse newsResponse;
    /**
     * The raw numbers from the village reply. When a number is empty, onClick either does nothing
     * or opens the admin login screen instead of dialing.
     */
    private String tadminTel;
    private String vadminTel;
    private String countyTel;
    private boolean isFirst = true;
    private  Object syncObj = new Object();
    /**
     * Holds the number across the permission request so onRequestPermissionsResult can still dial
     * it after the user grants CALL_PHONE.
     */
    private String mCurrTel;



    /**
     * Converts dp to pixels using the screen's display metrics, so 100 dp on a density 2.0 screen
     * returns 200.0. Callers cast the float to int, which truncates it.
     */
    public static float dp2px(Context context, float value){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }


    /**
     * Non-null only while a chess download the user asked for is on screen. The finish handler
     * reads null as a sign that no one is waiting to enter the game.
     */
    private ProgressDialog xqDownloadProgressDialog;

    private RecyclerView rv_goods;
    /**
     * Built by setLayoutManager right after the carousel adapter is set and before layout creates
     * view holders. Adapter reads its orientation and focused position, so it must exist by then.
     */
    FocusLayoutManager focusLayoutManager;
    private Adapter adapter;
    View emptyView;
    private HomeGoodsListAdapter homeGoodsListAdapter;
    EditText searchKeyET;

    /**
     * Dials at once when CALL_PHONE is already granted. Otherwise it asks for the permission and
     * the call continues in onRequestPermissionsResult, which is why the number is stored in
     * mCurrTel first.
     */
    private void openCall(String tel){
        mCurrTel = tel;
        if(ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) ==  PackageManager.PERMISSION_GRANTED){
            actionCall(mCurrTel);
        }else{
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PHONE);
        }
    }

    /**
     * ACTION_CALL with a tel: URI places the call directly rather than opening the dialer, which
     * is what makes the CALL_PHONE permission necessary.
     */
    private void actionCall(String tel){
        Intent intent = new Intent();  //调用外部其他Activity
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Matched in onRequestPermissionsResult. As an instance field it is already set by the time
     * openCall runs, even though it is declared below that method.
     */
    final private int REQUEST_CODE_CALL_PHONE = 9;


    /**
     * Requests the current page. The reply arrives in successResult or errorResult under the tag
     * "collect/collect".
     */
    private void getData(){
        ApiManager.articleList(this, page, REQUEST_CODE_ARTICLE_LIST);
    }

    private void initRefresh() {
        swipeLayout.setOnRefreshListener(this);
    }

    private void initView(){
        // Reads the cached user JSON from the "user" preferences. If it is empty, mUser stays null
        // here, and the chess tile and getParamsCenterVillage both need mUser to be set.
        mSharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        gson = new Gson();
        user = mSharedPreferences.getString("user", "");

        if(!TextUtils.isEmpty(user)){
            UserCenter.getInstance(getActivity()).saveUserInfo(user);
        }
        if(!TextUtils.isEmpty(user)){
            mUser = JSON.parseObject(user, UserResponse.class);
            // A redpoint value of "1" switches the bell to its marked icon, so title_right_image
            // must be found before this runs, as onCreateView ensures.
            if(mUser.getData().getRedpoint().equals("1")){
                title_right_image.setImageResource(R.mipmap.btn_lingdang2);
            }
        }

        // The village reply comes back to successResult under "center/village" and is handed to
        // villageProcess.
        ApiManager.getVillage(this);
    }


    /**
     * 进入象棋
     */
    private void enterXiangQi(){
        final String token = MyConfig.getUserInfo().getData().getJwt_token();
        // A token equal to "NO_AREA_SET" sends the user to UserDataActivity with
        // isOpenUserLocation set, instead of opening the game.
        if(!TextUtils.isEmpty(token) && token.equals("NO_AREA_SET")){
            Intent intent = new Intent(getActivity(), UserDataActivity.class);
            intent.putExtra("isOpenUserLocation", true);
            startActivity(intent);
            return;
        }

        // Compares the local chess version with the server's. With local 3 and server 4, a
        // progress dialog is shown: if the download is still running it just waits for events, and
        // if it has finished a new download is started. With 4 and 4 the game opens directly.
        if(MyConfig.getCurXqVersion() < MyConfig.getUserInfo().getData().getXq_version()){
            //需要下载新版本
            if(!XqH5Util.isDownloadFinish){
                //下载没有完成
                showXQDownloadProgress();
            }else{
                //尝试重新下载一下
                showXQDownloadProgress();
                XqH5Util.xqH5Download(getContext());
            }
        }else{
            enterXiangQiH5();
        }
    }

    private void enterXiangQiH5(){
        String h5PathUrl;
        // A current version newer than the prepackaged one loads index.html from the downloaded H5
        // files, otherwise the copy bundled in assets is used. For example, with a prepackaged
        // version of 2 and a current version of 3, the downloaded path is chosen.
        if(MyConfig.getCurXqVersion() > MyApp.mInstance.PREPACKAGE_VERSION){
            //从sd卡里张启动
            h5PathUrl = "file:///" + XqH5Util.getH5FilePath(getContext()) + "cctxq/index.html";
        }else{
            //从asset目录启动
            h5PathUrl = "file:///android_asset/cctxq/index.html";
        }

        // WebviewActivity reads these extras to set its title bar, the game flag and the page URL.
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra("isShowTitle", false);
        intent.putExtra("CODE_TITLE", "棋王赛");
        intent.putExtra("isXq", true);
        intent.putExtra("CODE_URL", h5PathUrl);
        startActivity(intent);
    }

    private void getUserInfoFromNetwork() {
        // Type 6 is handled in setSuccessRequest, which saves the fresh user info and calls
        // enterXiangQi again, so the token and version checks run on the new data.
        postNewRequest(6, URL.account_secret(), getSecretParams());
    }

    public Map<String, String> getSecretParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Also overwrites mUser with the user stored in MyConfig before reading its secret.
        mUser = MyConfig.getUserInfo();
        params.put("secret", mUser.data.secret);
        return params;
    }

    /**
     * Sets up a vertical list with a half-dp divider and binds load-more and item clicks to this
     * fragment. The adapter is kept in a field and created only once, so a recreated view reuses
     * the data already loaded.
     */
    private void initArticleList() {
        Context context = getContext();
        {
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            ((LinearLayoutManager)layoutManager).setSmoothScrollbarEnabled(true);
        }
        // With nested scrolling off, the list does not pass nested scroll events to its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(context,
                getResources().getColor(R.color.divider_color), SysUtils.dip2px(context, 0.5f)));
        if(readingArticleAdapter == null)
            readingArticleAdapter = new ReadingArticleAdapter(null);

        recyclerView.setAdapter(readingArticleAdapter);

        readingArticleAdapter.setOnLoadMoreListener(this, recyclerView);

        readingArticleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The click position indexes the adapter data directly, and the article id is
                // passed as a string under "aid".
                Article article = readingArticleAdapter.getData().get(i);
                Intent intent = new Intent(getActivity(), NewsDetailsActivity.class);
                intent.putExtra("aid", String.valueOf(article.getId()));
                intent.putExtra("isBackCustomProcess", false);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        // The page is increased before the request. If it fails, errorResult lowers it again, so
        // after page 3 fails the page drops back to 2 and the next load-more asks for page 3
        // again.
        page++;
        ApiManager.articleList(this,  page, REQUEST_CODE_ARTICLE_LIST);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void setErrorRequest(int type, String error) {
        // Any numeric request failure only closes the progress dialog and shows nothing else.
        cancelProgressDialog();
    }

    @Override
    public void setSuccessRequest(int type, String info) {
        // Handles numeric request types. Types 1 and 2 are ignored, 3 and 4 rebuild UserList and
        // open a chat, 5 fills the admin list and shows it, and 6 stores refreshed user info and
        // retries the chess entry.
        cancelProgressDialog();
        JSONObject jsonObject;
        switch (type) {
            case 1:
                break;
            case 2:
                break;
            case 3:
                // The try covers both the JSON parsing and the GroupList lookup, so any failure in
                // either step silently skips opening the chat.
                try {
                    UserList.clear();
                    jsonObject = new JSONObject(info).getJSONObject("data");
                    JSONArray relativeArray = jsonObject.getJSONArray("new_users");
                    for (int i = 0; i < relativeArray.length(); i++) {
                        JSONObject relativeObject = relativeArray.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", relativeObject.getString("id"));
                        map.put("name", relativeObject.getString("realname"));
                        map.put("pic", relativeObject.getString("portrait"));
                        UserList.add(map);
                    }
                    // Opens a private chat with the first village recorded by villageProcess.
                    IMUtil.startPrivateChatActivity(getActivity(), GroupList.get(0).get("id"),  GroupList.get(0).get("name"));
                } catch (Exception e) {
                    // 数据异常时忽略
                }
                break;
            case 4:
                try {
                    UserList.clear();
                    jsonObject = new JSONObject(info).getJSONObject("data");
                    JSONArray relativeArray2 = jsonObject.getJSONArray("new_users");
                    for (int i = 0; i < relativeArray2.length(); i++) {
                        JSONObject relativeObject = relativeArray2.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", relativeObject.getString("id"));
                        map.put("name", relativeObject.getString("realname"));
                        map.put("pic", relativeObject.getString("portrait"));
                        UserList.add(map);
                    }
                    // Same as type 3, except the chat targets the second village in GroupList.
                    IMUtil.startPrivateChatActivity(getActivity(), GroupList.get(1).get("id"),  GroupList.get(1).get("name"));
                } catch (Exception e) {
                    // 数据异常时忽略
                }
                break;
            case 5:
                try {
                    JSONObject jobj = new JSONObject(info);
                    JSONObject data = jobj.getJSONObject("data");
                    JSONArray array = data.getJSONArray("list");
                    // Cleared before filling so that showing the dialog again does not duplicate
                    // entries. AdminListAdapter receives this same list.
                    dataModelList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        AdminItemEntity model = new AdminItemEntity();
                        model.name = item.getString("name");
                        model.rate = item.getInt("rate");
                        model.remainTime = item.getInt("remainTime");
                        dataModelList.add(model);
                    }
                    showAdmins();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 6:
                // Stores the raw JSON first so that MyConfig.getUserInfo, which enterXiangQi
                // reads, already holds the new token and version.
                MyConfig.setUserInfo(info);
                mUser = JSON.parseObject(info, UserResponse.class);
                enterXiangQi();
                break;
        }

    }

    /**
     * Shared by reference with AdminListAdapter and refilled by reply type 5.
     */
    private ArrayList<AdminItemEntity> dataModelList = new ArrayList<>();
    private AdminListAdapter adminlist_adapter;

    private void openLoginAdminActivity(){
        startActivity(new Intent(getActivity(), LoginAdminActivity.class));
    }

    /**
     * Builds a new dialog on each call and shows it first so its window exists. The window is then
     * sized to the screen size minus 30 px in width and 300 px in height, so a 1080x1920 screen
     * gives 1050x1620. Finally the default content is replaced with dialogView.
     */
    private void showAdmins() {
        dialogView = inflater.inflate(R.layout.dialog_adminlist, null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();

        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        layoutParams.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 30;
        layoutParams.height = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight() - 300;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setContentView(dialogView);

        // Because dialogView is now the dialog's content, this lookup finds the list inside that
        // layout.
        adminList = (ListView) dialog.findViewById(R.id.adminlist);
        adminlist_adapter = new AdminListAdapter(getActivity(), dataModelList);
        adminList.setAdapter(adminlist_adapter);


    }

    private Map<String, String> getParamsSynchronise(String vid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", vid);
        return params;
    }

    /**
     * villageID holds the id of the last village seen by villageProcess.
     */
    private Map<String, String> getParamsAdminlist() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("vid", villageID);
        return params;
    }


    @Override
    public void successResult(Serializable result, String tag, int requestCode) {
        if(tag.equals("collect/collect")){
            readingArticleAdapter.loadMoreComplete();
            swipeLayout.setRefreshing(false);

            // Unchecked cast: the article request is expected to return a list of Article.
            List<Article> list = (List)result;
            if(page == 1){
                readingArticleAdapter.setNewData(list);
            }else {
                readingArticleAdapter.addData(list);
            }
            if(list == null || list.isEmpty()){
                readingArticleAdapter.loadMoreEnd();
            }

        }else if(tag.equals("center/village")){
            VillageDataModel villageDataModel = (VillageDataModel) result;
            villageProcess(villageDataModel);
        }
    }

    @Override
    public void errorResult(Serializable result, String tag, int requestCode, int errorCode, String errorMessage) {
        // The toast is skipped when getContext is null, which happens once the fragment is
        // detached.
        Context context = getContext();
        if(context != null){
            ToastUtil.showToast(context, errorMessage);
        }

        if(tag.equals("collect/collect")){
            readingArticleAdapter.loadMoreFail();
            swipeLayout.setRefreshing(false);
            if(page > 1){
                page--;
            }
        }

    }

    /**
     * Does nothing on a null model. Everything else runs in one try, so an empty village list
     * makes GroupList.get(0) throw and leaves the village, town and county views unchanged.
     */
    private void villageProcess(VillageDataModel villageData){
        if(villageData == null)
            return;

        try {
            GroupList.clear();
            List<VillageDataModel.VillageBean> villageBeanList = villageData.getVillage();
            for (int i = 0; i < villageBeanList.size(); i++) {
                VillageDataModel.VillageBean bean = villageBeanList.get(i);
                // After the loop this holds the id of the last village in the list.
                villageID = bean.getId();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("id", villageID);
                map.put("name", bean.getVal());
                map.put("pic", "http://cdn.example/village/public/images/default-group.jpg");
                GroupList.add(map);
            }
            String cadmin = villageData.getVadmin();
            String tip;
            String villageName = GroupList.get(0).get("name");
            // With no village admin, the tip shows the grey village name and the apply text, and
            // the logo is visible. Otherwise the tip shows the village name and the number as
            // formatted by PhoneUtil.getShowMobile.
            if (TextUtils.isEmpty(cadmin)) {
                tip = new StringBuilder("<font color='#666666'>").append(villageName).append("</font>  申请礼品领取点").toString();

                iv_cun_qiang_logo.setVisibility(View.VISIBLE);
            } else {
                iv_cun_qiang_logo.setVisibility(View.GONE);
                vadminTel = villageData.getVadminTel();
                String cadminTel = PhoneUtil.getShowMobile(vadminTel);
                tip = "<font color='#666666'>" + villageName + "</font>  站长:" + cadminTel;
            }

            Spanned spanText;
            // The flags overload of Html.fromHtml exists only from Android N, so older versions
            // fall back to the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanText = Html.fromHtml(tip, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanText = Html.fromHtml(tip);
            }
            cunTip.setText(spanText);


            VillageDataModel.TownBean townBean = villageData.getTown();
            if(townBean != null){
                townName.setText(townBean.getName());
                String admin = villageData.getTadmin();
                // Only an exact empty string hides the town tip, so a null admin takes the else
                // branch. The raw number is kept in the field so that tapping townTip can dial it.
                if ("".equals(admin)) {
                    townTip.setVisibility(View.GONE);
                } else {
                    tadminTel = villageData.getTadminTel();
                    String tadminTel = PhoneUtil.getShowMobile(this.tadminTel);
                    townTip.setVisibility(View.VISIBLE);
                    townTip.setText("社长:" + admin);
                }
            }

            VillageDataModel.CountryBean countryBean = villageData.getCountry();
            if(countryBean != null){
                countyName.setText(countryBean.getName());
                String country_admin = villageData.getCadmin();
                // An empty county admin shows the apply text and logo. Otherwise the number is
                // stored in the field for dialing and also in MyApp.mInstance.countyTel.
                if ("".equals(country_admin)) {
                    countyTip.setText("申请礼品领取点");
                    iv_county_qiang_logo.setVisibility(View.VISIBLE);
                } else {
                    countyTel = villageData.getCadminTel();

                    iv_county_qiang_logo.setVisibility(View.GONE);
                    MyApp.mInstance.countyTel = countyTel;
                    String showMobile = PhoneUtil.getShowMobile(countyTel);
                    countyTip.setText("县代理:" + showMobile);
                }


            }

        }catch (Exception e){

            e.printStackTrace();
        }
    }

    public Map<String, String> getParamsCenterVillage() {
        Map<String, String> params = new HashMap<String, String>();
        // Requires mUser to be set, either from the preferences in initView or by a later refresh.
        params.put("id", mUser.getData().getId());
        return params;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Does not check requestCode, so any result whose intent has isVisibility set to true
        // resets the bell to its plain icon.
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null && data.getBooleanExtra("isVisibility", false)){
            title_right_image.setImageResource(R.mipmap.btn_lingdang1);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layoutFreightTraffic:
                ToActivityUtil.goToTrafficMainActivity(getActivity());
                break;

            case R.id.layoutBean:
                JumpUtil.jumpBeanHomeActivity(getActivity());
                break;

            case R.id.layoutXiangqi:
                // Needs a non-null mUser. With no token, it fetches user info as type 6, and that
                // reply calls enterXiangQi.
                if(!TextUtils.isEmpty(mUser.getData().getJwt_token())){
                    enterXiangQi();
                }else{
                    //获取一次token
                    getUserInfoFromNetwork();
                }
                break;

            case R.id.layoutWineBuy:
                ShoppingMallCateUtil.gotoShopingMallMainActivity(getActivity());
                break;
            case R.id.layoutShare:
                // Runs only inside MainActivity. It uses the cached reader first, where a gender
                // above 0 opens the book screen directly. Otherwise it fetches the reader from the
                // server: on success it caches the reader and opens the screen, and if the reader
                // is not registered it shows SexSelectDialog on the top activity.
                if(getActivity() instanceof MainActivity){
                    GirlNationUserModel girlNationUserModel = MyConfig.getGirlNationUser();
                    if(girlNationUserModel != null && girlNationUserModel.getReader_gender() > 0){
                        //已经注册了，进入书城
                        startActivity(new Intent(getActivity(), GirlNationMainActivity.class));
                    }else{
                        //尝试去服务器获取一次
                        showProgressDialog();
                        GNApiManager.getGirlNationUserInfo(new GWResponseListener() {
                            @Override
                            public void successResult(Serializable result, String tag, int requestCode) {
                                cancelProgressDialog();
                                //看一下是不是注册了
                                GirlNationUserModel user = (GirlNationUserModel)result;
                                if(user != null && user.getReader_gender() > 0){
                                    //已经注册了，进入书城
                                    MyConfig.setGirlNationUser(user);
                                    Intent intent = new Intent(getActivity(), GirlNationMainActivity.class);
                                    startActivity(intent);

                                }else{
                                    //没有注册过，弹出登录框
                                    new SexSelectDialog(BaseTopActivity.getTopActivity()).show();
                                }
                            }

                            @Override
                            public void errorResult(Serializable result, String tag, int requestCode, int errorCode, String errorMessage) {
                                cancelProgressDialog();
                            }
                        });
                    }
                }

                break;
            case R.id.layoutHappy:
                startActivity(new Intent(getActivity(), HappyTTMainActivity.class));
                break;

            case R.id.title_right_image: // 消息列表
                intent = new Intent(getActivity(), MessageActivity.class);
                intent.putExtra("user", user);
                // Request code 3 returns to onActivityResult, which may reset the bell icon.
                startActivityForResult(intent, 3);
                break;

            case R.id.top_news_gone:

                startActivity(new Intent(getActivity(), HappyTTNLActivity.class));
                // Closes the host activity after starting the other screen, so back does not
                // return here.
                getActivity().finish();
                break;


            case R.id.cunTip:
                // Dials the village admin when a number is known, and otherwise opens the admin
                // login screen. The county tip below works the same way, while the town tip only
                // dials.
                if(!TextUtils.isEmpty(vadminTel)){
                    openCall(vadminTel);
                }else{
                    openLoginAdminActivity();
                }
                break;
            case R.id.townTip:
                if(!TextUtils.isEmpty(tadminTel)){
                    openCall(tadminTel);
                }
                break;
            case R.id.county_tv:
                if(!TextUtils.isEmpty(countyTel)){
                    openCall(countyTel);
                }else{
                    openLoginAdminActivity();
                }
                break;
            case R.id.layoutScanQrCode: //扫二维码
                intent = new Intent(getActivity(), QrCodeActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_baidu: //百度搜索
                intent = new Intent(getActivity(), WebviewActivity.class);
                // The search text is URI-encoded so that spaces and symbols form a valid query
                // value.
                intent.putExtra("CODE_URL", "https://www.baidu.com/s?wd=" + Uri.encode(searchKeyET.getText().toString()));
                startActivity(intent);
                break;

            case R.id.tv_share: //搜索分享
                intent = new Intent(getActivity(), ShareSearchActivity.class);
                intent.putExtra("searchKey", searchKeyET.getText().toString());
                startActivity(intent);
                break;
            case R.id.layout_share_main:    //共享首页

                JumpUtil.jumpShareMainActivity(getActivity(), null, false, false);
                break;
            case R.id.layoutRedPacket:
                //红包雨
                startActivity(new Intent(getActivity(), RedPacketMainActivity.class));
                break;

            case R.id.layoutEdu:
                // This tile only shows a toast and opens no screen.
                showToast(getActivity(), getString(R.string.developing_please_wait));
                break;
        }
    }

    public void refreshImage(){
        // Resets to the first page and fetches it, so successResult replaces the article list
        // instead of appending.
        page = 1;
        getData();
    }

    @Override
    public void onRefresh() {
        // Resets page to 1 and clears the refresh indicator after 1000 ms, posted on the layout's
        // handler.
        page = 1;
        if(swipeLayout != null){
            swipeLayout.postDelayed(() -> swipeLayout.setRefreshing(false), 1000);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshVillageHomePageEvent refreshVillageHomePageEvent) {
        // Re-requests the village data, whose reply refreshes the contact views through
        // villageProcess.
        ApiManager.getVillage(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XqH5DownloadEvent event) {
        // Progress updates are dropped when no download dialog is open.
        if(xqDownloadProgressDialog != null){
            xqDownloadProgressDialog.setProgress(event.progress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(XqH5DownloadFinishEvent event) {
        // On success the dialog is set to 100, and after 500 ms on the main thread it is dismissed
        // and the game opened, but only if a dialog is still open. On failure a toast is shown and
        // the dialog is closed.
        try {
            if (event.isSuccess) {
                // 下载成功
                if (xqDownloadProgressDialog != null) {
                    xqDownloadProgressDialog.setProgress(100);
                }

                try {
                    ThreadPoolTools.getInstance().postMainTask(new Runnable() {

                        @Override
                        public void run() {
                            if (xqDownloadProgressDialog == null) {
                                return; // MainActivity's download at start: nobody asked to play
                            }
                            xqDownloadProgressDialog.dismiss();
                            xqDownloadProgressDialog = null;
                            enterXiangQiH5();
                        }
                    }, 500);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                //下载失败了
                ToastUtil.showToast(getActivity(), "棋王赛资源更新失败");
                xqDownloadProgressDialog.dismiss();
                xqDownloadProgressDialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call at the end of onCreateView, so events stop reaching the
        // fragment once its views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater is stored for showAdmins, which inflates the admin dialog later.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);

        rv_goods = view.findViewById(R.id.rv_goods);
        emptyView = view.findViewById(R.id.empty);

        // An empty or null goods list returns early and leaves the empty view visible. Otherwise
        // the adapter is set, the layout manager is built, and the list is scrolled into its
        // looping range.
        ApiManager.getRecommended(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String tag, int requestCode) {
                final List<ShopImgModel> models = (List<ShopImgModel>) result;
                if(models == null || models.isEmpty()){
                    return;
                }
                List<ShopImgModel> data = new ArrayList();
                data.addAll(models);
                data.addAll(models);

                adapter = new Adapter(models);
                rv_goods.setAdapter(adapter);
                // Orientation 3 makes Adapter use its 133x100 dp card size with 25 dp side
                // margins.
                setLayoutManager(3);
                emptyView.setVisibility(View.GONE);

                rv_goods.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so it runs after the layout manager is attached. Starting at 1000
                        // leaves room to scroll both ways, and with 3 goods, 1000 % 3 = 1, so the
                        // second item is shown first.
                        focusLayoutManager.scrollToPosition(1000);
                    }
                });
            }

            @Override
            public void errorResult(Serializable result, String tag, int requestCode, int errorCode, String errorMessage) {
                ToastUtil.showToast(getContext(), errorMessage + "");
            }
        });

        searchKeyET = view.findViewById(R.id.et_search_key);
        TextView baidu = view.findViewById(R.id.tv_baidu);
        baidu.setVisibility(View.VISIBLE);

        TextView shareSearch = view.findViewById(R.id.tv_share);
        shareSearch.setVisibility(View.VISIBLE);


        baidu.setOnClickListener(this);
        shareSearch.setOnClickListener(this);

        view.findViewById(R.id.layoutFreightTraffic).setOnClickListener(this);
        view.findViewById(R.id.layoutBean).setOnClickListener(this);
        view.findViewById(R.id.layoutXiangqi).setOnClickListener(this);
        view.findViewById(R.id.layoutWineBuy).setOnClickListener(this);
        view.findViewById(R.id.layoutShare).setOnClickListener(this);
        view.findViewById(R.id.layoutHappy).setOnClickListener(this);
        view.findViewById(R.id.layout_share_main).setOnClickListener(this);
        view.findViewById(R.id.layoutRedPacket).setOnClickListener(this);
        view.findViewById(R.id.layoutEdu).setOnClickListener(this);


        layoutScanQrCode = view.findViewById(R.id.layoutScanQrCode);
        layoutScanQrCode.setVisibility(View.VISIBLE);
        layoutScanQrCode.setOnClickListener(this);

        sqsz = view.findViewById(R.id.sqsz);
        townName = view.findViewById(R.id.townName);
        townTip = view.findViewById(R.id.townTip);
        countyTip = view.findViewById(R.id.county_tv);
        iv_county_qiang_logo = view.findViewById(R.id.iv_county_qiang_logo);
        iv_cun_qiang_logo = view.findViewById(R.id.iv_cun_qiang_logo);
        countyName = view.findViewById(R.id.county_name_tv);
        cunTip = view.findViewById(R.id.cunTip);

        sqsz.setOnClickListener(this);


        top_news_gone = (ImageView) view.findViewById(R.id.top_news_gone);
        top_news_gone.setOnClickListener(this);
        title_right_image = (ImageView) view.findViewById(R.id.title_right_image);
        title_right_image.setOnClickListener(this);

        {
            cunTip.setOnClickListener(this);
            townTip.setOnClickListener(this);
            countyTip.setOnClickListener(this);

        }

        {
            // Runs after title_right_image and the tip views are found, since initView and the
            // village reply both update them.
            initView();
        }

        {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            swipeLayout = (MySwipeRefreshLayout)view.findViewById(R.id.swipeLayout);
            initArticleList();
            initRefresh();
            // Articles are fetched at startup only when storage permission is already granted.
            // Without it, the list stays empty until refreshImage is called.
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                getData();
            }
        }

        // Registering last means events arrive only after every view field they touch has been
        // set.
        EventBus.getDefault().register(this);

        return view;
    }

    /**
     * Configures the carousel with an 18 dp gap between cards, 10 dp between focused and unfocused
     * cards, one layer, and automatic selection in the given orientation. The focus listener does
     * nothing.
     */
    private void setLayoutManager(int scrollType){
        FocusLayoutManager.Builder builder = new FocusLayoutManager.Builder();
        builder.normalViewGap((float) DensityUtil.dip2px(getActivity(), 18)); //图片间的距离
        builder.layerPadding((float) DensityUtil.dip2px(getActivity(), 10)); //聚焦和非聚焦的距离
        builder.maxLayerCount(1);
        builder.isAutoSelect(true);
        builder.focusOrientation(scrollType);
        builder.setOnFocusChangeListener(new FocusLayoutManager.OnFocusChangeListener() {
            @Override
            public void onFocusChanged(int focusedPosition, int lastFocusedPosition) {
            }
        });
        focusLayoutManager = builder.build();
        rv_goods.setLayoutManager(focusLayoutManager);
    }


    /**
     * A looping carousel: it reports Integer.MAX_VALUE items and maps each position onto datas by
     * modulo. With 3 goods, position 1000 shows item 1. An empty datas would make the modulo
     * throw, which is why the fragment creates this adapter only for a non-empty list.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private List<ShopImgModel> datas;
        /**
         * Counts created view holders. Each card stores the count as its tag for the debug logs.
         */
        private int index = 0;

        public Adapter(List<ShopImgModel> datas) {
            this.datas = datas;
        }

        public List<ShopImgModel> getDatas() {
            return datas;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

            Log.d("ccy", "onBindViewHolder,index = " + viewHolder.itemView.getTag());
            // Maps the very large adapter position back onto the real list, for example position
            // 1001 with 3 goods becomes 2.
            int realIndex = i % datas.size();
            ShopImgModel data = datas.get(realIndex);

            Glide.with(viewHolder.itemView).load(data.getImage()).into(viewHolder.iv);
            // Clears the text so a recycled card does not keep text from an earlier item.
            viewHolder.tv.setText("");

        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card, viewGroup, false);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            // Orientations 1 and 2 get 100x133 dp cards with 15 dp top and bottom margins. Any
            // other value gets 133x100 dp cards with 25 dp left and right margins.
            if (focusLayoutManager.getFocusOrientation() == 1 || focusLayoutManager.getFocusOrientation() == 2) {
                layoutParams.topMargin = (int) dp2px(v.getContext(), 15);
                layoutParams.bottomMargin = (int) dp2px(v.getContext(),15);
                layoutParams.leftMargin =  (int)dp2px( v.getContext(), 0);
                layoutParams.rightMargin = (int)dp2px( v.getContext(), 0);
                layoutParams.width = (int)dp2px( v.getContext(), 100);
                layoutParams.height =  (int)dp2px(v.getContext(), 133);
            } else {
                layoutParams.topMargin = (int)  dp2px(v.getContext(), 0);
                layoutParams.bottomMargin =  (int)dp2px(v.getContext(), 0);
                layoutParams.leftMargin =  (int)dp2px(v.getContext(), 25);
                layoutParams.rightMargin =  (int)dp2px(v.getContext(), 25);
                layoutParams.width = (int)  dp2px(v.getContext(), 133);
                layoutParams.height = (int) dp2px(v.getContext(),  100);
            }



            v.setTag(++index);
            Log.d("ccy", "onCreateViewHolder = " + index);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            // The effectively endless count is what lets the carousel scroll in a loop.
            return Integer.MAX_VALUE;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;
            TextView tv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.item_tv);
                iv = itemView.findViewById(R.id.item_iv);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the focused card opens the goods detail for datas[adapterPos %
                        // size]. Tapping any other card only animates the focus onto it, so with 3
                        // goods, the focused position 1001 opens item 2.
                        int adapterPos = getAdapterPosition();
                        int realPos = adapterPos % datas.size();
                        if (adapterPos == focusLayoutManager.getFocusdPosition()) {
                            Intent intent = new Intent(getActivity(), ShoppingMallGoodDetailActivity.class);
                            intent.putExtra("id", String.valueOf(datas.get(realPos).getId()));
                            startActivity(intent);
                        } else {
                            focusLayoutManager.setFocusdPosition(adapterPos, true);

                        }
                    }
                });
            }
        }
    }

    public Map<String, String> getParams(){
        // Builds a one-entry map that holds the current article page as a string.
        Map<String, String> params =  new HashMap<>();
        params.put("page", String.valueOf(page));

        return params;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the call request is handled. If granted, it dials the number saved in mCurrTel, and
        // if denied it shows a toast. An empty results array, which happens when the request is
        // cancelled, does nothing.
        switch (requestCode) {
            case REQUEST_CODE_CALL_PHONE:{
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        actionCall(mCurrTel);
                    } else {
                        showToast(getString(R.string.have_to_permissions_to_go_on));
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void showXQDownloadProgress(){
        // Replaces the field with a new horizontal, non-cancellable dialog. Its progress comes
        // from XqH5DownloadEvent, and only the finish event dismisses it and clears the field.
        xqDownloadProgressDialog = new ProgressDialog(getActivity());
        xqDownloadProgressDialog.setTitle(null);
        xqDownloadProgressDialog.setIcon(null);
        xqDownloadProgressDialog.setMessage("棋王赛资源更新中...");
        xqDownloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        xqDownloadProgressDialog.setCancelable(false);
        xqDownloadProgressDialog.setIndeterminate(false);
        xqDownloadProgressDialog.show();
    }
}
