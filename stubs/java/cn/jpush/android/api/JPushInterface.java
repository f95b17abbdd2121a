// Stand-in for the JPush 3.x JPushInterface: no push server; it keeps the alias/tags set and delivers the messages a test hands it to the app's receiver as JPush broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();

    public static void setDebugMode(boolean debug) {
    }

    /** Registers this device: the app's receiver gets the REGISTRATION broadcast. */
    public static void init(Context context) {
        Intent intent = jpushIntent(context, ACTION_REGISTRATION_ID);
        intent.putExtra(EXTRA_REGISTRATION_ID, getRegistrationID(context));
        context.sendBroadcast(intent);
    }

    public static String getRegistrationID(Context context) {
        return "standin-" + context.getPackageName();
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    /** Old form: sets both and answers success (0) on the main thread. */
    public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags, final TagAliasCallback callback) {
        synchronized (JPushInterface.class) {
            alias = newAlias;
            if (newTags != null) {
                tags.clear();
                tags.addAll(newTags);
            }
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, newAlias, newTags);
                }
            });
        }
    }

    /** Stand-in only: the alias last set (what the push server would address). */
    public static synchronized String getAliasSet() {
        return alias;
    }

    /** Stand-in only: the tags last set. */
    public static synchronized Set<String> getTagsSet() {
        return new LinkedHashSet<>(tags);
    }

    /** Stand-in only: delivers a custom (in-app) message, as JPush does when the server pushes one. */
    public static void deliverMessage(Context context, String message, String extras) {
        Intent intent = jpushIntent(context, ACTION_MESSAGE_RECEIVED);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras == null ? "" : extras);
        context.sendBroadcast(intent);
    }

    /** Stand-in only: delivers a notification, as JPush does when it shows one. */
    public static void deliverNotification(Context context, int notificationId, String alert, String extras) {
        Intent intent = jpushIntent(context, ACTION_NOTIFICATION_RECEIVED);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extras == null ? "" : extras);
        context.sendBroadcast(intent);
    }

    /** Stand-in only: the user taps a delivered notification. */
    public static void openNotification(Context context, int notificationId, String alert, String extras) {
        Intent intent = jpushIntent(context, ACTION_NOTIFICATION_OPENED);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationId);
        intent.putExtra(EXTRA_ALERT, alert);
        intent.putExtra(EXTRA_EXTRA, extras == null ? "" : extras);
        context.sendBroadcast(intent);
    }

    /** JPush broadcasts to the app's own package. */
    private static Intent jpushIntent(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        return intent;
    }
}
