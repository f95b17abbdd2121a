/*
 * Mutable bean from which XmppConnectionManager.init reads the host, port and service name to
 * build a connection. The account fields and the boolean options travel alongside them but have no
 * logic of their own.
 */
package com.zaltatec.cloud.village.chat.model;

/**
 * 登录配置: XMPP 服务器地址、端口、服务名, 以及账号和本地保存的登录选项
 */
public class LoginConfig {

    private String xmppHost;
    /**
     * Boxed, so it can be null until it is set. The connection setup passes it on where an int
     * port is expected, which unboxes it.
     */
    private Integer xmppPort;
    private String xmppServiceName;
    private String userId;
    private String username;
    private String password;
    /**
     * Every boolean option defaults to false until its setter is called. The setters drop the "is"
     * prefix, as in setRemember for isRemember.
     */
    private boolean isRemember;
    private boolean isAutoLogin;
    private boolean isNovisible;
    private boolean isOnline;
    private boolean isFirstStart;

    public String getXmppHost() {
        return xmppHost;
    }

    public void setXmppHost(String xmppHost) {
        this.xmppHost = xmppHost;
    }

    public Integer getXmppPort() {
        return xmppPort;
    }

    public void setXmppPort(Integer xmppPort) {
        this.xmppPort = xmppPort;
    }

    public String getXmppServiceName() {
        return xmppServiceName;
    }

    public void setXmppServiceName(String xmppServiceName) {
        this.xmppServiceName = xmppServiceName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isRemember() {
        return isRemember;
    }

    public void setRemember(boolean isRemember) {
        this.isRemember = isRemember;
    }

    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public void setAutoLogin(boolean isAutoLogin) {
        this.isAutoLogin = isAutoLogin;
    }

    public boolean isNovisible() {
        return isNovisible;
    }

    public void setNovisible(boolean isNovisible) {
        this.isNovisible = isNovisible;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isFirstStart() {
        return isFirstStart;
    }

    public void setFirstStart(boolean isFirstStart) {
        this.isFirstStart = isFirstStart;
    }
}
