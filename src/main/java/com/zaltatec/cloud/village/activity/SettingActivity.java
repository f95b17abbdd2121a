/*
 * Shows the settings screen: a list of rows that either open a sub-page fragment in the content
 * frame, start a check for a new app version, or log out. Opening a sub-page hides the list, sets
 * the header title and pushes a back-stack entry. The back arrow and the hardware back key both go
 * through onBackProcess, which treats the title "设置" as meaning no sub-page is open. The version
 * check posts request code 1, and its reply reaches setSuccessRequest. That method either launches
 * the update activity or shows a banner that NewVersionThread and handler remove after 1.5
 * seconds.
 */
package com.zaltatec.cloud.village.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.AppUrlResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.fragment.AboutFragment;
import com.zaltatec.cloud.village.fragment.ForgetPasswordFragment;
import com.zaltatec.cloud.village.fragment.SuggestionFragment;
import com.zaltatec.cloud.village.update.VersionAct;
import com.zaltatec.cloud.village.update.VersionData;
import com.zaltatec.cloud.village.utils.LoginLogoutUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class SettingActivity extends BaseActivity implements View.OnClickListener, SuggestionFragment.OnPopBackStackListener, ForgetPasswordFragment.OnForgetPasswordArrowClickListener {

    /**
     * Created anew on each tap of the feedback row; onActivityResult forwards results to whichever
     * instance was made last.
     */
    private SuggestionFragment mSuggestionFragment;
    /**
     * Kept across taps: created on the first About tap and reused by every later replace.
     */
    private AboutFragment mAboutFragment;
    private ForgetPasswordFragment mForgetPasswordFragment;

    private RelativeLayout title;
    private LinearLayout setting_linear;
    private LinearLayout setting_suggestion;
    private LinearLayout setting_about;
    private LinearLayout setting_new_version;
    private LinearLayout setting_password;
    private LinearLayout new_version;
    private Button exit_login;
    /**
     * Started each time the version reply carries no update URL; it only posts one delayed message
     * to handler.
     */
    private NewVersionThread mNewVersionThread;
    private TextView title_name;
    private ImageView title_arrow;
    private FrameLayout content;
    /**
     * Current user, read from MyConfig when the views are bound; data.isthird equal to "1" keeps
     * the password row hidden.
     */
    private UserResponse mUserResponse;

    /**
     * Binds the header, list rows and logout button. Registers this activity as click listener for
     * the rows and the back arrow, while the logout button gets its own listener.
     */
    @SuppressLint("WrongViewCast")
    private void findViewById() {
        setting_linear = findViewById(R.id.setting_linear);
        title_name = findViewById(R.id.title_name);
        title_name.setText("设置");
        title_arrow = findViewById(R.id.title_arrow);
        title_arrow.setOnClickListener(this);

        content = findViewById(R.id.content);
        setting_about = findViewById(R.id.setting_about);
        setting_about.setOnClickListener(this);
        setting_suggestion = findViewById(R.id.setting_suggestion);
        setting_suggestion.setOnClickListener(this);
        setting_new_version = findViewById(R.id.setting_new_version);
        setting_new_version.setOnClickListener(this);
        setting_password = findViewById(R.id.setting_password);
        setting_password.setOnClickListener(this);
        // The password row starts hidden here, whatever the user type.
        setting_password.setVisibility(View.GONE);

        new_version = findViewById(R.id.new_version);
        title = findViewById(R.id.title);

        exit_login = findViewById(R.id.exit_login);

        exit_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginLogoutUtil.logout(SettingActivity.this);
                LoginLogoutUtil.openLogin(SettingActivity.this);
                // Logs out, opens the login screen, then ends the whole process with
                // System.exit(0) rather than finishing only this activity.
                System.exit(0);

            }
        });
        mUserResponse = MyConfig.getUserInfo();
        if (mUserResponse.data.isthird.equals("1")) {
            setting_password.setVisibility(View.GONE);
        }
    }

    /**
     * Parameters for the version check: the single key "ver" holds the installed version name, or
     * an empty string if the package lookup fails.
     */
    private Map<String, String> getParams_2() {
        Map<String, String> params = new HashMap<>();
        params.put("ver", getVersionName(SettingActivity.this));
        return params;

    }


    /**
     * Uses the header text as the screen's state. "设置" means the list is showing, so back leaves
     * the activity. Any other title means a sub-page is open, so the title is reset, the top
     * back-stack entry is popped and the list is shown again.
     */
    private void onBackProcess() {

        if ("设置".equals(title_name.getText().toString())) {
            finish();
        } else {
            title_name.setText("设置");
            getSupportFragmentManager().popBackStack();
            setting_linear.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reads versionName for this app's own package; a NameNotFoundException is only printed,
     * leaving the empty-string default.
     */
    public String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //调用mSuggestionFragment的onActivityResult方法
        mSuggestionFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Clicks that open a sub-page reach the commit below under the back-stack name "设置". The
     * version check and the back arrow return before it.
     */
    @Override
    public void onClick(View view) {
        // The transaction is begun for every click, but only the sub-page cases reach the commit;
        // the early returns leave it uncommitted.
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.setting_suggestion:
                mSuggestionFragment = SuggestionFragment.newInstance();
                transaction.replace(R.id.content, mSuggestionFragment);
                title_name.setText("意见反馈");
                setting_linear.setVisibility(View.GONE);
                break;
            case R.id.setting_password:
                mForgetPasswordFragment = ForgetPasswordFragment.newInstance("修改密码");
                transaction.replace(R.id.content, mForgetPasswordFragment);
                title_name.setText("修改密码");
                setting_linear.setVisibility(View.GONE);
                break;
            case R.id.setting_about:
                // Unlike the feedback and password pages, the About fragment is made once and
                // reused.
                if (mAboutFragment == null) {
                    mAboutFragment = new AboutFragment();
                }
                transaction.replace(R.id.content, mAboutFragment);
                title_name.setText("关于");
                setting_linear.setVisibility(View.GONE);
                break;
            case R.id.setting_new_version:
                // Request code 1 marks the version check; setSuccessRequest handles the reply
                // without looking at the code.
                postNewRequest(1, URL.center_android(), getParams_2());
                return;
            case R.id.title_arrow:
                onBackProcess();
                return;
            default:
                break;
        }
        transaction.addToBackStack("设置");
        // commitAllowingStateLoss lets the swap go through even after the activity's state has
        // been saved; the change is then not kept if that state is later restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById();
    }

    /**
     * Callback from the password fragment's own back arrow: shows the list again and leaves the
     * title as it is.
     */
    @Override
    public void onForgetPasswordArrowClick() {
        setting_linear.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled, so a held key does not pop several pages. The
        // key is consumed even when the list is showing, where onBackProcess finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackProcess();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * SuggestionFragment listener callback: makes the settings list visible again when that page
     * pops itself.
     */
    @Override
    public void onPopBackStack() {
        setting_linear.setVisibility(View.VISIBLE);
    }

    @Override
    public void setSuccessRequest(int requestCode, String responseString) {
        cancelProgressDialog();
        // The reply is read as AppUrlResponse. A null or empty data.url means no update; anything
        // else is parsed as VersionData JSON.
        AppUrlResponse mResponse = JSON.parseObject(responseString, AppUrlResponse.class);
        if (mResponse.data.getUrl() == null || TextUtils.isEmpty(mResponse.data.getUrl())) {
            // No update: the version banner replaces the header until NewVersionThread's message
            // reaches handler about 1.5 seconds later.
            new_version.setVisibility(View.VISIBLE);
            title.setVisibility(View.GONE);
            mNewVersionThread = new NewVersionThread();
            mNewVersionThread.start();
        } else {
            try {
                VersionData data = VersionData.parseJson(mResponse.data.getUrl());
                // Only success == 1 opens VersionAct with the parsed data; other values, and JSON
                // that fails to parse, leave the screen unchanged.
                if (data.success == 1) {

                    Intent mIntent = new Intent(this, VersionAct.class);
                    mIntent.putExtra("VersionData", data);
                    // If VersionAct is already in the task, the activities above it are closed
                    // instead of another copy being stacked on top.
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Waits 1.5 seconds off the main thread, then sends one empty message to handler; if the sleep
     * is interrupted, no message is sent and the banner stays.
     */
    class NewVersionThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(1500);
                handler.sendMessage(Message.obtain());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            super.run();
        }
    }

    /**
     * Built while the activity is constructed on the main thread, so its messages run there and
     * may touch views. Any message restores the header and hides the version banner.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            new_version.setVisibility(View.GONE);
            title.setVisibility(View.VISIBLE);
            super.handleMessage(msg);
        }
    };

}
