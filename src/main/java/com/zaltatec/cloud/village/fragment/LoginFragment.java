/*
 * Runs the login screen, where a user signs in with a phone number and password or through QQ or
 * WeChat authorization; Weibo only shows a notice. A password login sends the typed number,
 * password and chosen dialing code as a request tagged 1. A social login first runs an OAuth
 * check, then fetches the platform profile, then sends a request tagged 2. Both kinds of reply are
 * handled by setSuccessRequest, which stores the returned code and hands off to the post-login
 * jump. The field share_media is shared state: a click sets it, and both auth listeners read it
 * later.
 */
package com.zaltatec.cloud.village.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSON;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.AgreementDialogFragment;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录页面
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private Button btn_login;
    private TextView tv_forget_password;
    private EditText login_number;
    private EditText login_password;
    private ImageView login_wb;
    private ImageView login_qq;
    private ImageView login_wx;

    private Spinner telSpinner;
    /**
     * Display strings such as "中国大陆 +86". The spinner's positions index this array, so the adapter
     * and the selection listener must see the same array.
     */
    private String[] telArr;

    /**
     * The platform chosen by the last QQ or WeChat click. The auth callbacks read this field, not
     * their platform argument, so the most recent click decides the endpoint.
     */
    private SHARE_MEDIA share_media;

    private UMShareAPI mShareAPI = null;
    private SharedPreferences mSharedPreferences;
    /**
     * Editor on the private "user" preferences. It holds the login code after a successful reply.
     */
    private SharedPreferences.Editor mEditor;
    private UserResponse mUserResponse;
    /**
     * Dialing code only, for example "+852". It stays null until the spinner's selection listener
     * has run, and getParams sends it as is.
     */
    private String tel;

    /**
     * Builds the password-login form from the current text of the two fields, read at call time,
     * plus the selected dialing code.
     */
    private Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", login_number.getText().toString());
        map.put("passwd", login_password.getText().toString());
        map.put("tel", tel);
        return map;
    }

    /**
     * Maps the profile keys returned by the platform to the server's names: openid becomes
     * identify, screen_name becomes realname, and profile_image_url becomes portrait. A key
     * missing from the profile puts null in the map.
     */
    private Map<String, String> getParams2(Map<String, String> result2) {
        Map<String, String> map2 = new HashMap<>();
        map2.put("identify", result2.get("openid"));
        map2.put("realname", result2.get("screen_name"));
        map2.put("portrait", result2.get("profile_image_url"));
        return map2;
    }

    // 初始化手机国家
    private void getTelList() {
        // Each entry is a name, a space and then the code starting with "+". The listener in
        // telProcess cuts at the first "+", so every entry must contain one.
        telArr = new String[]{"中国大陆 +86", "中国香港 +852", "中国澳门 +853", "中国台湾 +886", "韩国 +82", "日本 +81",
                "美国 +1", "加拿大 +1", "英国 +44", "法国 +33", "德国 +49", "意大利 +39", "俄罗斯 +7", "澳大利亚 +61",
                "新西兰 +64", "新加坡 +65", "马来西亚 +60", "泰国 +66", "越南 +84", "菲律宾 +63", "印度尼西亚 +62",
                "荷兰 +31", "瑞典 +46", "乌克兰 +380", "阿富汗 +93", "阿尔巴尼亚 +355", "阿尔及利亚 +213", "阿根廷 +54",
                "奥地利 +43", "孟加拉国 +880", "白俄罗斯 +375", "比利时 +32", "巴西 +55", "保加利亚 +359", "中非 +236",
                "智利 +56", "哥伦比亚 +57", "克罗地亚 +385", "古巴 +53", "捷克 +420", "丹麦 +45", "埃及 +20",
                "爱沙尼亚 +372", "埃塞俄比亚 +251", "芬兰 +358", "格鲁吉亚 +995", "希腊 +30", "匈牙利 +36", "印度 +91",
                "伊朗 +98", "伊拉克 +964", "爱尔兰 +353", "以色列 +972", "约旦 +962", "柬埔寨 +855", "哈萨克斯坦 +7",
                "肯尼亚 +254", "科威特 +965", "吉尔吉斯斯坦 +996", "老挝 +856", "黎巴嫩 +961", "利比亚 +218", "卢森堡 +352",
                "墨西哥 +52", "蒙古 +976", "缅甸 +95", "尼加拉瓜 +505", "尼日利亚 +234", "朝鲜 +850", "挪威 +47",
                "巴基斯坦 +92", "巴拿马 +507", "秘鲁 +51", "波兰 +48", "葡萄牙 +351", "卡塔尔 +974", "罗马尼亚 +40",
                "卢旺达 +250", "沙特阿拉伯 +966", "斯洛伐克 +421", "南非 +27", "西班牙 +34", "瑞士 +41", "叙利亚 +963",
                "土耳其 +90", "土库曼斯坦 +993", "坦桑尼亚 +255", "乌拉圭 +598", "乌兹别克斯坦 +998", "委内瑞拉 +58",
                "南斯拉夫 +381"};
    }

    /**
     * Checks seven runtime permissions and collects the ones not yet granted. If any are missing,
     * it shows a dialog, and only the dialog's button asks the system for them. If all are
     * granted, no dialog appears.
     */
    private void requestPermission() {
        final Context context = getActivity();
        final int size;
        List<String> permissionsList = new ArrayList<>();
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        for (String item : permissions) {
            if (ContextCompat.checkSelfPermission(context, item) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(item);
            }
        }
        size = permissionsList.size();
        // With nothing missing, size is 0 and the method returns without showing anything.
        if (size > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.hint)
                    .setMessage(getString(R.string.request_permissions));
            builder.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (size > 0) {
                        // Requests only the permissions still missing, for example 2 of the 7,
                        // under request code 0. The cast assumes the fragment's host is an
                        // Activity.
                        ActivityCompat.requestPermissions((Activity) context, permissionsList.toArray(new String[size]), 0);
                    }
                }
            });
            builder.show();
        }
    }

    /**
     * Fills the dialing-code spinner from telArr and keeps tel in step with the user's choice.
     */
    private void telProcess(@NonNull LayoutInflater inflater) {
        telSpinner.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        getTelList();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, telArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        telSpinner.setAdapter(adapter);
        telSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // For example, position 1 gives "中国香港 +852", and the next line reduces it to
                // "+852".
                tel = telArr[position];
                tel = tel.substring(tel.indexOf("+"));//去掉前面的国家名
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // 获取用户信息监听器
    private UMAuthListener umAuthListener2 = new UMAuthListener() {
        // Second step of a social login: it receives the platform profile. A null profile is
        // ignored. The endpoint is chosen from share_media, so only QQ and WeChat reach the
        // server.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null) {
                Log.d("auth callbacl", "getting data");
                Log.d("user info", data.keySet().toString());
                if (share_media == SHARE_MEDIA.QQ) {
                    postNewRequest(2, URL.account_qq(), getParams2(data));
                } else if (share_media == SHARE_MEDIA.WEIXIN) {
                    postNewRequest(2, URL.account_wx(), getParams2(data));
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.d("auth callbacl", "get fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.d("auth callbacl", "get cancel");
        }
    };

    // 验证成功监听器
    private UMAuthListener umAuthListener = new UMAuthListener() {
        // First step of a social login. Once authorization succeeds, it asks the same platform for
        // the user's profile, and umAuthListener2 receives the result.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.d("auth callbacl", "Authorize succeed");
            mShareAPI.getPlatformInfo(getActivity(), share_media, umAuthListener2);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.d("auth callbacl", "Authorize fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.d("auth callbacl", "Authorize cancel");
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // The share API must exist before any QQ or WeChat click, because onClick calls it
        // directly.
        mShareAPI = UMShareAPI.get(getActivity());
        mSharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();

        btn_login = (Button) view.findViewById(R.id.btn_login);
        // Background alpha 120 out of 255 makes the login button partly transparent.
        btn_login.getBackground().setAlpha(120);
        btn_login.setOnClickListener(this);
        tv_forget_password = (TextView) view.findViewById(R.id.tv_forget_password);
        tv_forget_password.setOnClickListener(this);
        login_number = (EditText) view.findViewById(R.id.login_number);
        login_password = (EditText) view.findViewById(R.id.login_password);
        login_wb = (ImageView) view.findViewById(R.id.login_wb);
        login_wb.setOnClickListener(this);
        login_qq = (ImageView) view.findViewById(R.id.login_qq);
        login_qq.setOnClickListener(this);
        login_wx = (ImageView) view.findViewById(R.id.login_wx);
        login_wx.setOnClickListener(this);

        telSpinner = (Spinner) view.findViewById(R.id.spinner_tel);
        telSpinner.setVisibility(View.VISIBLE);
        // Sets up the spinner only after it is found and made visible, because telProcess uses
        // telSpinner straight away.
        telProcess(inflater);
        view.findViewById(R.id.tv_agreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgreementDialogFragment.create()
                        .show(getFragmentManager());
            }
        });
        // Runs each time the view is created, so a recreated view checks the permissions again.
        requestPermission();

        return view;
    }

    /**
     * 忘记密码接口，由宿主Activity实现
     */
    public interface OnForgetPasswordClickListener {
        /**
         * The host Activity implements this to open the password-reset flow. If the host does not
         * implement it, tapping "forget password" does nothing.
         */
        void onForgetPasswordClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                //1.密码登录
                if (TextUtils.isEmpty(login_number.getText())) {
                    ToastUtil.showToast(getActivity(), "请输入手机号码/账号");
                    return;
                }
                // Only the length is checked here: "12345" is rejected and any text of six or more
                // characters passes. The number field only needs to be non-empty.
                if (login_password.getText().length() < 6) {
                    ToastUtil.showToast(getActivity(), "密码不能小于六位数");
                    return;
                }
                // Sends the phone number, the password and tel. The reply comes back through
                // setSuccessRequest.
                postNewRequest(1, URL.account_login(), getParams());
                break;
            case R.id.tv_forget_password:
                //2.忘记密码
                if (getActivity() instanceof OnForgetPasswordClickListener) {
                    ((OnForgetPasswordClickListener) getActivity()).onForgetPasswordClick();
                }
                break;
            case R.id.login_qq:
                //QQ登录
                share_media = SHARE_MEDIA.QQ;
                // Starts OAuth for the platform just stored. The result arrives in umAuthListener.
                mShareAPI.doOauthVerify(getActivity(), share_media, umAuthListener);
                break;
            case R.id.login_wb:
                //微博登录暂未开放
                showToast(getActivity(), "该功能上线后开放");
                break;
            case R.id.login_wx:
                //微信登录
                share_media = SHARE_MEDIA.WEIXIN;
                mShareAPI.doOauthVerify(getActivity(), share_media, umAuthListener);
                break;
        }
    }

    @Override
    public void setSuccessRequest(int REQUEST_TYPE, String result) {
        //关闭进度框
        cancelProgressDialog();
        try {
            // Empty JSON arrays are turned into null before parsing, so a reply like {"data":[]}
            // parses with null data and then shows the server-busy message. A reply that cannot be
            // parsed is also treated as null.
            mUserResponse = JSON.parseObject(result.replace("[]", "null"), UserResponse.class);
        } catch (JSONException e) {
            mUserResponse = null;
            e.printStackTrace();
        }
        // REQUEST_TYPE is never read. Password and social login replies take exactly the same
        // path.
        if (mUserResponse == null) {
            showToast(getContext(), getString(R.string.server_busy));
            return;
        }
        // Status "9000" counts as success. Any other status shows the server's own msg text.
        if ("9000".equals(mUserResponse.status)) {
            if (mUserResponse.getData() == null) {
                showToast(getContext(), getString(R.string.server_busy));
                return;
            }
            //登录成功
            String code = mUserResponse.getData().getCode();
            // commit writes synchronously, so the code is saved before the jump below runs.
            mEditor.putString("code", code);
            mEditor.commit();
            // Stores the raw reply, not the copy where "[]" was replaced by null.
            MyConfig.setUserInfo(result);//设置用户账户账号
            // Passes the profile flag and the current password field. After a social login that
            // field holds whatever was typed, possibly nothing. The cast requires the host to be a
            // BaseTopActivity.
            ToActivityUtil.loginSucessJump((BaseTopActivity) getActivity(), mUserResponse.getData().getIsperfect(), login_password.getText().toString());
        } else {
            //弹出错误提示
            showToast(mUserResponse.msg);
        }
    }

}
