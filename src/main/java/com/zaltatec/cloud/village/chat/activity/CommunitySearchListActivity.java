/*
 * Searches community groups by name as the user types. Each non-empty edit sends
 * "group/name/search" with the text as groupName. A response is dropped if the text has changed
 * since its request was sent, so only the latest query fills the list. Clearing the text empties
 * the list at once. Tapping a result opens CommunityGroupDetailActivity with that group and closes
 * the search. An optional "key" extra pre-fills the field and starts the first search.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.CommunitySearchListAdapter;
import com.zaltatec.cloud.village.chat.model.CommunityGroupListResp;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.view.SimpleDividerItemDecoration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class CommunitySearchListActivity extends BaseListActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.iv_search_or_clear)
    ImageView iv_search_or_clear;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * key always mirrors the current text. lastKey is the last key a request was sent for and is
     * used to skip repeated requests.
     */
    private String key;
    private String lastKey;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isShowRefresh = false;
        // Read before super.onCreate so initView can pre-fill the field with it.
        key = getIntent().getStringExtra("key");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_community_search_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        toolbar_title.setText("搜索");
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke with non-empty text may start a
                // request.
                key = s.toString();
                if (!TextUtils.isEmpty(key)) {
                    iv_search_or_clear.setImageResource(R.mipmap.clear_gray);
                    search();
                } else {
                    iv_search_or_clear.setImageResource(R.mipmap.community_search);
                    // Empty text clears the list without a request. Resetting lastKey means typing
                    // the same word again searches again: "abc", cleared, then "abc" sends a
                    // second request.
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                    lastKey = null;
                }
            }
        });
        if (!TextUtils.isEmpty(key)) {
            // setText fires afterTextChanged, so a pre-filled key starts the first search through
            // the watcher.
            et_search.setText(key);
        }
        iv_search_or_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local variable shadows the field. Clearing through setText("") runs the
                // watcher's empty-text branch.
                String key = et_search.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    et_search.setText("");
                }
            }
        });
    }

    @Override
    protected void initRecyclerView(RecyclerView rv) {
        super.initRecyclerView(rv);
        rvList.addItemDecoration(new SimpleDividerItemDecoration(this, getResources().getColor(R.color.gray_line), DensityUtil.dip2px(this, 1f)));
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new CommunitySearchListAdapter();
    }

    private void search() {
        // Skips only when the text equals the key last sent; "ab" after "ab" sends nothing.
        // getData goes through the same check, so calling it with unchanged text sends no request.
        if (lastKey != null && key != null && lastKey.equals(key)) {
            return;
        }
        // Every search starts again from page 1, so results replace the list.
        mPageIndex = 1;
        Map<String, String> params = new HashMap<>();
        params.put("groupName", key);
        // Captures the text at send time so stale responses can be recognised.
        final String requestKey = key;
        new CommonService(this).getJsonRequest(new IMObserverImpl<CommunityGroupListResp>(getApplicationContext()) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Example: "a" is sent, then "ab". If the "a" response arrives after that, "a" no
                // longer equals "ab" and the response is dropped without touching the list.
                if (!TextUtils.equals(requestKey, key)) {
                    return;
                }
                doError(e);
            }

            @Override
            public void onNext(CommunityGroupListResp communityGroupListResp) {
                super.onNext(communityGroupListResp);
                if (!TextUtils.equals(requestKey, key)) {
                    return;
                }
                int code = communityGroupListResp.getCode();
                // Only code 201 fills the list; any other code is reported as an error with a
                // blank exception.
                if (code == 201) {
                    doSuc(communityGroupListResp.getGroups(), 10000);
                } else {
                    doError(new Exception());
                }
            }
        }, CommunityGroupListResp.class, "group/name/search", params);
        // lastKey is set when the request is sent, not when it succeeds. A failed search for the
        // same text is therefore not repeated until the text changes or is cleared.
        lastKey = key;
    }

    @Override
    public void getData() {
        search();
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(this, CommunityGroupDetailActivity.class);
        // The adapter item is passed as the "communityGroupResp" extra, which the detail screen
        // reads back as a CommunityGroupResp, so items must be serializable.
        intent.putExtra("communityGroupResp", (Serializable) mAdapter.getData().get(position));
        startActivity(intent);
        // The search screen closes, so going back from the detail screen skips it.
        finish();
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
