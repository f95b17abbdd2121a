/*
 * Builds the sharing home screen. It shows a looping image banner, four category grids, a
 * recommended list, a keyword search that swaps in a result list, and a two-step area picker. The
 * picked area sets the id used by search and by grid taps. The grids load through a direct
 * AgentApi callback, while recommendations, search and area lookups go through the base request
 * methods and come back by request code to setSuccessRequest (12, 303, 10 and 11). The area picker
 * shares dataModelList between codes 10 and 11: code 10 fills it and opens the dialog, each tap
 * asks for the next level under code 11, and that response either refills the same dialog or
 * closes it. chooseId starts at a fixed value, is replaced in viewInit by the user's last stored
 * location, and changes again on each picker tap.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.VillageChooseAdapter;
import com.zaltatec.cloud.village.adapter.share.ShareHomeBannerAdapter;
import com.zaltatec.cloud.village.adapter.share.ShareHomeGridType0Adapter;
import com.zaltatec.cloud.village.adapter.share.ShareHomeGridType1Adapter;
import com.zaltatec.cloud.village.adapter.share.ShareHomeGridType2Adapter;
import com.zaltatec.cloud.village.adapter.share.ShareHomeGridType3Adapter;
import com.zaltatec.cloud.village.adapter.share.ShareHomeTjListAdapter;
import com.zaltatec.cloud.village.adapter.share.SharePublishListAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.entity.DataModel;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.entity.ShareListType;
import com.zaltatec.cloud.village.entity.SharePublishList;
import com.zaltatec.cloud.village.entity.ShareTj;
import com.zaltatec.cloud.village.fragment.NewBaseFragment;
import com.zaltatec.cloud.village.user.UserCenter;
import com.zaltatec.cloud.village.utils.AgentApi;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.InputMethodUtil;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.UIUtils;
import com.zaltatec.cloud.village.view.MySwipeRefreshLayout;
import com.zaltatec.cloud.village.view.wheel.ChooseAddressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Acts as its own pull-to-refresh listener, so a swipe on the refresh layout reaches onRefresh
 * below.
 */
