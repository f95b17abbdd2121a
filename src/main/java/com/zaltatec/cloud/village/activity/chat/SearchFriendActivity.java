/*
 * Looks users up by the typed mobile number, lists the matches and opens the friend-adding screen
 * for a tapped row. search sends the request and shows a progress dialog. setSuccessRequest parses
 * the reply into mResultList, then refreshes the list and the no-result label. ResultAdapter reads
 * mResultList directly, so the activity and the adapter share that one list, and any change to it
 * must be followed by notifyDataSetChanged.
 */
package com.zaltatec.cloud.village.activity.chat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.StatModeObserverImpl;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.chat.BaseMember;
import com.zaltatec.cloud.village.bean.chat.ChatRespBase;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.PhoneUtil;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加朋友: looks users up by mobile number ("chat/member_search", answer {stat, info: [members]})
 * and opens ChatAddFriendActivity for the one tapped.
 */
public class SearchFriendActivity extends BaseNewActivity implements AdapterView.OnItemClickListener {

    private EditText etSearch;
    private TextView tvNoResult;
    /**
     * Filled only by setSuccessRequest and read by the adapter and onItemClick, so a row's
     * position indexes it directly.
     */
    private final List<BaseMember> mResultList = new ArrayList<>();
    private ResultAdapter mAdapter;

    @Override
    public int viewBindLayout() {
        return R.layout.activity_search_friend;
    }

    @Override
    public void viewBindId() {
        setMiddleText("添加朋友");
        etSearch = (EditText) findViewById(R.id.etSearch);
        tvNoResult = (TextView) findViewById(R.id.tvNoResult);
        // The search button goes through this activity's onClick, which passes any other view on
        // to the base class.
        findViewById(R.id.btnSearch).setOnClickListener(this);
        ListView lvResult = (ListView) findViewById(R.id.lvResult);
        mAdapter = new ResultAdapter();
        lvResult.setAdapter(mAdapter);
        lvResult.setOnItemClickListener(this);
    }

    @Override
    public void viewInit(LayoutInflater mInflater) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSearch) {
            search();
        } else {
            super.onClick(v);
        }
    }

    private void search() {
        // Trimmed so that input of only spaces counts as empty and no request is sent.
        String mobile = etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast2(getApplicationContext(), "请输入手机号");
            return;
        }
        showProgressDialog();
        // The number is appended to the path exactly as typed. The progress dialog shown above is
        // cancelled when the success reply arrives.
        CommonGWService.getRequest(new StatModeObserverImpl(this, this, 1), "chat/member_search?mobile=" + mobile);
    }

    @Override
    public void setSuccessRequest(int requestFlag, String resultJson) {
        cancelProgressDialog();
        ChatRespBase<List<BaseMember>> resp;
        try {
            // If parsing fails, the previous results stay on screen and only a format-error toast
            // is shown.
            resp = JSON.parseObject(resultJson, new TypeReference<ChatRespBase<List<BaseMember>>>() {
            });
        } catch (Exception e) {
            showToast2(getApplicationContext(), getString(R.string.data_format_error));
            return;
        }
        // The old results are cleared even when the reply is not usable. A stat other than 1 or a
        // null info gives an empty list, and the no-result label below becomes visible.
        mResultList.clear();
        if (resp != null && resp.getStat() == 1 && resp.getInfo() != null) {
            mResultList.addAll(resp.getInfo());
        }
        mAdapter.notifyDataSetChanged();
        tvNoResult.setVisibility(mResultList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setErrorRequest(int requestFlag, String errorMsg) {
        super.setErrorRequest(requestFlag, errorMsg);
        showToast2(getApplicationContext(), errorMsg);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mResultList unchanged, which holds because no header rows are added to
        // the list view here.
        BaseMember member = mResultList.get(position);
        Intent intent = new Intent(this, ChatAddFriendActivity.class);
        intent.putExtra(ChatAddFriendActivity.CODE_USER_ID, member.getRid());
        startActivity(intent);
    }

    private class ResultAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mResultList.size();
        }

        @Override
        public Object getItem(int position) {
            return mResultList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The checkbox of the shared friend-row layout is hidden once, when the row is
                // first inflated; recycled rows keep it hidden.
                convertView = View.inflate(getBaseContext(), R.layout.item_chat_friend, null);
                convertView.findViewById(R.id.checkBox).setVisibility(View.GONE);
            }
            BaseMember member = mResultList.get(position);
            TextView tvItemTextView = (TextView) convertView.findViewById(R.id.tvItemTextView);
            CustomCircleImageView ivItemImageView = (CustomCircleImageView) convertView.findViewById(R.id.ivItemImageView);
            // The row text is the member's realname passed through PhoneUtil.getShowMobile.
            tvItemTextView.setText(PhoneUtil.getShowMobile(member.getRealname()));
            // The default head is set before any portrait load. A recycled row whose member has no
            // portrait URL therefore starts from the default image instead of the previous
            // member's picture.
            ivItemImageView.setImageResource(R.mipmap.head_default_blue);
            if (!TextUtils.isEmpty(member.getPortrait())) {
                Glide.with(SearchFriendActivity.this).load(member.getPortrait()).into(ivItemImageView);
            }
            return convertView;
        }
    }
}
