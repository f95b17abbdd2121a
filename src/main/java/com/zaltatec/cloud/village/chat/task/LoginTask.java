/*
 * Logs into an XMPP chat server on a background thread and reports the outcome on the UI thread.
 * doInBackground runs login(), which connects the shared connection, registers the IM user, logs
 * in, attaches a logging connection listener, sends online presence and updates the LoginConfig.
 * login() turns the outcome into an integer code, and onPostExecute maps that code either to
 * saving the config and starting the chat service or to an error toast. createUser posts a
 * user/add request and wakes any thread waiting on the LoginConfig monitor once that request ends.
 */
package com.zaltatec.cloud.village.chat.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.chat.IActivitySupport;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.model.CreateUserReq;
import com.zaltatec.cloud.village.chat.model.LoginConfig;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.XMPPError;

/**
 * 登陆任务
 */
public class LoginTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Static, so one value is shared by every LoginTask instance in the process; it starts as
     * true.
     */
    public static boolean isRestartMainActivity = true;

    private Context context;
    private LoginConfig loginConfig;
    private IActivitySupport activitySupport;

    /**
     * The context is read from activitySupport once, here, so activitySupport must not be null.
     */
    public LoginTask(IActivitySupport activitySupport, LoginConfig loginConfig) {
        this.activitySupport = activitySupport;
        this.loginConfig = loginConfig;
        this.context = activitySupport.getContext();
    }


    /**
     * Copies the user id, name and password from loginConfig into a CreateUserReq and posts it
     * asynchronously to the user/add endpoint.
     */
    private void createUser(final LoginConfig loginConfig) {

        CommonService commonService = new CommonService(context);
        CreateUserReq req = new CreateUserReq();
        req.setUserId(loginConfig.getUserId());
        req.setUserName(loginConfig.getUsername());
        req.setUserPwd(loginConfig.getPassword());
        commonService.postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // notifyAll requires holding the loginConfig monitor, so it runs inside
                // synchronized; both onError and onNext do this, so a waiter is released whether
                // the request fails or succeeds.
                synchronized (loginConfig) {
                    try {
                        loginConfig.notifyAll();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onNext(IMResponseResult imResponseResult) {
                super.onNext(imResponseResult);
                if (imResponseResult != null) {
                    imResponseResult.getStatus();
                }
                synchronized (loginConfig) {
                    try {
                        loginConfig.notifyAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }, "user/add", req, IMResponseResult.class);

    }

    /**
     * Returns 0 on success, 3 for a 401 or 403 XMPP error, 4 for any other XMPP error and 5 for
     * any other exception.
     */
    private Integer login() {
        // The user id, not the username, is the account name passed to connection.login.
        final String server = loginConfig.getUserId();
        final String username = loginConfig.getUsername();
        final String password = loginConfig.getPassword();
        Log.d("wuwx_im","username="+username);
        try {
            // The connection comes from a shared manager, and connect must finish before login can
            // run on it.
            final XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
            //  连接服务器
            connection.connect();
            // Registration is called before connection.login, so the account can exist before
            // credentials are submitted.
            IMUtil.regIMUser(context, password);
            connection.login(server, password);
            // The listener only logs, and it is added after login, so events during connect and
            // login are not seen by it.
            connection.addConnectionListener(new ConnectionListener() {

                @Override
                public void connectionClosed() {
                    Log.e("wuwx_ConnectionListener","connectionClosed");
                }

                @Override
                public void connectionClosedOnError(Exception e) {
                    Log.e("wuwx_ConnectionListener","connectionClosedOnError");
                }

                public void reconnectingIn(int i) {
                    Log.e("wuwx_ConnectionListener","reconnectingIn");
                }

                @Override
                public void reconnectionSuccessful() {
                    Log.e("wuwx_ConnectionListener","reconnectionSuccessful");
                }

                public void reconnectionFailed(Exception e) {
                    Log.e("wuwx_ConnectionListener","reconnectionFailed");
                }
            });

            // Online presence is sent only after connection.login returns, so it never goes out before
            // that step succeeds.
            connection.sendPacket(new Presence(Presence.Type.available));
            loginConfig.setUsername(username);

            // The local password captured above was already used for login; clearing the config
            // copy keeps an unremembered password out of the config saved on success.
            if (loginConfig.isRemember()) {
                loginConfig.setPassword(password);
            } else {
                loginConfig.setPassword("");
            }
            // Reached only if connect, registration, login and sending presence all completed
            // without throwing.
            loginConfig.setOnline(true);

            IMUtil.connectSuccess();

        } catch (Exception e) {
            // Example: an XMPPException whose XMPPError has code 401 returns 3; one with a null
            // XMPPError keeps code 0 and returns 4; any exception of another type returns 5.
            if (e instanceof XMPPException) {
                XMPPError error = ((XMPPException) e).getXMPPError();
                int code = 0;

                if (error != null) {
                    code = error.getCode();
                }

                if (code == 401) {
                    return 3;
                } else if (code == 403) {
                    return 3;
                } else {
                    return 4;
                }
            } else {
                return 5;
            }
        }
        return 0;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {
        // AsyncTask runs this off the main thread, which the blocking network calls in login()
        // require.
        return login();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Integer result) {
        // Codes other than 0, 3, 4 and 5 fall through with no action, but login() only returns
        // those four.
        switch (result) {
            case 0:
                // The config is saved first, then the service is started and all rooms are joined.
                activitySupport.saveLoginConfig(loginConfig);
                activitySupport.startService();
                IMUtil.joinAllRoom();
                Toast.makeText(context, "登陆成功", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(context, context.getResources().getString(R.string.message_invalid_username_password), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(context, context.getResources().getString(R.string.message_server_unavailable), Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(context, context.getResources().getString(R.string.unrecoverable_error), Toast.LENGTH_SHORT).show();
                break;
        }

        super.onPostExecute(result);
    }
}
