/*
 * Shows the user's village members as one list, split into an admin section and a member section.
 * Tapping a member opens the add-friend screen, and an admin can long-press a member to remove
 * them. sendRequest fetches the list through CommonGWService, and onNext rebuilds mResultList as
 * type-1 section header rows, each followed by its type-0 member rows. notifyRefresh then redraws
 * the list and stops the pull indicators. MyAdapter draws each row by its type, and the click
 * handlers read rows back from mResultList by the list id. The same parse sets mImAdmin, which
 * decides whether a long-press offers the remove action, and every request relies on initView
 * having created the list and adapter first.
 */
package com.zaltatec.cloud.village.fragment.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.chat.ChatAddFriendActivity;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.StatModeObserverImpl;
import com.zaltatec.cloud.village.bean.RespBase;
import com.zaltatec.cloud.village.bean.chat.BaseMember;
import com.zaltatec.cloud.village.bean.chat.VillageMember;
import com.zaltatec.cloud.village.bean.chat.VillageMemberRoot;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.fragment.LazyLoadFragment;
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

public class SameVillageFragment extends LazyLoadFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {


    private MyAdapter mAdapter;
    private XListView mLvListView;
    /**
     * Flat list of section header rows (type 1) and member rows (type 0); an index here is the
     * adapter position.
     */
    private List<VillageMember> mResultList;
    //判断自己是否是管理员, true为是， false不是
    private boolean mImAdmin = false;
    private TextView tvVillageName;
    /**
     * Logged-in user read once in initView; its id is matched against admin rids, and when it is
     * null the admin check is skipped.
     */
    private UserResponse userResponse;

    @Override
    public int setContentView() {
        return R.layout.fragment_same_village;
    }

    @Override
    protected void initView(View mView) {

        userResponse = MyConfig.getUserInfo();
        tvVillageName = mView.findViewById(R.id.tvVillageName);
        mAdapter = new MyAdapter();
        mResultList = new ArrayList<>();
        mLvListView = (XListView) mView.findViewById(R.id.lvListView);
        // Pull-to-refresh is on and load-more is off, because one response carries the whole list;
        // onLoadMore is left empty for that reason.
        mLvListView.setPullRefreshEnable(true);
        mLvListView.setPullLoadEnable(false);
        mLvListView.setXListViewListener(this);
        mLvListView.setAdapter(mAdapter);
        mLvListView.setOnItemClickListener(this);
        mLvListView.setOnItemLongClickListener(this);
        // The first request is sent as soon as the views exist, and lazyLoad sends another through
        // onRefresh.
        sendRequest();
    }

    @Override
    protected void lazyLoad() {
        onRefresh();
    }

    @Override
    protected void stopLoad() {


    }

