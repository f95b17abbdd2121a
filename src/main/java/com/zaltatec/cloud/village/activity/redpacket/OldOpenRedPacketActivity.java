/*
 * Shows a red packet's information screen with three review tabs in a list header. Each tab
 * handler marks its underline, resets mPageIndex to 1 and calls getData. getData sends no request
 * and hands four blank BaseModel rows to doSuc whichever tab is chosen. successResult only closes
 * the progress dialog, and item clicks do nothing.
 */
package com.zaltatec.cloud.village.activity.redpacket;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.adapter.redpacket.OpenRedpacketCommentAdapter;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.model.base.BaseModel;
import com.zaltatec.cloud.village.model.redpacket.OpenRedPacketResp;
import com.zaltatec.cloud.village.model.redpacket.RedPacketModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 打开红包
 */
@SuppressWarnings("all")
public class OldOpenRedPacketActivity extends BaseListActivity implements GWResponseListener{

    /**传入的红包信息*/
    private RedPacketModel redPacketModel;
    /**预览数据*/
    private OpenRedPacketResp openRedPacketResp;
    /**0：好评，1：中评，2：差评*/
    private int curIndex;
    /**
     * Underlines below the three tabs; after any tab handler runs exactly one is VISIBLE and the
     * other two INVISIBLE, which keeps their space so the header does not change height.
     */
    View view_haoping_line;
    View view_zhongping_line;
    View view_chaping_line;



    @Override
    protected int getLayoutResID() {
        return R.layout.activity_open_redpacket_old;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isShowRefresh = false;
        // Both extras are read before super.onCreate, so they are set by the time the base class's
        // setup runs; a missing extra leaves the field null.
        redPacketModel = (RedPacketModel) getIntent().getSerializableExtra("redPacketModel");
        openRedPacketResp = (OpenRedPacketResp) getIntent().getSerializableExtra("openRedPacketResp");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The header holds the three tab areas and is added to mAdapter; its views are found on
        // the inflated header, not on the activity layout.
        View header = View.inflate(this,R.layout.open_redpacket_header,null);
        mAdapter.addHeaderView(header);
        view_haoping_line = header.findViewById(R.id.view_haoping_line);
        view_zhongping_line = header.findViewById(R.id.view_zhongping_line);
        view_chaping_line = header.findViewById(R.id.view_chaping_line);
        header.findViewById(R.id.ll_haoping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                haopingProcess();
            }
        });

        header.findViewById(R.id.ll_zhongping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zhongpingProcess();
            }
        });

        header.findViewById(R.id.ll_chaping).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chapingProcess();
            }
        });
        setTitle("红包信息");
    }

    private void haopingProcess() {
        // Good reviews: index 0, its underline shown, paging restarted at page 1 before reloading.
        curIndex = 0;
        view_haoping_line.setVisibility(View.VISIBLE);
        view_zhongping_line.setVisibility(View.INVISIBLE);
        view_chaping_line.setVisibility(View.INVISIBLE);
        mPageIndex = 1;
        getData();
    }

    private void zhongpingProcess() {
        // Middle reviews: index 1, the same reset and reload as the other tabs.
        curIndex = 1;
        view_haoping_line.setVisibility(View.INVISIBLE);
        view_zhongping_line.setVisibility(View.VISIBLE);
        view_chaping_line.setVisibility(View.INVISIBLE);
        mPageIndex = 1;
        getData();
    }

    private void chapingProcess() {
        // Poor reviews: index 2, the same reset and reload.
        curIndex = 2;
        view_haoping_line.setVisibility(View.INVISIBLE);
        view_zhongping_line.setVisibility(View.INVISIBLE);
        view_chaping_line.setVisibility(View.VISIBLE);
        mPageIndex = 1;
        getData();
    }

    @Override
    public void getData() {
        // Four new BaseModel objects are built on every call, whatever curIndex and mPageIndex
        // hold, and passed to doSuc as the page's rows.
        List<BaseModel> list = new ArrayList();
        list.add(new BaseModel());
        list.add(new BaseModel());
        list.add(new BaseModel());
        list.add(new BaseModel());
        doSuc(list);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new OpenRedpacketCommentAdapter();
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void successResult(Serializable model, String actionUrl, int flowId) {
        // The reply is not read here; only the dialog is closed.
        cancelProgressDialog();
    }

    @Override
    public void errorResult(Serializable model, String actionUrl, int errorCode, int flowId, String msg) {
        cancelProgressDialog();
        // Concatenating with an empty string turns a null msg into the text "null" instead of
        // passing null to the toast.
        ToastUtil.showToast(this.getApplicationContext(),""+msg);
    }
}
