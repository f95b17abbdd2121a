/*
 * Runs one rewarded video ad at a time through the RewardVideoAD SDK, keeping the ad, two load
 * flags and a loading dialog in static fields shared by all calls. loadAD shows the dialog, builds
 * the ad with a listener and starts loading; onADLoad hides the dialog and calls showAD, which
 * checks load state, prior showing and expiry before display. onReward asks ADApiManager for the
 * reward named by rewardName. Completion or close either jumps to nextData's activity or posts an
 * EventBus event, and a load error falls back to a source-0 backup through TTAdUtil.
 */
package com.zaltatec.cloud.village.ad.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.qq.e.ads.RewardvideoLandscapeADActivity;
import com.qq.e.ads.RewardvideoPortraitADActivity;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.ad.ADApiManager;
import com.zaltatec.cloud.village.ad.model.AdModel;
import com.zaltatec.cloud.village.ad.model.PlayVideoFinshEvent;
import com.zaltatec.cloud.village.ad.model.RefreshADDialog;
import com.zaltatec.cloud.village.ad.tt.TTAdUtil;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.baseui.widget.CustomProgressDialog;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class QQADUtil {

    private static final String TAG = "QQADUtil";

    /**
     * Only one ad is tracked: each loadAD call overwrites this reference, and destroy sets it to
     * null.
     */
    private static RewardVideoAD rewardVideoAD;
    private static boolean adLoaded;//广告是否加载完毕
    /**
     * videoCached is set in onVideoCached, but showAD does not check it.
     */
    private static boolean videoCached;//视频是否缓存完毕

    /**
     * Shared loading dialog: showLoadDialog creates or reuses it, while hideLoadDialog and destroy
     * null it so the next show builds a fresh one.
     */
    private static CustomProgressDialog mdialog;


    /**
     * 结束广告
     */
    public static void destroy() {
        // Resetting adLoaded makes showAD refuse until a new load finishes; the dialog is
        // cancelled on the caller's thread, unlike in hideLoadDialog.
        if (rewardVideoAD != null)
            rewardVideoAD = null;
        adLoaded = false;
        videoCached = false;

        if (mdialog != null) {
            mdialog.cancel();
            mdialog = null;
        }
    }

    public static void finishAd() {
        // Finishes MyApp's current QQ activity only if it is one of the SDK's two reward video
        // activity types; null or any other activity is left open.
        Activity videoActivity = MyApp.mInstance.getCurrentQQActivity();
        if (videoActivity != null && (videoActivity instanceof RewardvideoPortraitADActivity
                || videoActivity instanceof RewardvideoLandscapeADActivity)) {
            videoActivity.finish();
        }
    }

    public static void hideLoadDialog(final Activity act) {
        // The check runs on the caller's thread, but dismissal is posted to the UI thread; nulling
        // the field lets showLoadDialog create a new dialog next time, and exceptions are printed,
        // not rethrown.
        if (mdialog != null && mdialog.isShowing()) {
            act.runOnUiThread(new Runnable() {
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

    private static void jumpToNextActivity(Activity activity, Intent nextIntent) {
        // destroy runs first so the ad state and dialog are cleared before leaving; the intent is
        // then started from the activity returned by getCurrentTTActivity, which is then finished.
        destroy();
        Activity act = MyApp.mInstance.getCurrentTTActivity();
        act.startActivity(nextIntent);
        act.finish();
    }

    //加载头条备用激励视频时传入的类型标记
    private static final int type = 1;

    public static void loadAD(final Activity act, final AdModel engryModel, final String rewardName, final int specialType) {
        // Shortest overload: requireFree 0, adType null, no jump and no next intent.
        loadAD(act, engryModel, rewardName, specialType, false, null);
    }

    /**
     * 备用广告模块处理
     *
     * @return 备用广告来源为头条时加载头条激励视频并返回 true，否则返回 false
     */
    public static boolean loadBackupsAd(final Activity act, final AdModel engryModel, final String rewardName, final int specialType, final boolean jump, final Intent nextData, final int requireFree, final String adType) {
        // engryModel must be non-null. The backup goes to TTAdUtil with the type constant, and its
        // own backups field is not read here. Example: a backup with adSource 1 returns false, so
        // onError shows its error toast.
        if (engryModel.getBackups() != null && engryModel.getBackups().getAdSource() == 0) {
            TTAdUtil.loadRewardVideoAd(act, engryModel.getBackups(), type, rewardName, specialType, jump, nextData, requireFree, adType);
            return true;
        }
        return false;
    }

    //激励视频奖励处理
    private static void rewardProcess(final Activity act, String rewardName, String codeId, int requireFree, String adType, boolean jump, Intent nextData) {
        // rewardName must match exactly. Any other name sends no reward request. Server errors show
        // a toast and are not retried.
        if (rewardName.equals("能量")) {
            // The energy request sends codeId, requireFree and adType, while the promotion request
            // below sends only codeId; each success posts a RefreshADDialog event for subscribers.
            ADApiManager.seeAdAddEngry(new GWResponseListener() {
                @Override
                public void successResult(Serializable data, String url, int requestCode) {
                    ToastUtil.showToast(act, "已获得能量奖励");
                    EventBus.getDefault().post(new RefreshADDialog());
                }

                @Override
                public void errorResult(Serializable data, String url, int requestCode, int errorCode, String message) {
                    ToastUtil.showToast(act, "能量奖励领取失败");
                }
            }, codeId, requireFree, adType);
        } else if (rewardName.equals("推广次数")) {
            ADApiManager.seeAdAddTuiguang(new GWResponseListener() {
                @Override
                public void successResult(Serializable data, String url, int requestCode) {
                    ToastUtil.showToast(act, "已获得推广次数奖励");
                    EventBus.getDefault().post(new RefreshADDialog());
                }

                @Override
                public void errorResult(Serializable data, String url, int requestCode, int errorCode, String message) {
                    ToastUtil.showToast(act, "推广次数奖励领取失败");
                }
            }, codeId);
        }

    }

    public static void loadAD(final Activity act, final AdModel engryModel, final String rewardName, final int specialType, final boolean jump, final Intent nextData) {
        // Passes requireFree 0 and adType null to the full overload.
        loadAD(act, engryModel, rewardName, specialType, 0, null, jump, nextData);
    }

    public static void loadAD(final Activity act, final AdModel engryModel, final String rewardName, final int specialType, final int requireFree, final String adType) {
        // Passes jump false and nextData null to the full overload.
        loadAD(act, engryModel, rewardName, specialType, requireFree, adType, false, null);
    }

    //关于激励视频的全部调用处理
    public static void loadAD(final Activity act, final AdModel engryModel, final String rewardName, final int specialType, final int requireFree, final String adType, final boolean jump, final Intent nextData) {
        // A new listener is made for each load and captures this call's arguments; its callbacks
        // read the static rewardVideoAD field rather than holding their own ad.
        RewardVideoADListener listener = new RewardVideoADListener() {
            // Set by onVideoComplete when jump is true, so onADClose does not start nextData a
            // second time.
            private boolean jumped;

            @Override
            public void onADClick() {
                // clickUrl is read from the ad's extension map and only logged.
                String clickUrl = (String) rewardVideoAD.getExts().get("clickUrl");
                Log.i(TAG, "onADClick clickUrl: " + clickUrl);
            }

            @Override
            public void onADExpose() {
                Log.i(TAG, "onADExpose");
            }

            @Override
            public void onADLoad() {
                hideLoadDialog(act);
                // adLoaded must be set before showAD, which otherwise refuses with a toast; the ad
                // is shown as soon as it loads, with no separate call.
                adLoaded = true;
                // Converts the elapsed-realtime expiry to wall-clock time as now plus (expire
                // minus elapsed). Example: elapsed 50,000 ms and expire 1,850,000 ms give a time
                // 30 minutes from now.
                String msg = "load ad success ! " + "expireTime = " + new Date(System.currentTimeMillis() + rewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime());
                Log.d(TAG, "eCPMLevel = " + rewardVideoAD.getECPMLevel());
                showAD(act, rewardName);
            }

            @Override
            public void onADShow() {
                Log.i(TAG, "onADShow");
            }

            @Override
            public void onReward() {
                Log.i(TAG, "onReward");
                // The reward request carries engryModel's codeId together with requireFree and
                // adType.
                rewardProcess(act, rewardName, engryModel.getCodeId(), requireFree, adType, jump, nextData);
            }

            @Override
            public void onADClose() {
                Log.i(TAG, "onADClose");
                // With jump, close starts nextData only if onVideoComplete has not already done
                // so; without jump, close just clears the state.
                if (jump) {
                    if (!jumped) jumpToNextActivity(act, nextData);
                } else {
                    destroy();
                }
            }

            @Override
            public void onError(AdError error) {
                hideLoadDialog(act);
                // The failed ad is cleared before the backup is tried, so showAD cannot show it;
                // the toast with code and message appears only when no backup is loaded.
                destroy();
                if (!loadBackupsAd(act, engryModel, rewardName, specialType, jump, nextData, requireFree, adType)) {
                    String errorText = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                            error.getErrorCode(), error.getErrorMsg());
                    Toast.makeText(act, errorText, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onVideoCached() {
                // Only recorded; showAD does not wait for caching.
                videoCached = true;
                Log.i(TAG, "onVideoCached");
            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete");
                // With jump, completion moves straight to nextData and marks jumped; without it, a
                // PlayVideoFinshEvent carrying engryModel is posted to EventBus subscribers.
                if (jump) {
                    jumped = true;
                    jumpToNextActivity(act, nextData);
                }
                if (!jump) EventBus.getDefault().post(new PlayVideoFinshEvent(engryModel));
            }
        };
        // The dialog is requested before loading, the new ad replaces any earlier one, and both
        // flags are reset before loadAD so an earlier ad's state cannot let showAD run early.
        showLoadDialog(act);
        rewardVideoAD = new RewardVideoAD(act, engryModel.getCodeId(), listener, true);
        adLoaded = false;
        videoCached = false;
        rewardVideoAD.loadAD();
    }

    public static void showAD(final Activity act, String rewardName) {
        // Refuses when no load has finished or when destroy has run since.
        if (!adLoaded || rewardVideoAD == null) {
            Toast.makeText(act, "成功加载广告后再进行广告展示！", Toast.LENGTH_LONG).show();
            return;
        }
        // An ad that has already been shown is refused; showing again needs a new loadAD call.
        if (rewardVideoAD.hasShown()) {
            Toast.makeText(act, "此条广告已经展示过，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
            return;
        }
        long delta = 1000;//给广告过期时间留出的余量,单位ms
        // Requires more than delta ms left before expiry. Example: with expiry 100,000, elapsed
        // 99,500 fails because it is not below 99,000, while elapsed 98,000 shows the ad.
        if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {//排除广告已经过期的情况
            // The SDK showAD call runs directly on the main thread and is otherwise handed to
            // ThreadPoolTools.postMainTask.
            if (isMainThread()) {
                rewardVideoAD.showAD(act);
            } else {
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        rewardVideoAD.showAD(act);
                    }
                });
            }
        } else {
            Toast.makeText(act, "激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 加载广告时的菊花
     */
    public static void showLoadDialog(final Activity activity) {
        // Runs on the UI thread; an existing dialog is cancelled and shown again rather than
        // recreated, so only one instance is kept, and exceptions are printed and ignored.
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

}
