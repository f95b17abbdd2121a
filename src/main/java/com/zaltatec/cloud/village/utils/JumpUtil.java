/*
 * Routes the user to screens that need a stored location, and to article details. Both location
 * jumps first call isSetLocation, which reads the stored user profile. When no location is stored,
 * they open the user-data screen with a flag asking it to open location selection, plus an
 * enterPageFlag: 1 for the bean home path, 2 for the shared-service path. The shared-service path
 * also passes its original arguments. The news jump fetches the article by the id in the link
 * before it opens the details screen.
 */
package com.zaltatec.cloud.village.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatec.cloud.village.activity.MainActivity;
import com.zaltatec.cloud.village.activity.NewsDetailsActivity;
import com.zaltatec.cloud.village.activity.ShareMainActivity;
import com.zaltatec.cloud.village.activity.UserDataActivity;
import com.zaltatec.cloud.village.activity.bubble.BeanHomeActivity;
import com.zaltatec.cloud.village.activity.redpacket.RedPacketMainActivity;
import com.zaltatec.cloud.village.api.ApiManager;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Article;
import com.zaltatec.cloud.village.network.listener.GWResponseListener;

import java.io.Serializable;
import java.util.List;

public class JumpUtil {

    /**
     * 判断是否设置了位置
     */
    public static boolean isSetLocation() {
        // The calls are chained without null checks, so the stored user info and its data object
        // must already be loaded.
        String location = MyConfig.getUserInfo().getData().getLocation();
        // A location counts as set only when it is non-empty and not the literal "0"; both null
        // and "" give false.
        if (!TextUtils.isEmpty(location) && !location.equals("0")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否要去选择位置，已设置位置的直接进入不弹窗
     */
    public static void jumpBeanHomeActivity(Activity activity) {
        if (isSetLocation()) {
            activity.startActivity(new Intent(activity, BeanHomeActivity.class));
            // When the caller is one of these two screens, it stays alive and every other tracked
            // activity except MainActivity is finished.
            if (activity instanceof ShareMainActivity || activity instanceof RedPacketMainActivity) {
                List<Activity> activities = BaseTopActivity.sActivities;
                for (int i = activities.size() - 1; i >= 0; --i) {
                    Activity oneActivity = activities.get(i);
                    if (!(oneActivity instanceof MainActivity) && !activity.equals(oneActivity)) {
                        if ((oneActivity instanceof Activity)) {
                            // Entries that are already finishing are skipped, so finish is not
                            // called on them a second time.
                            if (oneActivity.isFinishing()) {
                                continue;
                            }
                            oneActivity.finish();
                            // Passing zero for both resources disables the closing animation of
                            // each finished screen.
                            oneActivity.overridePendingTransition(0, 0);
                        }
                    }
                }
            } else {
                // Any other caller is closed together with the rest, leaving MainActivity under
                // the new screen.
                BaseTopActivity.finishAllExceptMain();
            }
        } else {
            Intent intent = new Intent(activity, UserDataActivity.class);
            intent.putExtra("isOpenUserLocation", true);
            intent.putExtra("enterPageFlag", 1);
            activity.startActivity(intent);
        }
    }

    /**
     * 判断是否要去选择位置，已设置位置的直接进入公共服务界面不做任何操作
     */
    public static void jumpShareMainActivity(Activity activity) {
        // The defaults are no target type, fall back to main on failure, and finish the caller.
        jumpShareMainActivity(activity, null, true, true);
    }

    /**
     * 判断是否要去选择位置，已设置位置的直接进入公共服务界面不做任何操作
     */
    public static void jumpShareMainActivity(Activity activity, String toType, boolean isFailEnterMain, boolean isFinish) {
        if (isSetLocation()) {
            ToActivityUtil.goToShareMain(activity, toType, isFailEnterMain, isFinish);
        } else {
            Intent intent = new Intent(activity, UserDataActivity.class);
            intent.putExtra("isOpenUserLocation", true);
            intent.putExtra("enterPageFlag", 2);
            // These three values are carried along so the user-data screen can continue to the
            // same shared-service target once a location is chosen.
            intent.putExtra("toType", toType);
            intent.putExtra("isFailEnterMain", isFailEnterMain);
            intent.putExtra("isFinish", isFinish);
            activity.startActivity(intent);
        }
    }

    /**
     * 跳转至新闻详情界面
     *
     * @param activity 当前界面
     */
    public static void jumpToNewsDetailsActivity(Activity activity, String url) {
        if (activity instanceof BaseTopActivity) {
            ((BaseTopActivity) activity).showProgressDialog();
        }
        Uri uri = Uri.parse(url);
        // The article id is the "p" query parameter: for ".../news?p=42" it is "42", and without
        // that parameter null is passed to the request.
        final String articleId = uri.getQueryParameter("p");

        ApiManager.getArticle(new GWResponseListener() {
            @Override
            public void errorResult(Serializable result, String url, int errorType, int errorStatus, String errorMsg) {
                Log.d("wuwx", "" + errorMsg);
                // The dialog is dismissed on both outcomes, but on error no screen is opened.
                if (activity instanceof BaseTopActivity) {
                    ((BaseTopActivity) activity).cancelProgressDialog();
                }
            }

            @Override
            public void successResult(Serializable result, String info, int status) {
                if (activity instanceof BaseTopActivity) {
                    ((BaseTopActivity) activity).cancelProgressDialog();
                }
                Article article = (Article) result;
                // The result is cast to Article, and its url is overwritten with the link that was
                // opened, so the details screen receives that exact address.
                article.setUrl(url);
                Intent intent = new Intent(activity, NewsDetailsActivity.class);
                intent.putExtra("article", article);
                activity.startActivity(intent);
            }
        }, articleId);
    }
}
