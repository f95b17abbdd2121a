/*
 * Message center with two entries, system messages and activity broadcasts. Tapping an entry swaps
 * the matching fragment into the content frame and changes the title. The title text is also the
 * navigation state: both the arrow and the back key read it to decide whether to leave the screen
 * or return to the list. Returning from an entry hides its unread dot and marks it read. Leaving
 * the screen sets result code 3, with an isVisibility flag once both entries are read; the
 * starting read state comes from the cached user info.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.BaseResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.fragment.ActivityMsgFragment;
import com.zaltatec.cloud.village.fragment.SystemMsgFragment;

public class MessageActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView title_left_name;
    private ImageView title_arrow;
    private RelativeLayout relative_system,relative_activity;
    private FrameLayout content;
    private ImageView system_dian,activity_dian;
    private ActivityMsgFragment mActivityMsgFragment;
    private SystemMsgFragment mSystemMsgFragment;
    /**
     * Becomes true once the system dot is hidden, at start or after visiting that entry; it is
     * never reset.
     */
    private boolean isSystem = false;
    private boolean isActivity = false;


    /**
     * A no-arg overload, separate from the inherited findViewById(int); it binds views, sets
     * listeners and sets the initial dot state.
     */
    private void findViewById() {
        title_left_name = (TextView) findViewById(R.id.title_left_name);
        title_left_name.setText("消息");
        title_arrow = (ImageView) findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(this);
        relative_system = (RelativeLayout) findViewById(R.id.relative_system);
        relative_system.setOnClickListener(this);
        relative_activity = (RelativeLayout) findViewById(R.id.relative_activity);
        relative_activity.setOnClickListener(this);
        system_dian = (ImageView) findViewById(R.id.system_dian);
        activity_dian = (ImageView) findViewById(R.id.activity_dian);
        content = (FrameLayout) findViewById(R.id.content);

        // Assumes the cached user info exists and that its data is a UserResponse; a syspoint or
        // actpoint of "0" means nothing is unread.
        BaseResponse userInfo = MyConfig.getUserInfo();
        if(((UserResponse)userInfo.data).syspoint.equals("0")){
            system_dian.setVisibility(View.GONE);
            isSystem = true;
        }
        if(((UserResponse)userInfo.data).actpoint.equals("0")){
            activity_dian.setVisibility(View.GONE);
            isActivity = true;
        }

    }


    @Override
    public void onClick(View view) {
        // A transaction is started on every click, but only the two entry cases add a replace; the
        // arrow case commits it empty.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (view.getId()){
            case R.id.title_arrow:
                // The labels here must match the exact title strings set below and in onKeyDown,
                // or the arrow does nothing.
                switch (title_left_name.getText().toString()){
                    case "消息":
                        Intent intent = new Intent();
                        if(isSystem==true&&isActivity==true){
                            intent.putExtra("isVisibility",true);
                        }
                        // For example, with only the system entry read, result 3 is returned
                        // without the isVisibility extra.
                        setResult(3,intent);
                        finish();
                        break;
                    case "系统消息":
                        content.setVisibility(View.GONE);
                        system_dian.setVisibility(View.GONE);
                        isSystem = true;
                        title_left_name.setText("消息");
                        break;
                    case "活动广播":
                        content.setVisibility(View.GONE);
                        activity_dian.setVisibility(View.GONE);
                        isActivity = true;
                        title_left_name.setText("消息");
                        break;
                }
                break;
            case R.id.relative_system:
                // A new fragment is created on each tap and replaces whatever the frame held.
                mSystemMsgFragment = new SystemMsgFragment();
                transaction.replace(R.id.content,mSystemMsgFragment);
                content.setVisibility(View.VISIBLE);
                title_left_name.setText("系统消息");
                break;
            case R.id.relative_activity:
                mActivityMsgFragment = new ActivityMsgFragment();
                transaction.replace(R.id.content,mActivityMsgFragment);
                content.setVisibility(View.VISIBLE);
                title_left_name.setText("活动广播");
                break;
        }
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        findViewById();
    }


    /**
     * Mirrors the arrow's title-based logic, so the two switches must be changed together.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            switch (title_left_name.getText().toString()){
                case "消息":
                    Intent intent = new Intent();
                    if(isSystem==true&&isActivity==true){
                        intent.putExtra("isVisibility",true);
                    }
                    setResult(3,intent);
                    finish();
                    break;
                case "系统消息":
                    content.setVisibility(View.GONE);
                    system_dian.setVisibility(View.GONE);
                    isSystem = true;
                    title_left_name.setText("消息");
                    break;
                case "活动广播":
                    content.setVisibility(View.GONE);
                    activity_dian.setVisibility(View.GONE);
                    isActivity = true;
                    title_left_name.setText("消息");
                    break;
            }
            // The key is always consumed, including when it only returns from an entry to the
            // list.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
