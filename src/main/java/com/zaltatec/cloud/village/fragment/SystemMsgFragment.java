/*
 * Paged list of broadcast messages in an XListView, optionally filtered by a msg_type argument.
 * onCreateView requests the first page. Pull to refresh resets page to 0 and clears the list, and
 * load more increments page; both post the request built by getParams. setSuccessRequest appends
 * each page to one shared list and enables load more only for a page of 8 or more items. It also
 * shows an empty-state picture and text when the list is empty. A failed or empty load more steps
 * page back so the next attempt asks for the same page.
 */
package com.zaltatec.cloud.village.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.SysMsgDetailActivity;
import com.zaltatec.cloud.village.adapter.SystemMsgAdapter;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.entity.Response.SysMsgResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.entity.SysMsg;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区广播Fragment
 */

public class SystemMsgFragment extends BaseFragment {
    private XListView system_msg_list;
    private SystemMsgAdapter mSystemMsgAdapter;
    private List<SysMsg> list;
    /**
     * Zero-based page index sent with each request; it is raised before a load more and lowered
     * when that load fails or returns nothing.
     */
    private int page = 0;
    private SharedPreferences mPreferences;
    private android.content.SharedPreferences.Editor editor;
    private Gson gson;
    private String user;
    private SysMsgResponse mSysMsgResponse;
    private ImageView system_msg_image;
    private TextView system_msg_text;

    /**
     * Filter read from the msg_type argument; 0 or less means no msg_type is sent.
     */
    private int msg_type;

    /**
     * Reads the saved user JSON from preferences on every call; with no saved user the map stays
     * empty, so no id, page or type is sent.
     */
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        user = mPreferences.getString("user", "");
        if (!TextUtils.isEmpty(user)) {
            UserResponse userResponse = JSON.parseObject(user, UserResponse.class);
            map.put("id", userResponse.data.id);
            map.put("page", String.valueOf(page));//分页
            if (msg_type > 0) {
                map.put("msg_type", String.valueOf(msg_type));//消息类型
            }
        }
        return map;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_msg, container, false);
        if(getArguments() != null){
            msg_type = getArguments().getInt("msg_type", 0);
        }
        // Preferences must be opened here before the first getParams call at the end of this
        // method.
        mPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        editor = mPreferences.edit();
        gson = new Gson();

        system_msg_list = (XListView) view.findViewById(R.id.system_msg_list);
        system_msg_list.setPullRefreshEnable(true);
        system_msg_list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh goes back to page 0, empties the list and notifies the adapter, and
                // disables load more until the reply decides again.
                page = 0;
                if (list != null) {
                    list.clear();
                    if (mSystemMsgAdapter != null) {
                        mSystemMsgAdapter.notifyDataSetChanged();
                    }
                }
                system_msg_list.setPullLoadEnable(false);
                postNewRequest2(1, URL.main_sysmsg(), getParams());
            }

            @Override
            public void onLoadMore() {
                page++;
                postNewRequest2(1, URL.main_sysmsg(), getParams());

            }
        });
        system_msg_image = (ImageView) view.findViewById(R.id.system_msg_image);
        system_msg_text = (TextView) view.findViewById(R.id.system_msg_text);
        system_msg_text.setText("暂无活动广播记录");

        system_msg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 offsets the XListView's leading row, so list position 1 maps to
                // element 0 of the adapter's list.
                SysMsg msg = mSystemMsgAdapter.getList().get(position - 1);
                Intent intent = new Intent(getActivity(), SysMsgDetailActivity.class);
                intent.putExtra("sysMsg", msg);
                getActivity().startActivity(intent);

            }
        });
        //初始加载
        postNewRequest(1, URL.main_sysmsg(), getParams());
        return view;
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        cancelProgressDialog();
        mSysMsgResponse = JSON.parseObject(response, SysMsgResponse.class);
        // The first reply's message list becomes the shared list the adapter is built on, and
        // later pages are appended to it.
        if (list == null) {
            list = mSysMsgResponse.data.getSysmsg();
        } else {
            // An empty reply after page 0 steps page back and shows "no more"; for example, if
            // page 3 is empty, page returns to 2 and the next load more asks for 3 again.
            if (mSysMsgResponse.data.getSysmsg().size() != 0) {
                list.addAll(mSysMsgResponse.data.getSysmsg());
            } else if (page != 0) {
                page--;
                showToast2(getActivity(), "没有更多了");
            }
        }
        // A page with fewer than 8 items turns load more off and 8 or more turns it on; for
        // example, 5 items hides it and 8 shows it.
        if (mSysMsgResponse.data.getSysmsg().size() < 8) {
            system_msg_list.setPullLoadEnable(false);
        } else {
            system_msg_list.setPullLoadEnable(true);
        }
        if (mSystemMsgAdapter == null) {
            mSystemMsgAdapter = new SystemMsgAdapter(getActivity(), list);
            system_msg_list.setAdapter(mSystemMsgAdapter);
        } else {
            mSystemMsgAdapter.notifyDataSetChanged();
        }
        // The empty state depends on the whole list rather than the last page, so an empty
        // load-more page keeps the existing rows visible.
        if (list.size() == 0) {
            system_msg_image.setVisibility(View.VISIBLE);
            system_msg_text.setVisibility(View.VISIBLE);
        } else {
            system_msg_image.setVisibility(View.GONE);
            system_msg_text.setVisibility(View.GONE);
        }
        system_msg_list.stopRefresh();
        system_msg_list.stopLoadMore();
    }

    @Override
    public void setErrorRequest(int requestCode, String errorMsg) {
        cancelProgressDialog();
        // Page 0 is never lowered; a failed load of page 2 returns page to 1, so the next load
        // more asks for 2 again.
        if (page != 0) {
            page--;
        }
        system_msg_list.stopRefresh();
        system_msg_list.stopLoadMore();
    }
}
