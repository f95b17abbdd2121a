/*
 * Shows a chat group's owner and three role grids, and opens SortActivity to add or remove members
 * of a role. The ChatGroup extra is read and the event bus is enabled before super.onCreate.
 * initView then requests "group/rosters" and builds three five-column grids. Their adapters are
 * filled when the response arrives. Each role list gets an add cell (type 1), and also a remove
 * cell (type 2) when it holds real members. A click on either cell passes grid index 0, 1 or 2 as
 * "role". A RefreshGroupMemberEvent reloads the whole roster.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.GroupManageGridAdapter;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.GroupManageResp;
import com.zaltatec.cloud.village.chat.model.MembersResp;
import com.zaltatec.cloud.village.chat.model.UserResp;
import com.zaltatec.cloud.village.chat.model.event.RefreshGroupMemberEvent;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManageActivity extends BaseToolbarActivity {
    /**
     * 群聊信息
     */
    private ChatGroup chatGroup;

    /**
     * Index 0–2 of the grid last used to open SortActivity.
     */
    private int curGridIndex;

    @BindView(R.id.rv_grid_one)
    RecyclerView rv_grid_one;
    @BindView(R.id.rv_grid_two)
    RecyclerView rv_grid_two;
    @BindView(R.id.rv_grid_three)
    RecyclerView rv_grid_three;

    @BindView(R.id.tv_owner_name)
    TextView tv_owner_name;

    @BindView(R.id.iv_head_icon)
    RoundedImageView iv_head_icon;

    /**
     * oneAdapter holds getVps (role 0), twoAdapter getMasters (role 1), threeAdapter getAdmins
     * (role 2). startSubtractGroupMember and convert rely on this index mapping.
     */
    private GroupManageGridAdapter oneAdapter;
    private GroupManageGridAdapter twoAdapter;
    private GroupManageGridAdapter threeAdapter;


    /**
     * 获取群成员列表
     *
     * @param id
     */
    private void getGroupRosters(String id) {
        // The dialog opened here is closed in both onError and onNext, so it is dismissed
        // whichever way the request ends.
        showProgressDialog();
        final Context context = getApplicationContext();
        CommonService httpService = new CommonService(context);
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", id);
        httpService.getJsonRequest(new IMObserverImpl<GroupManageResp>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
            }

            @Override
            public void onNext(GroupManageResp result) {
                super.onNext(result);
                cancelProgressDialog();
                // The owner shown is the first entry of getOwners. A null portrait falls back to
                // the default avatar resource.
                UserResp owner = result.getOwners().get(0);
                tv_owner_name.setText(owner.getRealname());
                if (owner.getPortrait() != null) {
                    ImageLoadManager.loadImage(GroupManageActivity.this, owner.getPortrait(), iv_head_icon, R.mipmap.default_avatar);
                } else {
                    iv_head_icon.setImageResource(R.mipmap.default_avatar);
                }

                List<UserResp> partMemberList = result.getVps();
                // A null list is replaced by an empty one so the placeholder cells can still be
                // appended. A non-null response list is modified in place.
                if (partMemberList == null) {
                    partMemberList = new ArrayList<>();
                }

                // type 1 is the "add" cell, type 2 the "remove" cell
                UserResp memberItem = new UserResp();
                memberItem.setType(1);
                partMemberList.add(memberItem);
                // The remove cell appears only if a real member exists. Empty list → [add], size
                // 1, no remove cell. Three members → 3 + add = 4 > 1, so remove is appended,
                // giving 5 cells.
                if (partMemberList.size() > 1) {
                    UserResp memberItem2 = new UserResp();
                    memberItem2.setType(2);
                    partMemberList.add(memberItem2);
                }

                oneAdapter.setNewData(partMemberList);

                List<UserResp> masters = result.getMasters();
                if (masters == null) {
                    masters = new ArrayList<>();
                }
                memberItem = new UserResp();
                memberItem.setType(1);
                masters.add(memberItem);
                if (masters.size() > 1) {
                    UserResp memberItem2 = new UserResp();
                    memberItem2.setType(2);
                    masters.add(memberItem2);
                }

                twoAdapter.setNewData(masters);

                List<UserResp> admins = result.getAdmins();
                if (admins == null) {
                    admins = new ArrayList<>();
                }
                memberItem = new UserResp();
                memberItem.setType(1);
                admins.add(memberItem);
                if (admins.size() > 1) {
                    UserResp memberItem2 = new UserResp();
                    memberItem2.setType(2);
                    admins.add(memberItem2);
                }

                threeAdapter.setNewData(admins);

            }
        }, GroupManageResp.class, "group/rosters", params);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        getGroupRosters(chatGroup.getGroupId());

        setTitle("群管理");
        // Five cells per row. Each grid gets its own GridLayoutManager because one manager cannot
        // serve two RecyclerViews.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 5);
        rv_grid_one.setLayoutManager(gridLayoutManager);
        oneAdapter = new GroupManageGridAdapter(this);
        rv_grid_one.setAdapter(oneAdapter);
        oneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are dispatched by cell type. Ordinary member cells match neither type and
                // do nothing.
                UserResp item = (UserResp) adapter.getData().get(position);
                if (item.getType() == 1) {
                    startAddGroupMember(0);
                } else if (item.getType() == 2) {
                    startSubtractGroupMember(0);
                }


            }
        });

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getApplicationContext(), 5);
        rv_grid_two.setLayoutManager(gridLayoutManager2);
        twoAdapter = new GroupManageGridAdapter(this);
        rv_grid_two.setAdapter(twoAdapter);
        twoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserResp item = (UserResp) adapter.getData().get(position);
                if (item.getType() == 1) {
                    startAddGroupMember(1);
                } else if (item.getType() == 2) {
                    startSubtractGroupMember(1);
                }
            }
        });

        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getApplicationContext(), 5);
        rv_grid_three.setLayoutManager(gridLayoutManager3);
        threeAdapter = new GroupManageGridAdapter(this);
        rv_grid_three.setAdapter(threeAdapter);
        threeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserResp item = (UserResp) adapter.getData().get(position);
                if (item.getType() == 1) {
                    // Only the admin grid shows a toast before opening the add screen.
                    ToastUtil.showToast(getApplicationContext(), "添加管理员");
                    startAddGroupMember(2);
                } else if (item.getType() == 2) {
                    startSubtractGroupMember(2);
                }
            }
        });

    }

    /**
     * 添加群成员
     * @param curIndex 群成员角色
     */
    private void startAddGroupMember(int curIndex) {
        // "type" 1 tells SortActivity to add, and "role" carries the grid index.
        curGridIndex = curIndex;
        Intent intent = new Intent(GroupManageActivity.this, SortActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("chatGroup", chatGroup);
        intent.putExtra("role", curIndex);
        startActivity(intent);
    }

    /**
     * 删除群成员
     * @param curIndex 群成员角色
     */
    private void startSubtractGroupMember(int curIndex) {
        // The chosen list is the adapter's live data, placeholder cells included. convert strips
        // those cells before they are sent.
        List<UserResp> deletableMemberList = null;
        if (curIndex == 0) {
            deletableMemberList = oneAdapter.getData();
        } else if (curIndex == 1) {
            deletableMemberList = twoAdapter.getData();
        } else if (curIndex == 2) {
            deletableMemberList = threeAdapter.getData();
        }

        curGridIndex = curIndex;
        Intent intent = new Intent(GroupManageActivity.this, SortActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("chatGroup", chatGroup);
        intent.putExtra("role", curIndex);
        // After any roster load each list has at least the add cell. So the toast shows only while
        // the adapter is still empty or curIndex is outside 0–2.
        if (deletableMemberList != null && deletableMemberList.size() > 0) {
            intent.putExtra("deletableMemberList", convert(deletableMemberList,curIndex));
            startActivity(intent);
        } else {
            ToastUtil.showToast(getApplicationContext(), "无可删除的");
        }

    }

    /**
     * Copies each real member into a MembersResp and sets the one role flag that matches curIndex.
     * Placeholder cells of type 1 or 2 are skipped. Example: [A, B, add, remove] with curIndex 1
     * gives two entries, each with childOwner true.
     */
    private ArrayList<MembersResp> convert(List<UserResp> deletableMemberList,int curIndex) {
        ArrayList<MembersResp> list = new ArrayList<>();
        for (UserResp item : deletableMemberList) {
            if (item.getType() == 1 || item.getType() == 2) {
                continue;
            }
            MembersResp temp = new MembersResp();
            if (curIndex == 0) {
                temp.setVP(true);
            } else if (curIndex == 1) {
                temp.setChildOwner(true);
            } else if (curIndex == 2) {
                temp.setAdmin(true);
            }
            temp.setId(item.getId());
            temp.setMobile(item.getMobile());
            temp.setPortrait(item.getPortrait());
            temp.setRealname(item.getRealname());
            temp.setSale_money(item.getSale_money());
            list.add(temp);
        }
        return list;
    }


    @Override
    protected int getLayoutResID() {
        return R.layout.activity_group_manage;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The bus flag and chatGroup are set before super.onCreate. initView and onEventMainThread
        // both call chatGroup.getGroupId(), so chatGroup must already be non-null.
        setNeedOnBus(true);
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on the main thread, so the adapters are updated from the UI thread. Each event starts a
     * full new request that replaces all three grids' data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshGroupMemberEvent event) {
        getGroupRosters(chatGroup.getGroupId());
    }

}
