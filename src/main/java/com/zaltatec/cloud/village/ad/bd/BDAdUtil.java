/*
 * Shows mobads banner and reward video ads, and claims the reward from the server through
 * ADApiManager once a video plays to the end. All state is static and shared by every caller.
 * loadRewardVideo opens the loading dialog, creates the ad and loads it. The SDK listener then
 * either retries or hides the dialog and calls showRewardVideo. playCompletion leads to
 * rewardProcess and, when requested, jumpToNextActivity.
 */
package com.zaltatec.cloud.village.ad.bd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.redpacket.OpenRedPacketActivity;
import com.zaltatec.cloud.village.ad.ADApiManager;
import com.zaltatec.cloud.village.ad.model.RefreshADDialog;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.baseui.util.DeviceUtil;
import com.zaltatec.cloud.village.base.baseui.widget.CustomProgressDialog;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BDAdUtil {

    public static final String TAG = "BDAdUtil";
    /**
     * Banner from the most recent bindBannerView call; destroy releases it.
     */
    private static AdView adView;
    /**
     * The single reward ad in use. Each createRewardVideo call replaces it, so a second load
     * started early takes over the first.
     */
    public static RewardVideoAd mRewardVideoAd;
    /**
     * Loading dialog shared by show and hide; it is null after dismissal so the next show builds a
     * new one.
     */
    private static CustomProgressDialog mdialog;
    /**
     * Consecutive failed reward loads. Zero marks a fresh request, the only case in which
     * loadRewardVideo opens the dialog.
     */
    private static int retryCount = 0;

    /**
     * 横幅广告
     * <p>
     * yourOriginalLayout：广告位的父类LayoutContent
     * adPlaceId:广告位 ID
     * rewWidth，rewHeight：广告位的宽高比
     * mAdContentMarginLeft，mAdContentMarginRight：广告位距离左边、右边的距离（dp）
     */
    public static void bindBannerView(Activity activity, final LinearLayout yourOriginalLayout, String adPlaceId, int rewWidth, int rewHeight, int mAdContentMarginLeft, int mAdContentMarginRight) {

        // Inflated up front so onAdFailed can add it to the parent when no banner arrives.
        View mNoDataView = activity.getLayoutInflater().inflate(R.layout.no_ad_view, null);

        adView = new AdView(activity, adPlaceId);
        adView.setListener(new AdViewListener() {
            public void onAdReady(AdView adView) {
                Log.w(TAG, "onAdReady " + adView);
            }

            public void onAdShow(JSONObject info) {
                Log.w(TAG, "onAdShow " + info.toString());
            }

            public void onAdClick(JSONObject info) {
                Log.w(TAG, "onAdClick " + info.toString());
            }

            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
                // Appended after the banner at full width and content height; the banner view
                // stays in the layout.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                yourOriginalLayout.addView(mNoDataView, params1);
            }

            public void onAdSwitch() {
                Log.w(TAG, "onAdSwitch");
            }

            public void onAdClose(JSONObject arg0) {
                Log.w(TAG, "onAdClose");
            }
        });

        //按屏幕宽度和宽高比计算广告位大小
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        // Screen width minus both margins, capped at the screen height. For example, 1080x1920 px
        // with margins that dp2px turns into 30 px each gives 1020.
        int adContentW = Math.min(dm.widthPixels - DeviceUtil.dp2px(activity, mAdContentMarginLeft) - DeviceUtil.dp2px(activity, mAdContentMarginRight), dm.heightPixels);
        // Integer division by rewWidth, which must be nonzero. For example, 1020 at a 20:3 ratio
        // gives 1020*3/20 = 153.
        int adContentH = adContentW * rewHeight / rewWidth;

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(adContentW, adContentH);
        yourOriginalLayout.addView(adView, params2);
    }

    /**
     * Only builds a listener that captures every request argument and stores a new ad in the
     * shared field; loading and showing happen elsewhere.
     */
    private static void createRewardVideo(final Activity activity, String codeId, String rewardName, int require_free, String type, boolean isJump, Intent jumpIntent) {
        RewardVideoAd.RewardVideoAdListener listener = new RewardVideoAd.RewardVideoAdListener() {
            // Set once the video plays to the end; the jump then follows the reward callback.
            private boolean completed = false;

            public void onAdShow() {
                Log.i(TAG, "onAdShow");
            }

            public void onAdClick() {
                Log.i(TAG, "onAdClick");
            }

            public void onAdClose(float playScale) {
                Log.i(TAG, "onAdClose" + playScale);
                //在此恢复应用
                if (isJump && !completed) jumpToNextActivity(activity, jumpIntent);
            }

            public void onAdFailed(String reason) {
                Log.i(TAG, "onAdFailed " + reason);
                // Retries with the same arguments, 200 ms apart, while retryCount stays above zero
                // so the dialog is reused. One load plus 10 retries makes 11 attempts; the 11th
                // failure resets the count and hides the dialog.
                if (retryCount < 10) {
                    retryCount++;
                    ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                        @Override
                        public void run() {
                            loadRewardVideo(activity, codeId, rewardName, require_free, type, isJump, jumpIntent);
                        }
                    }, 200L);
                } else {
                    retryCount = 0;
                    hideLoadDialog(activity);
                }

            }

            // Only this callback reaches rewardProcess and the server reward.
            public void playCompletion() {
                Log.i(TAG, "playCompletion");
                completed = true;
                rewardProcess(activity, rewardName, codeId, require_free, type, isJump, jumpIntent);
            }

            // Ends the load cycle: the dialog is hidden, the counter reset and the loaded ad shown
            // through showRewardVideo.
            public void onVideoDownloadSuccess() {
                Log.i(TAG, "onVideoDownloadSuccess,isReady=" + mRewardVideoAd.isReady());
                hideLoadDialog(activity);
                retryCount = 0;
                //加载完成后，展示广告
                showRewardVideo(activity, codeId, rewardName, require_free, type, isJump, jumpIntent);
            }

            // A failed download is not retried; the dialog and counter are simply cleared.
            public void onVideoDownloadFailed() {
                hideLoadDialog(activity);
                retryCount = 0;
                Log.i(TAG, "onVideoDownloadFailed");
            }
        };
        // 创建激励视频广告实例，提供Activity运行上下文，广告位id，和广告监听接口
        mRewardVideoAd = new RewardVideoAd(activity, codeId, listener, true);
    }

    /**
     * Nulls the banner, reward ad and dialog fields, releasing the banner and cancelling the
     * dialog first. retryCount is left unchanged.
     */
    public static void destroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
        if (mdialog != null) {
            mdialog.cancel();
            mdialog = null;
        }
    }

    /**
     * The check runs on the calling thread, but the dismissal and the nulling happen on the UI
     * thread.
     */
    public static void hideLoadDialog(final Activity activity) {
        if (mdialog != null && mdialog.isShowing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mdialog.dismiss();
                        mdialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Clears all static ad state, then starts OpenRedPacketActivity from the activity that MyApp
     * reports as current and finishes that activity.
     */
    private static void jumpToNextActivity(Activity activity, Intent intent) {
        BDAdUtil.destroy();

        //获取当前activity
        final Activity liveActivity = MyApp.mInstance.getCurrentTTActivity();
        Intent intent1 = new Intent(liveActivity, OpenRedPacketActivity.class);
        liveActivity.startActivity(intent1);
        liveActivity.finish();
    }

    // 加载激励视频
    public static void loadRewardVideo(Activity activity, String codeId, String rewardName) {
        // Enters the overload chain with no jump; the next overload fills in require_free 0 and a
        // null type.
        loadRewardVideo(activity, codeId, rewardName, false, null);
    }

    /**
     * 视频播放完成后，按奖励名称向服务端领取奖励
     *
     * @param activity
     * @param eventName 奖励名称
     */
    private static void rewardProcess(Activity activity, String eventName, String codeId, int require_free, String type, boolean isJump, Intent jumpIntent) {
        // Dispatches on the exact reward name, so eventName must be non-null. Any other name makes
        // no server call and no jump. codeId is sent as sign_id.
        if (eventName.equals("能量")) {
            ADApiManager.seeAdAddEngry(new GWResponseListener() {
                @Override
                public void successResult(Serializable data, String type, int requestCode) {
                    ToastUtil.showToast(activity, "已获得能量奖励");
                    // Tells subscribers to refresh their ad state once the server accepts the
                    // reward.
                    EventBus.getDefault().post(new RefreshADDialog());
                    if (isJump) {
                        jumpToNextActivity(activity, jumpIntent);
                    }
                }

                @Override
                public void errorResult(Serializable data, String type, int requestCode, int errorCode, String message) {
                    // On a failed reward call a message is shown, and the jump still happens when
                    // requested.
                    ToastUtil.showToast(activity, "能量奖励领取失败");
                    if (isJump) {
                        jumpToNextActivity(activity, jumpIntent);
                    }
                }
            }, codeId, require_free, type);
        } else if (eventName.equals("推广次数")) {
            ADApiManager.seeAdAddTuiguang(new GWResponseListener() {
                @Override
                public void successResult(Serializable data, String type, int requestCode) {
                    ToastUtil.showToast(activity, "已获得推广次数奖励");
                    EventBus.getDefault().post(new RefreshADDialog());
                    if (isJump) {
                        jumpToNextActivity(activity, jumpIntent);
                    }
                }

                @Override
                public void errorResult(Serializable data, String type, int requestCode, int errorCode, String message) {
                    ToastUtil.showToast(activity, "推广次数奖励领取失败");
                    if (isJump) {
                        jumpToNextActivity(activity, jumpIntent);
                    }
                }
            }, codeId);
        }
    }

    /**
     * Runs on the UI thread. An existing dialog is cancelled and shown again rather than rebuilt,
     * and errors are only printed.
     */
    public static void showLoadDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mdialog == null) {
                        mdialog = CustomProgressDialog.creatDialog(activity, R.style.ImageloadingDialogStyle);
                    } else {
                        mdialog.cancel();
                    }
                    mdialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Creates an ad only if none exists, so after a load it shows that same instance. show runs
     * directly on the main thread and is otherwise posted through ThreadPoolTools.
     */
    public static void showRewardVideo(Activity activity, String codeId, String rewardName, int require_free, String type, boolean isJump, Intent jumpIntent) {
        if (mRewardVideoAd == null) {
            BDAdUtil.createRewardVideo(activity, codeId, rewardName, require_free, type, isJump, jumpIntent);
        }
        if (mRewardVideoAd != null) {
            if (BDAdUtil.isMainThread()) {
                mRewardVideoAd.show();
            } else {
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        mRewardVideoAd.show();
                    }
                });
            }
        } else {
            Toast.makeText(activity, "请成功加载后在进行广告展示！", Toast.LENGTH_LONG).show();
        }
    }

    // 加载奖励视频，并展示
    public static void loadRewardVideo(Activity activity, String codeId, String rewardName, boolean isJump, Intent jumpIntent) {
        loadRewardVideo(activity, codeId, rewardName, 0, null, isJump, jumpIntent);
    }

    // 加载奖励视频，并展示
    public static void loadRewardVideo(Activity activity, String codeId, String rewardName, int require_free, String type) {
        loadRewardVideo(activity, codeId, rewardName, require_free, type, false, null);
    }

    // 加载奖励视频，并展示
    public static void loadRewardVideo(Activity activity, String codeId, String rewardName, int require_free, String type, boolean isJump, Intent jumpIntent) {
        // Retries from onAdFailed arrive with retryCount above zero and keep the open dialog.
        if (retryCount == 0) {
            showLoadDialog(activity);
        }
        // The arguments given here are the ones the listener uses for retries, display and the
        // reward.
        BDAdUtil.createRewardVideo(activity, codeId, rewardName, require_free, type, isJump, jumpIntent);
        /**** 2.广告请求 ****/
        mRewardVideoAd.load(); // 加载广告
    }
}
