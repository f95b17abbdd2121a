/*
 * Shows a paged list of shared posts filtered by category, with up to nine first-level category
 * labels and a horizontal list of second-level categories. The first load asks the server for all
 * of the user's interested categories, unless a label is tapped before it. Tapping a label
 * switches to that category, shows its second-level entries and reloads from page 1, and tapping a
 * second-level entry narrows the same request further. getData may wait briefly for a location,
 * then getDataFromNetwork builds the parameters from MyApp.mInstance and the fields
 * isLoadAllInterested, curTid, curSecondCate and empty. The reply for request id 303 is parsed in
 * setSuccessRequest and handed to doSuc. Header labels open search, a web search, chat and other
 * screens.
 */
package com.zaltatec.cloud.village.fragment.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.chat.ChatHomeActivity;
import com.zaltatec.cloud.village.activity.share.ShareSearchActivity;
import com.zaltatec.cloud.village.activity.share.ZhongTouActivity;
import com.zaltatec.cloud.village.adapter.share.ShareMainAdapter;
import com.zaltatec.cloud.village.adapter.share.ShareSecondCateAdapter;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseListFragment;
import com.zaltatec.cloud.village.entity.SharePublishList;
import com.zaltatec.cloud.village.model.ShareCateModel;
import com.zaltatec.cloud.village.shoppingmall.ShoppingMallCateUtil;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.JumpUtil;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.SysUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 分享首页列表页面
 */

public class ShareMainListFragment extends BaseListFragment<SharePublishList.DataBean> {
    /**
     * Rows of the most recently parsed page; replaced on every successful reply.
     */
    List<SharePublishList.DataBean> infoBeanList;
    /**
     * Sent as the size parameter and passed to doSuc with each page.
     */
    public static final int PAGE_SIZE = 10;
    @BindView(R.id.et_search_key)
    EditText searchKeyET;
    @BindView(R.id.tv_cate_1)
    TextView cateTV1;
    @BindView(R.id.tv_cate_2)
    TextView cateTV2;
    @BindView(R.id.tv_cate_3)
    TextView cateTV3;
    @BindView(R.id.tv_cate_4)
    TextView cateTV4;
    @BindView(R.id.tv_cate_5)
    TextView cateTV5;
    @BindView(R.id.tv_cate_6)
    TextView cateTV6;
    @BindView(R.id.tv_cate_7)
    TextView cateTV7;
    @BindView(R.id.tv_cate_8)
    TextView cateTV8;
    @BindView(R.id.tv_cate_9)
    TextView cateTV9;

    /**
     * Hidden until a first-level label is tapped; then it lists that category's second-level
     * entries.
     */
    @BindView(R.id.rv_second_level_cate)
    RecyclerView secondLevelCateRV;

    /**
     * 分享列表首页的二级分类RV的adapter
     */
    private ShareSecondCateAdapter shareSecondCateAdapter;



    /**
     * 标志是否需要调接口加载一次所有感兴趣分类的帖子
     */
    private boolean isLoadAllInterested = true;

    /**
     * 标志最后一次点击的二级分类的position
     */
    private int lastSecondCatePostion = -1;
    /**
     * 接口返回的empty标志，下次请求时回传
     */
    private int empty;

    /**
     * 当前选中的一级分类ID
     */
    private int curTid;

    private int curPosition;

    /**
     * The second-level entry currently filtering the list, or null when only the first-level
     * category is sent as type1.
     */
    private ShareCateModel.FindBean curSecondCate;

    public static Bundle getBundle(String title, long bd_id) {
        Bundle args = new Bundle();
        return args;
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_share_main;
    }

