/*
 * Shows the child groups of one chat group in a three-column grid and opens the screen for
 * creating another. The parent ChatGroup arrives as a serializable intent extra read in onCreate,
 * and both the list request and the create button use it. The list is fetched during view setup
 * and again whenever a CreateChildGroupEvent is posted. Each fetch replaces the adapter's data.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.ChildGroupGridAdapter;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.CommunityChildGroupListResp;
import com.zaltatec.cloud.village.chat.model.event.CreateChildGroupEvent;
import com.zaltatec.cloud.village.network.CommonService;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChildGroupActivity extends BaseToolbarActivity {
    @BindView(R.id.rv_grid)
    RecyclerView rv_grid;
    @BindView(R.id.iv_create_child_group)
    ImageView iv_create_child_group;
    private ChildGroupGridAdapter adapter;
    /**
     * Must be supplied by the launching intent, because getChildGroupList reads its group id
     * directly.
     */
    private ChatGroup chatGroup;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sub_group;

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("创建子群");
        iv_create_child_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChildGroupActivity.this, CreateChildGroupActivity.class);
                // The parent group is forwarded under the same extra name.
                intent.putExtra("chatGroup", chatGroup);
                startActivity(intent);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        rv_grid.setLayoutManager(gridLayoutManager);
        adapter = new ChildGroupGridAdapter(ChildGroupActivity.this);
        rv_grid.setAdapter(adapter);
        // The first load starts only after the adapter is attached, so its result has a place to
        // go.
        getChildGroupList();
    }

    private void getChildGroupList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("groupId", chatGroup.getGroupId());
        CommonService commonService = new CommonService(ChildGroupActivity.this);
        commonService.getJsonRequest(new IMObserverImpl<CommunityChildGroupListResp>(getApplicationContext()) {
            // Errors go only to the base observer, and the grid keeps what it showed before.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(CommunityChildGroupListResp groupsResp) {
                super.onNext(groupsResp);
                // Any code other than 201 is ignored and leaves the grid as it was. Code 201
                // replaces the adapter's whole data set.
                if (groupsResp.getCode() == 201) {
                    adapter.setNewData(groupsResp.getChilds());
                }
            }
        }, CommunityChildGroupListResp.class, "group/childs", map);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Both the bus flag and chatGroup are set before super.onCreate, so they exist when the
        // base class's setup runs.
        setNeedOnBus(true);
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CreateChildGroupEvent event) {
        // A newly created child group triggers a full reload of the list.
        getChildGroupList();
    }
}
