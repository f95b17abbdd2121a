/*
 * Reports whether any running task, among at most 100 returned by getRunningTasks, has a base
 * activity from the given package.
 */
package com.zaltatec.cloud.village.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class SystemUtils {

    private SystemUtils() {
    }

    /**
     * 应用是否还在运行（任务栈里有它的 Activity）
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(100);
        // A null task list counts as not running.
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.RunningTaskInfo task : tasks) {
            // Only each task's base activity is compared; other activities in the task are not
            // checked.
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