public class ShareHomeFragment extends NewBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    Unbinder unbinder1;
    Unbinder unbinder;
    //------信息发布--------------------------------
    @BindView(R.id.layout_swipeLayout)
    MySwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.convenient_banner)
    ConvenientBanner banner;
    /**
     * Drawable ids for the banner pages, filled in showBanner with two local images.
     */
    private List<Integer> bannerRes;

    @BindView(R.id.gridview_0)
    GridView mGridView0;
    @BindView(R.id.gridview_1)
    GridView mGridView1;
    @BindView(R.id.gridview_2)
    GridView mGridView2;
    @BindView(R.id.gridview_3)
    GridView mGridView3;

    @BindView(R.id.btn_more_1)
    ImageView mBtnMore1;
    @BindView(R.id.btn_more_2)
    ImageView mBtnMore2;
    @BindView(R.id.btn_more_3)
    ImageView mBtnMore3;

    private ShareHomeGridType0Adapter adapter0;
    private ShareHomeGridType1Adapter adapter1;
    private ShareHomeGridType2Adapter adapter2;
    private ShareHomeGridType3Adapter adapter3;
    /**
     * Last parsed category response; its stat must equal 1 before the four lists below are taken
     * from it.
     */
    private ShareListType shareListTypeResponse;
    /**
     * Per-grid category lists; each grid's item tap reads tid and name by the tapped position, so
     * these must match what the matching adapter received.
     */
    private List<ShareListType.DataBean.Type0Bean> type0BeanList;
    private List<ShareListType.DataBean.Type1Bean> type1BeanList;
    private List<ShareListType.DataBean.Type2Bean> type2BeanList;
    private List<ShareListType.DataBean.Type3Bean> type3BeanList;
    @BindView(R.id.listview)
    ListView mListView;
    /**
     * Replaced only by a code 12 response with at least one row, so an empty refresh keeps the
     * previous rows and this field unchanged.
     */
    private ShareTj shareTjResponse;
    private ShareHomeTjListAdapter mListAdapter;


    @BindView(R.id.tv_title_location)
    TextView tvTitleLocation;//定位

    @BindView(R.id.layout_search_title)
    LinearLayout layoutSearchTitle;//搜索
    @BindView(R.id.layout_search_above)
    LinearLayout layoutSearchAbove;
    @BindView(R.id.tv_cancel)
    TextView tvcancel;//取消

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recyclerview_search)
    RecyclerView recyclerview_search;   //搜索结果

    private SharedPreferences mSharedPreferences;

    /**
     * Area id sent with search requests and grid taps; viewInit overwrites it from the user's last
     * stored location, and each picker tap overwrites it again.
     */
    private String chooseId = "1051";
    /**
     * Collects the names of parent levels tapped in the picker and is recreated each time the
     * dialog opens; names are appended with no separator, so tapping A then B gives AB, which
     * becomes the title when a level has no children.
     */
    private StringBuffer buffer;
    /**
     * Area rows parsed by codes 10 and 11, cleared before each fill; village_list points to this
     * same list object, so both see every change.
     */
    List<DataModel> dataModelList = new ArrayList<>();

    private View dialogView;
    private Dialog dialog;
    private LayoutInflater inflater;
    private VillageChooseAdapter village_adapter;
    private ListView village_choose_list;
    /**
     * Set to dataModelList when the dialog opens and again by code 11, so positions tapped in the
     * dialog index the rows from the latest area response.
     */
    private List<DataModel> village_list;
    private TextView village_choose_text;
    private ChooseAddressWheel chooseAddressWheel = null;

    /**
     * Search results from the last non-empty code 303 response; taps on the result list index it
     * by position.
     */
    List<SharePublishList.DataBean> infoBeanList;
    SharePublishListAdapter sharePublishListAdapter;


    /**
     * Returns from search to the home content by hiding the results, showing the refresh layout
     * again and closing the soft keyboard; the typed text and the last results are kept.
     */
    private void dissmissSearchView() {
        recyclerview_search.setVisibility(View.GONE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        InputMethodUtil.closeSoftKeyboard(getActivity());
    }


    @Override
    public View viewBindLayout(LayoutInflater inflater) {
        // Inflated with no parent, so the root element's layout parameters are not resolved
        // against a container here.
        return inflater.inflate(R.layout.fragment_share_home, null);
    }

    @Override
    public void viewBindId(View view) {

    }

    @Override
    public void viewInit(LayoutInflater inflater) {
        // Pull-to-refresh is routed to onRefresh with the primary color for the spinner.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        }
        // Adapters must exist before getShareList and getShareTj are started, because their
        // responses write straight into adapter0 to adapter3 and mListAdapter.
        initGridView();
        initListView();
        showBanner();
        getShareList();
        getShareTj();

        //搜索结果
        sharePublishListAdapter = new SharePublishListAdapter(getActivity());
        // The search results get their own list, which takes the place of the refresh layout while
        // shown; see showSearchView.
        recyclerview_search.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_search.setAdapter(sharePublishListAdapter);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(this);
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
            swipeRefreshLayout.autoRefresh();
        }

        // Positions index infoBeanList, which code 303 sets to the same list it passes to this
        // adapter, so rows and data line up.
        recyclerview_search.addOnItemTouchListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToActivityUtil.goToShareDetailsActivity(getActivity(), infoBeanList.get(position).getSp_id() + "", "", "sharepublish_list");
            }

        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the Done or Search key starts a search, and an empty keyword is still sent.
                // The request asks for page 1 with up to 100 results for the current chooseId, and
                // the response returns under code 303.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showProgressDialog();
                    String text = etSearch.getText().toString().trim();
                    Map<String, String> params = new HashMap<>();
                    params.put("cityid", chooseId);
                    params.put("kw", text);
                    params.put("page", "1");
                    params.put("size", "100");
                    postNewRequest2(303, URL.getSharePublishList(), params);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for that key still runs.
                return false;
            }
        });

        // The last stored location wins; with no stored locations the title and chooseId keep
        // their earlier values. The requests started above do not carry chooseId, so running this
        // after them does not affect them.
        List<UserResponse.LocsBean> locs = UserCenter.getInstance(getActivity()).getUserInfo().getLocs();
        if (locs != null && locs.size() > 0) {
            UserResponse.LocsBean locsBean = locs.get(locs.size() - 1);
            tvTitleLocation.setText(locsBean.getName());
            chooseId = locsBean.getId() + "";
        }

    }


    /**
     * Two local images, a normal/focused indicator pair, a page turn every 3000 ms, and looping
     * back to the first page after the last.
     */
    void showBanner() {
        bannerRes = new ArrayList<>();
        bannerRes.add(R.mipmap.banner);
        bannerRes.add(R.mipmap.banner2);
        banner.setPages(new com.bigkoo.convenientbanner.holder.CBViewHolderCreator<ShareHomeBannerAdapter>() {
            @Override
            public ShareHomeBannerAdapter createHolder() {
                return new ShareHomeBannerAdapter();
            }
        }, bannerRes).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .startTurning(3000)
                .setCanLoop(true);

    }


    /**
     * 设置正确请求后的数据处理方式
     *
     * @param reqeustCode 请求码
     * @param reponse     返回数据
     */
    @Override
    public void setSuccessRequest(int reqeustCode, String reponse) {
        // The progress dialog is closed first for every code, whether or not that request opened
        // one.
        cancelProgressDialog();
        switch (reqeustCode) {
            // Code 10 handles top-level areas. A status of "9000" counts as success: the village
            // array is parsed into DataModel rows (id as pid, name as val) and a fresh picker
            // dialog opens over them. Any other status shows the server msg, and a JSON error is
            // only logged, so no dialog opens in either case.
            case 10:
                try {
                    JSONObject jsonObject = new JSONObject(reponse);
                    String status = jsonObject.getString("status");
                    if ("9000".equals(status)) {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        JSONArray arr = obj.getJSONArray("village");
                        dataModelList.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = arr.getJSONObject(i);
                            DataModel model = new DataModel();
                            model.pid = object.getLong("id");
                            model.val = object.getString("name");
                            dataModelList.add(model);
                        }
                        mShowDialogLocationFromNet();
                    } else {
                        String errorMsg = jsonObject.getString("msg");
                        ToastUtil.showToast(getActivity(), errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Code 11 handles the children of the tapped area, parsed the same way. Because
            // dataModelList is the list the open adapter already holds, clearing it changes that
            // adapter's rows as well; a fresh adapter is still set when rows exist.
            case 11:
                try {
                    JSONObject jsonObject = new JSONObject(reponse);
                    String status = jsonObject.getString("status");
                    if ("9000".equals(status)) {
                        JSONObject obj = jsonObject.getJSONObject("data");
                        JSONArray arr = obj.getJSONArray("village");
                        dataModelList.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject object = arr.getJSONObject(i);
                            DataModel model = new DataModel();
                            model.pid = object.getLong("id");
                            model.val = object.getString("name");
                            dataModelList.add(model);
                        }
                        village_list = dataModelList;
                        if (village_list.size() > 0) {
                            village_adapter = new VillageChooseAdapter(getActivity(), village_list);
                            village_choose_list.setAdapter(village_adapter);
                            village_adapter.notifyDataSetChanged();
                            village_choose_list.setEnabled(true);
                        } else {
                            // No children means the last tap was a leaf: the title shows the names
                            // gathered in buffer and the dialog closes.
                            tvTitleLocation.setText(buffer.toString());
                            dialog.dismiss();
                        }
                    } else {
                        // On a non-success status the dialog stays open on the current level, with
                        // the server msg shown as a toast.
                        String errorMsg = jsonObject.getString("msg");
                        ToastUtil.showToast(getActivity(), errorMsg);
                        village_choose_list.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    village_choose_list.setEnabled(true);
                }
                break;
            // Code 12 handles the recommended list. The refresh spinner stops before the empty
            // check, so a blank body still ends it.
            case 12: {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (StringUtils.isEmpty(reponse)) {
                    return;
                }
                try {
                    ShareTj tjResponse = GsonHelper.fromJson(reponse, ShareTj.class);
                    // Rows are applied only when non-empty, and the list height helper then runs
                    // again for the new rows.
                    if (tjResponse.getData() != null && tjResponse.getData().size() > 0) {
                        shareTjResponse = tjResponse;
                        mListAdapter.setData(shareTjResponse.getData());
                        UIUtils.setListViewHeightBasedOnChildren(mListView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Code 303 handles search results. An empty body returns without any message.
            case 303: {
                cancelProgressDialog();
                if (StringUtils.isEmpty(reponse)) {
                    return;
                }
                // flag stays true when parsing throws or yields null, so those cases end in one
                // "no results" toast below, while an empty data list shows the toast inside the
                // branch instead.
                boolean flag = true;
                try {
                    SharePublishList bean = GsonHelper.fromJson(reponse, SharePublishList.class);
                    if (bean != null) {
                        List<SharePublishList.DataBean> data = bean.getData();
                        if (data != null && data.size() > 0) {
                            infoBeanList = data;
                            // The result list becomes visible before its data is set, and new
                            // results replace the adapter's contents rather than being appended.
                            showSearchView();
                            sharePublishListAdapter.setNewData(infoBeanList);
                        } else {
                            ToastUtil.showToast(getActivity(), "没有搜索到结果");
                        }

                        flag = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (flag) {
                    ToastUtil.showToast(getActivity(), "没有搜索到结果");
                }
            }
            break;
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String errorMsg) {
        super.setErrorRequest(requestCode, errorMsg);
        // A failed child-level request leaves the picker list usable again.
        if (requestCode == 11) {
            village_choose_list.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super builds the view, and ButterKnife then binds the annotated fields and click
        // handlers against it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder1 = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    /**
     * One handler covers the title location, the three more buttons, the search field and cancel;
     * a click on the search field matches no case below.
     */
    @OnClick({R.id.tv_title_location, R.id.btn_more_1, R.id.btn_more_2, R.id.btn_more_3, R.id.et_search, R.id.tv_cancel})
    public void Onclick(View view) {
        switch (view.getId()) {
            // Starts the picker from the root, pid 0; the dialog appears only once the code 10
            // response succeeds.
            case R.id.tv_title_location:
                //地址选择
                getDataFromNet(0);
                break;
            case R.id.tv_cancel:
                //取消

                dissmissSearchView();
                break;

            // Each more button expands its grid to all items and hides itself, so a grid expands
            // only once per view.
            case R.id.btn_more_1:
                adapter1.showAll(mGridView1);
                mBtnMore1.setVisibility(View.GONE);
                break;
            case R.id.btn_more_2:
                adapter2.showAll(mGridView2);
                mBtnMore2.setVisibility(View.GONE);
                break;
            case R.id.btn_more_3:
                adapter3.showAll(mGridView3);
                mBtnMore3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Both area lookups call the same URL with the parent id. Only the request code differs, and
     * it decides whether the response opens a new dialog (10) or refills the open one (11).
     */
    public void getDataFromNet(long pid) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        postNewRequest(10, URL.getArea(), map);
    }

    /**
     * Called only from the picker's item tap with the tapped row's pid, after chooseId has already
     * been set to that same pid.
     */
    public void getChildDataFromNet(long pid) {
        Map<String, String> map = new HashMap<>();
        map.put("pid", pid + "");
        postNewRequest(11, URL.getArea(), map);
    }

    private void mShowDialogLocationFromNet() {

        // A new buffer for each opening, so names from an earlier pick do not carry over.
        buffer = new StringBuffer();
        dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_village_choose, null);
        dialog = new AlertDialog.Builder(getActivity()).create();
        // The dialog is shown before its window is sized and given the content view. The size is
        // the display width minus 30 pixels by the height minus 300, so a 1080 by 1920 display
        // gives 1050 by 1620.
        dialog.show();
        WindowManager.LayoutParams params =
                dialog.getWindow().getAttributes();
        params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() - 30;
        params.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() - 300;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setContentView(dialogView);
        // Views are looked up on the dialog after its content view is set, and kept in fields so
        // code 11 can refill the list.
        village_choose_text = (TextView) dialog.findViewById(R.id.village_choose_text);
        village_choose_list = (ListView) dialog.findViewById(R.id.village_choose_list);
        village_list = dataModelList;
        // The header starts with a fixed country label and changes to each tapped parent's name.
        village_choose_text.setText("中国");
        village_adapter = new VillageChooseAdapter(getActivity(), village_list);
        village_choose_list.setAdapter(village_adapter);
        village_choose_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The list is disabled until the child request returns, so a second tap cannot
                // start another fetch or index into a list that is about to be replaced. Code 11
                // enables it again when children exist or the request fails.
                village_choose_list.setEnabled(false);
                // If the first row's pid is below 1000, the level is treated as having children:
                // the tapped name and id are recorded and the next level is fetched. Otherwise the
                // tap is final: chooseId and the title are set and the dialog closes. For example,
                // with a first pid of 35, tapping row 2 appends its name and requests row 2's
                // children; with a first pid of 1051, the dialog closes.
                if (village_list.size() > 0 && village_list.get(0).pid < 1000) {
                    village_choose_text.setText(village_list.get(position).val);
                    buffer.append(village_list.get(position).val);
                    chooseId = village_list.get(position).pid + "";
                    getChildDataFromNet(village_list.get(position).pid);
                } else {
                    chooseId = village_list.get(position).pid + "";
                    tvTitleLocation.setText(village_list.get(position).val);
                    dialog.dismiss();
                }
            }
        });
        // The dismiss listener does nothing, so closing the dialog mid-pick keeps chooseId at the
        // last tapped parent's pid while the title keeps its earlier text.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }


    /**
     * Loads the four category lists through AgentApi with its own callback, not through
     * setSuccessRequest. Errors, cancels and any stat other than 1 leave the grids as they were,
     * and a parse failure is only logged.
     */
    public void getShareList() {
        Map<String, String> params = new HashMap<>();
        AgentApi.get(URL.getShareList(), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (StringUtils.isEmpty(result)) {
                    return;
                }
                try {
                    shareListTypeResponse = GsonHelper.fromJson(result, ShareListType.class);
                    // stat must equal 1 before any list or adapter is touched; each adapter
                    // receives its own grid view along with the data.
                    if (1 == shareListTypeResponse.getData().getStat()) {
                        type0BeanList = shareListTypeResponse.getData().getType0();
                        type1BeanList = shareListTypeResponse.getData().getType1();
                        type2BeanList = shareListTypeResponse.getData().getType2();
                        type3BeanList = shareListTypeResponse.getData().getType3();
                        adapter0.setData(type0BeanList, mGridView0);
                        adapter1.setData(type1BeanList, mGridView1);
                        adapter2.setData(type2BeanList, mGridView2);
                        adapter3.setData(type3BeanList, mGridView3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests the recommended list with no parameters; the response is handled under code 12. It
     * runs at start and on each pull-to-refresh.
     */
    public void getShareTj() {
        ArrayMap<String, String> map = new ArrayMap<>();
        postNewRequest2(12, URL.getShareTj(), map);
    }

    private void initGridView() {
        adapter0 = new ShareHomeGridType0Adapter(getActivity());
        mGridView0.setAdapter(adapter0);
        // Each grid gets its adapter, then the height helper with argument 4 while the grid is
        // still empty; setData receives the grid again once data arrives.
        UIUtils.setGridViewHeightBasedOnChildren(mGridView0, 4);

        adapter1 = new ShareHomeGridType1Adapter(getActivity());
        mGridView1.setAdapter(adapter1);
        UIUtils.setGridViewHeightBasedOnChildren(mGridView1, 4);

        adapter2 = new ShareHomeGridType2Adapter(getActivity());
        mGridView2.setAdapter(adapter2);
        UIUtils.setGridViewHeightBasedOnChildren(mGridView2, 4);

        adapter3 = new ShareHomeGridType3Adapter(getActivity());
        mGridView3.setAdapter(adapter3);
        UIUtils.setGridViewHeightBasedOnChildren(mGridView3, 4);

        // Each tap opens the list screen for the current chooseId plus the tapped category's tid
        // and name, read from the list last loaded for that grid.
        mGridView0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToActivityUtil.gotoShareListActivity(getActivity(), chooseId + "", type0BeanList.get(position).getTid() + "", type0BeanList.get(position).getTname());
            }
        });

        mGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToActivityUtil.gotoShareListActivity(getActivity(), chooseId + "", type1BeanList.get(position).getTid() + "", type1BeanList.get(position).getTname());
            }
        });

        mGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToActivityUtil.gotoShareListActivity(getActivity(), chooseId + "", type2BeanList.get(position).getTid() + "", type2BeanList.get(position).getTname());

            }
        });

        mGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToActivityUtil.gotoShareListActivity(getActivity(), chooseId + "", type3BeanList.get(position).getTid() + "", type3BeanList.get(position).getTname());

            }
        });
    }


    private void initListView() {
        mListAdapter = new ShareHomeTjListAdapter(getActivity());
        mListView.setAdapter(mListAdapter);
        // The height helper runs here on the still-empty adapter and again in code 12 after rows
        // arrive.
        UIUtils.setListViewHeightBasedOnChildren(mListView);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This reads the latest response that had rows, which is the same data last passed
                // to the adapter.
                ToActivityUtil.goToShareDetailsActivity(getActivity(), shareTjResponse.getData().get(position).getSp_id() + "", "", "sharepublish_list");
            }
        });
    }

    /**
     * Pull-to-refresh reloads only the recommended list; the banner, grids and search results are
     * not fetched again, and code 12 stops the spinner.
     */
    @Override
    public void onRefresh() {
        getShareTj();
    }

    /**
     * Opposite of dissmissSearchView: shows the results and hides the refresh layout, leaving the
     * keyboard as it is.
     */
    private void showSearchView() {
        recyclerview_search.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setVisibility(View.GONE);

    }

}
