/*
 * Shows one system message from the "sysMsg" intent extra: its title in the toolbar and its text
 * in tv_sys_msg. An unread message is marked read on the server. The unread count is then fetched
 * again, stored in MyConfig.unread and announced with a RefreshUnreadEvent on EventBus. Failures
 * of either call are ignored, leaving the count as it was.
 */
package com.zaltatec.cloud.village.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.SysMsg;
import com.zaltatec.cloud.village.model.RefreshUnreadEvent;
import com.zaltatec.cloud.village.model.UnReadModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统消息详情界面
 */

public class SysMsgDetailActivity extends BaseToolbarActivity{

    private SysMsg sysMsg;

    @BindView(R.id.tv_sys_msg)
    TextView sysMsgTV;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so it is already set when the base class's creation code
        // runs.
        sysMsg = (SysMsg) getIntent().getSerializableExtra("sysMsg");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_sys_msg_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(sysMsg.getTitle());
        sysMsgTV.setText(sysMsg.getMsg());
        // Only unread messages start the chain; the unread count is requested only after readmsg
        // succeeds, so it is fetched after the read was recorded.
        if(sysMsg.isUnread_id()){
            ApiManager.readmsg(new GWResponseListener() {
                @Override
                public void successResult(Serializable data, String msg, int code) {
                    ApiManager.unreadmsg(new GWResponseListener() {
                        @Override
                        public void successResult(Serializable data, String msg, int code) {
                            // The success payload is cast to UnReadModel and its length becomes
                            // the new unread count.
                            MyConfig.unread = ((UnReadModel)data).getLength();
                            EventBus.getDefault().post(new RefreshUnreadEvent());
                        }

                        @Override
                        public void errorResult(Serializable data, String msg, int code, int nextLink, String nextPage) {

                        }
                    });
                }

                @Override
                public void errorResult(Serializable data, String msg, int code, int nextLink, String nextPage) {

                }
            },""+sysMsg.getId());
        }
    }
}
