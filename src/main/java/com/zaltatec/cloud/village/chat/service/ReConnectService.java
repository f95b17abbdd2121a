/*
 * Keeps the IM login alive and reports its state to the app. Two sources feed the same reConnect
 * step: the XMPP connection listener, on an error close, and a connectivity receiver, when the
 * network comes back. reConnect logs in again only if the current connection is missing or not
 * authenticated. Each state change goes out as an "action_reconnect_state" broadcast with a
 * boolean "reconnect_state" extra. The receiver and listener are attached in onCreate and detached
 * in onDestroy.
 */
package com.zaltatec.cloud.village.chat.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.zaltatec.cloud.village.chat.ActivitySupportImpl;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.util.IMUtil;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * 重连服务: 连接异常断开或网络恢复时重新登录 IM, 并广播连接状态
 */
public class ReConnectService extends Service {

    private Context context;
    private XMPPConnection connection;

    /**
     * A normal close and the countdown before a retry are ignored; only an error close starts a
     * reconnect, and each outcome is broadcast.
     */
    private ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void connectionClosed() {
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            sendReconnectState(false);
            reConnect();
        }

        @Override
        public void reconnectingIn(int seconds) {
        }

        @Override
        public void reconnectionSuccessful() {
            sendReconnectState(true);
        }

        @Override
        public void reconnectionFailed(Exception e) {
            sendReconnectState(false);
        }
    };

    private BroadcastReceiver reConnectionBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager counts as no network, so the false state is
                // broadcast.
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    reConnect();
                } else {
                    sendReconnectState(false);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
        registerReceiver(reConnectionBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // The listener goes only on the connection present at creation; if there is none yet, no
        // listener is added.
        connection = XmppConnectionManager.getInstance().getConnection();
        if (connection != null) {
            connection.addConnectionListener(connectionListener);
        }
    }

    /**
     * 未登录时重新连接(已登录或正在登录时 IMUtil.connect 不做任何事)
     */
    private void reConnect() {
        // Looks up the current connection each time instead of using the field set in onCreate.
        XMPPConnection current = XmppConnectionManager.getInstance().getConnection();
        if (current == null || !current.isAuthenticated()) {
            IMUtil.connect(new ActivitySupportImpl(context), null);
        }
    }

    private void sendReconnectState(boolean isConnected) {
        Intent intent = new Intent("action_reconnect_state");
        intent.putExtra("reconnect_state", isConnected);
        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(reConnectionBroadcastReceiver);
        // Removes the listener from the same connection object it was added to.
        if (connection != null) {
            connection.removeConnectionListener(connectionListener);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, not bound: binding returns no interface.
        return null;
    }
}
