/*
 * Handles JPush broadcasts by branching on the intent action. A registration logs the ID. A custom
 * message is read aloud through TTSController. A received notification is read aloud only when its
 * extra JSON has type "freight". An opened notification starts NewsPushDetailsActivity or
 * TestActivity, first launching the app if it is not running. printBundle turns all extras into
 * one log string before the action is handled.
 */
package com.zaltatec.cloud.village.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatec.cloud.village.activity.NewsPushDetailsActivity;
import com.zaltatec.cloud.village.baidutts.util.TTSController;
import com.zaltatec.cloud.village.entity.PushBean;
import com.zaltatec.cloud.village.model.TrafficNotifyExtra;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.SystemUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // The branches read from bundle without a null check, so each of these actions is expected
        // to carry extras.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            // The raw message text is spoken as it is, with no parsing.
            TTSController.getInstance().speak(message);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String alert = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");

            // Malformed extras throw JsonSyntaxException, which is caught and printed, so the
            // notification is simply not spoken. For example, {"type":"freight"} speaks the alert,
            // while {"type":"news"} or a missing type stays silent.
            if (extras != null){

                try {
                    Gson gson = GsonUtil.getCommonGson();
                    TrafficNotifyExtra trafficNotifyExtra = gson.fromJson(extras, TrafficNotifyExtra.class);
                    // 货运类通知进行语音播报
                    if (trafficNotifyExtra != null && trafficNotifyExtra.getType() != null && trafficNotifyExtra.getType().equals("freight")){
                        TTSController.getInstance().speak(alert);
                    }

                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }



            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            //打开自定义的Activity
            //判断应用是否在运行
            if (SystemUtils.isAppAlive(context, "com.zaltatec.cloud.village")) {
                Gson gson = new Gson();
                PushBean pushBean = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"), PushBean.class);
                if (pushBean == null || TextUtils.isEmpty(pushBean.getAid())){
                    Intent i = new Intent(context, TestActivity.class);
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // This setFlags replaces the one before it, so the final flags are
                    // NEW_TASK|CLEAR_TOP. NEW_TASK is required when a receiver's context starts an
                    // activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }else {
                    Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
                    Intent intent2 = new Intent(context, NewsPushDetailsActivity.class);
                    intent2.putExtra("pushbean",  pushBean);
                    intent2.putExtra("from", "jpush");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);
                }

            } else {

                // Launches the app's launcher activity first, so the target activity started below
                // sits on top of it.
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.zaltatec.cloud.village"));
                // This branch checks only whether the extra string is empty, not the aid. An extra
                // of "{}" therefore still opens NewsPushDetailsActivity with a PushBean whose
                // fields are unset.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Intent i = new Intent(context, TestActivity.class);
                    i.putExtras(bundle);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                } else {
                    Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
                    Gson gson = new Gson();
                    // NewsPushDetailsActivity reads the "pushbean" extra as a PushBean on both paths.
                    PushBean pushBean = JSON.parseObject(bundle.getString("cn.jpush.android.EXTRA"), PushBean.class);

                    Intent intent2 = new Intent(context, NewsPushDetailsActivity.class);
                    intent2.putExtra("pushbean",  pushBean);
                    intent2.putExtra("from", "jpush");
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);
                }
            }
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Falls back to false when the extra is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }


    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // NOTIFICATION_ID and CONNECTION_CHANGE are read with their own typed getters, because
        // getString returns null for an int or boolean value. All other keys, apart from EXTRA,
        // are read as strings.
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra adds nothing except a log line, and the loop moves on to the next
                // key.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    // Each JSON key gets its own line. For example, {"aid":"7"} adds
                    // "key:cn.jpush.android.EXTRA, value: [aid - 7]".
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Extra that is not valid JSON adds no lines, and the remaining keys are still
                    // printed.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
