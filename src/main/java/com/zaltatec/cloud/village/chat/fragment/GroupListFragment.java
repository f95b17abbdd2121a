/*
 * Shows the user's chat groups in a list and keeps that list in step with group events. initView
 * attaches a GroupListAdapter to a YRecycleView, opens a progress dialog and calls the adapter's
 * create(). The adapter reports load results through ListUIListenerImpl, which ends the loading
 * states and closes the dialog. Main-thread EventBus handlers either edit the adapter's list in
 * place (exit, single-group refresh) or set isRefresh. When isRefresh is set, onResume rebuilds
 * the whole list and scrolls back to the remembered group. A ChatGroup returned from another
 * screen replaces the matching entry.
 */
package com.zaltatec.cloud.village.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.VBaseToolbarFragment;
import com.zaltatec.cloud.village.chat.adapter.GroupListAdapter;
import com.zaltatec.cloud.village.chat.listener.ListUIListener;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.event.ChatGroupRefreshEvent;
import com.zaltatec.cloud.village.chat.model.event.DelGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.ExitGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.GroupNoticeEvent;
import com.zaltatec.cloud.village.chat.sort.ListSortTool;
import com.zaltatec.cloud.village.chat.widget.YRecycleView;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupListFragment extends VBaseToolbarFragment
        implements YRecycleView.OnRefreshAndLoadMoreListener {
    /**
     * Only activity results carrying this request code are applied in onActivityResult.
     */
    private static final int ENTER_CHAT_REQUEST_CODE = 0xa;
    /**
     * Set by GroupNoticeEvent and DelGroupEvent. onResume rebuilds the list only while it is true,
     * then clears it.
     */
    private boolean isRefresh = false;
    /**
     * Group to scroll back to after the rebuild in onResume. Null or empty means the top of the
     * list.
     */
    private String groupId;
    private GroupListAdapter mSectionAdapter;
    /**
     * Static, so it is shared by every instance of this fragment. afterCreateUI sets it to true
     * once the first load finishes.
     */
    public static boolean isNeedLoadMore = false;
    private LinearLayoutManager linearLayoutManager;
    private YRecycleView recyclerView;
    private View noMessageView;
    /**
     * When true, the listener callbacks unfreeze the list's layout after a load or refresh and
     * reset this flag.
     */
    private boolean isLayoutFrozen = false;


    /**
     * Receives the adapter's load results. It holds the fragment only weakly so a late callback
     * does not keep a destroyed fragment alive, and it does nothing once the fragment has been
     * collected.
     */
    static class ListUIListenerImpl implements ListUIListener {
        private WeakReference<GroupListFragment> activityWR;

        public ListUIListenerImpl(GroupListFragment activity) {
            this.activityWR = new WeakReference<>(activity);
        }

        /**
         * Runs after the initial load. It enables load-more, unfreezes the layout if needed, stops
         * the refresh indicator and closes the progress dialog opened in initDatas.
         */
        @Override
        public void afterCreateUI(int size) {
            if (activityWR != null && activityWR.get() != null) {
                GroupListFragment activity = activityWR.get();
                if (activity == null)
                    return;
                isNeedLoadMore = true;
                if (activity.isLayoutFrozen && activity.recyclerView != null) {
                    activity.recyclerView.setLayoutFrozen(false);
                    activity.isLayoutFrozen = false;
                }
                if (activity.recyclerView != null) {
                    activity.recyclerView.setReFreshComplete();
                }

                // A size of exactly 1 is treated as the last page, so the list stops offering
                // load-more.
                if (size == 1 && activity.recyclerView != null) {
                    activity.recyclerView.setNoMoreData(true);
                }
                activity.cancelProgressDialog();
            }
        }


        /**
         * Maps load-more result codes: 0 and -3 end the loading footer, 1 marks that no more data
         * is available, and any other code leaves the view unchanged.
         */
        @Override
        public void afterLoadmoreUI(int state) {
            if (activityWR != null && activityWR.get() != null) {
                GroupListFragment activity = activityWR.get();
                if (activity == null)
                    return;
                if (state == 0) {
                    if (activity.recyclerView != null) {
                        activity.recyclerView.setloadMoreComplete();
                    }
                } else if (state == 1) {
                    if (activity.recyclerView != null) {
                        activity.recyclerView.setNoMoreData(true);
                    }
                } else if (state == -3) {
                    if (activity.recyclerView != null) {
                        activity.recyclerView.setloadMoreComplete();
                    }
                }
            }
        }


        /**
         * Runs after a pull refresh. It unfreezes the layout if needed and stops the refresh
         * indicator; the state argument is not read.
         */
        @Override
        public void afterRefreshUI(int state) {
            if (activityWR != null && activityWR.get() != null) {
                GroupListFragment activity = activityWR.get();
                if (activity == null)
                    return;
                if (activity.isLayoutFrozen && activity.recyclerView != null) {
                    activity.recyclerView.setLayoutFrozen(false);
                    activity.isLayoutFrozen = false;
                }

                if (activity != null && activity.recyclerView != null) {
                    activity.recyclerView.setReFreshComplete();
                }
            }

        }

    }

    @Override
    protected boolean isShowTitle() {
        return false;
    }

    /**
     * 开始加载数据
     */
    private void initDatas() {
        // The adapter must be attached to the list before create() runs, so its results land in a
        // visible view. The dialog shown here is closed by afterCreateUI.
        mSectionAdapter = new GroupListAdapter(getActivity(), new ListUIListenerImpl(this));
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshAndLoadMoreListener(this);
        recyclerView.setAdapter(mSectionAdapter);
        showProgressDialog();
        mSectionAdapter.create();
    }

    private void setNoMessageViewVisibility(int visibility) {
        noMessageView.setVisibility(visibility);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_im_records;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("我的咨询");
        recyclerView = (YRecycleView) view.findViewById(R.id.im_recyclerview);
        noMessageView = view.findViewById(R.id.rel_bg);
        // The first load starts inside initDatas, and only afterwards are the load-more footer
        // hidden and pull refresh disabled.
        initDatas();
        recyclerView.setLoadMoreGone();
        recyclerView.setReFreshEnabled(false);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other request codes, or without an intent, are ignored. For example, a list
        // [A, B, C] with a returned B' becomes [A, B', C]. If no id matches, the list is unchanged
        // but still redrawn.
        if (data == null || requestCode != ENTER_CHAT_REQUEST_CODE)
            return;
        Serializable tmpSerializable = data.getSerializableExtra("chatGroup");
        if (null == tmpSerializable) {
            return;
        }
        ChatGroup chatGroup = (ChatGroup) tmpSerializable;
        List<ChatGroup> chatGroups = mSectionAdapter.getList();
        for (int i = 0; i < chatGroups.size(); i++) {
            ChatGroup cg = chatGroups.get(i);
            if (chatGroup.getGroupId().equals(cg.getGroupId())) {
                chatGroups.set(i, chatGroup);
                break;
            }
        }
        mSectionAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the base class creates the view. onDestroy unregisters this fragment from the
        // default EventBus.
        setNeedOnBus(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only marks the list stale and remembers the changed group; the actual rebuild waits until
     * onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupNoticeEvent event) {
        isRefresh = true;
        groupId = event.groupId;
    }

    @Override
    public void onLoadMore() {
        mSectionAdapter.loadmore();
    }

    @Override
    public void onRefresh() {
        mSectionAdapter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            List<ChatGroup> chatGroups = mSectionAdapter.getList();

            // Worked case: with list [A, B, C] and groupId B, i ends at 1. An empty groupId leaves
            // i at 0. An id that is not found runs i up to 3, which is then reset to 0.
            int i = 0;
            if (!TextUtils.isEmpty(groupId)) {
                for (; i < chatGroups.size(); i++) {
                    if (chatGroups.get(i).getGroupId().equals(groupId)) {
                        break;
                    }
                }
                if (i == chatGroups.size())
                    i = 0;
            }
            // Clearing the adapter's own list makes create() reload from an empty list instead of
            // appending to the old entries.
            chatGroups.clear();

            mSectionAdapter.create();
            //滚动到之前所在的群
            if (i < mSectionAdapter.getList().size())
                recyclerView.scrollToPosition(i);
            isRefresh = false;
        }

    }

    /**
     * A deleted group also defers a full rebuild, but groupId is cleared so onResume scrolls to
     * position 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelGroupEvent event) {
        isRefresh = true;
        groupId = null;
    }

    /**
     * Removes every entry whose id matches the exited group, including duplicates. The iterator's
     * remove is used so that deleting entries during the loop does not throw
     * ConcurrentModificationException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExitGroupEvent event) {
        List<ChatGroup> chatGroups = mSectionAdapter.getList();
        Iterator<ChatGroup> iterator = chatGroups.iterator();
        while (iterator.hasNext()) {
            ChatGroup chatGroup = iterator.next();
            if (chatGroup.getGroupId().equals(event.chatGroup.getGroupId())) {
                iterator.remove();
            }
        }
        mSectionAdapter.notifyDataSetChanged();
    }

    /**
     * A null group is ignored. A known id is replaced in place and the list is re-sorted. An
     * unknown group is appended to the end without sorting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatGroupRefreshEvent event) {
        final ChatGroup chatGroup = event.getChatGroup();
        if (chatGroup != null) {
            List<ChatGroup> chatGroupList = mSectionAdapter.getList();
            boolean isContainsGroup = false;
            for (int i = 0; i < chatGroupList.size(); i++) {
                if (chatGroupList.get(i).getGroupId().equals(chatGroup.getGroupId())) {
                    chatGroupList.set(i, chatGroup);
                    isContainsGroup = true;
                    break;
                }
            }
            if (!isContainsGroup) {
                chatGroupList.add(chatGroup);
                // For example, an avatar string with 4 comma-separated entries gives 4 < 9, so the
                // members are fetched through the adapter on a worker thread; 9 or more entries
                // skip the fetch.
                if (null == chatGroup.getAvatarImgs() || chatGroup.getAvatarImgs().split(",").length < 9) {
                    ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
                        @Override
                        public void run() {
                            mSectionAdapter.getMembers(chatGroup);
                        }
                    });
                }
            } else {
                //先按置顶排序,然后按时间排序
                ListSortTool.sort(chatGroupList, new String[]{"isToppingOn", "time"},
                        new boolean[]{false, false});
            }
            // Redrawn in both branches right away, possibly before the background member fetch has
            // finished.
            mSectionAdapter.notifyDataSetChanged();
        }
    }
}
