package com.zaltatec.cloud.village.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.db.LitePalDbHelperNew;
import com.zaltatec.cloud.village.model.ShareCateModel;

import java.util.ArrayList;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zaltatec.cloud.village.utils.MyPreferences;

import org.litepal.LitePal;

/**
 * The application: holds the shared location, region and share-category state, opens the LitePal
 * database and keeps track of the activity in front.
 */
public class MyApp extends Application {

    public static MyApp mInstance;

    /**
     * Version of the xiangqi H5 bundle packaged in the assets (cctxq).
     */
    public int PREPACKAGE_VERSION = 1;

    public double latitude;
    public double longitude;
    public long lastLocTime;
    public String locationProvince;
    public String locationProvinceCompare;
    public String locationCity;
    public String locationCityCompare;
    public String locationArea;
    public String countyTel;
    public int provinceId;
    public int cityId;
    public int areaId;

    public ArrayList<ShareCateModel> shareCates = new ArrayList<>();
    public ArrayList<ShareCateModel> sortedShareCates;
    public ArrayList<ShareCateModel> interestedCates = new ArrayList<>();
    public ArrayList<ShareCateModel> defaultInterestedCates = new ArrayList<>();
    public int interestedCatesNum;

    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        MyPreferences.init(this);
        // The layouts' SimpleDraweeViews need Fresco set up before they inflate.
        Fresco.initialize(this);
        LitePal.initialize(this);
        LitePalDbHelperNew.dbSet();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * The activity in front, e.g. the ad SDK's reward video screen while it plays.
     */
    public Activity getCurrentTTActivity() {
        return currentActivity;
    }

    public Activity getCurrentQQActivity() {
        return currentActivity;
    }

    /**
     * Closes the XMPP connection.
     */
    public void exitIM() {
        XmppConnectionManager.getInstance().disconnect();
    }
}
