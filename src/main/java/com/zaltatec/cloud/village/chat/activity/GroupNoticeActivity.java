/*
 * Lets a user write a notice for the group passed in the "chatGroup" extra and send it through
 * IMUtil. The header shows the current user's name, the avatar if one is set, and the current time
 * to the minute. The right toolbar text sends the notice, then closes the screen. An empty text
 * shows a toast and keeps the screen open.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.utils.DateTimeUtils;
import com.zaltatec.cloud.village.utils.ImageLoadManager;

/**
 * 群公告
 */
public class GroupNoticeActivity extends BaseToolbarActivity {
    private ChatGroup chatGroup;

    @BindView(R.id.tv_group_owner)
    TextView tv_group_owner;//群主

    @BindView(R.id.tv_group_time)
    TextView tv_group_time;//时间
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;//头像
    @BindView(R.id.et_notice)
    EditText noticeET;//公告


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so chatGroup is set before any later step uses it.
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        super.onCreate(savedInstanceState);
    }

    /**
     * 更新群公告
     */
    private void updateNotice() {

        String noticeTxt = noticeET.getText().toString();
        // TextUtils.isEmpty only rejects null or zero length, so whitespace-only text is still
        // sent.
        if (TextUtils.isEmpty(noticeTxt)) {
            Toast.makeText(GroupNoticeActivity.this, "公告不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final Context context = getApplicationContext();
        IMUtil.sendGroupNotice(context, chatGroup.getGroupId(), noticeTxt);
        // The screen closes as soon as sendGroupNotice returns. No success or failure is awaited
        // here.
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("群公告");
        tv_group_owner.setText(MyConfig.getUserName());
        // Milliseconds are divided down to whole seconds before formatting. For example, 5250 ms
        // becomes 5.
        tv_group_time.setText(DateTimeUtils.formatDataBySecond("yyyy-MM-dd HH:mm", System.currentTimeMillis() / 1000));
        String head = MyConfig.getUserInfo().getData().getPortrait();
        // With no portrait, the avatar view keeps whatever image the layout gives it.
        if (!TextUtils.isEmpty(head)) {
            ImageLoadManager.loadImage(GroupNoticeActivity.this, head, iv_avatar, R.mipmap.default_avatar);
        }
        TextView tv_right = findViewById(R.id.tv_right);
        tv_right.setText("发布");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNotice();
            }
        });

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_group_notice;
    }


}
