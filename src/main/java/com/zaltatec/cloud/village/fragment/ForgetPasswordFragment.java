/*
 * Runs a two-step password flow in one fragment, used either for a forgotten password or, when
 * opened with the title "修改密码", for changing the password of the logged-in user. In step one the
 * user enters a phone number and asks for an SMS code, which starts a countdown; pressing the
 * button sends the number and code for checking, and a passing reply swaps the visible rows to the
 * new-password step. In step two the new password, a verify hash, the code and an optional area
 * code are submitted. A passing reply stores the returned user profile on a background thread and
 * updates the IM account password. That thread blocks on the monitor of btn_forget_password until
 * the IM callback sets isIMUpdateDone and notifies it, and the outcome is then shown on the main
 * thread. The state field selects which step the button and the back arrow act on, and pageFlag
 * selects where the area code comes from.
 */
package com.zaltatec.cloud.village.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.thoughtworks.xstream.XStream;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.ForgetPasswordActivity;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.StatusModeObserverImpl;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.ActivitySupportImpl;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.model.CreateUserReq;
import com.zaltatec.cloud.village.chat.model.DelUserReq;
import com.zaltatec.cloud.village.chat.model.IMResp;
import com.zaltatec.cloud.village.chat.model.LoginConfig;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Response.ObtainCodeResponse;
import com.zaltatec.cloud.village.model.event.RefreshUserEvent;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.LoginLogoutUtil;
import com.zaltatec.cloud.village.utils.MD5Util;
import com.zaltatec.cloud.village.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener {

    private RelativeLayout title_layout;
    private ImageView arrow;
    private TextView title_name;
    private Spinner telSpinner;
    private Button btn_forget_password;
    /**
     * Row containers that are shown or hidden together to switch between step one (number and
     * code) and step two (password).
     */
    private LinearLayout number_linear, code_linear, password_linear;
    /**
     * Divider views that are toggled in step with the matching rows above.
     */
    private View number_linear_xian, code_linear_xian, password_linear_xian;
    private TextView password_text;
    /**
     * Phone number read from the input when the code check is sent in step one.
     */
    private String mobile;
    //  手机号
    private EditText forget_password_number;
    //  验证码
    private EditText forget_password_code;
    //  获取验证码
    private TextView forget_password_code_tv;
    //  密码
    private EditText forget_password_psd;
    //  初始页状态
    private static final int FORGET_PASSWORD_PAGE = 1;
    //  重置密码页状态
    private static final int CHANGE_PASSWORD_PAGE = 2;
    /**
     * Current step, starting at FORGET_PASSWORD_PAGE; obtailReCodeResult moves it to
     * CHANGE_PASSWORD_PAGE, and the back arrow in step two moves it back.
     */
    private int state = 1;
    //  Sp保存Editor
    private SharedPreferences.Editor mEditor;
    // 验证码实体类
    private ObtainCodeResponse mObtainCodeResponse;
    //   用于Editor标志位
    private SharedPreferences mSharedPreferences;
    //  标志用户是否成功注销
    private boolean isDeleteUserSuccess = true;
    //  标志IM密码修改请求是否已返回
    private volatile boolean isIMUpdateDone;
    //  验证码倒计时
    private TimeCount timeCount;

    //  手机区号
    private String tel;
    /**
     * Labels for the area-code spinner, filled by getTelList; the index of each label equals the
     * spinner position passed to onItemSelected.
     */
    private String[] telArr;
    //  密码
    private String newPassword;

    //  页面标识，重置密码，忘记密码
    private int pageFlag = 1;


    /**
     * Fills telArr with 91 labels, each made of a region name, a space and a dialling code.
     * Several labels share a code (+1 for two regions, +7 for two others), so the trimmed tel
     * value alone does not tell those regions apart.
     */
    private void getTelList() {
        telArr = new String[91];
        telArr[0] = "中国大陆 +86";
        telArr[1] = "香港 +852";
        telArr[2] = "澳门 +853";
        telArr[3] = "台湾 +886";
        telArr[4] = "韩国 +82";
        telArr[5] = "日本 +81";
        telArr[6] = "美国 +1";
        telArr[7] = "加拿大 +1";
        telArr[8] = "英国 +44";
        telArr[9] = "法国 +33";
        telArr[10] = "德国 +49";
        telArr[11] = "意大利 +39";
        telArr[12] = "俄罗斯 +7";
        telArr[13] = "澳大利亚 +61";
        telArr[14] = "新西兰 +64";
        telArr[15] = "新加坡 +65";
        telArr[16] = "马来西亚 +60";
        telArr[17] = "泰国 +66";
        telArr[18] = "越南 +84";
        telArr[19] = "菲律宾 +63";
        telArr[20] = "印度尼西亚 +62";
        telArr[21] = "荷兰 +31";
        telArr[22] = "瑞典 +46";
        telArr[23] = "乌克兰 +380";
        telArr[24] = "阿富汗 +93";
        telArr[25] = "阿尔巴尼亚 +355";
        telArr[26] = "阿尔及利亚 +213";
        telArr[27] = "阿根廷 +54";
        telArr[28] = "奥地利 +43";
        telArr[29] = "孟加拉国 +880";
        telArr[30] = "白俄罗斯 +375";
        telArr[31] = "比利时 +32";
        telArr[32] = "巴西 +55";
        telArr[33] = "保加利亚 +359";
        telArr[34] = "中非 +236";
        telArr[35] = "智利 +56";
        telArr[36] = "哥伦比亚 +57";
        telArr[37] = "克罗地亚 +385";
        telArr[38] = "古巴 +53";
        telArr[39] = "捷克 +420";
        telArr[40] = "丹麦 +45";
        telArr[41] = "埃及 +20";
        telArr[42] = "爱沙尼亚 +372";
        telArr[43] = "埃塞俄比亚 +251";
        telArr[44] = "芬兰 +358";
        telArr[45] = "格鲁吉亚 +995";
        telArr[46] = "希腊 +30";
        telArr[47] = "匈牙利 +36";
        telArr[48] = "印度 +91";
        telArr[49] = "伊朗 +98";
        telArr[50] = "伊拉克 +964";
        telArr[51] = "爱尔兰 +353";
        telArr[52] = "以色列 +972";
        telArr[53] = "约旦 +962";
        telArr[54] = "柬埔寨 +855";
        telArr[55] = "哈萨克斯坦 +7";
        telArr[56] = "肯尼亚 +254";
        telArr[57] = "科威特 +965";
        telArr[58] = "吉尔吉斯斯坦 +996";
        telArr[59] = "老挝 +856";
        telArr[60] = "黎巴嫩 +961";
        telArr[61] = "利比亚 +218";
        telArr[62] = "卢森堡 +352";
        telArr[63] = "墨西哥 +52";
        telArr[64] = "蒙古 +976";
        telArr[65] = "缅甸 +95";
        telArr[66] = "尼加拉瓜 +505";
        telArr[67] = "尼日利亚 +234";
        telArr[68] = "朝鲜 +850";
        telArr[69] = "挪威 +47";
        telArr[70] = "巴基斯坦 +92";
        telArr[71] = "巴拿马 +507";
        telArr[72] = "秘鲁 +51";
        telArr[73] = "波兰 +48";
        telArr[74] = "葡萄牙 +351";
        telArr[75] = "卡塔尔 +974";
        telArr[76] = "罗马尼亚 +40";
        telArr[77] = "卢旺达 +250";
        telArr[78] = "沙特阿拉伯 +966";
        telArr[79] = "斯洛伐克 +421";
        telArr[80] = "南非 +27";
        telArr[81] = "西班牙 +34";
        telArr[82] = "瑞士 +41";
        telArr[83] = "叙利亚 +963";
        telArr[84] = "土耳其 +90";
        telArr[85] = "土库曼斯坦 +993";
        telArr[86] = "坦桑尼亚 +255";
        telArr[87] = "乌拉圭 +598";
        telArr[88] = "乌兹别克斯坦 +998";
        telArr[89] = "委内瑞拉 +58";
        telArr[90] = "南斯拉夫 +381";
    }

    /**
     * 初始化下拉框
     */
    private void telProcess(LayoutInflater inflater) {

        // Aligns the spinner text to the left edge and centres it vertically.
        telSpinner.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        getTelList();
        // Built from telArr, so getTelList must run first; otherwise the adapter would receive a
        // null array.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, telArr);
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        telSpinner.setAdapter(adapter);
        // 添加事件Spinner事件监听
        telSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Keeps only the dialling code of the chosen label in tel, and the code and reset
            // requests later send that value.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                tel = telArr[position];
                // 把“+”前面的去掉，只要所在的区域
                int start = tel.indexOf("+");
                // Cuts the label from the '+' onward; for example "香港 +852" has its '+' at index
                // 3, so tel becomes "+852". Every label contains a '+', so indexOf never returns
                // -1 here.
                tel = tel.substring(start);
            }

            // An empty selection leaves tel at its previous value, which stays null if nothing was
            // ever reported.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * 删除老版本用户
     */
    private boolean oldDelUser() {
        // Sends a blocking GET to the IM base URL to delete the account named by the stored user
        // id, and returns true only when the reply parses and reports success.
        String userId = MyConfig.getUserId();
        String sRestartURL = "plugins/userService/userservice?type=deleteByGroupId&secret=YOUR_SECRET&username=" + userId;
        Context context = MyApp.mInstance.getApplicationContext();
        // Uses the IM base URL, unlike delUser and changeIMPassword, which build CommonService
        // without one.
        CommonService service = new CommonService(context, IMUtil.getIMBaseUrl());
        Map<String, String> headers = new HashMap<String, String>();
        Map<String, String> params = new HashMap<String, String>();
        String result = service.getRequestSync(sRestartURL, headers, params);
        boolean isSucc = false;
        // An empty or null reply skips parsing, and isSucc stays false.
        if (!TextUtils.isEmpty(result)) {
            IMResp imResp = null;
            try {
                XStream xStream = new XStream();
                // Allows XStream to build only IMResp from the XML, so any other type in the reply
                // fails to deserialize.
                xStream.allowTypes(new Class[]{IMResp.class});
                // The raw reply goes through IMUtil.formatIMResp before parsing; if parsing
                // throws, imResp stays null and the method returns false.
                imResp = (IMResp) xStream.fromXML(IMUtil.formatIMResp(result));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (imResp != null) {
                String resultResp = imResp.getResult();
                String errorResp = imResp.getError();
                // A user that does not exist counts as deleted: either result "ok" or error
                // "UserNotFoundException" gives true.
                if ((resultResp != null && resultResp.equals("ok")) ||
                        errorResp != null && errorResp.equals("UserNotFoundException")) {
                    isSucc = true;
                }
            }
        }
        return isSucc;
    }

    /**
     * 删除IM用户
     */
    private void delUser() {
        // Posts a delete request for the stored user id. Both callbacks record the outcome in
        // isDeleteUserSuccess and wake any thread waiting on btn_forget_password. They do not set
        // isIMUpdateDone, so the wait loop in imChangePassword keeps waiting after these
        // notifications alone.
        String userId = MyConfig.getUserId();
        Context context = getActivity().getApplicationContext();
        CommonService service = new CommonService(context);
        DelUserReq req = new DelUserReq();
        req.setUserId(userId);
        service.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isDeleteUserSuccess = false;
                // Locks the same object that imChangePassword waits on, because notifyAll may only
                // be called while holding that monitor.
                synchronized (btn_forget_password) {
                    try {
                        btn_forget_password.notifyAll();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onNext(IMResponseResult responseResult) {
                super.onNext(responseResult);
                isDeleteUserSuccess = true;
                synchronized (btn_forget_password) {
                    try {
                        btn_forget_password.notifyAll();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }, "user/deleteByGroupId", req, IMResponseResult.class);
    }

    /**
     * 删除原来的IM账号
     */
    public static boolean deleteIMAccount() {
        // Deletes the account on the current XMPP connection; any exception, including one raised
        // while getting the connection, yields false.
        boolean result = false;
        try {
            XmppConnectionManager.getInstance().getConnection().getAccountManager().deleteAccount();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * 修改IM密码
     */
    private void changeIMPassword() {
        // Reads the saved IM login settings and puts newPassword into them in memory only. The
        // settings are written back only when the server answers with code 200, so a failed update
        // leaves the stored password unchanged.
        Context context = getContext();
        // 修改本地IM密码
        final ActivitySupportImpl support = new ActivitySupportImpl(context);
        final LoginConfig loginConfig = support.getLoginConfig();
        loginConfig.setPassword(newPassword);

        CommonService service = new CommonService(context);
        CreateUserReq req = new CreateUserReq();
        req.setUserId(loginConfig.getUserId());
        req.setUserName(loginConfig.getUsername());
        // Taken from loginConfig after setPassword, so it equals newPassword.
        req.setUserPwd(loginConfig.getPassword());

        // 重置密码，修改IM账号密码
        service.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Every callback path sets isIMUpdateDone and calls notifyAll inside the lock, so
                // the background thread in imChangePassword always wakes once a reply or error
                // arrives; isDeleteUserSuccess carries the outcome.
                synchronized (btn_forget_password) {
                    try {
                        isDeleteUserSuccess = false;
                        isIMUpdateDone = true;
                        btn_forget_password.notifyAll();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onNext(IMResponseResult responseResult) {
                super.onNext(responseResult);
                // Only a non-null result with code 200 counts as success; a null result or any
                // other code takes the failure branch.
                if (responseResult != null && responseResult.getCode() == 200) {
                    //update local db
                    support.saveLoginConfig(loginConfig);
                    synchronized (btn_forget_password) {
                        try {
                            isDeleteUserSuccess = true;
                            isIMUpdateDone = true;
                            btn_forget_password.notifyAll();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {

                    synchronized (btn_forget_password) {
                        try {
                            isDeleteUserSuccess = false;
                            isIMUpdateDone = true;
                            btn_forget_password.notifyAll();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }, "user/update", req, IMResponseResult.class);
    }

    /**
     * Stores the title in the arguments, and onCreateView reads it to choose between forget mode
     * and change mode.
     */
    public static ForgetPasswordFragment newInstance(String title) {
        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        forgetPasswordFragment.setArguments(bundle);
        return forgetPasswordFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up every view the steps toggle; onClick and the result handlers use these fields
        // without null checks.
        View v = inflater.inflate(R.layout.fragment_forget_password, container, false);
        title_layout = (RelativeLayout) v.findViewById(R.id.title_layout);
        arrow = (ImageView) v.findViewById(R.id.title_arrow);
        title_name = (TextView) v.findViewById(R.id.title_name);
        title_name.setText("忘记密码");
        btn_forget_password = (Button) v.findViewById(R.id.btn_forget_password);
        number_linear = (LinearLayout) v.findViewById(R.id.number_linear);
        code_linear = (LinearLayout) v.findViewById(R.id.code_linear);
        password_linear = (LinearLayout) v.findViewById(R.id.password_linear);
        number_linear_xian = v.findViewById(R.id.number_linear_xian);
        code_linear_xian = v.findViewById(R.id.code_linear_xian);
        password_linear_xian = v.findViewById(R.id.password_linear_xian);
        password_text = (TextView) v.findViewById(R.id.password_text);
        // Makes the button background partly transparent, at alpha 120 of 255.
        btn_forget_password.getBackground().setAlpha(120);
        btn_forget_password.setOnClickListener(this);
        arrow.setOnClickListener(this);


        forget_password_number = (EditText) v.findViewById(R.id.forget_password_number);
        forget_password_code = (EditText) v.findViewById(R.id.forget_password_code);
        forget_password_psd = (EditText) v.findViewById(R.id.forget_password_psd);
        forget_password_code_tv = (TextView) v.findViewById(R.id.forget_password_code_tv);
        forget_password_code_tv.setOnClickListener(this);

        /**
         * 判断当前页面是修改密码还是忘记密码
         */
        String title = getArguments().getString("title");
        // In change mode the title bar is hidden and the number is filled from the profile and
        // locked. The spinner is never looked up, so telSpinner stays null in this mode.
        if("修改密码".equals(title)) {
            pageFlag = 2;
            title_layout.setVisibility(View.GONE);
            forget_password_number.setEnabled(false);
            // Appending "" turns the profile value into text; a null mobile would show as the word
            // "null".
            forget_password_number.setText(MyConfig.getUserInfo().getData().getMobile() + "");
        } else {
            pageFlag = 1;
            // In forget mode the area-code spinner is shown and filled, and its selection supplies
            // tel.
            telSpinner = (Spinner) v.findViewById(R.id.spinner_tel);
            telSpinner.setVisibility(View.VISIBLE);
            telProcess(inflater);
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown so that onTick and onFinish no longer write to the code label after
        // the view is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     *  处理忘记密码，修改密码按钮
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id: the main button, the get-code label, or the back arrow.
        switch (v.getId()) {

            //  点击下一步或者完成
            case R.id.btn_forget_password:

                //  页面状态为忘记密码页面
                if (state == FORGET_PASSWORD_PAGE) {
                    // 校验验证码

                    showProgressDialog();
                    // Saves the entered number in mobile and sends it with the typed code to the
                    // code-check endpoint.
                    mobile = forget_password_number.getText().toString();
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", mobile);
                    params.put("code", forget_password_code.getText().toString());
                    Map<String, String> headers = new HashMap<String, String>();
                    String url = URL.account_recheckcode();
                    // Removes the fixed base prefix from the endpoint so a relative path is passed
                    // to CommonGWService.formRequest; String.replace is literal, so a URL without
                    // that prefix passes through unchanged.
                    url = url.replace("http://cm2.example/village/public/", "");
                    if (getActivity() != null) {
                        CommonGWService.formRequest(new StatusModeObserverImpl(getActivity(),
                                new NetworkRespListener() {
                                    @Override
                                    public void setSuccessRequest(int code, String result) {

                                        try {
                                            cancelProgressDialog();
                                            String status = new JSONObject(result).getString("status");
                                            // Both "9000" and "2000" go on to the result check,
                                            // and "2000" first shows the server message; "0000"
                                            // shows a fixed failure toast and "1000" only shows
                                            // the message. Any other status does nothing beyond
                                            // closing the dialog, and a reply without a status
                                            // field lands in the catch block.
                                            switch (status) {
                                                case "9000":
                                                    obtailReCodeResult(result);
                                                    break;
                                                //服务器内部响应失败
                                                case "0000":
                                                    ToastUtil.showToast(getActivity(), "服务器响应失败，请稍后再试");
                                                    break;
                                                case "2000":
                                                    ToastUtil.showToast(getActivity(), new JSONObject(result).getString("msg"));
                                                    obtailReCodeResult(result);
                                                    break;
                                                case "1000":
                                                    ToastUtil.showToast(getActivity(), new JSONObject(result).getString("msg"));
                                                    break;
                                            }
                                        } catch (org.json.JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void setErrorRequest(int code, String e) {
                                        cancelProgressDialog();
                                    }
                                }, 1), url, headers, params);
                    }


                } else if (state == CHANGE_PASSWORD_PAGE) {

                    // Requires at least six characters, counted on the raw text; getVerify trims
                    // the password, but the untrimmed text is what gets sent.
                    if(forget_password_psd.getText().toString().length() >= 6) {
                        //   生成校验串
                        String verify = getVerify(forget_password_number.getText().toString(), forget_password_psd.getText().toString());
                        newPassword = forget_password_psd.getText().toString();
                        //  提交密码验证,重置密码
                        Map<String, String> params = new HashMap<>();
                        params.put("mobile", forget_password_number.getText().toString());
                        params.put("newpass", newPassword);
                        //  修改密码时使用用户资料中的区号，否则使用下拉框选择的区号
                        if (pageFlag == 2 && MyConfig.getUserInfo() != null && MyConfig.getUserInfo().getData() != null) {
                            tel = MyConfig.getUserInfo().getData().getTel();
                        }
                        // The tel parameter is left out when it is null or empty, for example in
                        // forget mode before the spinner has reported a selection.
                        if (!TextUtils.isEmpty(tel)) {
                            params.put("tel", tel);
                        }
                        params.put("verify", verify);
                        // Sends the code again with the reset, together with the verify hash.
                        params.put("code", forget_password_code.getText().toString());


                        Map<String, String> headers = new HashMap<String, String>();
                        String url = URL.account_retrieve();
                        url = url.replace("http://cm2.example/village/public/", "");
                        showProgressDialog();
                        if (getActivity() != null) {
                            CommonGWService.formRequest(new StatusModeObserverImpl(getActivity(),
                                    new NetworkRespListener() {
                                        @Override
                                        public void setSuccessRequest(int code, String result) {

                                            try {
                                                cancelProgressDialog();
                                                String status = new JSONObject(result).getString("status");
                                                // Same status handling as the code check; "9000" and
                                                // "2000" lead to forgetPasswordResult, which saves
                                                // the profile and updates the IM password.
                                                switch (status) {
                                                    case "9000":
                                                        forgetPasswordResult(result);
                                                        break;
                                                    //服务器内部响应失败
                                                    case "0000":
                                                        ToastUtil.showToast(getActivity(), "服务器响应失败，请稍后再试");
                                                        break;
                                                    case "2000":
                                                        ToastUtil.showToast(getActivity(), new JSONObject(result).getString("msg"));
                                                        forgetPasswordResult(result);
                                                        break;
                                                    case "1000":
                                                        ToastUtil.showToast(getActivity(), new JSONObject(result).getString("msg"));
                                                        break;
                                                }
                                            } catch (org.json.JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void setErrorRequest(int code, String e) {
                                            cancelProgressDialog();
                                        }
                                    }, 2), url, headers, params);
                        }
                    } else {

                        // The password is too short; no request is sent and the step does not
                        // change.
                        ToastUtil.showToast(getActivity(), "密码不能小于六位数");
                    }
                }
                break;

            //  获取验证码
            case R.id.forget_password_code_tv:
                // Nothing is sent without a number; the user sees "请输入手机号码".
                if(!TextUtils.isEmpty(forget_password_number.getText())) {
                    showProgressDialog();
                    Map<String, String> params = new HashMap<>();
                    params.put("mobile", forget_password_number.getText().toString());
                    //  修改密码时使用用户资料中的区号，否则使用下拉框选择的区号
                    if(pageFlag == 2 && MyConfig.getUserInfo() != null && MyConfig.getUserInfo().getData() != null) {
                        tel = MyConfig.getUserInfo().getData().getTel();
                    }
                    if(!TextUtils.isEmpty(tel)) {
                        params.put("tel", tel);
                    }
                    Map<String, String> headers = new HashMap<String, String>();
                    String url = URL.account_retcode();
                    url = url.replace("http://cm2.example/village/public/", "");
                    if (getActivity() != null) {
                        CommonGWService.formRequest(new StatusModeObserverImpl(getActivity(),
                                new NetworkRespListener() {
                                    @Override
                                    public void setSuccessRequest(int code, String result) {

                                        try {
                                            cancelProgressDialog();
                                            String status = new JSONObject(result).getString("status");
                                            switch (status) {
                                                case "9000":
                                                    // On "9000" or "2000" the countdown starts; other
                                                    // statuses leave the label clickable.
                                                    obtailCodeResult(result);
                                                    break;
                                                //服务器内部响应失败
                                                case "0000":
                                                    ToastUtil.showToast(getActivity(), "服务器响应失败，请稍后再试");
                                                    break;
                                                case "2000":
                                                    ToastUtil.showToast(getActivity(), new JSONObject(result).getString("msg"));
                                                    // 进行倒计时
                                                    obtailCodeResult(result);
                                                    break;
                                                case "1000":
                                                    ToastUtil.showToast(getActivity(), new JSONObject(result).getString("msg"));
                                                    break;
                                            }
                                        } catch (org.json.JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void setErrorRequest(int code, String e) {
                                        cancelProgressDialog();
                                    }
                                }, 3), url, headers, params);
                    }
                } else {
                    ToastUtil.showToast(getActivity(), "请输入手机号码");
                }
                break;

            //  点击返回按钮
            case R.id.title_arrow:
                // In step one the back action is handed to the host activity if it implements
                // OnForgetPasswordArrowClickListener; otherwise the tap does nothing.
                if (state == FORGET_PASSWORD_PAGE) {
                    if (getActivity() instanceof OnForgetPasswordArrowClickListener) {
                        ((OnForgetPasswordArrowClickListener) getActivity()).onForgetPasswordArrowClick();
                    }
                } else if (state == CHANGE_PASSWORD_PAGE) {

                    // Reverses obtailReCodeResult: shows the number and code rows again, hides the
                    // password row and its hint, and restores the button text. The typed code
                    // stays in its field.
                    number_linear.setVisibility(View.VISIBLE);
                    number_linear_xian.setVisibility(View.VISIBLE);
                    code_linear.setVisibility(View.VISIBLE);
                    code_linear_xian.setVisibility(View.VISIBLE);

                    password_linear.setVisibility(View.GONE);
                    password_linear_xian.setVisibility(View.GONE);
                    password_text.setVisibility(View.GONE);

                    btn_forget_password.setText("下一步");

                    state = FORGET_PASSWORD_PAGE;
                }
                break;
        }
    }

    /**
     * 获取验证码成功，开始倒计时
     */
    private void obtailCodeResult(String result) {
        // Counts down 59 seconds in one-second ticks; a tick at 58990 ms left shows 58990 / 1000 =
        // 58.
        timeCount = new TimeCount(59000, 1000);
        timeCount.start();

    }

    /**
     * 重置密码
     */
    private void  forgetPasswordResult(String result) {
        // Hands the reset reply to imChangePassword, which stores it as the user profile.
        imChangePassword(result);
    }

    /**
     * 忘记密码验证结果，到重置密码页面
     */
    private void obtailReCodeResult(String result) {

        Gson gson = new Gson();
        // Parses the reply with fastjson into ObtainCodeResponse; only data.code equal to "1"
        // moves to the password step.
        mObtainCodeResponse = JSON.parseObject(result, ObtainCodeResponse.class);
        //  状态码1 ，成功跳转新页面
        if (mObtainCodeResponse.data.code.equals("1")) {
            // Hides the number and code rows and shows the password row, its divider and hint, so
            // the same button now submits the reset.
            number_linear.setVisibility(View.GONE);
            number_linear_xian.setVisibility(View.GONE);
            code_linear.setVisibility(View.GONE);
            code_linear_xian.setVisibility(View.GONE);

            password_linear.setVisibility(View.VISIBLE);
            password_linear_xian.setVisibility(View.VISIBLE);
            password_text.setVisibility(View.VISIBLE);

            btn_forget_password.setText("完成");

            state = CHANGE_PASSWORD_PAGE;
        } else {
            // Any other value of data.code keeps step one and shows "验证码错误".
            ToastUtil.showToast(getActivity(), "验证码错误");
        }
    }

    /**
     * 获取验证码倒计时
     */
    private class TimeCount extends CountDownTimer {
        /**
         * Passes the total duration and tick interval unchanged to CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            // Restores the label text and makes it clickable again so another code can be
            // requested.
            forget_password_code_tv.setText("点击发送");
            // 重新获取验证码按钮可以点击
            forget_password_code_tv.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Keeps the label unclickable on every tick, so no new code request can start during
            // the countdown, and shows the whole seconds remaining.
            forget_password_code_tv.setClickable(false);
            forget_password_code_tv.setText(millisUntilFinished / 1000 + "");
        }
    }

    /**
     * 验证码加密方法
     *
     * @param mobile   手机号
     * @param password 改变后的密码
     */
    public String getVerify(String mobile, String password) {
        // Reverses the trimmed number, appends the MD5 of the trimmed password, hashes that joined
        // string with MD5 again and upper-cases the result. For example, "13800001111" is reversed
        // to "11110000831" before the password hash is appended. Any exception gives an empty
        // string.
        try {
            String mob = new StringBuffer(mobile.trim()).reverse().toString();
            String pas = MD5Util.md5Encode(password.trim());
            String codes = mob + pas;
            String mmq = MD5Util.md5Encode(codes);
            mmq = mmq.toUpperCase();
            return mmq;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 保存用户信息并修改IM密码
     * @param result 重置密码接口返回的数据
     */
    private void  imChangePassword(final String result) {

        // Runs on an io thread. It stores the reply as the user profile, saves the profile's code
        // in the "user" preferences and posts RefreshUserEvent. It then starts the IM password
        // update and blocks until its callback sets isIMUpdateDone, and finally emits
        // isDeleteUserSuccess to the main-thread consumer.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {

                try {
                    // A fastjson JSONException from storing the profile is only printed, and the
                    // IM update below still runs.
                    MyConfig.setUserInfo(result);

                    mSharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
                    mEditor = mSharedPreferences.edit();
                    String userName = MyConfig.getUserInfo().getData().getCode();
                    mEditor.putString("code", userName);
                    // commit writes the preferences synchronously, which suits this background
                    // thread.
                    mEditor.commit();

                    EventBus.getDefault().post(new RefreshUserEvent());

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                // 修改IM账号密码
                isIMUpdateDone = false;
                changeIMPassword();
                // The while loop waits again after any wakeup that did not come from the IM
                // update, such as a spurious wakeup or a notification from delUser, which leaves
                // the flag false.
                synchronized (btn_forget_password) {
                    try {
                        while (!isIMUpdateDone) {
                            btn_forget_password.wait();
                        }
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                // Emits the outcome recorded by the IM callback; after an interrupt it emits
                // whatever value the flag holds at that moment.
                e.onNext(isDeleteUserSuccess);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isSuccess) throws Exception {
                // A false result only shows a toast, and the fragment stays open on the password
                // step.
                if (!isSuccess) {
                    ToastUtil.showToast(getContext(), "修改IM密码失败");
                } else {
                    //  表示是修改密码
                    if(pageFlag == 2) {
                        ToastUtil.showToast(getActivity(), "修改密码成功");
                    } else {
                        ToastUtil.showToast(getActivity(), "重置密码成功");
                    }
                    // 密码修改完成，关闭当前页面
                    if (getActivity() instanceof ForgetPasswordActivity) {
                        android.app.Activity activity = BaseTopActivity.getTopActivity();
                        LoginLogoutUtil.logoutIM(activity);
                        getActivity().finish();
                    } else {
                        getFragmentManager().popBackStack();
                        if (getActivity() instanceof OnForgetPasswordArrowClickListener) {
                            ((OnForgetPasswordArrowClickListener) getActivity()).onForgetPasswordArrowClick();
                        }
                    }
                }
            }
        });
    }

    /**
     * Host activities implement this callback to handle the back arrow on step one, and a host
     * other than ForgetPasswordActivity also receives it after a successful change.
     */
    public interface OnForgetPasswordArrowClickListener {
        void onForgetPasswordArrowClick();
    }
}
