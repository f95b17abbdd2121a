package com.zaltatec.cloud.village.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lqr.emoji.MoonUtils;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.activity.ChatActivity;
import com.zaltatec.cloud.village.chat.db.ChatGroupDBService;
import com.zaltatec.cloud.village.chat.listener.ListUIListener;
import com.zaltatec.cloud.village.chat.manager.ApiManager;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.MembersListResp;
import com.zaltatec.cloud.village.chat.model.MembersResp;
import com.zaltatec.cloud.village.chat.model.event.ChatGroupRefreshEvent;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.chat.util.MemberUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 所有组列表
 */
public class GroupListAdapter extends RecyclerView.Adapter {
    private static final int PAGE_COUNT = 50;

    protected final ListUIListener mListUIListener;
    private List<ChatGroup> mSectionList;
    protected Context context;
    protected WeakReference<Activity> activityWR;
    protected final LayoutInflater mLayoutInflater;

    public GroupListAdapter(Activity activity, ListUIListener listUIListener) {
        context = activity.getApplicationContext();
        activityWR = new WeakReference<Activity>(activity);
        mLayoutInflater = LayoutInflater.from(context.getApplicationContext());
        mSectionList = new ArrayList<>();
        mListUIListener = listUIListener;
    }

    public void create() {
        List<ChatGroup> result = ChatGroupDBService.getInstance().getList(0, PAGE_COUNT);

        getMembers(result);

        mListUIListener.afterCreateUI(0);

        mSectionList.addAll(result);
        notifyDataSetChanged();
    }

    public ChatGroup getChatGroupByGroupId(String groupId) {
        List<ChatGroup> list = getList();
        for (ChatGroup group : list) {
            if (groupId.equals(group.getGroupId())) {
                return group;
            }
        }
        return null;
    }

    protected ChatGroup getItem(int i) {
        return mSectionList.get(i);
    }

    @Override
    public int getItemCount() {
        return mSectionList.size();
    }

    public List<ChatGroup> getList() {
        return mSectionList;
    }

    public void getMembers(final List<ChatGroup> list) {
        ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
            @Override
            public void run() {
                for (final ChatGroup group : list) {
                    if (group.getAvatarImgs() == null || group.getAvatarImgs().split(",").length < 9) {
                        getMembers(group);
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    public boolean groupsEqual(ChatGroup chatGroup1, ChatGroup chatGroup2) {
        if (chatGroup1.getGroupId().equals(chatGroup2.getGroupId()) && chatGroup1.getUnread() == chatGroup2.getUnread() && chatGroup1.getTime().equals(chatGroup2.getTime())) {
            return true;
        }
        return false;
    }

    public void loadmore() {
        int current = mSectionList.size();
        List<ChatGroup> groups = ChatGroupDBService.getInstance().getList(current, PAGE_COUNT);

        getMembers(groups);

        mSectionList.addAll(groups);
        mListUIListener.afterLoadmoreUI(0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        SectionViewHolder viewHolder = (SectionViewHolder) holder;

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = activityWR.get();
                if (activity != null) {
                    final BaseTopActivity baseActivity = (BaseTopActivity) activity;

                    final ChatGroup chatGroup = getItem(position);

                    if (chatGroup.getUnread() > 0) {
                        chatGroup.setUnread(0);

                        ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
                            @Override
                            public void run() {
                                ChatGroupDBService.getInstance().readMessage(chatGroup.getGroupId());
                            }
                        });

                        notifyDataSetChanged();
                    }

                    Intent intent = new Intent(baseActivity, ChatActivity.class);
                    intent.putExtra("to", chatGroup.getTo());
                    intent.putExtra("chatGroup", chatGroup);
                    baseActivity.startActivity(intent);

                }

            }
        });

        ChatGroup chatGroup = getItem(position);
        if (chatGroup == null) {
            return;
        }

        Context context = activityWR.get();
        if (context == null) {
            context = this.context;
        }

        int defaultAvatarId = getDefaultId(chatGroup);

        viewHolder.ivAvatar.setImageResource(defaultAvatarId);

        String title;
        if (chatGroup.isPrivateGroup()) {
            String avatar = chatGroup.getToAvatar();
            title = chatGroup.getToNickName();
            if (!TextUtils.isEmpty(avatar)) {
                // 加载头像
                ImageLoadManager.loadImage(context, avatar, viewHolder.ivAvatar, defaultAvatarId);
            }
        } else {
            //群组头像
            if (chatGroup.getAvatarImgs() != null && chatGroup.getAvatarImgs().length() > 0) {
                String avatarImgs = chatGroup.getAvatarImgs();
                String[] avatars = avatarImgs.split(",");
                MemberUtil.combineBitmapProcess(this.context, viewHolder.ivAvatar, avatars);
            }
            title = chatGroup.getGroupName();

        }

        viewHolder.tvNickName.setText(title);

        MoonUtils.identifyFaceExpression(context, viewHolder.tvContent, chatGroup.getContent(), 0);

        int unread = chatGroup.getUnread();

        viewHolder.tvUnreadNum.setVisibility(unread <= 0 ? View.GONE : View.VISIBLE);

        viewHolder.tvUnreadNum.setText(chatGroup.getUnread() + "");

        String time = chatGroup.getTime();

        viewHolder.tvTime.setText(IMUtil.getShowTime(time));

    }

