/*
 * Shows a splash ad in adsRl and, once it is done, starts BeginActivity and finishes. onCreate
 * reads the exit_after_lp extra and requests the ad. Failure jumps immediately, while dismissal or
 * a closed landing page calls jumpWhenCanClick. canJumpImmediately, false in onPause and true
 * after onResume, delays that jump while the activity is in the background.
 */
package com.zaltatec.cloud.village.ad.bd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.BeginActivity;

public class BDSplashActivity extends Activity {
    private boolean canJumpImmediately = false;
    private ImageView mSplashHolder;
    /**
     * From the exit_after_lp extra, false when absent; true makes closing the landing page lead to
     * the jump as well.
     */
    private boolean mExitAfterLp;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        Intent intent = getIntent();
        mExitAfterLp = false;
        if (intent != null) {
            intent.getBooleanExtra("need_app_logo", true);
            mExitAfterLp = intent.getBooleanExtra("exit_after_lp", false);
        }
        mSplashHolder = (ImageView) this.findViewById(R.id.splash_holder);
        this.fetchSplashAD();
    }

    /**
     * 拉取开屏广告
     *
     */
    private void fetchSplashAD() {
        RelativeLayout adsParent = (RelativeLayout)this.findViewById(R.id.adsRl);
        SplashLpCloseListener listener = new SplashLpCloseListener() {
            @Override
            public void onAdFailed(String msg) {
                Log.i("RSplashActivity", msg);
                jump();
            }

            @Override
            public void onAdPresent() {
                Log.i("RSplashActivity", "onAdPresent");
                // 广告展示后隐藏占位图
                mSplashHolder.setVisibility(View.GONE);
            }

            @Override
            public void onAdClick() {
                Log.i("RSplashActivity", "onAdClick");
            }

            @Override
            public void onAdDismissed() {
                Log.i("RSplashActivity", "onAdDismissed");
                jumpWhenCanClick();
            }
            public void onLpClosed() {
                // A short toast appears on every landing-page close, even when no jump follows.
                Toast.makeText(BDSplashActivity.this, "lp页面关闭", Toast.LENGTH_SHORT).show();
                if (mExitAfterLp) {
                    jumpWhenCanClick();
                }
            }
        };

        new SplashAd(this, adsParent, listener, "BD_SPLASH_PLACE_ID", true);
    }

    /**
     * 跳转到主界面
     *
     */
    private void jump() {
        Intent intent = new Intent(this, BeginActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * 当这个变量为true时，会在onResume时调用jump()
     */
    private void jumpWhenCanClick() {
        Log.d("RSplashActivity", "this.hasWindowFocus():" + this.hasWindowFocus());
        // Example: dismissed while in front, the flag is true and the jump is immediate. Dismissed
        // after onPause, the flag is false, so it is only set here, and the following onResume
        // re-enters this method and jumps.
        if (canJumpImmediately) {
            this.jump();
        } else {
            /**
             * 设置打开标志
             */
            canJumpImmediately = true;
        }
    }

    /**
     * 页面不可见时不立即跳转
     */
    protected void onPause() {
        super.onPause();
        this.canJumpImmediately = false;
    }

    protected void onResume() {
        super.onResume();
        if (this.canJumpImmediately) {
            this.jumpWhenCanClick();
        }

        // Arming after the check keeps the first resume from jumping before the ad has finished.
        this.canJumpImmediately = true;
    }
}
