/*
 * Runs the flow for opening a red packet. openRed makes sure the region ids cached on MyApp are
 * known, fetches the packet detail, and then either passes the detail on, sends the user to the
 * answer screen, or calls the open API and fetches the detail again. Each network step reports
 * through a GWResponseListener; a progress dialog is shown at the start, most branches cancel it,
 * and errors show the server message as a toast. The last step posts a RefreshRedPacketMapEvent on
 * the default EventBus and then either shows a toast or hands an OpenRedPacketActivity intent to
 * TTAdUtil.loadRewardVideoAd.
 */
package com.zaltatec.cloud.village.utils;

import android.content.Intent;
import android.text.TextUtils;

import com.zaltatec.cloud.village.activity.redpacket.OpenRedPacketActivity;
import com.zaltatec.cloud.village.activity.redpacket.RedPacketAnswerActivity;
import com.zaltatec.cloud.village.ad.tt.TTAdUtil;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.model.redpacket.ProvinceCityAreaResp;
import com.zaltatec.cloud.village.model.redpacket.RedPacketDetailModel;
import com.zaltatec.cloud.village.model.redpacket.RefreshRedPacketMapEvent;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class RedPacketUtil {

    public static void openRed(BaseTopActivity activity, long red_id, int redType) {
        // A positive provinceId means the region ids are already cached, so the lookup is skipped;
        // otherwise the location names held on MyApp are turned into ids by the server and stored
        // on MyApp for later calls.
        if (MyApp.mInstance.provinceId > 0) {
            activity.showProgressDialog();
            getRedPacketDetail(activity, red_id, redType);
        } else {
            activity.showProgressDialog();
            GWResponseListener listener = new GWResponseListener() {
                @Override
                public void errorResult(Serializable errorResultObject, String errorResultId, int errorCode, int statusCode, String errorMessage) {
                    activity.cancelProgressDialog();
                    ToastUtil.showToast(activity, "" + errorMessage);
                }

                @Override
                public void successResult(Serializable object, String successObjectId, int flag) {
                    ProvinceCityAreaResp provinceCityAreaResp = (ProvinceCityAreaResp) object;
                    // On a null response the progress dialog stays up and no detail is requested.
                    if (provinceCityAreaResp != null) {
                        MyApp.mInstance.provinceId = provinceCityAreaResp.getSheng_id();
                        MyApp.mInstance.cityId = provinceCityAreaResp.getShi_id();
                        MyApp.mInstance.areaId = provinceCityAreaResp.getQu_id();
                        getRedPacketDetail(activity, red_id, redType);
                    }
                }
            };
            MyApp instance = MyApp.mInstance;
            ApiManager.getProvinceCityAreaId(listener, instance.locationProvince, instance.locationCity, instance.locationArea);
        }
    }

    private static void getRedPacketDetail(BaseTopActivity activity, long red_id, int redType) {
        ApiManager.getRedPacketDetail(new GWResponseListener() {
            @Override
            public void successResult(Serializable object, String successObjectId, int flag) {
                RedPacketDetailModel redPacketDetailModel = (RedPacketDetailModel) object;
                if (redPacketDetailModel != null) {
                    // A non-null is_open object sends the detail straight to
                    // openRedPacketActivity; otherwise redType 1 leads to the answer screen and
                    // any other type goes through callOpenRedPacketApi.
                    if (redPacketDetailModel.getIs_open() != null) {
                        activity.cancelProgressDialog();

                        openRedPacketActivity(activity, redPacketDetailModel);
                    } else {
                        if (redType == 1) {
                            // The dialog is cancelled here because no further request follows; the
                            // detail travels under the extra key redPacketDetailModel.
                            activity.cancelProgressDialog();
                            Intent intent = new Intent(activity, RedPacketAnswerActivity.class);
                            intent.putExtra("redPacketDetailModel", redPacketDetailModel);
                            activity.startActivity(intent);
                        } else {
                            callOpenRedPacketApi(activity, red_id);
                        }
                    }
                }

            }

            @Override
            public void errorResult(Serializable errorResultObject, String errorResultId, int errorCode, int statusCode, String errorMessage) {
                activity.cancelProgressDialog();
                ToastUtil.showToast(activity, "" + errorMessage);
            }
        }, red_id);
    }

    private static void callOpenRedPacketApi(BaseTopActivity activity, long red_id) {
        // Location and region ids are read from MyApp once, before the request, so they carry
        // whatever openRed cached.
        double latitude = MyApp.mInstance.latitude;
        double longitude = MyApp.mInstance.longitude;
        int provinceId = MyApp.mInstance.provinceId;
        int cityId = MyApp.mInstance.cityId;
        int areaId = MyApp.mInstance.areaId;
        ApiManager.openRedPacket(new GWResponseListener() {
            @Override
            public void successResult(Serializable object, String successObjectId, int flag) {
                // After a successful open the detail of the same red_id is fetched again, and that
                // newer model, not the one fetched before opening, goes to openRedPacketActivity.
                ApiManager.getRedPacketDetail(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable object, String successObjectId, int flag) {
                        activity.cancelProgressDialog();
                        RedPacketDetailModel redPacketDetailModel = (RedPacketDetailModel) object;
                        if (redPacketDetailModel != null) {
                            openRedPacketActivity(activity, redPacketDetailModel);
                        }
                    }

                    @Override
                    public void errorResult(Serializable errorResultObject, String errorResultId, int errorCode, int statusCode, String errorMessage) {
                        activity.cancelProgressDialog();
                        ToastUtil.showToast(activity, "" + errorMessage);
                    }
                }, red_id);
            }

            @Override
            public void errorResult(Serializable errorResultObject, String errorResultId, int errorCode, int statusCode, String errorMessage) {
                activity.cancelProgressDialog();
                ToastUtil.showToast(activity, "" + errorMessage);
            }
        }, latitude, longitude, provinceId, cityId, areaId, red_id, null);
    }

    private static void openRedPacketActivity(BaseTopActivity activity, RedPacketDetailModel redPacketDetailModel) {
        // The refresh event is posted before either branch, so subscribers receive it even when
        // only the toast is shown.
        EventBus.getDefault().post(new RefreshRedPacketMapEvent());
        RedPacketDetailModel.IsOpenModel is_open = redPacketDetailModel.getIs_open();
        // A non-empty is_open value ends the flow with a toast; otherwise the detail is put on an
        // OpenRedPacketActivity intent that is passed to TTAdUtil.loadRewardVideoAd instead of
        // being started here.
        if (is_open != null && !TextUtils.isEmpty(is_open.getValue())) {
            ToastUtil.showToast(activity, "太健忘了吧，自己设定的答案自己也答错！");
        } else {
            Intent intent = new Intent(activity, OpenRedPacketActivity.class);
            if (redPacketDetailModel != null) {
                intent.putExtra("redPacketDetailModel", redPacketDetailModel);
            }
            TTAdUtil.loadRewardVideoAd(activity, "YOUR_AD_SLOT_ID", 1, "能量", 0, true, intent, 0, null);
        }
    }
}
