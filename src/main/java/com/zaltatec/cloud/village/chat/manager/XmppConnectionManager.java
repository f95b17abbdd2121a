/*
 * getInstance creates the single manager on first use. init builds a fresh, unconnected
 * XMPPConnection from a LoginConfig and first disconnects any earlier one. getConnection hands
 * that connection to callers, which connect and log in themselves. addUser works on the roster of
 * whichever connection is current.
 */
package com.zaltatec.cloud.village.chat.manager;

import com.zaltatec.cloud.village.chat.model.LoginConfig;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;

/**
 * XMPP 连接管理: 单例, 持有唯一的 XMPPConnection
 */
public class XmppConnectionManager {

    /**
     * Created on the first getInstance call. That method is synchronized, so two threads cannot
     * create two instances.
     */
    private static XmppConnectionManager xmppConnectionManager;

    /**
     * Null until init runs, and replaced on each later init.
     */
    private XMPPConnection connection;

    private XmppConnectionManager() {
    }

    public static synchronized XmppConnectionManager getInstance() {
        if (xmppConnectionManager == null) {
            xmppConnectionManager = new XmppConnectionManager();
        }
        return xmppConnectionManager;
    }

    /**
     * 按登录配置新建连接(尚未连接服务器), 旧连接先断开
     */
    public synchronized XMPPConnection init(LoginConfig loginConfig) {
        disconnect();
        ConnectionConfiguration connectionConfig = new ConnectionConfiguration(
                loginConfig.getXmppHost(), loginConfig.getXmppPort(), loginConfig.getXmppServiceName());
        // Security mode is disabled, so no TLS negotiation takes place on the stream. SASL is
        // still used for the login itself.
        connectionConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        connectionConfig.setSASLAuthenticationEnabled(true);
        // 断线重连由 ReConnectService 负责
        connectionConfig.setReconnectionAllowed(false);
        // Initial presence is sent at login, so contacts see the user online once the login
        // completes.
        connectionConfig.setSendPresence(true);
        // 好友请求由用户同意或拒绝
        Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);
        // The default subscription mode set above is static. It therefore applies to the roster of
        // this new connection.
        connection = new XMPPConnection(connectionConfig);
        return connection;
    }

    /**
     * 未初始化时为 null, 调用方据此重新连接
     */
    public XMPPConnection getConnection() {
        return connection;
    }

    public synchronized void disconnect() {
        // Does nothing when there is no connection yet. Errors while disconnecting are printed and
        // swallowed, so init always goes on to build the new connection.
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把用户加入当前用户的花名册分组
     *
     * @param userName  当前用户
     * @param userJid   好友 jid
     * @param alias     好友备注名, 可为 null
     * @param groupName 分组名
     */
    public boolean addUser(String userName, String userJid, String alias, String groupName) {
        // Any failure is printed and reported as false, including a call made before init while
        // the connection is still null.
        try {
            Roster roster = getConnection().getRoster();
            roster.createEntry(userJid, alias, new String[]{groupName});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
