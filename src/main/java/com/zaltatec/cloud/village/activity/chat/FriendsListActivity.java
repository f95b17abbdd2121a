/*
 * Shows the current user's friends grouped under section headers, either as a tap-to-chat list or,
 * when CODE_SHOW_CHECKBOX is true, as a multi-select list. getIntentData runs in viewBindLayout,
 * and viewBindId relies on the fields it fills, so it must run after viewBindLayout. sendRequest
 * fetches the list through CommonGWService, which reports back to setSuccessRequest or
 * setErrorRequest. setSuccessRequest flattens the response into mResultList: each key becomes a
 * header entry with its type set, followed by that key's friends with a null type. MyAdapter draws
 * the two kinds with separate layouts, and checkbox changes are written back onto the MyFriend
 * objects.
 */
package com.zaltatec.cloud.village.activity.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.StatModeObserverImpl;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.chat.MyFriend;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.view.CustomCircleImageView;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息--点击跳转好友列表 Activity
 */
public class FriendsListActivity extends BaseNewActivity implements View.OnClickListener, XListView.IXListViewListener, CompoundButton.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra keys that callers use to configure this screen; getIntentData reads all four.
     */
    public static String CODE_TITLE = "CODE_TITLE";
    public static String CODE_SHOW_CHECKBOX = "CODE_SHOW_CHECKBOX";
    public static String CODE_GROUP_ID_PREFIX = "CODE_GROUP_ID_PREFIX";
    public static String CODE_GROUP_NAME = "CODE_GROUP_NAME";
    private MyAdapter mAdapter;
    private XListView mLvListView;
    /**
     * Flat list of header and friend entries in display order; the adapter and onItemClick both
     * index straight into it.
     */
    private List<MyFriend> mResultList;
    private int mExecTimes = 0;
    private boolean mIsShowCheckBox;
    private String mTitle;
    private String mGroupIdPrefix;
    private String mGroupName;

    @Override
    public void viewInit(LayoutInflater inflater) {

    }

    private void getIntentData() {
        mIsShowCheckBox = getIntent().getBooleanExtra(CODE_SHOW_CHECKBOX, false);
        mTitle = getIntent().getStringExtra(CODE_TITLE);
        mGroupIdPrefix = getIntent().getStringExtra(CODE_GROUP_ID_PREFIX);
        mGroupName = getIntent().getStringExtra(CODE_GROUP_NAME);
    }

    @Override
    public int viewBindLayout() {
        getIntentData();
        return R.layout.page_common_listview;
    }

    @Override
    public void viewBindId() {
        mAdapter = new MyAdapter();
        // The list must exist before setAdapter, because the list view may call getCount right
        // away.
        mResultList = new ArrayList<MyFriend>();
        mLvListView = (XListView) findViewById(R.id.lvListView);
        // Load-more is switched off, so onLoadMore is never needed; pull-to-refresh reruns
        // sendRequest.
        mLvListView.setPullRefreshEnable(true);
        mLvListView.setPullLoadEnable(false);
        mLvListView.setXListViewListener(this);
        mLvListView.setAdapter(mAdapter);

        // The request runs asynchronously, so the title below is set before any data arrives.
        sendRequest();

        if (TextUtils.isEmpty(mTitle)) {
            setMiddleText("好友列表");
        } else {
            setMiddleText(mTitle);
        }

        // In select mode rows get no click listener and the "确定" button is routed to onClick;
        // otherwise tapping a row opens a private chat.
        if (mIsShowCheckBox) {
            setRightText("确定");
            getBaseLayout().getRightLayout().setOnClickListener(this);
        } else {
            mLvListView.setOnItemClickListener(this);
        }
    }

    /**
     * isOtherView is true for friend rows, whose layout also has the avatar and checkbox; for
     * header rows those holder fields stay null, and getView only touches the text view for them.
     */
    private void initItemView(View convertView, ViewHolder holder, boolean isOtherView) {
        holder.tvItemTextView = (TextView) convertView.findViewById(R.id.tvItemTextView);

        if (isOtherView) {
            holder.ivItemImageView = (CustomCircleImageView) convertView.findViewById(R.id.ivItemImageView);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
        }
    }

    private void sendRequest() {
        String url = "http://api.village.example/village/public/chat/friend_list?uid=" + MyConfig.getUserId();
        // Strips the base address so CommonGWService gets the relative path
        // "chat/friend_list?uid=..."; the 1 passed to the observer comes back as the type
        // argument.
        url = url.replace("http://api.village.example/village/public/", "");
        CommonGWService.getRequest(new StatModeObserverImpl(this, this, 1), url);
    }

    @Override
    public void setSuccessRequest(int type, String responseStr) {
        cancelProgressDialog();
        // The response is parsed as is. An empty "info" array is treated as no data below.
        JSONObject jsonObject = JSON.parseObject(responseStr);
        // A missing or non-1 "stat" skips the clear, so the entries already shown stay and only
        // the refresh indicators stop.
        if (jsonObject != null && jsonObject.containsKey("stat") && jsonObject.getIntValue("stat") == 1) {
            mResultList.clear();
            Object info = jsonObject.get("info");
            // An "info" that is not a JSON object, such as an array, is handled like a missing
            // one.
            JSONObject infoObj = info instanceof JSONObject ? (JSONObject) info : null;
            if (infoObj != null) {
                Set<Map.Entry<String, Object>> set = infoObj.entrySet();
                // For example, {"A":[f1,f2],"B":[f3]} becomes [header A, f1, f2, header B, f3]; an
                // entry with an empty key is skipped together with its friends.
                for (Map.Entry<String, Object> entry : set) {
                    String key = entry.getKey();
                    if (!TextUtils.isEmpty(key)) {
                        MyFriend temp1 = new MyFriend();
                        temp1.setType(key);
                        mResultList.add(temp1);

                        // Parsed friends have a null type, which is what makes the adapter and
                        // onItemClick treat them as friend rows.
                        List<MyFriend> list = JSON.parseArray(entry.getValue().toString(), MyFriend.class);
                        mResultList.addAll(list);
                    }
                }
                notifyRefresh();
            } else {
                // A null or empty "info" shows the no-data state. The cleared list is refreshed
                // first.
                notifyRefresh();
                mLvListView.loadNoData();
            }
        } else {
            notifyRefresh();
        }
    }

    @Override
    public void setErrorRequest(int type, String message) {
        // The base class handles the error first; the list is then refreshed to stop the pull
        // indicators.
        super.setErrorRequest(type, message);
        notifyRefresh();
    }

    /**
     * Every response path ends here, because it also stops the refresh and load-more indicators
     * the XListView shows while a request is running.
     */
    protected void notifyRefresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        mLvListView.stopLoadMore();
        mLvListView.stopRefresh();
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {
        sendRequest();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag holds the MyFriend bound in getView, so selection lives on the data objects and
        // survives row recycling while scrolling.
        if (buttonView.getTag() instanceof MyFriend) {
            MyFriend friend = (MyFriend) buttonView.getTag();
            friend.setSelected(isChecked);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemId returns the adapter position, so id is used as an index into mResultList.
        MyFriend temp = mResultList.get((int) id);

        // Header entries have a non-null type and do nothing when tapped.
        if (temp.getType() == null) {
            IMUtil.startPrivateChatActivity(this, temp.getRid(), temp.getRealname());
        }
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mResultList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 0 marks a friend row and 1 a header; values must stay below getViewTypeCount's 2 for the
         * ListView to recycle rows by type.
         */
        @Override
        public int getItemViewType(int position) {
            MyFriend temp = mResultList.get(position);
            return temp.getType() == null ? 0 : 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            ViewHolder holder = null;
            // A recycled convertView always has the same view type, so its holder already has the
            // fields that type needs.
            if (convertView == null) {
                holder = new ViewHolder();
                switch (viewType) {
                    case 0:
                        convertView = View.inflate(getBaseContext(), R.layout.item_chat_friend, null);
                        initItemView(convertView, holder, true);
                        break;

                    case 1:
                        convertView = View.inflate(getBaseContext(), R.layout.item_common_textview, null);
                        initItemView(convertView, holder, false);
                        break;
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            MyFriend ubcGoods = mResultList.get(position);
            switch (viewType) {
                case 0:
                    if (mIsShowCheckBox) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        // The tag is set before the check state and the listener so that
                        // onCheckedChanged updates the friend currently bound to this recycled
                        // checkbox; the check state is restored from that friend.
                        holder.checkBox.setTag(ubcGoods);
                        holder.checkBox.setChecked(ubcGoods.isSelected());
                        holder.checkBox.setOnCheckedChangeListener(FriendsListActivity.this);
                    }
                    holder.tvItemTextView.setText(ubcGoods.getRealname());
                    // 加载头像
                    {
                        // Reset to the default image first so a recycled row never keeps the
                        // previous friend's avatar while Glide loads or when the portrait is
                        // empty.
                        holder.ivItemImageView.setImageResource(R.mipmap.head_default_blue);
                        if (!TextUtils.isEmpty(ubcGoods.getPortrait())) {
                            Glide.with(getBaseContext()).load(ubcGoods.getPortrait()).into(holder.ivItemImageView);
                        }
                    }
                    break;

                case 1:
                    holder.tvItemTextView.setText(ubcGoods.getType());
                    break;
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the two values getItemViewType returns.
            return 2;
        }
    }

    private class ViewHolder {
        public CheckBox checkBox;
        public CustomCircleImageView ivItemImageView;
        public TextView tvItemTextView;
    }
}
