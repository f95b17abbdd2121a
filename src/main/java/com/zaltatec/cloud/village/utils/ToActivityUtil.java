/*
 * Collects static navigation helpers that build Intents and start screens, most of them doing
 * nothing for a null Context and copying their arguments into extras under fixed keys. The login,
 * share-home and traffic entry points are asynchronous: they show a progress dialog when the
 * caller is a BaseTopActivity, call an ApiManager endpoint, dismiss the dialog in both callbacks,
 * and navigate only from the success callback after storing the fetched data in MyConfig or MyApp.
 * The private follow-up methods read that stored state back, so they must run after the matching
 * setter. finishProcess trims the BaseTopActivity activity list once the share home opens.
 */
package com.zaltatec.cloud.village.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.zaltatec.cloud.village.activity.FollowVillageSelectActivity;
import com.zaltatec.cloud.village.activity.LoginAdminActivity;
import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.MyWalletActivity;
import com.zaltatec.cloud.village.activity.RegiestAdminActivity;
import com.zaltatec.cloud.village.activity.ShareMainActivity;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.share.BuyShareActivity;
import com.zaltatec.cloud.village.activity.share.DisputelegalActivity;
import com.zaltatec.cloud.village.activity.share.PayCashActivity;
import com.zaltatec.cloud.village.activity.share.PersionAppraiseActivity;
import com.zaltatec.cloud.village.activity.share.PersionAuthenActivity;
import com.zaltatec.cloud.village.activity.share.PersionBuyListActivity;
import com.zaltatec.cloud.village.activity.share.PersionCreditUpActivity;
import com.zaltatec.cloud.village.activity.share.PersionCreditValueActivity;
import com.zaltatec.cloud.village.activity.share.PhotoPreviewActivity;
import com.zaltatec.cloud.village.activity.share.ShareDetailsActivity;
import com.zaltatec.cloud.village.activity.share.ShareFragmentActivity;
import com.zaltatec.cloud.village.activity.share.ShareListActivity;
import com.zaltatec.cloud.village.activity.share.ShareTxFragmentActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficAuthDistributionStationActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficAuthDriverActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficAuthMainActivity;
import com.zaltatec.cloud.village.activity.traffic.TrafficMainActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ConfirmDialogFragment;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.model.DistributionStationModel;
import com.zaltatec.cloud.village.model.DriverModel;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToActivityUtil {

    /**
     * Driver and distribution-station accounts get their profile stored in MyConfig before
     * loginSucessJumpProcess runs, so later screens can read it; other accounts go straight on.
     * The driver check is made first, so an account that passes both checks is handled as a
     * driver.
     */
    public static void loginSucessJump(BaseTopActivity activity,String isperfect,String password) {

        /**
         * 已认证为司机或配送站时,先获取认证资料再跳转
         */
        if(CommonUtils.isAuthDriver()){
            // The parameter is already declared as BaseTopActivity, so this test only filters out
            // null.
            if(activity instanceof BaseTopActivity){
                activity.showProgressDialog();
            }
            ApiManager.getDriverInfo(new GWResponseListener() {
                @Override
                public void successResult(Serializable result, String msg, int total) {
                    if(activity instanceof BaseTopActivity){
                        activity.cancelProgressDialog();
                    }

                    // The result is cast without a null check, so a null result is stored as null
                    // and navigation still continues.
                    MyConfig.setDriver((DriverModel)result);
                    loginSucessJumpProcess(activity,isperfect,password);
                }

                @Override
                public void errorResult(Serializable result, String apiResult, int total, int code, String apiMsg) {
                    if(activity instanceof BaseTopActivity){
                        activity.cancelProgressDialog();
                    }
                }
            });

        }else if(CommonUtils.isAuthDistributionStation()){
            if(activity instanceof BaseTopActivity){
                activity.showProgressDialog();
            }
            ApiManager.getDistributionStationInfo(new GWResponseListener() {
                @Override
                public void successResult(Serializable result, String msg, int total) {
                    if(activity instanceof BaseTopActivity){
                        activity.cancelProgressDialog();
                    }
                    MyConfig.setDistributionStation((DistributionStationModel)result);
                    loginSucessJumpProcess(activity,isperfect,password);

                }

                @Override
                public void errorResult(Serializable result, String apiResult, int total, int code, String apiMsg) {
                    if(activity instanceof BaseTopActivity){
                        activity.cancelProgressDialog();
                    }
                }
            });
        }else{
            // Accounts with neither role skip the network call entirely.
            loginSucessJumpProcess(activity,isperfect,password);
        }
    }

    /**
     * Logs into IM with the password. "0" then sends the user to village selection (tag 2) and
     * finishes this screen. Any other value, including null, opens MainActivity without finishing.
     */
    private static void loginSucessJumpProcess(BaseTopActivity activity,String isPerfect,String password) {

        IMUtil.loginIMProcess(activity,password);
        if ("0".equals(isPerfect)) {
            Intent intent0 = new Intent(activity, FollowVillageSelectActivity.class);
            intent0.putExtra("tag",2);
            activity.startActivity(intent0);
            activity.finish();
        }else {
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * The price and sid arguments travel as the "price" and "sid" extras; a null context makes the
     * call a no-op.
     */
    public static void goToBuyShareAcitivty(Context context,String sid,String price){
        //第一个参数是当前，第二个参数是要跳转的Activity

        if(context != null){
            Intent intent = new Intent(context, BuyShareActivity.class);
            intent.putExtra("price",price);
            intent.putExtra("sid",sid);
            context.startActivity(intent);
        }
    }



    public static void goToShareDetailsActivity(Context context, String sid, String colId) {
        // Passing null as source means the "source" extra is never added.
        goToShareDetailsActivity(context,sid,colId,null);
    }


    public static void goToShareDetailsActivity(Context context,String sid,String colId,String source) {
        //第一个参数是当前，第二个参数是要跳转的Activity

        if(context != null){
            Intent intent = new Intent(context, ShareDetailsActivity.class);
            intent.putExtra("sid",sid);
            intent.putExtra("col_id",colId);
            // TextUtils.isEmpty only rejects null and "", unlike StringUtils.isEmpty, so a source
            // of " " or "null" is still sent.
            if(!TextUtils.isEmpty(source)){
                intent.putExtra("source",source);
            }
            context.startActivity(intent);
        }
    }

    public static void goToShareMain(Activity activity) {
        // Defaults: no "to_type" extra, fall back to MainActivity if the category request fails,
        // and finish every screen except MainActivity afterwards.
        goToShareMain(activity, null, true, true);
    }

    /**
     * Loads the share categories first because ShareMainActivity relies on them being cached in
     * MyApp; to_type, when non-null, is forwarded as an extra, and isFinish selects how
     * finishProcess clears the back stack.
     */
    public static void goToShareMain(Activity activity, String to_type, boolean isFailEnterMain, boolean isFinish) {

        //跳转到拼租首页
        if (activity instanceof BaseTopActivity) {
            ((BaseTopActivity) activity).showProgressDialog();
        }
        ApiManager.getShareCateList(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String msg, int total) {
                if (activity instanceof BaseTopActivity) {
                    ((BaseTopActivity) activity).cancelProgressDialog();
                }
                // The success payload is expected to be an ArrayList of categories.
                ArrayList models = (ArrayList) result;

                if (activity != null) {
                    Intent intent0 = new Intent(activity, ShareMainActivity.class);
                    if (to_type != null) {
                        intent0.putExtra("to_type", to_type);
                    }
                    // ArrayList.clone is a shallow copy taken before
                    // ShareCateUtil.shareCateProcess sees the list, so adding or removing entries
                    // in models there does not change MyApp.mInstance.shareCates, though the
                    // shared element objects are the same.
                    MyApp.mInstance.shareCates = (ArrayList) models.clone();
                    ShareCateUtil.shareCateProcess(models);
                    activity.startActivity(intent0);
                    // Runs after startActivity so the stack is trimmed only once the new screen
                    // has been requested.
                    finishProcess(activity, isFinish);
                }
            }

            @Override
            public void errorResult(Serializable result, String apiResult, int total, int code, String apiMsg) {

                if (activity instanceof BaseTopActivity) {
                    ((BaseTopActivity) activity).cancelProgressDialog();
                }

                // With isFailEnterMain false the caller stays where it is and only the toast
                // appears.
                if (isFailEnterMain) {
                    if (activity != null) {
                        Intent intent0 = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent0);
                        finishProcess(activity, isFinish);
                    }
                }

                // The toast is shown on every failure; concatenating with "" turns a null apiMsg
                // into the text "null".
                ToastUtil.showToast(activity, apiMsg + "");

            }
        }, 0);
    }


    /**
     * isFinish true delegates to BaseTopActivity.finishAllExceptMain. Otherwise it walks
     * sActivities from the last entry to the first and finishes every entry that is neither a
     * MainActivity nor the given activity, skipping ones already finishing, so the new screen, the
     * caller and MainActivity stay. overridePendingTransition(0, 0) removes the closing animation
     * of each finished screen.
     */
    private static void finishProcess(Activity activity, boolean isFinish) {
        if (isFinish) {
            BaseTopActivity.finishAllExceptMain();
        } else {

            List<Activity> activities = BaseTopActivity.sActivities;

            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity tmphActivity = activities.get(i);
                if (!(tmphActivity instanceof MainActivity) && !activity.equals(tmphActivity)) {
                    if (tmphActivity instanceof Activity) {
                        if (!tmphActivity.isFinishing()) {
                            tmphActivity.finish();
                            tmphActivity.overridePendingTransition(0, 0);
                        }
                    }
                }
            }
        }
    }


    //跳转到充值提现页面
    public static void goToPayCashActivity(Context context) {
        if(context != null){
            // Opens the recharge and withdrawal screen with no extras.
            Intent intent0 = new Intent(context, PayCashActivity.class);
            context.startActivity(intent0);
        }
    }

    public static void goToMywalletActivity(Context context) {
    }
    
    //跳转到钱包页面
    public static void goToMyWalletActivity(Context context) {
        // Opens the wallet screen with no extras.
        if(context != null){
            Intent intent0 = new Intent(context, MyWalletActivity.class);
            context.startActivity(intent0);
        }
    }

    /**
     * The three arguments are passed as "cityid", "typeid" and "typeName" extras, with no check on
     * their values.
     */
    public static void gotoShareListActivity(Context context, String cityid,String typeid,String typeName) {
        if(context != null){
            Intent intent0 = new Intent(context, ShareListActivity.class);
            intent0.putExtra("cityid",cityid);
            intent0.putExtra("typeid",typeid);
            intent0.putExtra("typeName",typeName);
            context.startActivity(intent0);
        }
    }
    //跳转到拼租页面
    public static void gotoShareFragmentActivity(Context context, String type) {
        // The type string is sent under the key "ShareType".
        if(context != null){
            Intent intent0 = new Intent(context, ShareFragmentActivity.class);
            intent0.putExtra("ShareType",type);
            context.startActivity(intent0);
        }
    }

    public static void goToTxActivity(Context context) {
        if(context != null){
            // Opens ShareTxFragmentActivity with no extras.
            Intent intent0 = new Intent(context, ShareTxFragmentActivity.class);
            context.startActivity(intent0);
        }
    }



  

    //跳转到个人的评价
    public static void goToPersionAppraiseActivity(Context context,String orderId) {
        if(context != null){
            // The order id is sent under the key "orderId".
            Intent intent0 = new Intent(context, PersionAppraiseActivity.class);
            intent0.putExtra("orderId",orderId);
            context.startActivity(intent0);
        }
    }

    
    //跳转到认证界面
    public static void goToPersionAuthenActivity(Context context) {
        if(context != null){
            // Opens the authentication screen with no extras.
            Intent intent0 = new Intent(context, PersionAuthenActivity.class);
            context.startActivity(intent0);
        }
    }
    //跳转到个人购买记录
    public static void goToPersionBuyListActivity(Context context,String spId) {
        if(context != null){
            Intent intent0 = new Intent(context, PersionBuyListActivity.class);
            // The argument is sent under the key "sp_id", not spId.
            intent0.putExtra("sp_id",spId);
            context.startActivity(intent0);
        }
    }

    public static void goToPersionCreditValueActivity(Context context) {
        if(context != null){
            // Opens the credit value screen with no extras.
            Intent intent0 = new Intent(context, PersionCreditValueActivity.class);
            context.startActivity(intent0);
        }
    }
    //跳转到提升信誉度
    public static void goToPayPersionCreditUpActivity(Context context) {
        if(context != null){
            // Opens the credit improvement screen with no extras.
            Intent intent0 = new Intent(context, PersionCreditUpActivity.class);
            context.startActivity(intent0);
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. It needs no CALL_PHONE
     * permission. NEW_TASK lets a non-Activity context start it.
     */
    public static void goToCallMobile(Context context, String mobilePhone) {
        if(context != null){
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobilePhone));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Without the permission and with an Activity context, the code asks for it with
            // request code 100. The dialer opens either way.
            if (context instanceof Activity && ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // READ_PHONE_STATE is requested together with CALL_PHONE, although only CALL_PHONE
                // is checked.
                String[] per = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
                // 没有权限时申请权限
                ActivityCompat.requestPermissions((Activity) context, per, 100);
            }
            context.startActivity(intent);
        }
    }

    public static void gotoGuanliActivity(Context context) {
        if(context != null){
            // Opens the administrator login screen with no extras.
            Intent intent0 = new Intent(context, LoginAdminActivity.class);
            context.startActivity(intent0);
        }
    }

    public static void gotoRegiestAdminActivity(Context context) {
        if(context != null){
            // Opens the administrator registration screen with no extras.
            Intent intent0 = new Intent(context, RegiestAdminActivity.class);
            context.startActivity(intent0);
        }
    }

    public static void goToDisputelegalActivity(Context context, String uid,String orderId) {
        if(context != null) {
            // Both ids are sent as extras under "uid" and "orderId".
            Intent intent0 = new Intent(context, DisputelegalActivity.class);
            intent0.putExtra("uid", uid);
            intent0.putExtra("orderId", orderId);
            context.startActivity(intent0);
        }
    }

    /**
     * Unlike the Context helpers there is no null guard, so activity must be non-null; the page
     * URL is built from the current user id and handed to WebviewActivity under "CODE_URL".
     */
    public static void goToGufenActivity(Activity activity){
        Intent intent0 = new Intent(activity, WebviewActivity.class);
        String url = "http://cm2.api.example/village/public/web/stock_page?rid=" +  MyConfig.getUserId();

        intent0.putExtra("CODE_URL", url);
        activity.startActivity(intent0);
    }

    /**
     * 跳转到图片预览
     * @param context
     * @param data
     */
    public static void gotoPhotoPreviewActivity(Context context,ArrayList<String> data) {

        if(context != null){
            Intent intent0 = new Intent(context, PhotoPreviewActivity.class);
            // The list goes in as a String ArrayList extra under "data"; a null list is passed
            // through as is.
            intent0.putStringArrayListExtra("data",data);
            context.startActivity(intent0);
        }
   }





    /**
     * 跳转到物流主页
     * @param activity
     */
    public static void goToTrafficMainActivity(FragmentActivity activity) {
        // Requires MyConfig.getUserInfo() and its data to be non-null, otherwise this line throws
        // before any navigation.
        String info = MyConfig.getUserInfo().getData().getFreight_role();

        // An empty freight role or the 未开通 marker sends the user to authentication without any
        // network call.
        if(TextUtils.isEmpty(info)||info.equals("未开通")){
            //跳转到认证页面
            activity.startActivity(new Intent(activity, TrafficAuthMainActivity.class));
        }else{
            /**
             * 用户是否有认证为司机,以及司机是否已在审核中
             * 跳转到物流页
             */

            if(CommonUtils.isAuthDriver()){
                if(activity instanceof BaseTopActivity){
                    ((BaseTopActivity) activity).showProgressDialog();
                }
                ApiManager.getDriverInfo(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable result, String msg, int total) {
                        if(activity instanceof BaseTopActivity){
                            ((BaseTopActivity) activity).cancelProgressDialog();
                        }
                        // Unlike the login flow, a null payload stops here, so
                        // goToTrafficMainActivityByDriver never reads a missing driver.
                        if(result == null){
                            ToastUtil.showToast(activity, "获取司机认证资料有误");
                            return;
                        }
                        MyConfig.setDriver((DriverModel)result);
                        // Runs only after setDriver, because the routing reads the state from
                        // MyConfig.getDriver().
                        goToTrafficMainActivityByDriver(activity);
                    }

                    @Override
                    public void errorResult(Serializable result, String apiResult, int total, int code, String apiMsg) {
                        if(activity instanceof BaseTopActivity){
                            ((BaseTopActivity) activity).cancelProgressDialog();
                        }
                        ToastUtil.showToast(activity, "" + apiMsg);
                    }
                });
            }else if(CommonUtils.isAuthDistributionStation()){
                if(activity instanceof BaseTopActivity){
                    ((BaseTopActivity) activity).showProgressDialog();
                }
                ApiManager.getDistributionStationInfo(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable result, String msg, int total) {
                        if(activity instanceof BaseTopActivity){
                            ((BaseTopActivity) activity).cancelProgressDialog();
                        }
                        if(result == null){
                            // A missing station profile shows a confirm dialog instead of a toast,
                            // which is why this method takes a FragmentActivity.
                            ConfirmDialogFragment.show(activity.getSupportFragmentManager(), "获取配送站认证资料有误,请联系客服kefu001",null,null);
                            return;
                        }
                        MyConfig.setDistributionStation((DistributionStationModel)result);
                        goToTrafficMainActivityByDistributionStation(activity);
                    }

                    @Override
                    public void errorResult(Serializable result, String apiResult, int total, int code, String apiMsg) {
                        if(activity instanceof BaseTopActivity){
                            ((BaseTopActivity) activity).cancelProgressDialog();
                        }
                        ToastUtil.showToast(activity, "" + apiMsg);
                    }
                });
            }else{
                // A freight role is set but neither role check passes, so the user is sent to
                // authentication.
                activity.startActivity(new Intent(activity, TrafficAuthMainActivity.class));
            }
        }

    }



    /**
     * Routes on the stored driver's review state; values other than 0, 1 and 2 fall through every
     * branch, so for example state 3 does nothing at all.
     */
    private static void goToTrafficMainActivityByDriver(FragmentActivity activity) {

        /**
         * 判断司机的审核状态:
         * 0 审核中, 1 跳转到物流主页, 2 重新认证
         */

        int state = MyConfig.getDriver().getCar_owner().getInfo_state();
        if(state==0){
            ToastUtil.showToast(activity, "审核中");
        }else if(state == 1){

            startTrafficMainActivity(activity);

        }else if(state == 2){
            //跳转到认证主页
            activity.startActivity(new Intent(activity, TrafficAuthDriverActivity.class));
        }
    }

    private static void goToTrafficMainActivityByDistributionStation(FragmentActivity activity) {

        // Same mapping as the driver branch, read from the stored station: 0 shows a pending
        // toast, 1 opens the traffic home, 2 reopens station authentication, anything else does
        // nothing.
        int state = MyConfig.getDistributionStation().getState();
        if(state==0){
            ToastUtil.showToast(activity, "审核中");
        }else if(state == 1){

            startTrafficMainActivity(activity);

        }else if(state == 2){
            //跳转到认证主页
            activity.startActivity(new Intent(activity, TrafficAuthDistributionStationActivity.class));
        }
    }

    /**
     * Shared by both role branches so the traffic home is opened the same way for drivers and
     * stations.
     */
    private static void startTrafficMainActivity(FragmentActivity activity) {
        activity.startActivity(new Intent(activity,TrafficMainActivity.class));
    }

    private static void setTrafficHomePage() {
        if(MyConfig.getHomePageFlag()!=2){
            MyConfig.setHomePageFlag(2);
            MyPreferences.setIntValue("home_page",2);
        }
    }



}
