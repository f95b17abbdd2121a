/*
 * Shows the signed-in user's friends in a pull-to-refresh list, with a fixed customer-service row
 * on top. sendRequest fetches the list for the current user id. The response's info object maps
 * category names to friend arrays, and sendRequest flattens it into mResultList: one category row
 * (a MyFriend with only its type set), then that category's friends. MyAdapter draws both kinds of
 * row from that shared list. Taps, long-press deletion, pull-to-refresh and RefreshFriendListEvent
 * all read or rebuild it. initView must run first, because it creates the list, the adapter and
 * the ListView that every callback uses.
 */
package com.zaltatec.cloud.village.fragment.chat;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.StatModeObserverImpl;
import com.zaltatec.cloud.village.bean.RespBase;
import com.zaltatec.cloud.village.bean.chat.MyFriend;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.fragment.LazyLoadFragment;
import com.zaltatec.cloud.village.model.RefreshFriendListEvent;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.PhoneUtil;
import com.zaltatec.cloud.village.view.CustomCircleImageView;
import com.zaltatec.cloud.village.view.xlistview.XListView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own refresh listener and its own item click and long-click listener, so all
 * list interaction arrives in the methods below.
 */
public class ChatFriendFragment extends LazyLoadFragment implements XListView.IXListViewListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private MyAdapter mAdapter;
    /**
     * Holds category rows and friend rows in display order; a null type marks a friend row and a
     * non-null type a category title. The list is cleared and refilled in place, so the adapter
     * always reads this same instance.
     */
    private List<MyFriend> mResultList;          // 查询到的我的好友的数据
    private XListView mLvListView;  // 好友列表的ListView

    private class ViewHolder {
        public CustomCircleImageView ivItemImageView;//头像
        public TextView tvItemTextView;//昵称
    }

    private void initItemView(View convertView, ViewHolder holder) {
        holder.ivItemImageView = (CustomCircleImageView) convertView.findViewById(R.id.ivItemImageView);
        holder.tvItemTextView = (TextView) convertView.findViewById(R.id.tvItemTextView);
    }

    /**
     * Keeps no data of its own; callers change mResultList and then call notifyRefresh so the
     * ListView redraws.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            // With two view types, ListView recycles friend rows and category rows separately, so
            // getView only receives a convertView built for the same type.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // 0: 代表聊天好友的ViewType
            // 1: 代表 各种分类 的ViewType
            return mResultList.get(position).getType() == null ? 0 : 1;
        }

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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                switch (viewType) {
                    case 0:
                        // 聊天好友
                        convertView = View.inflate(getContext(), R.layout.item_chat_friend, null);
                        break;
                    case 1:
                        //分类显示
                        convertView = View.inflate(getContext(), R.layout.item_common_textview, null);
                        break;
                }

                // Both layouts are read with the same ids; category rows use only tvItemTextView,
                // and ivItemImageView is touched only for friend rows.
                initItemView(convertView, holder);
                convertView.setTag(holder);     //设置tag
            } else { // view复用
                holder = (ViewHolder) convertView.getTag(); // 获得缓存的Holder
            }
            MyFriend myFriend = mResultList.get(position);
            switch (viewType) {
                case 0:
                    String realName = myFriend.getRealname();
                    holder.tvItemTextView.setText(PhoneUtil.getShowMobile(realName)); // 设置条目的名字
                    // The default head is set before any Glide load, so a recycled row never keeps
                    // the previous friend's portrait when this friend has none.
                    holder.ivItemImageView.setImageResource(R.mipmap.head_default_blue);
                    // 设置头像
                    if (!TextUtils.isEmpty(myFriend.getPortrait())) {
                        Glide.with(getContext()).load(myFriend.getPortrait()).into(holder.ivItemImageView);
                    }
                    break;
                case 1:
                    // 设置分类标题名字
                    holder.tvItemTextView.setText(myFriend.getType());
                    break;
            }
            return convertView;
        }
    }

    private void sendRequest() {
        // The full address is built and its base prefix then stripped, leaving a relative path
        // such as chat/friend_list?uid= followed by the user id, which is what CommonGWService
        // receives.
        String url = "http://server.example/village/public/chat/friend_list" + "?uid=" + MyConfig.getUserId();
        url = url.replace("http://server.example/village/public/","");
        CommonGWService.getRequest(new Observer<String>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String t) {
                // The response is parsed as is. An empty "info" array takes the no-data branch below.
                JSONObject jsonObj = JSON.parseObject(t);
                // Only a stat of 1 counts as success; any other stat, or a body that does not
                // parse to an object, leaves the current rows on screen and only stops the refresh
                // indicator.
                if (null != jsonObj && jsonObj.containsKey("stat") && jsonObj.getIntValue("stat") == 1) {
                    // Cleared before parsing so a refresh replaces rows instead of appending; if
                    // info is not an object, the list then stays empty.
                    mResultList.clear();    //先清空
                    Object info = jsonObj.get("info");
                    JSONObject objInfo = info instanceof JSONObject ? (JSONObject) info : null;
                    if (objInfo != null) {  // 正常返回数据
                        Set<Map.Entry<String, Object>> set = objInfo.entrySet();
                        // Each key becomes one category row followed by its friends. With key A
                        // holding two friends and key B holding one, the list becomes A, f1, f2,
                        // B, f3, in the map's iteration order.
                        for (Map.Entry<String, Object> entry : set) {
                            //数据分类名字
                            String dataTypeName = entry.getKey();
                            if (TextUtils.isEmpty(dataTypeName)) {
                                continue;
                            }
                            //往ResultList填充分类名字的数据
                            MyFriend myFriend = new MyFriend();
                            myFriend.setType(dataTypeName);
                            mResultList.add(myFriend);
                            //往ResultList填充朋友列表具体的数据
                            String friendListStr = entry.getValue().toString();
                            List<MyFriend> tempList = JSON.parseArray(friendListStr, MyFriend.class);
                            mResultList.addAll(tempList);
                        }
                        notifyRefresh();
                    } else {
                        // 请求不到
                        notifyRefresh();
                        // The empty state is shown after notifyRefresh has stopped the refresh.
                        mLvListView.loadNoData();
                    }
                } else {
                    notifyRefresh();
                }
            }

            @Override
            public void onError(Throwable e) {
                //暂时没办法显示错误信息了
                notifyRefresh();
            }

            @Override
            public void onComplete() {
            }
        }, url);
    }

    @Override
    protected void initView(View view) {
        mAdapter = new MyAdapter();
        mResultList = new ArrayList<>();

        mLvListView = (XListView) view.findViewById(R.id.lvListView);
        mLvListView.setPullRefreshEnable(true);
        // Only pull-down refresh is on, which is why onLoadMore is empty.
        mLvListView.setPullLoadEnable(false);
        mLvListView.setXListViewListener(this);
        mLvListView.setAdapter(mAdapter);
        mLvListView.setOnItemClickListener(this);
        mLvListView.setOnItemLongClickListener(this);

        // 制造第一行的 “客服”
        View headerView = View.inflate(getContext(), R.layout.item_chat_friend, null);
        CustomCircleImageView imageView = (CustomCircleImageView) headerView.findViewById(R.id.ivItemImageView);
        imageView.setImageResource(R.mipmap.rc_icon_admin);
        headerView.findViewById(R.id.layoutItemRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在这里跳转到与“客服”的私聊聊天界面
                IMUtil.startPrivateChatActivity(getActivity(), "608524", "客服");
            }
        });
        TextView textView = (TextView) headerView.findViewById(R.id.tvItemTextView);
        textView.setText("客服");
        mLvListView.addHeaderView(headerView);

        // The list loads once here, when the view is built; lazyLoad does nothing in this
        // fragment.
        sendRequest();
    }

    @Override
    public int setContentView() {
        return R.layout.page_common_listview;
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {
    }

    /**
     * Runs after every response, success or failure, so the XListView refresh and load indicators
     * are always stopped. mAdapter is null-checked, but this method relies on initView having
     * already set mLvListView.
     */
    protected void notifyRefresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mLvListView.stopLoadMore();
        mLvListView.stopRefresh();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so the subscription lasts exactly as
        // long as the view whose list it refreshes.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshFriendListEvent event) {
        sendRequest();
    }

    @Override
    public void onRefresh() {
        sendRequest();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The id comes from MyAdapter.getItemId, which returns the adapter position. ListView
        // reports it without the header offset, so id indexes mResultList directly, while position
        // counts the header rows.
        MyFriend myFriend = mResultList.get((int) id);
        // Category rows have a type and do nothing when tapped.
        if (myFriend.getType() == null) {
            String targetId = myFriend.getRid();
            String targetTitle = myFriend.getRealname();
            IMUtil.startPrivateChatActivity(getActivity(), targetId, targetTitle);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, final long id) {
        final MyFriend myFriend = mResultList.get((int) id);
        // Only friend rows offer deletion; the true returned below consumes every long press, so
        // no click follows it.
        if (myFriend.getType() == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setItems(new String[]{"删除该好友"}, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //往服务器递交删除的请求
                    Map<String, String> params = new HashMap<>();
                    params.put("f_uid", myFriend.getRid());     // 好友的id
                    params.put("uid", MyConfig.getUserId());    // 我的 id
                    HashMap<String, String> headers = new HashMap<>();
                    String url = "http://server.example/village/public/chat/friend_rm";
                    url = url.replace("http://server.example/village/public/","");
                    if (getActivity() != null) {
                        // The request is sent only while attached, because the observer is built
                        // with the activity.
                        CommonGWService.formRequest(new StatModeObserverImpl(getActivity(), new NetworkRespListener() {
                            @Override
                            public void setSuccessRequest(int what, String succeedMsg) {
                                RespBase respBase = JSON.parseObject(succeedMsg, RespBase.class);
                                boolean stat = respBase.getStat() == 1;
                                // info is turned into text for the toast in both outcomes.
                                String info = respBase.getInfo().toString();
                                if (stat) {
                                    showToast(info);
                                    // 删除请求成功
                                    mResultList.remove(myFriend);
                                    notifyRefresh();
                                } else {
                                    showToast(info);
                                }
                            }

                            @Override
                            public void setErrorRequest(int what, String errorMsg) {

                            }
                        }, 1), url, headers, params);
                    }
                }
            });
            builder.show();
        }
        return true;
    }
}
