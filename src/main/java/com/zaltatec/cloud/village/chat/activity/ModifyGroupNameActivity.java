/*
 * Renames a chat group. The group arrives as the "chatGroup" extra. Tapping save posts a
 * GroupIdGroupNameReq to "group/update" while a progress dialog shows. If the server accepts, the
 * local ChatGroup gets the new name, is written through ChatGroupDBService, is broadcast in a
 * ChatGroupRefreshEvent, and the screen closes. A failure or rejection shows a toast and keeps the
 * screen open.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.db.ChatGroupDBService;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.GroupIdGroupNameReq;
import com.zaltatec.cloud.village.chat.model.event.ChatGroupRefreshEvent;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改群聊名称
 */

public class ModifyGroupNameActivity extends BaseToolbarActivity {

    @BindView(R.id.et_group_name)
    EditText et_group_name;

    private ChatGroup chatGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the group is set before base-class setup. If the extra is
        // missing, chatGroup is null and updateGroup fails at getGroupId.
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_modify_group_name;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("修改群聊名称");
    }

    @OnClick({R.id.iv_clear, R.id.btn_save})
    @Override
    public void onViewClicked(View view) {
        // The base class handles the click first, then this method acts by view id.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_clear:
                et_group_name.setText("");
                break;
            case R.id.btn_save:
                // The text is sent exactly as typed. An empty or blank name is not rejected here.
                updateGroup(et_group_name.getText().toString());
                break;
        }
    }

    private void updateGroup(final String groupName) {
        showProgressDialog();

        final Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        GroupIdGroupNameReq body = new GroupIdGroupNameReq();
        body.setGroupName(groupName);
        body.setGroupId(chatGroup.getGroupId());
        // onError and onNext both dismiss the progress dialog, so it closes on a network failure,
        // on success and on a server rejection.
        commonService.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
                ToastUtil.showToast(context, "更新群主失败" + e.getMessage());
            }

            @Override
            public void onNext(IMResponseResult oBase) {
                super.onNext(oBase);
                cancelProgressDialog();
                // Either field equal to 201 counts as success. For example, status 0 with code 201
                // still renames.
                if (oBase.getStatus() == 201 || oBase.getCode() == 201) {
                    // The local object changes only after the server accepts, so the database row
                    // and the event never carry a name the server refused. The event carries the
                    // same updated object.
                    chatGroup.setGroupName(groupName);
                    ChatGroupDBService.getInstance().update(chatGroup);
                    EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));
                    finish();
                } else {
                    // The empty-string prefix makes a null reason show as the text "null" rather
                    // than failing.
                    ToastUtil.showToast(context, "" + oBase.getReason());
                }
            }
        }, "group/update", body, IMResponseResult.class);
    }
}
