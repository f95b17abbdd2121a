/*
 * Acts as the launch screen: it starts a share-domain request, optionally runs a Baidu splash ad,
 * and then either opens a home screen or swaps to an in-place login/register UI. Entry is gated by
 * isCanEnter, which only the request callbacks set, and by isShowAdSplash, which decides whether
 * those callbacks call enterMain themselves or leave it to the ad callbacks. Ad callbacks go
 * through jumpWhenCanClick, which uses canJumpImmediately together with onResume/onPause so the
 * activity only leaves while it is in the foreground. Once the login UI is shown, onClick and the
 * fragment listener callbacks switch and overlay fragments inside it.
 */
package com.zaltatec.cloud.village.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.umeng.socialize.UMShareAPI;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.traffic.TrafficMainActivity;
import com.zaltatec.cloud.village.ad.bd.BDSplashActivity;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.fragment.ForgetPasswordFragment;
import com.zaltatec.cloud.village.fragment.LoginFragment;
import com.zaltatec.cloud.village.fragment.RegisterFragment;
import com.zaltatec.cloud.village.utils.JumpUtil;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动Activity
 */

public class BeginActivity extends BaseActivity implements View.OnClickListener,
        LoginFragment.OnForgetPasswordClickListener, RegisterFragment.OnRegisterReturnClickListener, ForgetPasswordFragment.OnForgetPasswordArrowClickListener {
    private LinearLayout login_linear, register_linear;
    private ImageView login_image, register_image;
    private LoginFragment mLoginFragment;
    private RegisterFragment mRegisterFragment;
    private ForgetPasswordFragment mForgetPasswordFragment;
    private FrameLayout forget_password;
    private UMShareAPI mShareAPI = null;
    private ImageView image_return;

    /**
     * Placeholder image shown at startup; hidden only when the ad reports onAdPresent.
     */
    private ImageView mSplashHolder;
    /**
     * The "user" preferences file holds lastSplashTime, the cached shareDemain and the "user"
     * string whose presence means logged in.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Two-step gate: the first ad-finished signal only arms it, and entry happens on the next
     * signal or on onResume while it is still armed.
     */
    private boolean canJumpImmediately = false;

    //落地页关闭后是否跳转
    private boolean mExitAfterLp = false;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, so the ad is shown at most once per day.
     */
    private static final long LAST_SPLASH_TIME = 24 * 60 * 60 * 1000;

    /**
     * Set to true by both request callbacks; enterMainIfCan polls it before entering.
     */
    private Boolean isCanEnter = false;
    /**
     * When true, the request callbacks skip enterMain so that the ad callbacks decide when to
     * leave.
     */
    private boolean isShowAdSplash = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowAdSplash = getIntent().getBooleanExtra("isShowAdSplash", true);

        // 如果当前activity不是task中的第一个，并且是从 Launcher中启动的，则直接finish，不显示当前的activity. 避免重新启动应用.
        if (!this.isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setContentView(R.layout.activity_start);
        mShareAPI = UMShareAPI.get(this);
        mSharedPreferences = this.getSharedPreferences("user", Context.MODE_PRIVATE);
        //在应用启动时请求分享域名变量
        postNewRequest(4, URL.getShareUrl(), new HashMap<String, String>());
        mSplashHolder = (ImageView) findViewById(R.id.splash_holder);
        mSplashHolder.setVisibility(View.VISIBLE);

        long lastSplashTime = mSharedPreferences.getLong("lastSplashTime", 0);
        long currentTime = System.currentTimeMillis();
        //暂不显示开屏广告
        isShowAdSplash = false;
        // Example: last shown at 1,000 and now 86,401,001 gives a difference of 86,400,001, which
        // exceeds one day and shows the ad; the timestamp is saved before fetching.
        if (currentTime - lastSplashTime > LAST_SPLASH_TIME && isShowAdSplash) {
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putLong("lastSplashTime", currentTime);
            editor.commit();

            fetchSplashAD();
        } else {
            isShowAdSplash = false;
        }
    }

    /**
     * 跳转至百度联盟
     */
    private void fetchSplashAD() {
        // The ad renders into adsRl; the listener below maps each ad event onto the jump logic.
        final RelativeLayout container = (RelativeLayout) this.findViewById(R.id.adsRl);
        SplashLpCloseListener listener = new SplashLpCloseListener() {
            @Override
            public void onAdDismissed() {
                Log.i("RSplashActivity", "onAdDismissed");
                // Dismissal may come while the activity is paused (for example after an ad click),
                // so it goes through the two-step gate rather than entering directly.
                jumpWhenCanClick();
            }

            @Override
            public void onAdFailed(String arg0) {
                Log.i("RSplashActivity", arg0);
                // A failed ad leaves at once without the foreground gate.
                jump();
            }

            @Override
            public void onAdPresent() {
                Log.i("RSplashActivity", "onAdPresent");
                mSplashHolder.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {
                Log.i("RSplashActivity", "onAdClick");
                // 设置开屏可接受点击时，该回调可用
            }

            @Override
            public void onLpClosed() {
                Toast.makeText(BeginActivity.this, "lp页面关闭", Toast.LENGTH_SHORT).show();
                // Entry after the landing page closes only happens when mExitAfterLp is set.
                if(mExitAfterLp){
                    jumpWhenCanClick();
                }
            }
        };

        new SplashAd(this, container, listener, "YOUR_BAIDU_APP_ID", true);
    }

    private void jump() {
        enterMainIfCan();
    }

    /**
     * Example: ad dismissed while paused, so the flag is false and only becomes true; onResume
     * then sees true and calls back in, which enters main. If dismissed while resumed, the flag is
     * already true from onResume and entry is immediate.
     */
    private void jumpWhenCanClick() {
        Log.d("RSplashActivity", "this.hasWindowFocus():" + this.hasWindowFocus());
        if (canJumpImmediately) {
            enterMainIfCan();
        } else {
            canJumpImmediately = true;
        }
    }

    /**
     * 等待分享域名请求结束后进入主界面
     */
    private void enterMainIfCan() {
        // Waits in 500 ms rounds until a request callback has set isCanEnter, so entry never
        // precedes the share-domain result or error.
        while (!isCanEnter) {
            synchronized (isCanEnter) {
                try {
                    isCanEnter.wait(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        enterMain();
    }

    /**
     * 根据登录状态进入主界面或登录注册页
     */
    private void enterMain() {
        // The emitter fills URL.shareDemain from the cached preference when the request left it
        // empty, then emits whether a non-empty "user" string is stored.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                if(TextUtils.isEmpty(URL.shareDemain)){
                    URL.shareDemain = mSharedPreferences.getString("shareDemain", "http://share.example");
                }
                emitter.onNext(!TextUtils.isEmpty(mSharedPreferences.getString("user", "")));
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                // Logged in: home page flag 0 or 3 opens MainActivity, 2 opens
                // TrafficMainActivity, 1 delegates to JumpUtil without finishing here, and any
                // other value stays on this screen.
                if (aBoolean){
                    if (MyConfig.getHomePageFlag() == 0) {
                        Intent intent = new Intent(BeginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();

                    }else if (MyConfig.getHomePageFlag() == 2){
                        Intent intent = new Intent(BeginActivity.this, TrafficMainActivity.class);
                        startActivity(intent);
                        finish();

                    }else if (MyConfig.getHomePageFlag() == 1) {

                        JumpUtil.jumpShareMainActivity(BeginActivity.this);
                    }else if (MyConfig.getHomePageFlag() == 3){
                        Intent intent = new Intent(BeginActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }else {
                    /* 将Fragment 展示在内容区域
        * */
                    setContentView(R.layout.activity_login_reg);
                    findViewById();
                    setDefaultFragment();

                }
            }
        });
    }



    /**
     * 重写onResume和onPause方法
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Armed before this resume means an ad finished while paused; calling again now completes
        // the jump.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disarms the gate so an ad ending while backgrounded cannot start another activity.
        canJumpImmediately = false;
    }

    /**
     * findViewById
     */
    private void findViewById() {
        // These views exist only in activity_login_reg, so this must run after that layout is set.
        login_linear = (LinearLayout) findViewById(R.id.login_linear);
        register_linear = (LinearLayout) findViewById(R.id.register_linear);
        login_image = (ImageView) findViewById(R.id.login_image);
        register_image = (ImageView) findViewById(R.id.register_image);
        login_linear.setOnClickListener(this);
        register_linear.setOnClickListener(this);
        forget_password = (FrameLayout) findViewById(R.id.forget_password);
        image_return = (ImageView) findViewById(R.id.image_return);
        image_return.setOnClickListener(this);
    }

    /**
     * 将Fragment 展示在内容区域
     */
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        //开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        mLoginFragment = new LoginFragment();
        // replace clears whatever was in the content container and makes the login fragment the
        // sole child; the indicators below mark the login tab active.
        transaction.replace(R.id.content, mLoginFragment);
        transaction.commitAllowingStateLoss();
        login_image.setVisibility(View.VISIBLE);
        register_image.setVisibility(View.INVISIBLE);
    }

    /**
     * 切换登录、注册页及注册页返回
     */
    @Override
    public void onClick(View v) {
        // One transaction is built per click and committed once at the end, whatever branch ran.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int id = v.getId();
        if (id == R.id.image_return) {
            if (mRegisterFragment != null) {
                int state = mRegisterFragment.state;
                // Register state 2 steps back and hides the return arrow; state 3 steps back but
                // keeps the arrow, since a further step back remains.
                if (state == 2) {
                    mRegisterFragment.viewReturn();
                    image_return.setVisibility(View.INVISIBLE);
                } else if (state == 3) {
                    mRegisterFragment.viewReturn();
                }
            }
        } else if (id == R.id.login_linear) {
            image_return.setVisibility(View.INVISIBLE);
            login_image.setVisibility(View.VISIBLE);
            register_image.setVisibility(View.INVISIBLE);
            if (mLoginFragment == null) {
                mLoginFragment = new LoginFragment();
            }
            if (mRegisterFragment != null) {
                transaction.hide(mRegisterFragment);
            }
            transaction.show(mLoginFragment);
        } else if (id == R.id.register_linear) {
            login_image.setVisibility(View.INVISIBLE);
            register_image.setVisibility(View.VISIBLE);
            transaction.hide(mLoginFragment);
            // The register fragment is added only on first use and afterwards just shown or
            // hidden, so its state survives tab switches.
            if (mRegisterFragment == null) {
                mRegisterFragment = new RegisterFragment();
                transaction.add(R.id.content, mRegisterFragment);
            }
            transaction.show(mRegisterFragment);
            // A register flow already past its first step (state above 1) needs the return arrow
            // again.
            if (mRegisterFragment.state > 1) {
                image_return.setVisibility(View.VISIBLE);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 忘记密码
     */
    @Override
    public void onForgetPasswordClick() {
        // A fresh forget-password fragment replaces any earlier one in the overlay container,
        // which is then made visible over the tabs.
        mForgetPasswordFragment = ForgetPasswordFragment.newInstance("忘记密码");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transactionForgetPassword = fm.beginTransaction();
        transactionForgetPassword.replace(R.id.forget_password, mForgetPasswordFragment);
        transactionForgetPassword.commitAllowingStateLoss();
        forget_password.setVisibility(View.VISIBLE);
    }

    /**
     * 点击去登录监听事件
     */
    @Override
    public void onForgetPasswordArrowClick() {
        // Only hides the overlay; the fragment stays in its container until the next replace.
        forget_password.setVisibility(View.GONE);

    }

    /**
     * 点击注册返回
     */
    @Override
    public void onRegisterReturnClick() {
        image_return.setVisibility(View.VISIBLE);
    }

    /**
     * 退出
     */
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * onActivityResult
     * 请使用如下代码支持授权回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareAPI != null) {
            // Authorization results are forwarded to the share SDK only when an instance has been
            // set.
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setSuccessRequest(int what, String result) {
        cancelProgressDialog();
        switch (what) {
            case 4:
                try {
                    JSONObject json = new JSONObject(result);
                    // The domain is read from data.urls.domain; a missing key throws
                    // JSONException.
                    String shareDemain = json.getJSONObject("data").getJSONObject("urls").getString("domain");
                    if (!TextUtils.isEmpty(shareDemain) && !shareDemain.equals("http://null/")) {
                        // The final character is dropped, so a domain ending in "/" is stored
                        // without that slash, both in URL.shareDemain and in preferences for later
                        // starts.
                        URL.shareDemain = shareDemain.substring(0, shareDemain.length() - 1);
                        mSharedPreferences.edit().putString("shareDemain", URL.shareDemain).apply();
                    }
                    // isCanEnter and entry happen after parsing; a JSONException is printed and
                    // entry still goes ahead with the cached or default domain.
                    isCanEnter = true;
                    if(!isShowAdSplash)
                     enterMain();
                } catch (JSONException e) {
                    e.printStackTrace();
                    isCanEnter = true;
                    if(!isShowAdSplash)
                     enterMain();
                }
                break;
        }
    }

    @Override
    public void setErrorRequest(int what, String errorinfo) {
        // A failed request still unblocks entry, and enterMain then falls back to the cached or
        // default domain.
        isCanEnter = true;
        if(!isShowAdSplash)
        enterMain();
    }
}
