/*
 * Shows a splash ad in the adsRl container, then opens RedPacketMainActivity and finishes itself.
 * A failed ad jumps at once. A dismissed ad, or a closed landing page when exit_after_lp is set,
 * goes through jumpWhenCanClick. There canJumpImmediately, cleared in onPause and set in onResume,
 * holds the jump back until the screen is in front.
 */
package com.zaltatec.cloud.village.ad.bd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.redpacket.RedPacketMainActivity;

public class BDRedPacketSplashActivity extends Activity {
    private boolean canJumpImmediately = false;
    private ImageView mSplashHolder;
    /**
     * Read from the exit_after_lp extra, false by default; when true, closing the ad's landing
     * page also triggers the jump.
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
                if (mExitAfterLp) {
                    jumpWhenCanClick();
                }
            }
        };

        new SplashAd(this, adsParent, listener, "BD_REDPACKET_SPLASH_PLACE_ID", true);
    }

    /**
     * 跳转到主界面
     *
     */
    private void jump() {
        Intent intent = new Intent(this, RedPacketMainActivity.class);
        startActivity(intent);
        this.finish();
    }

    /**
     * 当这个变量为true时，会在onResume时调用jump()
     */
    private void jumpWhenCanClick() {
        Log.d("RSplashActivity", "this.hasWindowFocus():" + this.hasWindowFocus());
        // Example: while the screen is resumed, a dismissal finds the flag true and jumps. If the
        // user left through the ad, onPause cleared the flag, so this call only sets it. The next
        // onResume sees true and calls back here to jump.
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

        // Set after the check, so the first resume only arms the flag and a later dismissal can
        // jump straight away.
        this.canJumpImmediately = true;
    }
}
