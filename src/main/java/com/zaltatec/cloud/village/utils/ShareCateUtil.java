/*
 * Reorders share categories so those with user_state set come first, each group keeping its input
 * order, and publishes the results into shared fields of MyApp.mInstance.
 */
package com.zaltatec.cloud.village.utils;

import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.model.ShareCateModel;

import java.util.ArrayList;

/**
 * 共享分类整理：用户感兴趣的分类（user_state）排在前面
 */
public class ShareCateUtil {

    /**
     * 用户没有设置兴趣时默认取前几个分类
     */
    private static final int DEFAULT_INTERESTED_NUM = 3;

    private ShareCateUtil() {
    }

    public static void shareCateProcess(ArrayList<ShareCateModel> models) {
        MyApp app = MyApp.mInstance;
        ArrayList<ShareCateModel> interested = new ArrayList<>();
        ArrayList<ShareCateModel> others = new ArrayList<>();
        for (ShareCateModel model : models) {
            if (model.isUser_state()) {
                interested.add(model);
            } else {
                others.add(model);
            }
        }
        ArrayList<ShareCateModel> defaults = new ArrayList<>();
        // Takes the first three input models whatever their user_state; a list of two yields two
        // defaults.
        for (int i = 0; i < models.size() && i < DEFAULT_INTERESTED_NUM; i++) {
            defaults.add(models.get(i));
        }
        ArrayList<ShareCateModel> sorted = new ArrayList<>(interested);
        sorted.addAll(others);

        // Each call replaces MyApp's lists with new objects, so references taken earlier keep the
        // old contents.
        app.interestedCates = interested;
        app.interestedCatesNum = interested.size();
        app.defaultInterestedCates = defaults;
        app.sortedShareCates = sorted;
    }
}