    /**
     * Called after every outcome (success, bad body, network error) so neither indicator is left
     * spinning.
     */
    protected void notifyRefresh() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        mLvListView.stopLoadMore();
        mLvListView.stopRefresh();
    }

    private void sendRequest() {
        String url = "http://api.example/village/public/chat/myvillage?uid=" + MyConfig.getUserId();
        // Stripping the base prefix leaves the relative gateway path, e.g. "chat/myvillage?uid="
        // plus the user id, which CommonGWService resolves itself.
        String gw = url.replace("http://api.example/village/public/", "");
        CommonGWService.getRequest(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String value) {

                VillageMemberRoot memberRoot;
                try {
                    memberRoot = JSON.parseObject(value, VillageMemberRoot.class);
                } catch (JSONException e) {
                    // A malformed body is dropped, so the old list stays as it was; the refresh
                    // indicator is still stopped.
                    notifyRefresh();
                    return;
                }
                // Only a stat of 1 replaces the list; any other stat keeps the previous rows but
                // still stops the indicators below.
                if (memberRoot.getStat() == 1) {
                    // Cleared before rebuilding so repeated refreshes don't append duplicate rows.
                    mResultList.clear();
                    VillageMember member;
                    if (memberRoot.getInfo() != null) {
                        if (memberRoot.getInfo().getAdmins() != null) {
                            int size = memberRoot.getInfo().getAdmins().size();
                            if (size > 0) {
                                // A synthetic row: type 1 marks it as a section header and the
                                // label is carried in realname, so the adapter draws it with the
                                // header layout.
                                member = new VillageMember();
                                member.setType(1);
                                member.setRealname("群主");
                                mResultList.add(member);
                                mResultList.addAll(memberRoot.getInfo().getAdmins());
                                if (userResponse != null) {
                                    // Scans the admins for the current user's id; the first match
                                    // sets mImAdmin and ends the loop, and admins with an empty
                                    // rid are skipped.
                                    for (int i = 0; i < size; i++) {
                                        BaseMember tempAdmin = memberRoot.getInfo().getAdmins().get(i);
                                        if (!TextUtils.isEmpty(tempAdmin.getRid())) {
                                            if (tempAdmin.getRid().equals(userResponse.getId())) {
                                                mImAdmin = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (memberRoot.getInfo().getMembers() != null) {
                            int size = memberRoot.getInfo().getMembers().size();
                            if (size > 0) {
                                member = new VillageMember();
                                member.setType(1);
                                // The header label carries the member count only, e.g. 12 members
                                // give "成员  12" followed by those 12 rows; admins are not counted.
                                member.setRealname("成员  " + size);
                                mResultList.add(member);
                                mResultList.addAll(memberRoot.getInfo().getMembers());
                            }
                        }
                    }
                }
                notifyRefresh();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request leaves the list as it was and only stops the indicators.
                notifyRefresh();
            }

            @Override
            public void onComplete() {

            }
        }, gw);
    }

    @Override
    public void onRefresh() {
        // Every refresh fetches the whole list again; there is no paging here.
        sendRequest();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id comes from MyAdapter.getItemId, which is the index into mResultList, so it stays
        // correct even when the list adds its own header views ahead of the adapter rows.
        VillageMember gMember = mResultList.get((int) id);
        // Only member rows (type 0) open ChatAddFriendActivity, passing the member's rid as
        // CODE_USER_ID; section headers do nothing.
        if (gMember.getType() == 0) {
            Intent intent = new Intent(getContext(), ChatAddFriendActivity.class);
            intent.putExtra("CODE_USER_ID", gMember.getRid());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

        // The long-press is always consumed (the method returns true); the remove dialog appears
        // only when the parse found the user among the admins.
        if (mImAdmin) {
            //自己是管理员
            final int idType = (int) id;
            final VillageMember item = mResultList.get(idType);
            if (item.getType() == 0) {
                //除了群主和管理员，都可以踢出去
                String[] values = {"踢出"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setItems(values, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //踢出去
                        Map<String, String> map = new HashMap<>();
                        // Form fields: gid is always "1" and uid is the rid of the long-pressed
                        // member.
                        map.put("gid", "1");
                        map.put("uid", item.getRid());

                        HashMap<String, String> headers = new HashMap<>();
                        String url = "http://api.example/village/public/chat/group_member_rm";
                        String gw = url.replace("http://api.example/village/public/", "");
                        // If the fragment has lost its activity while the dialog was open, no
                        // request is sent.
                        if (getActivity() != null) {

                            // StatModeObserverImpl is given request code 1, and its success
                            // callback receives the raw body, parsed below as RespBase.
                            CommonGWService.formRequest(new StatModeObserverImpl(getActivity(), new NetworkRespListener() {
                                @Override
                                public void setSuccessRequest(int requestCode, String body) {
                                    RespBase respBase = JSON.parseObject(body, RespBase.class);
                                    // On stat 1 the row is removed locally and redrawn without
                                    // re-fetching, so the section count in the header label stays
                                    // as last loaded; any other stat only shows the server's
                                    // message.
                                    if (respBase.getStat() == 1) {
                                        showToast(respBase.getInfo().toString());
                                        mResultList.remove(item);
                                        notifyRefresh();
                                    } else {
                                        showToast(respBase.getInfo().toString());
                                    }
                                }

                                @Override
                                public void setErrorRequest(int requestCode, String body) {

                                }
                            }, 1), gw, headers, map);

                        }
                    }
                });
                builder.show();
            }

        }
        return true;
    }

    /**
     * Used for both row layouts, so each layout is expected to provide these two ids.
     */
    private void initItemView(View convertView, ViewHolder holder) {
        holder.ivItemImageView = (CustomCircleImageView) convertView.findViewById(R.id.ivItemImageView);
        holder.tvItemTextView = (TextView) convertView.findViewById(R.id.tvItemTextView);
    }


    /**
     * Reads mResultList directly and picks one of two layouts per row from VillageMember.getType.
     */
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
            // The row index is returned as the id, which both click handlers use to index
            // mResultList.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // getItemViewType returns the member's type, so every row's type has to be 0 or 1 to
            // stay inside this count, as ListView recycling requires.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            VillageMember member = mResultList.get(position);
            return member.getType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            int idType = getItemViewType(position);
            View view;
            // Because the view type is reported per row, a recycled convertView always comes from
            // the same layout, so its tagged holder matches.
            if (convertView == null) {
                holder = new ViewHolder();

                view = null;
                switch (idType) {
                    case 0://普通成员
                        view = View.inflate(getContext(), R.layout.item_chat_friend, null);
                        break;
                    case 1://分组
                        view = View.inflate(getContext(), R.layout.item_common_textview, null);
                        break;
                }
                initItemView(view, holder);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            VillageMember member = mResultList.get(position);
            switch (idType) {
                case 0://普通成员
                    holder.tvItemTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.color3));
                    holder.tvItemTextView.setText(PhoneUtil.getShowMobile(member.getRealname()));
                    // The default avatar is set first so a recycled row never keeps the previous
                    // member's portrait when this member has none.
                    holder.ivItemImageView.setImageResource(R.mipmap.head_default_blue);
                    if (!TextUtils.isEmpty(member.getPortrait())) {
                        Glide.with(getContext())
                                .load(member.getPortrait())
                                .into(holder.ivItemImageView);
                    }
                    break;
                case 1://分组
                    holder.tvItemTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_text_color_blue));
                    holder.tvItemTextView.setText(member.getRealname());
                    break;
            }
            // Tags the row with its position as text, e.g. "position:3".
            view.setTag(R.id.tagId, "position:" + position);
            return view;
        }
    }

    /**
     * Caches the row's two child views so getView skips findViewById on reuse.
     */
    private class ViewHolder {

        public CustomCircleImageView ivItemImageView;
        public TextView tvItemTextView;

    }
}
