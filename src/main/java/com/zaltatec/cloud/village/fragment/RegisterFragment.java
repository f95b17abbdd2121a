/*
 * Runs a two-step phone registration screen. In step one (state 1) the user picks a dialling code
 * and a captcha page loads in a web view whose cookie is captured. The user then requests an SMS
 * code with that cookie and submits number and code for checking. A passing check hides the
 * number, code and captcha rows, shows the password and icode rows and sets state 2. In step two
 * the button passes every collected field to MyVillageActivity, and a result of 99 logs in to chat
 * and opens MainActivity. viewReturn undoes step two, and a shared progress dialog is shown before
 * each request and dismissed in both callbacks, moving to the main thread when needed.
 */
package com.zaltatec.cloud.village.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.MyVillageActivity;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.StatusModeObserverImpl;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.entity.Response.ObtainCodeResponse;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends Fragment implements View.OnClickListener{

    /**
     * 1 means the number/code step and 2 the password step; it picks the branch in the register
     * button handler, obtailReCodeResult sets it to 2 and viewReturn resets it to 1.
     */
    public int state = 1;

    /**
     * The host activity implements this only if it wants to hear that the code check passed and
     * the layout has switched to step two.
     */
    public interface OnRegisterReturnClickListener{
        public void onRegisterReturnClick();
    }

    private Button btn_register;
    private LinearLayout number_linear,code_linear,password_linear,code_pic_linear,icode_linear;
    private View number_linear_xian,code_linear_xian,password_linear_xian,code_pic_linear_xian;
    private EditText register_number,register_code,register_password,register_pic_code,register_icode;
    private TextView password_text,icode_text;
    private WebView register_pic;
    private TextView obtain_code;
    private TimeCount timeCount;

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;
    private UserResponse mUserResponse;
    private ObtainCodeResponse mObtainCodeResponse;

    /**
     * Set only by MyWebViewClient.onPageFinished, so it stays null until a page in register_pic
     * has finished loading.
     */
    private String CookieStr;//验证码Cookie，服务器需要
    /**
     * Holds only the "+code" part of the chosen spinner entry, for example "+852"; it is null
     * until the spinner reports a selection.
     */
    private String tel;//验证码码号，注册请求需要
    private String[] telArr;//国家码号列表
    private Spinner telSpinner;//国家码号选择器


    /**
     * Each entry is a display name, a space, then "+" and the dialling code; the selection
     * listener relies on that "+" to cut the code out. Some codes repeat, such as +1 and +7, so
     * the code alone does not identify the entry.
     */
    private void getTelList(){
        telArr = new String[]{"中国大陆 +86","中国香港 +852","中国澳门 +853","中国台湾 +886","韩国 +82","日本 +81","美国 +1","加拿大 +1","英国 +44","法国 +33","德国 +49","意大利 +39","俄罗斯 +7","澳大利亚 +61","新西兰 +64","新加坡 +65","马来西亚 +60","泰国 +66","越南 +84","菲律宾 +63","印度尼西亚 +62","荷兰 +31","瑞典 +46","乌克兰 +380","阿富汗 +93","阿尔巴尼亚 +355","阿尔及利亚 +213","阿根廷 +54","奥地利 +43","孟加拉国 +880","白俄罗斯 +375","比利时 +32","巴西 +55","保加利亚 +359","中非 +236","智利 +56","哥伦比亚 +57","克罗地亚 +385","古巴 +53","捷克 +420","丹麦 +45","埃及 +20","爱沙尼亚 +372","埃塞俄比亚 +251","芬兰 +358","格鲁吉亚 +995","希腊 +30","匈牙利 +36","印度 +91","伊朗 +98","伊拉克 +964","爱尔兰 +353","以色列 +972","约旦 +962","柬埔寨 +855","哈萨克斯坦 +7","肯尼亚 +254","科威特 +965","吉尔吉斯斯坦 +996","老挝 +856","黎巴嫩 +961","利比亚 +218","卢森堡 +352","墨西哥 +52","蒙古 +976","缅甸 +95","尼加拉瓜 +505","尼日利亚 +234","朝鲜 +850","挪威 +47","巴基斯坦 +92","巴拿马 +507","秘鲁 +51","波兰 +48","葡萄牙 +351","卡塔尔 +974","罗马尼亚 +40","卢旺达 +250","沙特阿拉伯 +966","斯洛伐克 +421","南非 +27","西班牙 +34","瑞士 +41","叙利亚 +963","土耳其 +90","土库曼斯坦 +993","坦桑尼亚 +255","乌拉圭 +598","乌兹别克斯坦 +998","委内瑞拉 +58","南斯拉夫 +381"};
    }

    /**
     * isShowDialog starts true and nothing in this class changes it, so showProgressDialogProcess
     * takes one of its first two branches.
     */
    private boolean isShowDialog(){
        return isShowDialog;
    }

    /**
     * The response text is not read: any accepted SMS-code request starts a countdown of 59
     * seconds with a tick each second, and the ticks keep the resend link locked.
     */
    private void obtailCodeResult(String response){
        timeCount = new TimeCount(59000, 1000);
        timeCount.start();//59s倒计时，间隔1s，调用onTick()
    }

    /**
     * Moves to step two only when the parsed data.code equals "1"; any other value keeps step one
     * and shows an error toast.
     */
    private void obtailReCodeResult(String response){
        Gson gson = new Gson();
        mObtainCodeResponse =  JSON.parseObject(response,ObtainCodeResponse.class);
        if (mObtainCodeResponse.data.code.equals("1")) {
            // These visibility switches mirror the ones in viewReturn, so a row added to one must
            // be added to the other.
            number_linear.setVisibility(View.GONE);
            number_linear_xian.setVisibility(View.GONE);
            code_linear.setVisibility(View.GONE);
            code_linear_xian.setVisibility(View.GONE);
            password_linear.setVisibility(View.VISIBLE);
            password_linear_xian.setVisibility(View.VISIBLE);
            password_text.setVisibility(View.VISIBLE);
            code_pic_linear.setVisibility(View.GONE);
            code_pic_linear_xian.setVisibility(View.GONE);
            icode_text.setVisibility(View.VISIBLE);
            icode_linear.setVisibility(View.VISIBLE);
            btn_register.setText("完成注册并登录");
            // With state 2 the next button press takes the password branch, and viewReturn can
            // then restore step one.
            state = 2;
            // The host is told only if it implements the interface; otherwise the layout switch
            // happens without notice.
            if (getActivity() instanceof OnRegisterReturnClickListener) {
                ((OnRegisterReturnClickListener) getActivity()).onRegisterReturnClick();
            }
        }else {
            ToastUtil.showToast(getActivity(), "验证码错误");
        }
    }

    /**
     * Fills the country spinner from telArr and keeps tel in sync with the user's selection.
     */
    private void telProcess(LayoutInflater inflater){

        telSpinner.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        getTelList();

        // getContext() must be non-null here, which holds because this runs from onCreateView
        // while the fragment is attached.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),android.R.layout.simple_spinner_item,telArr);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        telSpinner.setAdapter(adapter);
        telSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // For "中国香港 +852" the "+" sits at index 5, so substring(5) leaves "+852".
                tel = telArr[i];
                int index = tel.indexOf("+");
                tel = tel.substring(index);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);

        mSharedPreferences = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();

        telSpinner = view.findViewById(R.id.spinner_tel);
        telProcess(inflater);

        btn_register = view.findViewById(R.id.btn_register);
        number_linear = view.findViewById(R.id.number_linear);
        code_linear = view.findViewById(R.id.code_linear);
        password_linear = view.findViewById(R.id.password_linear);
        number_linear_xian  = view.findViewById(R.id.number_linear_xian);
        code_linear_xian  = view.findViewById(R.id.code_linear_xian);
        password_linear_xian  = view.findViewById(R.id.password_linear_xian);
        password_text = view.findViewById(R.id.password_text);
        register_number = view.findViewById(R.id.register_number);
        register_code = view.findViewById(R.id.register_code);
        register_password = view.findViewById(R.id.register_password);
        register_icode = view.findViewById(R.id.register_icode);
        icode_text = view.findViewById(R.id.icode_text);
        icode_linear = view.findViewById(R.id.icode_linear);
        obtain_code = view.findViewById(R.id.obtain_code);
        obtain_code.setOnClickListener(this);
        // An alpha of 120 out of 255 draws the button background at about 47% opacity.
        btn_register.getBackground().setAlpha(120);
        btn_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fields are read when the button is clicked, not when the view is built, so the
                // latest input is always sent.
                switch (state){
                    case 1:
                        // The empty number is checked first, so only one toast appears even when
                        // both fields are empty.
                        if (TextUtils.isEmpty(register_number.getText())){
                            ToastUtil.showToast(getActivity(), "请输入手机号码");
                        }else if (TextUtils.isEmpty(register_code.getText())){
                            ToastUtil.showToast(getActivity(), "请输入验证码");
                        }else{
                            showProgressDialog();
                            Map<String,String> map = new HashMap<String,String>();
                            map.put("mobile",register_number.getText().toString());
                            map.put("code",register_code.getText().toString());
                            // The header map stays empty, so the code check sends no Cookie,
                            // unlike the SMS-code request.
                            HashMap<String,String> mHashMap = new HashMap<String,String>();
                            // Removes the fixed base prefix from the full address, leaving the
                            // relative path that formRequest is given.
                            String targetUrl = URL.account_recheckcode().replace("http://cm2.portal.example/village/public/","");
                            if (getActivity() == null){
                                return;
                            }
                            // formRequest takes the observer, then the path, the header map and
                            // the form fields, in that order.
                            CommonGWService.formRequest(new StatusModeObserverImpl(getActivity(), new NetworkRespListener() {
                                @Override
                                public void setSuccessRequest(int taskId, String result) {
                                    try {
                                        // The dialog is dismissed before parsing, so a malformed
                                        // response cannot leave it on screen.
                                        cancelProgressDialog();
                                        JSONObject obj = new JSONObject(result);
                                        String status = obj.getString("status");
                                        // "0000" shows a generic failure toast and "1000" shows
                                        // the server msg only. "2000" shows msg and still runs
                                        // obtailReCodeResult, "9000" runs it silently, and any
                                        // other status does nothing.
                                        switch (status) {
                                            case "0000":
                                                ToastUtil.showToast(getActivity(),"服务器响应失败，请稍后再试");
                                                break;
                                            case "1000":
                                                ToastUtil.showToast(getActivity(),obj.getString("msg"));
                                                break;
                                            case "2000":
                                                ToastUtil.showToast(getActivity(),obj.getString("msg"));
                                                obtailReCodeResult(result);
                                                break;
                                            case "9000":
                                                obtailReCodeResult(result);
                                                break;
                                        }
                                    } catch (JSONException e) {
                                        // A parse failure here is only logged; the user sees no
                                        // message.
                                        e.printStackTrace();
                                    }
                                }
                                @Override
                                public void setErrorRequest(int i, String s) {
                                    // A network error only closes the dialog, with no message.
                                    cancelProgressDialog();
                                }
                            },1),targetUrl,mHashMap,map);
                        }
                        break;
                    case 2:

                        // The password needs at least 6 characters; "12345" has length 5 and gets
                        // the toast.
                        if (register_password.getText().toString().length()>=6) {
                            // Every field gathered in both steps goes along, including the captcha
                            // cookie and tel, which may still be null. Request code 1 is what
                            // onActivityResult checks for.
                            Intent intent = new Intent(getActivity(), MyVillageActivity.class);
                            intent.putExtra("mobile",register_number.getText().toString());
                            intent.putExtra("passwd",register_password.getText().toString());
                            intent.putExtra("Cookie",CookieStr);
                            intent.putExtra("code",register_code.getText().toString());
                            intent.putExtra("tel",tel);
                            intent.putExtra("icode",register_icode.getText().toString());
                            startActivityForResult(intent,1);
                        }else {
                            ToastUtil.showToast(getActivity(),"密码不能小于六位数");
                        }
                        break;
                }
            }
        });


        code_pic_linear = view.findViewById(R.id.code_pic_linear);
        register_pic_code = view.findViewById(R.id.register_pic_code);
        register_pic = view.findViewById(R.id.register_pic);
        code_pic_linear_xian = view.findViewById(R.id.code_pic_linear_xian);
        // Tapping the captcha background reloads the web view, which fetches a new captcha and,
        // through onPageFinished, a fresh cookie.
        view.findViewById(R.id.register_pic_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register_pic.reload();
            }
        });

        // A wide viewport combined with overview mode scales the captcha page to fit the view's
        // width.
        register_pic.getSettings().setUseWideViewPort(true);
        register_pic.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        register_pic.getSettings().setLoadWithOverviewMode(true);
        register_pic.loadUrl("http://cm2.portal.example/village/public/misc/captcha");
        register_pic.setWebViewClient(new MyWebViewClient());

        return view;
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching obtain_code after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    /**
     * Keeps every navigation inside register_pic and records the cookie of each page that
     * finishes.
     */
    private class MyWebViewClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps redirects inside this web view instead
            // of handing them elsewhere.
            register_pic.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {

            CookieManager cookieManager = CookieManager.getInstance();

            // The cookie is read for the finished page's URL, so each captcha reload overwrites
            // CookieStr with the latest value.
            CookieStr = cookieManager.getCookie(s);
            Log.d("1608","onPageFinished");

            super.onPageFinished(webView, s);
        }
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // Runs once when the countdown ends, restoring the resend label and making it tappable
            // again.
            obtain_code.setText("点击发送");
            obtain_code.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Clickability is cleared on every tick, which covers the first tick that fires right
            // at start.
            obtain_code.setClickable(false);
            // Integer division drops the remainder, so 58400 ms shows as "58".
            obtain_code.setText(millisUntilFinished /1000 +"");
        }
    }

    /**
     * Handles only obtain_code; the register button has its own listener set in onCreateView.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.obtain_code:
                // An SMS code can be requested only with a non-empty number; tel is added only
                // once the spinner has set it.
                if (!TextUtils.isEmpty(register_number.getText())) {
                    showProgressDialog();
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("mobile", register_number.getText().toString());
                    if (!TextUtils.isEmpty(tel)){
                        map.put("tel",tel);
                    }
                    HashMap<String, String> mCookieHashMap = new HashMap<String, String>();
                    // Sends the captcha page cookie as a Cookie header; it is null if that page
                    // has not finished loading.
                    mCookieHashMap.put("Cookie", CookieStr);
                    String url = URL.account_regcode().replace("http://cm2.portal.example/village/public/", "");
                    if (getActivity() == null) {
                        return;
                    }
                    CommonGWService.formRequest(new StatusModeObserverImpl(getActivity(), new NetworkRespListener() {
                        @Override
                        public void setSuccessRequest(int taskId, String result) {
                            try {
                                cancelProgressDialog();
                                JSONObject obj = new JSONObject(result);
                                String status = obj.getString("status");
                                // The same status mapping as the code check, except that "2000"
                                // and "9000" start the resend countdown.
                                switch (status) {
                                    case "0000":
                                        ToastUtil.showToast(getActivity(), "服务器响应失败，请稍后再试");
                                        break;
                                    case "1000":
                                        ToastUtil.showToast(getActivity(), obj.getString("msg"));
                                        break;
                                    case "2000":
                                        ToastUtil.showToast(getActivity(), obj.getString("msg"));
                                        obtailCodeResult(result);
                                        break;
                                    case "9000":
                                        obtailCodeResult(result);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unlike the code-check path, a parse failure here also shows a
                                // toast.
                                ToastUtil.showToast(getActivity(),"数据解析错误");
                            }
                        }

                        @Override
                        public void setErrorRequest(int i, String s) {
                            cancelProgressDialog();
                        }
                    }, 2), url, mCookieHashMap, map);
                }else {
                    ToastUtil.showToast(getActivity(), "请输入手机号码");
                }
                break;
        }
    }

    /**
     * In state 1 this does nothing; in state 2 it restores the step-one rows, relabels the button
     * and sets state back to 1.
     */
    public void viewReturn(){
        switch (state){
            case 1:
                break;
            case 2:
                number_linear.setVisibility(View.VISIBLE);
                number_linear_xian.setVisibility(View.VISIBLE);
                code_linear.setVisibility(View.VISIBLE);
                code_linear_xian.setVisibility(View.VISIBLE);
                password_linear.setVisibility(View.GONE);
                password_linear_xian.setVisibility(View.GONE);
                password_text.setVisibility(View.GONE);
                code_pic_linear.setVisibility(View.VISIBLE);
                code_pic_linear_xian.setVisibility(View.VISIBLE);
                icode_text.setVisibility(View.GONE);
                icode_linear.setVisibility(View.GONE);
                btn_register.setText("下一步");
                state = 1;
                break;
        }
    }

    /**
     * Shared by the show and cancel paths; it is created lazily and set to null after each
     * dismissal, so the next show builds a new one.
     */
    CustomProgressDialog waitingDialog;
    private boolean isShowDialog =true;
    /**
     * Dialog work must run on the main thread, so a call from another thread is posted there
     * through ThreadPoolTools.
     */
    public void showProgressDialog() {
        if (isMainThread()) {
            showProgressDialogProcess();
        } else {
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    showProgressDialogProcess();
                }
            });
        }
    }
    /**
     * An existing dialog is shown again rather than rebuilt; when the flag is false a dialog is
     * created but not shown.
     */
    public void showProgressDialogProcess() {
        if (waitingDialog == null && isShowDialog()){
            waitingDialog = CustomProgressDialog.createDialog(getActivity());
            waitingDialog.setMessage("正在加载...");
            waitingDialog.show();
        }else if (waitingDialog != null && isShowDialog()){
            waitingDialog.show();
        }else if (waitingDialog == null && !isShowDialog()){
            waitingDialog = CustomProgressDialog.createDialog(getActivity());
        }
    }
    /**
     * Off the main thread this posts a task that calls cancelProgressDialog again, and that call
     * then runs on the main thread and takes the first branch.
     */
    public synchronized void cancelProgressDialog() {
        if (isMainThread()) {
            cancelProgressDialogProcess();
        } else {
            ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                }
            });
        }
    }
    protected synchronized void cancelProgressDialogProcess(){
        // Only a showing dialog is dismissed and dropped; one that was created but never shown is
        // kept for later reuse.
        if(waitingDialog!=null&&waitingDialog.isShowing()) {
            waitingDialog.dismiss();
            waitingDialog = null;
        }
    }
    public boolean isMainThread() {
        // The calling thread is the main thread only when its Looper is the main Looper.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    @Override
    public void onActivityResult(int requestCode, int controlIndex, Intent paramIntent) {
        // Any other request or result code leaves this screen as it is; the password is read from
        // the field at the moment of the result.
        if (requestCode == 1 && controlIndex == 99){
            //注册成功.跳入
            IMUtil.loginIMProcess(getActivity(),register_password.getText().toString());
            startActivity(new Intent(getActivity(),MainActivity.class));
            getActivity().finish();
        }
    }
}