    @Override
    protected void initView(View view) {
        initData();
        super.initView(view);
        Context context = getContext();
        // A 10 dp strip in the gray background color is added as the adapter's header, leaving a
        // gap above the first post.
        int space = SysUtils.dip2px(context, 10);
        View paddingView = new View(context);
        paddingView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_bg));
        paddingView.setLayoutParams(new RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, space));
        mAdapter.addHeaderView(paddingView);

        //初始化controlNum为感兴趣的分类个数
        int controlNum = MyApp.mInstance.interestedCatesNum;
        // With no interested categories the default set's size is used instead; if that list is
        // missing, the exception is only printed and controlNum stays 0, so every label is drawn
        // gray.
        if (controlNum == 0) {
            try {
                controlNum = MyApp.mInstance.defaultInterestedCates.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //将取到的一级分类赋值到前9个位置的TextView
        ArrayList<ShareCateModel> cateModelList = MyApp.mInstance.sortedShareCates;//应用排序后的一级分类
        // A missing sorted list is replaced by an empty one stored back on MyApp, so this loop and
        // cateClickProcess read the same non-null list; when it is empty no label gets text.
        if (cateModelList == null) {
            MyApp.mInstance.sortedShareCates = new ArrayList<>();
            cateModelList = MyApp.mInstance.sortedShareCates;
        }
        //为感兴趣的一级分类设置蓝色标识
        int textBlue = ContextCompat.getColor(getContext(), R.color.text_blue);
        int textGray = ContextCompat.getColor(getContext(), R.color.text_black_666666);
        // The first controlNum categories are the interested ones and are drawn blue, e.g. with
        // controlNum 3 labels 1 to 3 are blue and the rest gray; entries past the ninth have no
        // label and both setters ignore them.
        for (int i = 0; i < cateModelList.size(); i++) {
            if (i < controlNum) {
                setCateTextColor(i, textBlue);
            } else {
                setCateTextColor(i, textGray);
            }
            setCateText(i, cateModelList.get(i).getTname());
        }
        // Runs after the labels are set; the second-level list starts hidden.
        initSecondCateProcess();
    }

    private void initData() {
    }

    /**
     * Maps a 0-based position to one of the nine labels; any position outside 0 to 8 does nothing.
     */
    private void setCateTextColor(int position, int color) {
        switch (position) {
            case 0:
                cateTV1.setTextColor(color);
                break;
            case 1:
                cateTV2.setTextColor(color);
                break;
            case 2:
                cateTV3.setTextColor(color);
                break;
            case 3:
                cateTV4.setTextColor(color);
                break;
            case 4:
                cateTV5.setTextColor(color);
                break;
            case 5:
                cateTV6.setTextColor(color);
                break;
            case 6:
                cateTV7.setTextColor(color);
                break;
            case 7:
                cateTV8.setTextColor(color);
                break;
            case 8:
                cateTV9.setTextColor(color);
                break;
        }
    }

    /**
     * Same position-to-label mapping as setCateTextColor, for the label text.
     */
    private void setCateText(int position, String text) {
        switch (position) {
            case 0:
                cateTV1.setText(text);
                break;
            case 1:
                cateTV2.setText(text);
                break;
            case 2:
                cateTV3.setText(text);
                break;
            case 3:
                cateTV4.setText(text);
                break;
            case 4:
                cateTV5.setText(text);
                break;
            case 5:
                cateTV6.setText(text);
                break;
            case 6:
                cateTV7.setText(text);
                break;
            case 7:
                cateTV8.setText(text);
                break;
            case 8:
                cateTV9.setText(text);
                break;
        }
    }

    /**
     * Time the wait for a location began; the timer task compares against it to give up after 3
     * seconds.
     */
    long startTime;
    /**
     * The timer still waiting for a location, if any. A newer load cancels it, so only the newest
     * request goes out.
     */
    private Timer locationTimer;

    @Override
    public void getData() {
        // Only the first page shows the progress dialog; later pages load without it.
        if (mPageIndex == 1) {
            showProgressDialog();
        }
        if (locationTimer != null) {
            locationTimer.cancel();
        }

        double x;
        x = MyApp.mInstance.latitude;
        // 尚未定位时，最多等待约3秒再请求数据
        if (x == 0 || x == 0) {
            startTime = System.currentTimeMillis();
            // The daemon timer first checks 500 ms after scheduling and then every 100 ms. If the
            // latitude turns positive 1.2 s in, the 1.3 s tick sends the request with coordinates;
            // if it never does, the first tick past 3000 ms sends it without x_axis and y_axis.
            Timer timer = new Timer(true);
            locationTimer = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the timer's own thread, not the UI thread, so getDataFromNetwork is
                    // called from there.
                    double lx = MyApp.mInstance.latitude;
                    if (lx > 0 && lx > 0) {
                        getDataFromNetwork();
                        // Cancelling inside run stops all further ticks, so each timer sends the
                        // request at most once.
                        timer.purge();
                        timer.cancel();
                    } else if (System.currentTimeMillis() - startTime > 3000) {
                        getDataFromNetwork();
                        timer.purge();
                        timer.cancel();
                    }
                }
            }, 500, 100);
        } else {
            // With a latitude already known, the request goes out at once on the calling thread.
            getDataFromNetwork();
        }
    }

    /**
     * Builds the list request. The first call after creation asks for all interested categories,
     * unless a category was tapped before it. Later calls ask for the current first-level category,
     * plus the second-level one if one is picked.
     */
    private void getDataFromNetwork() {
        Map<String, String> params = new HashMap<>();
        // The flag is cleared on entry, so this branch runs at most once per fragment instance;
        // later pages and reloads use the current category.
        if (isLoadAllInterested) {
            isLoadAllInterested = false;
            StringBuffer keyValue = new StringBuffer();
            ArrayList<ShareCateModel> cates = MyApp.mInstance.interestedCates;
            //取感兴趣的分类，如果没有则取默认的分类
            if (cates == null || cates.size() == 0) {
                cates = MyApp.mInstance.defaultInterestedCates;
            }
            // Tids are joined with commas and no trailing comma, e.g. interested tids 3, 7 and 12
            // give type1 "3,7,12".
            for (int i = 0; i < cates.size(); i++) {
                keyValue.append(cates.get(i).getTid());
                if (i < cates.size() - 1) {
                    //如果不是最后一个，则在后面加上逗号
                    keyValue.append(",");
                }
            }

            String type1 = keyValue.toString();
            // An empty join leaves type1 out instead of sending an empty value.
            if (!TextUtils.isEmpty(type1)) {
                params.put("type1", "" + type1);
            }

        } else {
            //查询选中的二级分类：
            params.put("type1", "" + curTid);
            // type2 is added only while a second-level entry is picked; cateClickProcess clears it
            // whenever the first-level category changes.
            if (curSecondCate != null) {
                params.put("type2", "" + curSecondCate.getTid());
            }
        }
        params.put("page", String.valueOf(mPageIndex));
        params.put("size", String.valueOf(PAGE_SIZE));
        // The empty value from the last reply is sent back as is; before any reply it is 0.
        params.put("empty", "" + empty);

        double x, y;
        x = MyApp.mInstance.latitude;
        y = MyApp.mInstance.longitude;
        // Coordinates are sent only when positive, so the zero of an unknown location is left out.
        if (x > 0) {
            params.put("x_axis", String.valueOf(x));
        }
        if (y > 0) {
            params.put("y_axis", String.valueOf(y));
        }
        // Id 303 is the one setSuccessRequest checks for.
        postNewRequest2(303, URL.getSharePublishList(), params);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new ShareMainAdapter(getActivity());
    }
    @Override
    protected void setRecyclerView(RecyclerView rvList) {
        super.setRecyclerView(rvList);
        Context context = getContext();
        // Adds a 0.5 dp line in the divider color between rows.
        this.rvList.addItemDecoration(new SimpleDividerItemDecoration(context, getResources().getColor(R.color.divider_color), SysUtils.dip2px(context, 0.5f)));
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        // Looks up the row by position in the adapter's data and opens its detail screen by sp_id.
        SharePublishList.DataBean item = (SharePublishList.DataBean) adapter.getData().get(position);
        ToActivityUtil.goToShareDetailsActivity(getActivity(), item.getSp_id(), "0", "sharepublish_list");
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    /**
     * 二级分类的RV初始化逻辑和处理
     */
    private void initSecondCateProcess() {
        // The second-level entries scroll sideways, and the list does not take part in nested
        // scrolling with its parent.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        secondLevelCateRV.setLayoutManager(llm);
        llm.setSmoothScrollbarEnabled(true);
        secondLevelCateRV.setNestedScrollingEnabled(false);
        shareSecondCateAdapter = new ShareSecondCateAdapter(getContext());
        secondLevelCateRV.setAdapter(shareSecondCateAdapter);
        secondLevelCateRV.setVisibility(View.GONE);

        shareSecondCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only one entry stays marked: the earlier pick is unmarked and redrawn before the
                // new one is marked; -1 means nothing was picked yet.
                if (lastSecondCatePostion >= 0) {
                    ShareCateModel.FindBean lastSelectedModel = (ShareCateModel.FindBean) adapter.getData().get(lastSecondCatePostion);
                    lastSelectedModel.setSelected(false);
                    shareSecondCateAdapter.notifyItemChanged(lastSecondCatePostion);
                }

                ShareCateModel.FindBean findBean = (ShareCateModel.FindBean) adapter.getData().get(position);
                findBean.setSelected(true);
                shareSecondCateAdapter.notifyItemChanged(position);
                lastSecondCatePostion = position;

                // Storing the entry makes the next request send its tid as type2.
                curSecondCate = findBean;
                secondCateClickProcess();
            }
        });
    }

    /**
     * 点击二级分类的处理逻辑
     */
    private void secondCateClickProcess() {
        // Resets to page 1 before reloading, which also brings the progress dialog back.
        mPageIndex = 1;
        getData();
    }

    /**
     * 增加二级分类列表项
     */
    private void addSecondCateList(List<ShareCateModel.FindBean> findBeans) {
        // setNewData replaces the whole list, so entries from the previous first-level category
        // disappear.
        shareSecondCateAdapter.setNewData(findBeans);
        // Tells the adapter there are no further pages of entries; true hides its end-of-list
        // view.
        shareSecondCateAdapter.loadMoreEnd(true);
    }

    @Override
    public void setSuccessRequest(int requestId, String result) {
        // The dialog is closed for every reply, before the id is checked.
        cancelProgressDialog();//取消加载框
        boolean refreshFail = true;
        if (requestId == 303) {
            // An empty reply returns without calling doError, so the list is left as it was.
            if (StringUtils.isEmpty(result)) {
                return;
            }
            try {
                // A parse failure is caught and reported through doError with a new exception, the
                // same as when no rows were handed on.
                SharePublishList info = GsonHelper.fromJson(result, SharePublishList.class);
                empty = info.getEmpty();
                if (info != null) {
                    infoBeanList = info.getData();
                    // refreshFail is cleared only after doSuc returns normally.
                    doSuc(infoBeanList, PAGE_SIZE);
                    refreshFail = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (refreshFail) {
                doError(new Exception());
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Both base-class flags are set before super.onCreateView, so they already hold these
        // values while it runs.
        isShowRefresh = false;
        gone = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @OnClick({R.id.tv_cate_1, R.id.tv_cate_2, R.id.tv_cate_3, R.id.tv_cate_4, R.id.tv_cate_5, R.id.tv_cate_6, R.id.tv_cate_7, R.id.tv_cate_8, R.id.tv_cate_9, R.id.tv_share, R.id.tv_search, R.id.tv_baidu})
    public void onViewClicked(View view) {
        // Labels 1 to 9 map to positions 0 to 8 in sortedShareCates.
        switch (view.getId()) {
            case R.id.tv_cate_1:
                cateClickProcess(0);
                break;
            case R.id.tv_cate_2:
                cateClickProcess(1);
                break;
            case R.id.tv_cate_3:
                cateClickProcess(2);
                break;
            case R.id.tv_cate_4:
                cateClickProcess(3);
                break;
            case R.id.tv_cate_5:
                cateClickProcess(4);
                break;
            case R.id.tv_cate_6:
                cateClickProcess(5);
                break;
            case R.id.tv_cate_7:
                cateClickProcess(6);
                break;
            case R.id.tv_cate_8:
                cateClickProcess(7);
                break;
            case R.id.tv_cate_9:
                cateClickProcess(8);
                break;
            // Both the share and the search label open the search screen with the box's current
            // text, which may be empty.
            case R.id.tv_share:
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), ShareSearchActivity.class);
                intent.putExtra("searchKey", searchKeyET.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_baidu:
                Intent intent2 = new Intent(getActivity(), WebviewActivity.class);
                // The typed text goes through Uri.encode before being appended, so spaces and
                // symbols become percent escapes, e.g. "a b" becomes "a%20b".
                intent2.putExtra("CODE_URL", "https://www.baidu.com/s?wd=" + Uri.encode(searchKeyET.getText().toString()));
                startActivity(intent2);
                break;
        }
    }

    private void cateClickProcess(int position) {
        try {
            // The old pick is unmarked while the adapter still holds the previous category's
            // entries, since its index may not fit the list set below.
            if (lastSecondCatePostion >= 0) {
                ShareCateModel.FindBean lastSelectedModel = shareSecondCateAdapter.getData().get(lastSecondCatePostion);
                lastSelectedModel.setSelected(false);
                shareSecondCateAdapter.notifyItemChanged(lastSecondCatePostion);
            }
            // curSecondCate is cleared so the next request sends only type1 for the new category.
            // A first load of the interested categories still waiting is replaced by this one.
            lastSecondCatePostion = -1;
            curSecondCate = null;
            isLoadAllInterested = false;

            ArrayList<ShareCateModel> cateModelLis = MyApp.mInstance.sortedShareCates;
            curPosition = position;
            //第一步，为选中的一级分类设置蓝色标识，为没选中的一级分类设置黑色标识
            int selectedColor = ContextCompat.getColor(getContext(), R.color.text_blue);
            int unselectedColor = ContextCompat.getColor(getContext(), R.color.text_black_666666);
            int size = cateModelLis.size();
            // Only the tapped label turns blue; this replaces the interested-category colors set
            // in initView.
            for (int i = 0; i < size; i++) {
                setCateTextColor(i, i == position ? selectedColor : unselectedColor);
            }

            mPageIndex = 1;
            //由position取出二级分类数据，显示在二级分类的layout中
            ShareCateModel model = cateModelLis.get(position);
            // If the tapped label has no category behind it, e.g. five categories and the seventh
            // label, get throws after colors and page index were reset; the catch only prints it
            // and no request is sent.
            curTid = model.getTid();
            // From the first label tap on, the second-level list stays visible.
            secondLevelCateRV.setVisibility(View.VISIBLE);
            //设置二级分类的数据源
            addSecondCateList(model.getFind());
            //最后查询数据
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击交通行业
     */
    @OnClick(R.id.freight_traffic)
    public void freightTraffic() {
        ToActivityUtil.goToTrafficMainActivity(getActivity());
    }

    /**
     * 点击商城行业的wine图标
     */
    @OnClick(R.id.wine)
    public void wine() {
        ShoppingMallCateUtil.gotoShopingMallMainActivity(getActivity());
    }

    /**
     * 跳转到聊天界面
     */
    @OnClick(R.id.im)
    public void im() {
        // Opens the chat home screen; like the other header shortcuts, it leaves the list's
        // filters and page as they were.
        startActivity(new Intent(getActivity(), ChatHomeActivity.class));
    }

    /**
     * 跳转到豆界面
     */
    @OnClick(R.id.bean)
    public void bean() {
        JumpUtil.jumpBeanHomeActivity(getActivity());
    }

    /**
     * 跳转到3+N
     */
    @OnClick(R.id._3PlusN)
    public void _3PlusN() {
        startActivity(new Intent(getActivity(), ZhongTouActivity.class));
    }
}
