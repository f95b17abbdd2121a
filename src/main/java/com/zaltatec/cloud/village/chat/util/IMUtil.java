/*
 * Ties the chat feature to the XMPP server and to the locally stored conversation list (ChatGroup
 * rows). connect starts a background LoginTask once a login config with user id and password
 * exists; after login, connectSuccess restarts the IM service, and joinAllRoom joins every stored
 * group room. Room objects are cached per connection by getMucAndJoin and createRoom, which lock
 * on the class together with connect. Each conversation update writes through ChatGroupDBService
 * and then posts a ChatGroupRefreshEvent so that screens reload. The rest turns tagged message
 * bodies into types, summaries and display times, and opens the chat screen or a notification for
 * a conversation.
 */
package com.zaltatec.cloud.village.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.ActivitySupportImpl;
import com.zaltatec.cloud.village.chat.IActivitySupport;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.activity.ChatActivity;
import com.zaltatec.cloud.village.chat.db.ChatGroupDBService;
import com.zaltatec.cloud.village.chat.db.ChatMessageDBService;
import com.zaltatec.cloud.village.chat.manager.NotificationUtil;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.IMMessage;
import com.zaltatec.cloud.village.chat.model.IMResp;
import com.zaltatec.cloud.village.chat.model.LoginConfig;
import com.zaltatec.cloud.village.chat.model.NoticeReq;
import com.zaltatec.cloud.village.chat.model.event.ChatGroupRefreshEvent;
import com.zaltatec.cloud.village.chat.model.event.GroupNoticeEvent;
import com.zaltatec.cloud.village.chat.receiver.ClickReceiverDT;
import com.zaltatec.cloud.village.chat.task.LoginTask;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * IM 工具类: 登录连接、会话(ChatGroup)维护、群聊房间、消息内容解析、通知栏
 */
public class IMUtil {

    /**
     * IM 服务器的用户服务插件地址(与 CommonService 的 IM 地址同一主机)
     */
    private static final String IM_BASE_URL = "http://203.0.113.10:9090/";

    /**
     * The most recently started login; connect checks its status so that a second login cannot
     * begin while one is still running.
     */
    private static LoginTask loginTask;

    /**
     * 已取得的群聊房间, 按房间 jid 保存; 连接重建后清空
     */
    private static final Map<String, MultiUserChat> mucMap = new HashMap<String, MultiUserChat>();
    /**
     * The connection whose rooms are held in mucMap; a MultiUserChat is bound to one connection,
     * so a new connection instance empties the cache.
     */
    private static XMPPConnection mucConnection;

    /**
     * Called once a private conversation has been saved, with its avatar and nickname filled in
     * when the user lookup succeeded.
     */
    public interface GetUserCallback {
        void onGetUser(ChatGroup chatGroup);
    }

    /**
     * 应用登录成功后登录 IM: 保存密码后连接
     */
    public static void loginIMProcess(Activity activity, String password) {
        // The password is saved before connecting, so a later connect(support, null) can rebuild
        // the same config from storage.
        ActivitySupportImpl support = new ActivitySupportImpl(activity.getApplicationContext());
        LoginConfig loginConfig = support.getLoginConfig();
        loginConfig.setPassword(password);
        support.saveLoginConfig(loginConfig);
        connect(support, loginConfig);
    }

