/*
 * Builds and posts status-bar notifications. sendNotify wraps the given Intent in a broadcast
 * PendingIntent. On Android O and later it first makes sure a shared default channel exists
 * through createNotificationChannel, then builds with the platform Notification.Builder; older
 * versions use NotificationCompat.Builder with the caller's icon. Any exception is caught and
 * printed, so callers get no failure signal.
 */
package com.zaltatec.cloud.village.chat.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zaltatec.cloud.village.R;

/**
 * 通知栏工具类
 */
public class NotificationUtil {

    public static void createNotificationChannel(NotificationManager notificationManager, String id, String name, int importance, String description) {
        // Channels exist only from API 26; on older versions this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = notificationManager.getNotificationChannel(id);
            // An existing channel with this id is neither recreated nor updated, so the settings
            // below apply only when it is first created.
            if (channel != null) {
                return;
            }
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            notificationChannel.enableLights(true); // 是否开启指示灯
            notificationChannel.enableVibration(false); //是否震动
            notificationChannel.setLightColor(Color.RED); // 指示灯颜色
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC); // 设置是否应在锁定屏幕上显示此频道的通知
            notificationChannel.setShowBadge(true); //是否显示角标
            notificationChannel.setBypassDnd(true);
            notificationChannel.setDescription(description);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * 通知栏
     */
    public static void sendNotify(Context context, int notifyid, String title, String text, String tickerText, int iconId, Intent intent) {
        try {
            // notifyid doubles as the request code, so each id gets its own PendingIntent, and
            // FLAG_UPDATE_CURRENT replaces the extras when an id is reused. Because it is a
            // broadcast, the intent must target a receiver.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, notifyid, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = null;
            // Every notification from this method goes into this one channel.
            String channelId = "ChannelId";
            String channelName = "默认";
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationUtil.createNotificationChannel(notificationManager, channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT, "默认权限");
                // On this branch the small icon is always the launcher icon, and iconId is
                // ignored.
                Notification.Builder builder = new Notification.Builder(context, channelId)
                        .setSmallIcon(Icon.createWithResource(context, R.mipmap.ic_launcher))
                        .setContentTitle(title)
                        .setContentText(text)
                        .setTicker(tickerText)
                        .setAutoCancel(true)
                        .setStyle(new Notification.BigTextStyle().bigText(text).setBigContentTitle(title));
                builder.setContentIntent(pendingIntent);
                notification = builder.build();
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        context, channelId)
                        .setSmallIcon(iconId)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setTicker(tickerText)
                        .setAutoCancel(true)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text).setBigContentTitle(title))
                        .setDefaults(Notification.DEFAULT_ALL);
                builder.setContentIntent(pendingIntent);
                notification = builder.build();
            }
            // Posting again with the same notifyid replaces the earlier notification that used
            // that id.
            notificationManager.notify(notifyid, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
