/*
 * Changes the current user's nickname within one chat group. The group comes from the "chatGroup"
 * extra. Save posts the user id, group id and typed nickname to "group/update/nicks" while a
 * progress dialog shows. If the server accepts, the new nickname is broadcast in a
 * RefreshNicknameInGroupEvent, a success toast appears and the screen closes. Otherwise the
 * server's reason or the error message is shown in a toast.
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
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.ModifyGroupNicknameReq;
import com.zaltatec.cloud.village.chat.model.event.RefreshNicknameInGroupEvent;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改该群昵称
 */

public class ModifyNicknameInGroupActivity extends BaseToolbarActivity {

    @BindView(R.id.et_nickname)
    EditText et_nickname;

    private ChatGroup chatGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so the group is set before base-class setup. A missing extra
        // leaves chatGroup null, and modifyNickname then fails.
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_modify_nickname_in_group;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("修改在本群中的昵称");
    }

    @OnClick({R.id.iv_clear, R.id.btn_save})
    @Override
    public void onViewClicked(View view) {
        // The base class gets the click first. The clear and save buttons are then handled by id.
        super.onViewClicked(view);
        switch (view.getId()) {
            case R.id.iv_clear:
                et_nickname.setText("");
                break;
            case R.id.btn_save:
                modifyNickname();
                break;
        }
    }

    private void modifyNickname() {
        showProgressDialog();

        final Context context = getApplicationContext();
        CommonService commonService = new CommonService(context);
        ModifyGroupNicknameReq body = new ModifyGroupNicknameReq();
        body.setUserId(MyConfig.getUserId());
        body.setGroupId(chatGroup.getGroupId());
        // The nickname is sent exactly as typed. An empty value is not blocked here.
        body.setNick(et_nickname.getText().toString());
        commonService.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
                ToastUtil.showToast(context, "移除管理员失败" + e.getMessage());
            }

            @Override
            public void onNext(IMResponseResult oBase) {
                super.onNext(oBase);
                // Dismissed before checking the result, so the dialog closes on both acceptance
                // and rejection. onError dismisses it too.
                cancelProgressDialog();
                // Success if either status or code is 201.
                if (oBase.getStatus() == 201 || oBase.getCode() == 201) {
                    // The field is read again here, not taken from the request body. The event
                    // carries whatever the editor holds when the reply arrives.
                    EventBus.getDefault().post(new RefreshNicknameInGroupEvent(et_nickname.getText().toString()));
                    ToastUtil.showToast(context, "修改昵称成功");
                    finish();
                } else {
                    // A null reason becomes the text "null" through the empty-string prefix.
                    ToastUtil.showToast(context, "" + oBase.getReason());
                }
            }
        }, "group/update/nicks", body, IMResponseResult.class);
    }
}