    /**
     * 新建连接并在后台登录; loginConfig 为空时取已保存的配置。
     * 已登录或正在登录时不再重复
     */
    public static synchronized void connect(IActivitySupport activitySupport, LoginConfig loginConfig) {
        // connect is static synchronized, so this check and the assignment of loginTask below
        // cannot interleave between threads; a task that is pending or running means a login is
        // already under way.
        if (loginTask != null && loginTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
        if (connection != null && connection.isAuthenticated()) {
            return;
        }
        // A null config falls back to the saved one; without both a user id and a password,
        // nothing is attempted.
        if (loginConfig == null) {
            loginConfig = activitySupport.getLoginConfig();
        }
        if (TextUtils.isEmpty(loginConfig.getUserId()) || TextUtils.isEmpty(loginConfig.getPassword())) {
            return;
        }
        // The manager is initialised with this config before the task runs, so the task works on a
        // freshly built connection.
        XmppConnectionManager.getInstance().init(loginConfig);
        loginTask = new LoginTask(activitySupport, loginConfig);
        loginTask.execute();
    }

    /**
     * 在 IM 服务器注册当前用户(账号为用户 id); 已存在时忽略
     */
    public static void regIMUser(Context context, String password) {
        try {
            // Assumes a connection already exists; any XMPPException, including one for an
            // existing account, is swallowed, so the caller gets no failure signal.
            XmppConnectionManager.getInstance().getConnection().getAccountManager()
                    .createAccount(MyConfig.getUserId(), password);
        } catch (XMPPException e) {
            // conflict: 账号已存在
        }
    }

    /**
     * 登录成功: 记录在线, 重启 IM 服务使消息监听挂到当前连接上
     */
    public static void connectSuccess() {
        ActivitySupportImpl support = new ActivitySupportImpl(MyApp.mInstance.getApplicationContext());
        support.setUserOnlineState(true);
        // Stopping before starting forces the service to start again, so its listeners attach to
        // the newly authenticated connection rather than an old one.
        support.stopService();
        support.startService();
    }

    /**
     * 加入本地保存的所有群聊房间, 以便在后台收到群消息
     */
    public static void joinAllRoom() {
        // Joining waits for server replies up to the packet reply timeout for each room, so the
        // loop runs on a worker thread, not the caller's.
        ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
            @Override
            public void run() {
                List<ChatGroup> list = ChatGroupDBService.getInstance().getList();
                if (list == null) {
                    return;
                }
                for (ChatGroup chatGroup : list) {
                    // Private conversations have no room on the server, so only group
                    // conversations are joined.
                    if (!chatGroup.isPrivateGroup()) {
                        getMucAndJoin(chatGroup.getGroupId());
                    }
                }
            }
        });
    }

    public static String getServiceName() {
        return MyApp.mInstance.getString(R.string.xmpp_service_name);
    }

    /**
     * 用户 id 补上服务名成为 jid, 已是 jid 的原样返回
     */
    public static String appendServiceName(String userId) {
        // Null and values already holding "@" are returned unchanged; for example "1001" becomes
        // "1001@" followed by the xmpp_service_name string.
        if (userId == null || userId.contains("@")) {
            return userId;
        }
        return userId + "@" + getServiceName();
    }

    public static String getIMBaseUrl() {
        return IM_BASE_URL;
    }

    /**
     * 把用户服务插件的应答(&lt;result&gt;ok&lt;/result&gt; 或 &lt;error&gt;..&lt;/error&gt;)包成 IMResp 的 XML
     */
    public static String formatIMResp(String result) {
        // Removes any XML declaration, then wraps the rest in an element named by IMResp's fully
        // qualified class name; for example "<?xml version='1.0'?><result>ok</result>" becomes
        // that element containing "<result>ok</result>".
        String body = result.replaceAll("<\\?xml[^>]*\\?>", "").trim();
        String root = IMResp.class.getName();
        return "<" + root + ">" + body + "</" + root + ">";
    }

    private static String getRoomJid(String groupId) {
        // Group ids without "@" are mapped to the conference subdomain; for example "g42" becomes
        // "g42@conference." followed by the service name.
        if (groupId.contains("@")) {
            return groupId;
        }
        return groupId + "@conference." + getServiceName();
    }

    public static MultiUserChat getMucAndJoin(String groupId) {
        return getMucAndJoin(groupId, true, true);
    }

    /**
     * 取群聊房间, 需要时以用户 id 为昵称加入。无连接时返回 null
     *
     * @param isJoin    是否加入房间
     * @param noHistory 加入时不要房间的历史消息
     */
    public static synchronized MultiUserChat getMucAndJoin(String groupId, boolean isJoin, boolean noHistory) {
        XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
        if (connection == null) {
            return null;
        }
        // Rooms cached for an earlier connection are dropped, so a room is never reused across a
        // reconnect.
        if (connection != mucConnection) {
            mucMap.clear();
            mucConnection = connection;
        }
        String roomJid = getRoomJid(groupId);
        MultiUserChat muc = mucMap.get(roomJid);
        // Each room jid gets one MultiUserChat object per connection; later calls reuse it and
        // only join when it is not yet joined.
        if (muc == null) {
            muc = new MultiUserChat(connection, roomJid);
            mucMap.put(roomJid, muc);
        }
        // Joining needs an authenticated connection; otherwise the room is returned unjoined,
        // which is why callers such as sendGroupNotice check isJoined.
        if (isJoin && !muc.isJoined() && connection.isAuthenticated()) {
            try {
                DiscussionHistory history = new DiscussionHistory();
                if (noHistory) {
                    // Zero stanzas asks the server to send no earlier messages on join, so old
                    // messages are not received again as new ones.
                    history.setMaxStanzas(0);
                }
                muc.join(MyConfig.getUserId(), null, history, SmackConfiguration.getPacketReplyTimeout());
            } catch (XMPPException e) {
                e.printStackTrace();
            }
        }
        return muc;
    }

    /**
     * 新建持久的群聊房间, 创建者为当前用户
     */
    public static synchronized boolean createRoom(String groupId) {
        XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
        if (connection == null) {
            return false;
        }
        try {
            String roomJid = getRoomJid(groupId);
            MultiUserChat muc = new MultiUserChat(connection, roomJid);
            // 新房间由首个加入者创建(为其所有者, 锁定到提交配置为止); 已存在的房间不算新建。
            // 不用 muc.create: 服务器在同一应答里给出多个状态码(201、110)时它只看最后一个
            try {
                // If the room info lookup succeeds, the room already exists and false is returned;
                // only a failed lookup goes on to create it.
                MultiUserChat.getRoomInfo(connection, roomJid);
                return false;
            } catch (XMPPException notFound) {
                // 房间不存在, 可以新建
            }
            // Joining a room that does not exist makes the server create it with this user as
            // owner; it stays locked until the configuration form is sent below.
            muc.join(MyConfig.getUserId());
            Form form = muc.getConfigurationForm();
            Form submitForm = form.createAnswerForm();
            // The persistent flag is only set when the server's form offers that field, so servers
            // without it still accept the answer form.
            if (submitForm.getField("muc#roomconfig_persistentroom") != null) {
                submitForm.setAnswer("muc#roomconfig_persistentroom", true);
            }
            muc.sendConfigurationForm(submitForm);
            // The same cache rule as getMucAndJoin, so later lookups of this room reuse the joined
            // object.
            if (connection != mucConnection) {
                mucMap.clear();
                mucConnection = connection;
            }
            mucMap.put(roomJid, muc);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 新建群会话并保存
     */
    public static ChatGroup createGroup(String groupId, String groupName, String groupAvatar) {
        // Unlike createOrUpdateGroup, this always builds a new empty group, and insertOrUpdate
        // stores it over any row with the same id.
        ChatGroup chatGroup = ChatGroup.createEmptyGroup(groupId, getRoomJid(groupId), groupName, groupAvatar);
        ChatGroupDBService.getInstance().insertOrUpdate(chatGroup);
        EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));
        return chatGroup;
    }

    /**
     * 群会话存在则更新名称、头像, 否则新建; content、time 非空时一并写入
     */
    public static ChatGroup createOrUpdateGroup(String groupId, String groupName, String groupAvatar, String content, String time) {
        ChatGroup chatGroup = ChatGroupDBService.getInstance().getChatGroup(groupId);
        if (chatGroup == null) {
            chatGroup = ChatGroup.createEmptyGroup(groupId, getRoomJid(groupId), groupName, groupAvatar);
        } else {
            chatGroup.setGroupName(groupName);
            chatGroup.setGroupAvatar(groupAvatar);
        }
        // Empty content or time keeps the values already stored, so renaming a group does not
        // blank its last message.
        if (!TextUtils.isEmpty(content)) {
            chatGroup.setContent(content);
        }
        if (!TextUtils.isEmpty(time)) {
            chatGroup.setTime(time);
        }
        ChatGroupDBService.getInstance().insertOrUpdate(chatGroup);
        EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));
        return chatGroup;
    }

    /**
     * 会话收到新消息: 更新最后一条内容和时间, 不在该会话界面时未读数加一
     */
    public static void updateGroup(ChatGroup chatGroup, String time, String content) {
        chatGroup.setTime(time);
        chatGroup.setContent(content);
        // A message for the conversation on screen is not counted as unread.
        if (!isChatting(chatGroup.getGroupId())) {
            chatGroup.setUnread(chatGroup.getUnread() + 1);
        }
        ChatGroupDBService.getInstance().insertOrUpdate(chatGroup);
        EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));
    }

    private static boolean isChatting(String groupId) {
        // The conversation counts as open only when the top activity is a ChatActivity showing a
        // group with the same id.
        Activity topActivity = BaseTopActivity.getTopActivity();
        return topActivity instanceof ChatActivity && ((ChatActivity) topActivity).chatGroup != null
                && groupId.equals(((ChatActivity) topActivity).chatGroup.getGroupId());
    }

    /**
     * 单聊会话收到消息: 新建或更新会话; 没有对方昵称时先保存会话再查用户资料, 补上后回调
     */
    public static void createOrUpdatePrivateGroup(String userId, String time, String content, final GetUserCallback callback) {
        // Any resource part after "/" is dropped before building the jid; for example "1001/Smack"
        // becomes "1001@" plus the service name, so all resources share one conversation.
        String jid = appendServiceName(userId.split("/")[0]);
        ChatGroup group = ChatGroupDBService.getInstance().getChatGroup(jid);
        if (group == null) {
            group = ChatGroup.createEmptyPrivateGroup(jid);
        }
        final ChatGroup chatGroup = group;
        if (!TextUtils.isEmpty(time)) {
            chatGroup.setTime(time);
        }
        chatGroup.setContent(content);
        if (!isChatting(chatGroup.getGroupId())) {
            chatGroup.setUnread(chatGroup.getUnread() + 1);
        }
        // A nickname is already known, so the user lookup is skipped and the conversation is saved
        // and reported at once.
        if (!TextUtils.isEmpty(chatGroup.getToNickName())) {
            saveAndNotify(chatGroup, callback);
            return;
        }
        // Saved before the request so that the conversation appears straight away; the response
        // handlers then reload it by jid.
        ChatGroupDBService.getInstance().insertOrUpdate(chatGroup);
        // The jid always contains "@" here, since appendServiceName added it or it was already
        // present; rid is the part before it.
        String rid = jid.substring(0, jid.indexOf("@"));
        CommonGWService.getRequest(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String result) {
                // The row is read again instead of using chatGroup, so changes saved while the
                // request was in flight are kept.
                ChatGroup latest = ChatGroupDBService.getInstance().getChatGroup(jid);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only status "9000" copies the portrait and realname; any other status, or a
                    // body that fails to parse, saves the row unchanged.
                    if ("9000".equals(jsonObject.optString("status"))) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        latest.setToAvatar(data.optString("portrait"));
                        latest.setToNickName(data.optString("realname"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saveAndNotify(latest, callback);
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the stored row is still saved and passed to the callback, so
                // the callback runs on both outcomes of the request.
                saveAndNotify(ChatGroupDBService.getInstance().getChatGroup(jid), callback);
            }

            @Override
            public void onComplete() {
            }
        }, "center/userinfo?rid=" + rid);
    }

    private static void saveAndNotify(ChatGroup chatGroup, GetUserCallback callback) {
        ChatGroupDBService.getInstance().insertOrUpdate(chatGroup);
        EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));
        if (callback != null) {
            callback.onGetUser(chatGroup);
        }
    }

    /**
     * 发布群公告: 保存到服务器, 作为群消息发出并记入本地聊天记录
     */
    public static void sendGroupNotice(final Context context, final String groupId, final String notice) {
        NoticeReq req = new NoticeReq();
        req.setGroupId(groupId);
        req.setNotice(notice);
        new CommonService(context).postRequest(new IMObserverImpl<IMResponseResult>(context) {
            @Override
            public void onNext(IMResponseResult imResponseResult) {
                super.onNext(imResponseResult);
                // Sending to the room happens only after the server has accepted the notice, and
                // on a worker thread because joining and sending block.
                final String content = "群公告：" + notice;
                ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
                    @Override
                    public void run() {
                        boolean sent = false;
                        try {
                            MultiUserChat muc = getMucAndJoin(groupId);
                            if (muc != null && muc.isJoined()) {
                                muc.sendMessage(content);
                                sent = true;
                            }
                        } catch (XMPPException e) {
                            e.printStackTrace();
                        }
                        // If the room could not be joined or the send failed, no local record is
                        // written, but GroupNoticeEvent is still posted so that listeners get an
                        // event either way.
                        if (!sent) {
                            EventBus.getDefault().post(new GroupNoticeEvent(groupId));
                            return;
                        }
                        String time = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss");
                        IMMessage item = new IMMessage();
                        item.setGroupId(groupId);
                        item.setMsgType(1);
                        item.setTime(time);
                        item.setContent(content);
                        item.setType(0);
                        item.setOwnerId(appendServiceName(MyConfig.getUserId()));
                        item.setOwnerName(MyConfig.getUserName());
                        // The message id is the time to the millisecond plus four random digits,
                        // so two notices in the same millisecond can still get different ids.
                        item.setMsgId(DateUtil.getMsgId());
                        ChatMessageDBService.getInstance().insert(item);
                        ChatGroup chatGroup = ChatGroupDBService.getInstance().getChatGroup(groupId);
                        // Only an existing conversation gets the notice as its last message;
                        // update is used, so a missing row is not created here.
                        if (chatGroup != null) {
                            chatGroup.setContent(content);
                            chatGroup.setTime(time);
                            ChatGroupDBService.getInstance().update(chatGroup);
                        }
                        EventBus.getDefault().post(new GroupNoticeEvent(groupId));
                    }
                });
            }
        }, "group/update", req, IMResponseResult.class);
    }

    /**
     * 消息类型, 由内容里的标记决定; 空内容返回 ""
     */
    public static String getChatMessageType(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // The tags are tested in this order and the first match wins; a body holding both
        // "<picture_YY>" and "<voice_YY>" is typed "Image".
        if (content.contains("<picture_YY>")) {
            return "Image";
        } else if (content.contains("<voice_YY>")) {
            return "Audio";
        } else if (content.contains("<RedPacket_YY>")) {
            return "REDPACKET";
        } else if (content.contains("<SelfLocation_YY>")) {
            return "LOCATION";
        } else if (content.contains("<AddFriend_YY>")) {
            return "ADD_FRIEND";
        } else if (content.contains("<PROMPT_YY>")) {
            return "PROMPT";
        } else if (content.contains("<EXIT_GROUP_YY>")) {
            return "EXIT_GROUP";
        } else if (content.contains("<InviteAddGroup_YY>")) {
            return "INVITE_ADD_GROUP_GROUP";
        } else if (content.contains("<Exception_YY>")) {
            return "Exception";
        }
        return "Text";
    }

    /**
     * 会话列表和通知里显示的消息摘要
     */
    public static String getContentFromBody(String body) {
        String type = getChatMessageType(body);
        try {
            if (type.equals("Image")) {
                return "[图片]";
            } else if (type.equals("Audio")) {
                return "[语音]";
            } else if (type.equals("REDPACKET")) {
                return "[红包]";
            } else if (type.equals("LOCATION")) {
                return "[位置]";
            } else if (type.equals("ADD_FRIEND")) {
                // Tagged text types show what follows the tag; for example "<EXIT_GROUP_YY>Li
                // left&g42" shows "Li left", since the exit and invite forms also stop at the
                // first "&".
                return body.split("<AddFriend_YY>")[1];
            } else if (type.equals("PROMPT")) {
                return body.split("<PROMPT_YY>")[1];
            } else if (type.equals("EXIT_GROUP")) {
                return body.split("<EXIT_GROUP_YY>")[1].split("&")[0];
            } else if (type.equals("INVITE_ADD_GROUP_GROUP")) {
                return body.split("<InviteAddGroup_YY>")[1].split("&")[0];
            } else if (type.equals("Exception")) {
                return body.split("<Exception_YY>")[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * 消息时间(yyyy-MM-dd HH:mm:ss)的显示: 今天 HH:mm, 昨天 HH:mm, 今年 MM-dd HH:mm, 其余 yyyy-MM-dd HH:mm
     */
    public static String getShowTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // Text that does not match the pattern is returned as it was given.
        Date date = DateUtil.str2Date(time, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            return time;
        }
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTime(date);
        Calendar now = Calendar.getInstance();
        String hm = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // Yesterday is tested across years first, so a message from 31 December seen on 1 January
        // shows as "昨天 HH:mm" and not with a full date.
        if (msgCal.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && msgCal.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + hm;
        }
        if (msgCal.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // Within the same year, 0 days shows only HH:mm; a time later than today gives a
            // negative count and falls to the MM-dd HH:mm form.
            int days = now.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return hm;
            } else if (days == 1) {
                return "昨天 " + hm;
            }
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    /**
     * 打开与某用户的单聊, 没有会话时新建
     */
    public static void startPrivateChatActivity(Context context, String userId, String name) {
        String jid = appendServiceName(userId);
        ChatGroup chatGroup = ChatGroupDBService.getInstance().getChatGroup(jid);
        if (chatGroup == null) {
            chatGroup = ChatGroup.createEmptyPrivateGroup(jid);
            chatGroup.setToNickName(name);
            ChatGroupDBService.getInstance().insertOrUpdate(chatGroup);
            EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));
        } else if (TextUtils.isEmpty(chatGroup.getToNickName()) && !TextUtils.isEmpty(name)) {
            chatGroup.setToNickName(name);
            ChatGroupDBService.getInstance().update(chatGroup);
        }
        startChatActivity(context, chatGroup);
    }

    public static void startChatActivity(Context context, ChatGroup chatGroup) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatGroup", chatGroup);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通知栏: 点击经 ClickReceiverDT 打开 cls(带上会话)
     */
    public static void setNotiType(Context context, int iconId, String title, String message,
                                   Class cls, String tickerText, ChatGroup chatGroup) {
        Intent realIntent = new Intent(context, cls);
        // The real intent is started later from ClickReceiverDT, a broadcast receiver, so it needs
        // its own task.
        realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (chatGroup != null) {
            realIntent.putExtra("chatGroup", chatGroup);
            realIntent.putExtra("isEnterChat", true);
        }
        // The notification carries a broadcast to ClickReceiverDT, with the intent to open stored
        // inside it as "realIntent".
        Intent intent = new Intent(context, ClickReceiverDT.class);
        intent.putExtra("realIntent", realIntent);
        // The conversation's row id is the notification id, so each conversation replaces only its
        // own notification; every call without a conversation shares id 0.
        int notifyId = chatGroup != null ? chatGroup.getId() : 0;
        NotificationUtil.sendNotify(context, notifyId, title, message, tickerText, iconId, intent);
    }
}
