/*
 * Shows a letter-indexed member or friend list and lets the user pick rows for one action, chosen
 * by the "type" intent extra: granting or revoking a group role, browsing group members, or
 * inviting. onCreate reads the extras before calling the base onCreate, so type and the lists are
 * already set when getAdapter and getData use them. getData loads rows from the intent, the
 * group-member API or the friend list, sorts them and rebuilds the side bar. A search box filters
 * the loaded rows by name. For role changes the selected ids are queued in userList and sent one
 * request at a time, last id first; each success pops the queue and starts the next call, and an
 * empty queue posts RefreshGroupMemberEvent and closes the screen.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.bean.chat.BaseMember;
import com.zaltatec.cloud.village.bean.chat.MyFriend;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.MemberListAdapter;
import com.zaltatec.cloud.village.chat.manager.ApiManager;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.GroupIdUserIdReq;
import com.zaltatec.cloud.village.chat.model.MembersListResp;
import com.zaltatec.cloud.village.chat.model.MembersResp;
import com.zaltatec.cloud.village.chat.model.event.InviteAddGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.RefreshGroupMemberEvent;
import com.zaltatec.cloud.village.chat.sort.SideBar;
import com.zaltatec.cloud.village.chat.sort.SortUtil;
import com.zaltatec.cloud.village.chat.util.MemberUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SortActivity extends BaseListActivity {


    /**
     * Bottom action button. initView sets its label per type, and its click runs onViewClicked
     * through the generated binding.
     */
    @BindView(R.id.btn_add_or_del_or_invite)
    Button btn_add_or_del_or_invite;

    /**
     * Pinned letter header over the list; sortUtil updates it on every scroll event.
     */
    private LinearLayout llytTin;
    private TextView tvTinLetter;
    /**
     * Letter index beside the list, rebuilt by slideBarProcess each time a list is loaded.
     */
    private SideBar sideBar;
    private SortUtil sortUtil;
    // 1=添加 2=删除 3=查看更多群成员 4=邀请成员 5=邀请新的用户
    private int type;
    /**
     * Values of the "type" extra; a missing extra falls back to ADD_TYPE.
     */
    public static final int ADD_TYPE = 1;
    public static final int DEL_TYPE = 2;
    public static final int MORE_MEMBER_TYPE = 3;
    public static final int INVITE_MEMBER_TYPE = 4;
    public static final int INVITE_ADD_GROUP_TYPE = 5;
    /**
     * Picks the endpoint family for add and delete: 0 uses the vp methods, 1 the master methods, 2
     * the admin methods. A missing extra gives 0; any other value makes the button send nothing
     * and leaves the title suffix empty.
     */
    private int role;//添加或删除:0=副群主 1=分群主 2=管理员
    private ChatGroup chatGroup;
    /**
     * Current group members passed in by the caller; getMyFriends iterates it to leave out friends
     * already in the group, so INVITE_ADD_GROUP_TYPE needs it non-null.
     */
    private List<MembersResp> memberList;
    /**
     * Rows for DEL_TYPE, shown straight from the intent with no network call.
     */
    private List<MembersResp> deletableMemberList;
    /**
     * Last full, unfiltered list handed to the adapter; searchMembers filters it and restores it
     * on an empty query. It stays null until a load succeeds.
     */
    private List<MembersResp> allMemberList;// 用作搜索
    /**
     * Queue of user ids for the role requests, refilled on each button press and consumed from its
     * end by the add/remove chains.
     */
    private List<String> userList = new ArrayList<>();

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sort;
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new MemberListAdapter(type, R.layout.adapter_sort);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        gone = true;
        isShowRefresh = false;
        // Extras are read before super.onCreate, which is the last step, so every field here is
        // set before base setup runs; the serialized lists are null when the caller omits them.
        type = getIntent().getIntExtra("type", 1);
        role = getIntent().getIntExtra("role", 0);
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        memberList = (List<MembersResp>) getIntent().getSerializableExtra("memberList");
        deletableMemberList = (List<MembersResp>) getIntent().getSerializableExtra("deletableMemberList");
        sortUtil = new SortUtil();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        llytTin = findViewById(R.id.llyt_tin);
        tvTinLetter = findViewById(R.id.tv_tin_letter);
        sideBar = findViewById(R.id.sb_sidebar);
        init();
        EditText et_search = findViewById(R.id.et_search);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                searchMembers(input);
            }
        });
        super.initView(savedInstanceState);
        if (type == ADD_TYPE) {
            // ADD and DEL show the bottom bar, so the list gets 75dp of bottom padding to keep its
            // last rows from sitting under the bar.
            int bottomHeight = DensityUtil.dip2px(getApplicationContext(), 75f);
            setTitle("添加" + getTextByRole());
            rvList.setPadding(rvList.getLeft(), rvList.getTop(), rvList.getRight(), bottomHeight);
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            btn_add_or_del_or_invite.setText("添加");
        } else if (type == DEL_TYPE) {
            int bottomHeight = DensityUtil.dip2px(getApplicationContext(), 75f);
            setTitle("删除" + getTextByRole());
            rvList.setPadding(rvList.getLeft(), rvList.getTop(), rvList.getRight(), bottomHeight);
            findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
            btn_add_or_del_or_invite.setText("删除");
        } else if (type == MORE_MEMBER_TYPE) {
            // Browsing members has no action, so the bottom bar is hidden and the extra padding
            // removed.
            setTitle("群成员");
            rvList.setPadding(rvList.getLeft(), rvList.getTop(), rvList.getRight(), 0);
            findViewById(R.id.ll_bottom).setVisibility(View.GONE);
        } else if (type == INVITE_MEMBER_TYPE) {
            // Both invite types change only the title and label and leave the bottom bar as the
            // layout defines it.
            btn_add_or_del_or_invite.setText("邀请");
            setTitle("邀请群成员");
        } else if (type == INVITE_ADD_GROUP_TYPE) {
            btn_add_or_del_or_invite.setText("邀请");
            setTitle("邀请加入群聊");
        }
    }

    /**
     * Binds the list to its adapter; the scroll callback lets sortUtil track which letter group is
     * at the top and show it in the pinned header.
     */
    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                sortUtil.onScrolled(recyclerView, llytTin, tvTinLetter);
            }
        });
    }

    @Override
    public void getData() {
        if (type == DEL_TYPE) {
            // A missing or empty deletable list shows the empty state through doSuc(null).
            if (deletableMemberList == null || deletableMemberList.size() == 0) {
                doSuc(null);
            } else {
                // The list is sorted and the side bar built before it is stored for search and
                // shown, so the letters match the rows.
                slideBarProcess(deletableMemberList);
                allMemberList = deletableMemberList;
                doSuc(allMemberList, 1000);
            }
        } else if (type == INVITE_ADD_GROUP_TYPE) {
            getMyFriends();
        } else {
            getMembers();
        }
    }

    private void getMembers() {
        // Both callbacks close the progress dialog; an empty or missing member list shows the
        // empty state, otherwise the rows are sorted, stored for search and shown.
        IMObserverImpl observer = new IMObserverImpl<MembersListResp>(getApplicationContext()) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                cancelProgressDialog();
            }

            @Override
            public void onNext(MembersListResp membersListResp) {
                super.onNext(membersListResp);
                cancelProgressDialog();
                List<MembersResp> data = membersListResp.getMembers();
                if (membersListResp == null || data == null || data.size() == 0) {
                    doSuc(null);
                } else {
                    slideBarProcess(data);
                    allMemberList = data;
                    doSuc(allMemberList, 1000);
                }
            }
        };
        // Requires chatGroup from the intent, since its group id is read here.
        ApiManager.getGroupMembers(getApplicationContext(), chatGroup.getGroupId(), observer);
    }

    private void getMyFriends() {
        // The full address is cut down to a path relative to the gateway base, leaving friend_list
        // with the current user's uid as the query.
        String strURL = "http://server.example/village/public/chat/friend_list?uid=" + MyConfig.getUserId();
        strURL = strURL.replace("http://server.example/village/public/", "");
        CommonGWService.getRequest(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String stringResult) {
                // The body is parsed as is. An info that is not an object, for example
                // {"stat":1,"info":[]}, returns at the null check with nothing shown.
                JSONObject object = JSON.parseObject(stringResult);
                // Only a body with stat equal to 1 is processed; any other stat shows nothing and
                // does not reach doError.
                if (object != null && object.containsKey("stat") && object.getIntValue("stat") == 1) {
                    Object info = object.get("info");
                    JSONObject infoObject = info instanceof JSONObject ? (JSONObject) info : null;
                    if (infoObject == null) {
                        return;
                    }
                    Set<Map.Entry<String, Object>> entrySet = infoObject.entrySet();
                    List<MembersResp> membersRespList = new ArrayList<>();
                    // info maps each index letter to an array of friends; an entry with an empty
                    // key or a null value is skipped.
                    for (Map.Entry<String, Object> entry : entrySet) {
                        String letter = entry.getKey();
                        if (TextUtils.isEmpty(letter) || entry.getValue() == null) {
                            continue;
                        }
                        List<MyFriend> myFriendList = JSON.parseArray(entry.getValue().toString(), MyFriend.class);
                        // A friend whose rid equals the id of any current group member is dropped,
                        // so only friends not yet in the group become rows; only id, realname and
                        // portrait are copied over.
                        for (BaseMember baseMember : myFriendList) {
                            boolean isExist = false;
                            for (MembersResp membersResp : memberList) {
                                if (baseMember.getRid().equals(membersResp.getId())) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                MembersResp membersResp = new MembersResp();
                                membersResp.setId(baseMember.getRid());
                                membersResp.setRealname(baseMember.getRealname());
                                membersResp.setPortrait(baseMember.getPortrait());
                                membersRespList.add(membersResp);
                            }
                        }
                    }
                    // The rows of every letter entry are collected first, then sorted, stored for
                    // search and shown once.
                    slideBarProcess(membersRespList);
                    allMemberList = membersRespList;
                    doSuc(allMemberList, 1000);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request goes to the base error handling instead of the empty state.
                doError(e);
            }

            @Override
            public void onComplete() {

            }
        }, strURL);
    }

    // 搜索成员
    private void searchMembers(String input) {
        // An empty query puts the full stored list back directly, without resetting the page
        // index.
        if (TextUtils.isEmpty(input)) {
            mAdapter.setNewData(allMemberList);
            return;
        }
        // Nothing has loaded yet, so there is nothing to filter.
        if (allMemberList == null) {
            return;
        }
        List<MembersResp> filterList = new ArrayList<>();
        // Matching is a case-sensitive substring test on realname; with the input "Li", a row
        // named "Li Wei" is kept and "li wei" is dropped.
        for (MembersResp membersResp : allMemberList) {
            String realname = membersResp.getRealname();
            if (realname.contains(input)) {
                filterList.add(membersResp);
            }
        }
        // The page index goes back to 1 before the filtered rows are handed to doSuc.
        mPageIndex = 1;
        doSuc(filterList, 1000);
    }

    /**
     * sortDatas returns the index letters for the side bar; the letter listener is registered
     * again on every load, replacing the previous one, and a tapped letter makes sortUtil scroll
     * rvList to that group.
     */
    private void slideBarProcess(List<MembersResp> data) {
        // 排序处理
        List<String> sortList = sortUtil.sortDatas(data);
        // 侧栏处理
        sideBar.reset(sortList);
        // 注册侧栏的监听
        sideBar.setOnLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onChange(int position, String ch) {
                sortUtil.onChange(position, ch, rvList);
            }
        });
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap on a row and a tap on a child view inside it are treated the same way.
        itemClickProcess(position);
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    private void itemClickProcess(int position) {
        // Only the member-browsing screen reacts to taps. The position indexes the adapter's
        // current data, so under a search filter it refers to the filtered row, and the dialog
        // receives that member and the group.
        if (type == MORE_MEMBER_TYPE) {
            MembersResp membersResp = (MembersResp) mAdapter.getData().get(position);
            MemberUtil.showPunishDialog(SortActivity.this, membersResp.getId(),
                    membersResp.getRealname(), chatGroup);
        }
    }

    @OnClick(R.id.btn_add_or_del_or_invite)
    public void onViewClicked(View view) {
        int vid = view.getId();
        if (vid == R.id.btn_add_or_del_or_invite) {
            // Selection is read from the adapter's current data, so rows hidden by a search filter
            // are not included even if they were ticked before.
            List<MembersResp> membersRespList = (List<MembersResp>) mAdapter.getData();
            List<MembersResp> checkedList = new ArrayList<>();
            for (MembersResp membersResp : membersRespList) {
                if (membersResp.isSelected) {
                    checkedList.add(membersResp);
                }
            }
            // The queue is rebuilt from scratch on each press, in display order.
            userList.clear();
            if (checkedList.size() > 0) {
                for (MembersResp membersResp : checkedList) {
                    userList.add(membersResp.getId());
                }
            }
            if (type == ADD_TYPE) {
                if (userList.size() > 0) {
                    // The chain starts with the last selected id and works backwards; selecting A,
                    // B and C sends C, then B, then A. Pressing with nothing selected sends no
                    // request.
                    String userId = userList.get(userList.size() - 1);
                    if (role == 0) {
                        addVP(userId);
                    } else if (role == 1) {
                        addMaster(userId);
                    } else if (role == 2) {
                        addAdmin(userId);
                    }
                }
            } else if (type == DEL_TYPE) {
                if (userList.size() > 0) {
                    String userId = userList.get(userList.size() - 1);
                    if (role == 0) {
                        removeVP(userId);
                    } else if (role == 1) {
                        removeMaster(userId);
                    } else if (role == 2) {
                        removeAdmin(userId);
                    }
                }
            } else if (type == INVITE_MEMBER_TYPE) {
                // Member invitation ignores the selection and opens LBInviteActivity for the
                // group.
                Intent intent = new Intent(SortActivity.this, LBInviteActivity.class);
                intent.putExtra("chatGroup", chatGroup);
                startActivity(intent);
                finish();
            } else if (type == INVITE_ADD_GROUP_TYPE) {
                // The selected rows go to whoever subscribes to InviteAddGroupEvent and the screen
                // closes; an empty selection still posts an empty list.
                EventBus.getDefault().post(new InviteAddGroupEvent(checkedList));
                finish();
            }
        }
    }

    /**
     * Sends one vp add request per call and continues the chain from its own success callback,
     * showing the progress dialog again on each step.
     */
    private void addVP(String userId) {
        showProgressDialog();
        final Context context = getApplicationContext();
        CommonService menuService = new CommonService(context);
        final GroupIdUserIdReq menuReq = new GroupIdUserIdReq();
        menuReq.setUserId(userId);
        menuReq.setGroupId(chatGroup.getGroupId());
        IMObserverImpl menuObserver = new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                cancelProgressDialog();
                // A failed request stops the chain; ids not yet sent stay in userList until the
                // next press clears it.
                ToastUtil.showToast(context, "添加副群主失败" + throwable.getMessage());
            }

            @Override
            public void onNext(IMResponseResult response) {
                super.onNext(response);
                cancelProgressDialog();
                // Either status or code equal to 201 counts as success.
                if (response.getStatus() == 201 || response.getCode() == 201) {
                    int size = userList.size();
                    // Dropping the last element relies on it being the id just sent, which holds
                    // because every step sends userList's last element.
                    userList.remove(size - 1);
                    size = userList.size();
                    if (size > 0) {
                        addVP(userList.get(size - 1));
                    } else {
                        // When the queue is empty, the refresh event lets other screens reload the
                        // member list, and the screen closes.
                        EventBus.getDefault().post(new RefreshGroupMemberEvent());
                        ToastUtil.showToast(context, "添加副群主成功");
                        finish();
                    }
                } else {
                    // Any other result shows the server's reason and stops the chain without
                    // closing.
                    ToastUtil.showToast(context, "" + response.getReason());
                }
            }
        };
        menuService.postRequest(menuObserver, "group/vp/add", menuReq, IMResponseResult.class);
    }

    /**
     * Same queue-driven chain as addVP, but it removes the vp role from each queued id.
     */
    private void removeVP(String userId) {
        showProgressDialog();
        final Context context = getApplicationContext();
        CommonService menuService = new CommonService(context);
        final GroupIdUserIdReq menuReq = new GroupIdUserIdReq();
        menuReq.setUserId(userId);
        menuReq.setGroupId(chatGroup.getGroupId());
        IMObserverImpl menuObserver = new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                cancelProgressDialog();
                ToastUtil.showToast(context, "移除副群主失败" + throwable.getMessage());
            }

            @Override
            public void onNext(IMResponseResult response) {
                super.onNext(response);
                cancelProgressDialog();
                if (response.getStatus() == 201 || response.getCode() == 201) {
                    int size = userList.size();
                    userList.remove(size - 1);
                    size = userList.size();
                    if (size > 0) {
                        removeVP(userList.get(size - 1));
                    } else {
                        EventBus.getDefault().post(new RefreshGroupMemberEvent());
                        ToastUtil.showToast(context, "移除副群主成功");
                        finish();
                    }
                } else {
                    ToastUtil.showToast(context, "" + response.getReason());
                }
            }
        };
        menuService.postRequest(menuObserver, "group/vp/remove", menuReq, IMResponseResult.class);
    }

    /**
     * Same chain for role 1, adding the master role one id at a time.
     */
    private void addMaster(String userId) {
        showProgressDialog();
        final Context context = getApplicationContext();
        CommonService menuService = new CommonService(context);
        final GroupIdUserIdReq menuReq = new GroupIdUserIdReq();
        menuReq.setUserId(userId);
        menuReq.setGroupId(chatGroup.getGroupId());
        IMObserverImpl menuObserver = new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                cancelProgressDialog();
                ToastUtil.showToast(context, "添加子群主失败" + throwable.getMessage());
            }

            @Override
            public void onNext(IMResponseResult response) {
                super.onNext(response);
                cancelProgressDialog();
                if (response.getStatus() == 201 || response.getCode() == 201) {
                    int size = userList.size();
                    userList.remove(size - 1);
                    size = userList.size();
                    if (size > 0) {
                        addMaster(userList.get(size - 1));
                    } else {
                        EventBus.getDefault().post(new RefreshGroupMemberEvent());
                        ToastUtil.showToast(context, "添加子群主成功");
                        finish();
                    }
                } else {
                    ToastUtil.showToast(context, "" + response.getReason());
                }
            }
        };
        menuService.postRequest(menuObserver, "group/master/add", menuReq, IMResponseResult.class);
    }

    /**
     * Same chain for role 1, removing the master role one id at a time.
     */
    private void removeMaster(String userId) {
        showProgressDialog();
        final Context context = getApplicationContext();
        CommonService menuService = new CommonService(context);
        final GroupIdUserIdReq menuReq = new GroupIdUserIdReq();
        menuReq.setUserId(userId);
        menuReq.setGroupId(chatGroup.getGroupId());
        IMObserverImpl menuObserver = new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                cancelProgressDialog();
                ToastUtil.showToast(context, "移除子群主失败" + throwable.getMessage());
            }

            @Override
            public void onNext(IMResponseResult response) {
                super.onNext(response);
                cancelProgressDialog();
                if (response.getStatus() == 201 || response.getCode() == 201) {
                    int size = userList.size();
                    userList.remove(size - 1);
                    size = userList.size();
                    if (size > 0) {
                        removeMaster(userList.get(size - 1));
                    } else {
                        EventBus.getDefault().post(new RefreshGroupMemberEvent());
                        ToastUtil.showToast(context, "移除子群主成功");
                        finish();
                    }
                } else {
                    ToastUtil.showToast(context, "" + response.getReason());
                }
            }
        };
        menuService.postRequest(menuObserver, "group/master/remove", menuReq, IMResponseResult.class);
    }

    /**
     * Same chain for role 2, adding the admin role one id at a time.
     */
    private void addAdmin(String userId) {
        showProgressDialog();
        final Context context = getApplicationContext();
        CommonService menuService = new CommonService(context);
        final GroupIdUserIdReq menuReq = new GroupIdUserIdReq();
        menuReq.setUserId(userId);
        menuReq.setGroupId(chatGroup.getGroupId());
        IMObserverImpl menuObserver = new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                cancelProgressDialog();
                ToastUtil.showToast(context, "添加管理员失败" + throwable.getMessage());
            }

            @Override
            public void onNext(IMResponseResult response) {
                super.onNext(response);
                cancelProgressDialog();
                if (response.getStatus() == 201 || response.getCode() == 201) {
                    int size = userList.size();
                    userList.remove(size - 1);
                    size = userList.size();
                    if (size > 0) {
                        addAdmin(userList.get(size - 1));
                    } else {
                        EventBus.getDefault().post(new RefreshGroupMemberEvent());
                        ToastUtil.showToast(context, "添加管理员成功");
                        finish();
                    }
                } else {
                    ToastUtil.showToast(context, "" + response.getReason());
                }
            }
        };
        menuService.postRequest(menuObserver, "group/admin/add", menuReq, IMResponseResult.class);
    }

    /**
     * Same chain for role 2, removing the admin role one id at a time.
     */
    private void removeAdmin(String userId) {
        showProgressDialog();
        final Context context = getApplicationContext();
        CommonService menuService = new CommonService(context);
        final GroupIdUserIdReq menuReq = new GroupIdUserIdReq();
        menuReq.setUserId(userId);
        menuReq.setGroupId(chatGroup.getGroupId());
        IMObserverImpl menuObserver = new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                cancelProgressDialog();
                ToastUtil.showToast(context, "移除管理员失败" + throwable.getMessage());
            }

            @Override
            public void onNext(IMResponseResult response) {
                super.onNext(response);
                cancelProgressDialog();
                if (response.getStatus() == 201 || response.getCode() == 201) {
                    int size = userList.size();
                    userList.remove(size - 1);
                    size = userList.size();
                    if (size > 0) {
                        removeAdmin(userList.get(size - 1));
                    } else {
                        EventBus.getDefault().post(new RefreshGroupMemberEvent());
                        ToastUtil.showToast(context, "移除管理员成功");
                        finish();
                    }
                } else {
                    ToastUtil.showToast(context, "" + response.getReason());
                }
            }
        };
        menuService.postRequest(menuObserver, "group/admin/remove", menuReq, IMResponseResult.class);
    }

    /**
     * Gives the role word used in the ADD and DEL titles; an unknown role returns an empty string,
     * so the title is only the action word.
     */
    public String getTextByRole() {
        if (role == 0) {
            return "副群主";
        } else if (role == 1) {
            return "分群主";
        } else if (role == 2) {
            return "管理员";
        } else {
            return "";
        }
    }
}
