/*
 * Searches published shares and shows the results as a paged list. onCreate reads an optional
 * search key, sets base-class flags and only then calls super. initView puts the key into the
 * search box. The search button resets to page 1 and calls getData, which posts the keyword, page,
 * size and any known coordinates. setSuccessRequest parses the reply and passes the list to doSuc,
 * or calls doError. Tapping a list item opens the detail screen for that share.
 */
package com.zaltatec.cloud.village.activity.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.share.ShareMainAdapter;
import com.zaltatec.cloud.village.base.MixModeObserverImpl;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.entity.SharePublishList;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.GsonHelper;
import com.zaltatec.cloud.village.utils.StringUtils;
import com.zaltatec.cloud.village.utils.ToActivityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareSearchActivity extends BaseListActivity implements NetworkRespListener {

    /**
     * The same value is sent as the request's size and passed to doSuc, so the two always agree.
     */
    public static final int PAGE_SIZE = 10;
    List<SharePublishList.DataBean> infoBeanList;

    @BindView(R.id.et_search_key)
    EditText searchKeyET;
    @BindView(R.id.tv_search)
    TextView searchTV;
    @BindView(R.id.tv_share)
    TextView shareTV;
    @BindView(R.id.tv_baidu)
    TextView baiduTV;

    String searchKey;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so they are already set when the base class's creation
        // code runs.
        isShowRefresh = false;
        gone = true;
        // Read before super.onCreate so the value is ready when initView fills the search box.
        searchKey = getIntent().getStringExtra("searchKey");

        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.tv_search)
    public void search() {
        // A new search always starts again from the first page, which also shows the progress
        // dialog in getData.
        mPageIndex = 1;
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        if (!TextUtils.isEmpty(searchKey)) {
            searchKeyET.setText(searchKey);
        }

        // The search text is filled in before the base setup runs.
        super.initView(savedInstanceState);

        searchTV.setVisibility(View.VISIBLE);
        shareTV.setVisibility(View.GONE);
        baiduTV.setVisibility(View.GONE);
        setTitle("生活圈");
    }

    @Override
    public void getData() {
        // Only the first page shows a progress dialog; loading later pages does not.
        if (mPageIndex == 1) {
            showProgressDialog();
        }

        // The keyword is read from the box only for the first page, so later pages keep the
        // keyword of the search they extend.
        if (mPageIndex == 1) {
            searchKey = searchKeyET.getText().toString();
        }

        Map<String, String> param = new HashMap<>();

        // With an empty keyword, kw is left out and the request is not filtered by text.
        if (!TextUtils.isEmpty(searchKey)) {
            param.put("kw", searchKey);
        }
        param.put("page", String.valueOf(mPageIndex));
        param.put("size", String.valueOf(PAGE_SIZE));

        // Latitude is sent as x_axis and longitude as y_axis. Each is added only when it is
        // greater than zero, so zero or a negative value leaves that parameter out.
        double xAxis = MyApp.mInstance.latitude;
        if (xAxis > 0) {
            param.put("x_axis", String.valueOf(xAxis));
        }
        double yAxis = MyApp.mInstance.longitude;
        if (yAxis > 0) {
            param.put("y_axis", String.valueOf(yAxis));
        }

        HashMap<String, String> headers = new HashMap<>();

        // setSuccessRequest handles only replies whose what equals 303, so this value and that
        // check must change together.
        CommonGWService.formRequest(new MixModeObserverImpl(getApplicationContext(), this, false, 303), "share/sharepublish_list", headers, param);
    }

    @Override
    public void setSuccessRequest(int what, String response) {
        cancelProgressDialog();

        if (what == 303) {
            cancelProgressDialog();
            // An empty reply returns without calling doError; the dialog has already been closed.
            if (StringUtils.isEmpty(response)) {
                return;
            }

            // Stays true if parsing throws or returns null, so both cases end in doError.
            boolean isError = true;

            try {
                SharePublishList req = GsonHelper.fromJson(response, SharePublishList.class);
                if (req != null) {
                    infoBeanList = req.getData();
                    doSuc(infoBeanList, PAGE_SIZE);
                    isError = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isError) {
                doError(new Exception());
            }
        }
    }

    @Override
    public void setErrorRequest(int what, String response) {
        // On failure only the dialog is closed; doError is not called here.
        cancelProgressDialog();
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        // Casts the tapped item to DataBean and opens its detail screen with its sp_id, "0" and
        // the list name.
        ToActivityUtil.goToShareDetailsActivity(this, ((SharePublishList.DataBean) adapter.getData().get(position)).getSp_id(), "0", "sharepublish_list");
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Returns a new adapter each time it is called.
        return new ShareMainAdapter(this);
    }
}