    private int getDefaultId(ChatGroup chatGroup) {
        int defaultAvatarId = R.mipmap.im_default_avatar;

        return defaultAvatarId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        View view = mLayoutInflater.inflate(R.layout.item_im_group, viewGroup, false);

        RecyclerView.ViewHolder viewHolder = new SectionViewHolder(view);

        return viewHolder;
    }

    public void refresh() {
    }

    public boolean updateGroups(List<ChatGroup> a) {

        List<ChatGroup> b = getList();

        boolean flag = false;

        for (int i = 0; i < a.size(); i++) {
            ChatGroup ag = a.get(i);
            int j;
            for (j = 0; j < b.size(); j++) {
                ChatGroup bg = b.get(j);
                if (ag.getGroupId().equals(bg.getGroupId())) {
                    //存在
                    if (!groupsEqual(bg, ag)) {
                        b.set(j, ag);//替换
                        flag = true;
                    }
                    break;
                }
            }

            if (j == b.size()) { //不存在
                b.add(ag);
                flag = true;
            }
        }

        if (flag) {
            if (b.size() > 0) {
                Collections.sort(b, new Comparator<ChatGroup>() {
                    @Override
                    public int compare(ChatGroup o1, ChatGroup o2) {
                        int result = o1.getTime().compareTo(o2.getTime());
                        if (result == 1) {
                            return -1;
                        } else if (result == -1) {
                            return 1;
                        } else {
                            return 0;
                        }

                    }
                });
            }
            notifyDataSetChanged();
        }

        return flag;
    }

    public void getMembers(final ChatGroup chatGroup) {

        IMObserverImpl<MembersListResp> observer = new IMObserverImpl<MembersListResp>(context) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(MembersListResp data) {
                super.onNext(data);

                List<MembersResp> members = data.getMembers();

                if (data == null || members == null || members.size() == 0) {
                    return;
                }

                List<String> portraits = new ArrayList<>();

                int size = members.size();

                for (int i = 0; i < size; i++) {
                    MembersResp member = members.get(i);

                    portraits.add(member.getPortrait());
                }

                size = portraits.size();

                if (size > 9) {
                    size = 9;
                }

                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    buffer.append(portraits.get(i));
                    buffer.append(",");
                }

                String avatarImgs = buffer.toString();

                if (avatarImgs.length() > 0) {
                    avatarImgs = avatarImgs.substring(0, avatarImgs.length() - 1);
                }

                String groupAvatarImgs = chatGroup.getAvatarImgs();

                if (groupAvatarImgs == null || !(groupAvatarImgs.equals(avatarImgs))) {

                    chatGroup.setAvatarImgs(avatarImgs);

                    EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));

                    ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
                        @Override
                        public void run() {
                            ChatGroupDBService.getInstance().update(chatGroup);
                        }
                    });

                    notifyDataSetChanged();
                }

            }
        };

        ApiManager.getGroupMembers(context, chatGroup.getGroupId(), observer);
    }

    public boolean updateGroups(ChatGroup a) {

        List<ChatGroup> b = getList();

        boolean flag = false;

        ChatGroup ag = a;
        int j;
        for (j = 0; j < b.size(); j++) {
            ChatGroup bg = b.get(j);
            if (ag.getGroupId().equals(bg.getGroupId())) {
                //存在
                if (!groupsEqual(bg, ag)) {
                    b.set(j, ag);//替换
                    flag = true;
                }
                break;
            }
        }

        if (j == b.size()) { //不存在
            b.add(ag);
            flag = true;
        }

        if (flag) {
            if (b.size() > 0) {
                Collections.sort(b, new Comparator<ChatGroup>() {
                    @Override
                    public int compare(ChatGroup o1, ChatGroup o2) {
                        int result = o1.getTime().compareTo(o2.getTime());
                        if (result == 1) {
                            return -1;
                        } else if (result == -1) {
                            return 1;
                        } else {
                            return 0;
                        }

                    }
                });
            }
            notifyDataSetChanged();
        }

        return flag;
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        ImageView ivAvatar;
        TextView tvNickName;
        TextView tvContent;
        TextView tvUnreadNum;
        TextView tvTime;

        public SectionViewHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;

            // 消息列表项
            ivAvatar = (ImageView) itemView.findViewById(R.id.message_head_iv);
            tvNickName = (TextView) itemView.findViewById(R.id.message_name);
            tvContent = (TextView) itemView.findViewById(R.id.message_content);
            tvTime = (TextView) itemView.findViewById(R.id.message_time);
            tvUnreadNum = (TextView) itemView.findViewById(R.id.message_unread_num);

        }
    }
}
