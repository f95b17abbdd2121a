/*
 * Shows a prospective friend's profile and lets the user send a friend request, or go straight to
 * a private chat if the two are already friends. On start the target id is read from the intent
 * and a membership check runs under flag 3. That check's handler always chains a profile fetch
 * under flag 2, which fills the views. Tapping the add button posts a friend_add form under flag
 * 1; on success, and on certain "already sent" replies, an XMPP subscribe presence goes out and
 * the contact is put in the roster. All three replies return through setSuccessRequest, told apart
 * by the flag given to StatModeObserverImpl, and they share the mHasBeenMyFriend state.
 */
package com.zaltatec.cloud.village.activity.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.StatModeObserverImpl;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.bean.RespBase;
import com.zaltatec.cloud.village.bean.chat.AddFriendDetail;
import com.zaltatec.cloud.village.bean.chat.ChatRespBase;
import com.zaltatec.cloud.village.chat.manager.ContacterManager;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.model.UIUser;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.chat.util.StringUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.utils.CommonUtil;
import com.zaltatec.cloud.village.utils.PhoneUtil;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/**
 * 添加新朋友的界面
 */
public class ChatAddFriendActivity extends BaseNewActivity implements View.OnClickListener {

    /**
     * Intent extra key for the target user id; the extra may have been put as either a String or
     * an int, which getIntentData handles.
     */
    public static final String CODE_USER_ID = "CODE_USER_ID";

    private Button btnAddFriend;

    private TextView tvName;

    private TextView tvDistance;

    private TextView tvAddress;

    private TextView tvTagSameAddress;

    /**
     * 想添加的好友Id
     */
    private String mFriendId;

    private CustomCircleImageView ivHeadPhoto;

    /**
     * Set only by the flag-3 membership check. Once true, the add button opens a private chat
     * instead of posting a request, and the flag-2 profile handler leaves this screen for that
     * chat.
     */
    private boolean mHasBeenMyFriend;

    private EditText getEtRemarkName() {
        return (EditText) findViewById(R.id.etRemarkName);
    }

    private EditText getEtValiText() {
        return (EditText) findViewById(R.id.etValiText);
    }

    @Override
    public int viewBindLayout() {
        // Must run before viewBindId, whose sendRequest puts mFriendId into the query string.
        getIntentData();
        setHeaderVisiable(false);
        return R.layout.activity_chat_add_friend;
    }

    @Override
    public void viewBindId() {
        ivHeadPhoto = (CustomCircleImageView) findViewById(R.id.ivHeadPhoto);
        tvName = (TextView) findViewById(R.id.tvName);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        btnAddFriend = (Button) findViewById(R.id.btnAddFriend);
        btnAddFriend.setOnClickListener(this);
        findViewById(R.id.ivLeftTopBack).setOnClickListener(this);

        tvTagSameAddress = (TextView) findViewById(R.id.tvTagSameAddress);

        // Starts the request chain only after the views are bound, because the success handlers
        // write into tvName, btnAddFriend and the other fields found just above.
        sendRequest();
    }

    @Override
    public void viewInit(LayoutInflater mInflater) {

    }

    private void getIntentData() {
        this.mFriendId = getIntent().getStringExtra(CODE_USER_ID);
        if (this.mFriendId == null) {
            // If the extra was put as an int, getStringExtra returns null and the int is read
            // instead, so an int extra 42 yields "42". With no extra at all the id becomes "0".
            this.mFriendId = String.valueOf(getIntent().getIntExtra(CODE_USER_ID, 0));
        }
    }

    /**
     * Sends an XMPP subscribe presence to the user and adds them to the "Friends" roster group
     * under the displayed name. The bare id becomes a full jid, so id 42 on service S becomes
     * "42@S".
     */
    private void sendAddFriendMessage(String userJid) {
        XMPPConnection connection = XmppConnectionManager.getInstance().getConnection();
        XmppConnectionManager xmppConnectionManager = XmppConnectionManager.getInstance();

        /*
         * 给用户发送添加自己为好友的信息
		 */
        String friendName = tvName.getText().toString();
        // The roster entry and the presence below both use the full jid (id@service).
        String jid = userJid + "@" + XmppConnectionManager.getInstance().getConnection().getServiceName();

        String touser = StringUtil.doEmpty(jid);
        // An empty displayed name is passed as null, so the roster entry gets no alias rather than
        // an empty one.
        String friendNameAlias = StringUtil.empty(friendName) ? null : friendName;

        try {
            Presence subscription = new Presence(Presence.Type.subscribe);
            subscription.setTo(touser);
            connection.sendPacket(subscription);
            xmppConnectionManager.addUser(connection.getUser(), jid, friendNameAlias, "Friends");
        } catch (Exception e) {

        }
    }

    /**
     * Asks the server whether the target is already a friend; the answer arrives as flag 3.
     * Formatting and then replacing the base prefix leaves only the path relative to the shared
     * API base, which is the form CommonGWService is given. Here uid is the target and f_uid is
     * the current user, the reverse of the profile request.
     */
    private void sendRequest() {
        showProgressDialog();
        String path = String.format("http://api.village.example/village/public/chat/friend_mine?uid=%s&f_uid=%s", mFriendId, MyConfig.getUserId())
                .replace("http://api.village.example/village/public/", "");
        CommonGWService.getRequest(new StatModeObserverImpl(ChatAddFriendActivity.this, this, 3), path);
    }


    /*检查选择的条目里面有没有该jid的好友
	 */
    protected boolean isExitJid(final String jid, List<ContacterManager.MRosterGroup> groups) {
        //遍历所有的组
        for (ContacterManager.MRosterGroup mRosterGroup : groups) {
            //遍历所有的users
            List<UIUser> users = mRosterGroup.getUsers();
            // Groups with a null or empty user list are skipped. The search returns true at the
            // first user in any group whose JID equals jid exactly, and false once every group is
            // checked, which includes an empty group list.
            if (users != null && users.size() > 0) {
                for (UIUser uiUser : users) {
                    if (uiUser.getJID().equals(jid)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The last parsed profile reply from the flag-2 request, replaced on each such reply.
     */
    ChatRespBase<AddFriendDetail> respObj;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLeftTopBack: //返回
                finish();
                break;
            case R.id.btnAddFriend:  //添加好友
                // Checked before the friendship flag, so tapping on your own profile always gives
                // the self-add toast rather than opening a chat.
                if (MyConfig.getUserId().equals(mFriendId)) {
                    showToast(getBaseContext(), "不能添加自己为好友");
                    return;
                }
                if (mHasBeenMyFriend) {
                    IMUtil.startPrivateChatActivity(this, mFriendId, null);
                    finish();
                    return;
                }
                String ValiText = getEtValiText().getText().toString().trim();
                String RemarkName = getEtRemarkName().getText().toString().trim();
                // The validation text must be non-blank after trimming before anything is posted.
                // The remark name may be empty and is sent as f_name as it is.
                if (TextUtils.isEmpty(ValiText)) {
                    showToast(this.getApplicationContext(), "请输入验证信息");
                    return;
                }
                //添加好友
                showProgressDialog();

                String return_url = "http://api.village.example/village/public/chat/friend_add"
                        .replace("http://api.village.example/village/public/", "");
                Map<String, String> paramValue = new HashMap<>();
                paramValue.put("uid", MyConfig.getUserId());
                paramValue.put("f_uid", mFriendId);
                paramValue.put("f_name", RemarkName);
                // No files are attached, so the file-parameter map stays empty.
                Map<String, String> filesParamsAndvalue = new HashMap<>();

                // Flag 1 routes the reply to the first case of setSuccessRequest.
                CommonGWService.formRequest(new StatModeObserverImpl(this, this, 1), return_url, filesParamsAndvalue, paramValue);
                break;
            default:
                break;
        }
    }

    /**
     * Any failed request only closes the progress dialog. No message is shown and no follow-up
     * request is made, so a failed flag-3 call also skips the profile fetch.
     */
    @Override
    public void setErrorRequest(int requestFlag, String errorMsg) {
        cancelProgressDialog();
    }

    @Override
    public void setSuccessRequest(int requestFlag, String resultJson) {
        // The dialog is closed for every flag; the flag only selects which reply shape is parsed.
        cancelProgressDialog();
        switch (requestFlag) {
            case 1:
                cancelProgressDialog();
                // As with flags 2 and 3, a parse failure here is caught.
                RespBase respBase = null;
                try {
                    respBase = JSON.parseObject(resultJson, RespBase.class);
                } catch (JSONException e) {
                    showToast(getBaseContext(), getString(R.string.data_format_error));
                    return;
                }

                // Stat 1 means the server accepted the request. The info text, if any, is shown,
                // and then the XMPP subscription goes to the target.
                if (respBase.getStat() == 1) { //成功，发送添加好友的消息
                    if (respBase.getInfo() != null) {
                        showToast(this.getApplicationContext(), respBase.getInfo().toString());
                    }
                    sendAddFriendMessage(mFriendId);
                } else {//失败
                    if (respBase.getInfo() != null) {
                        String info = respBase.getInfo().toString();
                        showToast(getApplicationContext(), info);
                        // A refusal whose text says a request is already pending or asks the user
                        // to wait still resends the subscription, so the target receives the
                        // presence again.
                        if (info.contains("好友申请已发送") || info.contains("耐心等待")){
                            //还是再发送一个消息给被加的人吧
                            sendAddFriendMessage(mFriendId);
                        }
                    }
                }
                break;
            case 2:
                try {
                    respObj = JSON.parseObject(resultJson, new TypeReference<ChatRespBase<AddFriendDetail>>() {
                    });
                } catch (JSONException e) {
                    showToast(this.getApplicationContext(), this.getApplicationContext().getString(R.string.data_format_error));
                    return;
                }
                // Views are filled only when stat is 1 and info is present; otherwise the layout
                // defaults stay. The same-address tag gets a fixed label for every profile shown.
                if (respObj.getStat() == 1 && respObj.getInfo() != null) {
                    String name = respObj.getInfo().getRealname();
                    tvTagSameAddress.setText("同乡");

                    String realName = respObj.getInfo().getRealname();
                    tvName.setText(PhoneUtil.getShowMobile(realName));
                    String distance = respObj.getInfo().getDistance();
                    tvDistance.setText("距离：" + CommonUtil.convertM2Km(distance));
                    tvAddress.setText(respObj.getInfo().getAddr());
                    Glide.with(getBaseContext()).load(respObj.getInfo().getPortrait()).into(ivHeadPhoto);

                    // If the flag-3 check found an existing friendship, the screen hands over to
                    // the private chat once the profile name is known, passing that name along.
                    if (mHasBeenMyFriend){
                        IMUtil.startPrivateChatActivity(this, mFriendId, name);
                        finish();
                    }
                }
                break;
            case 3:
                cancelProgressDialog();
                RespBase respBase1 = null;
                try {
                    respBase1 = JSON.parseObject(resultJson, RespBase.class);
                } catch (JSONException e) {
                    showToast(getBaseContext(), getString(R.string.data_format_error));
                    return;
                }
                // Any stat other than 1 leaves the button in request mode.
                if (respBase1.getStat() == 1){
                    mHasBeenMyFriend = true;
                    btnAddFriend.setText("发消息");
                }
                /* 加载服务器端的朋友信息 */
                String path = String.format("http://api.village.example/village/public/chat/friend_info?f_uid=%s&uid=%s", mFriendId, MyConfig.getUserId());
                String return_url = path.replace("http://api.village.example/village/public/", "");
                CommonGWService.getRequest(new StatModeObserverImpl(ChatAddFriendActivity.this, this, 2), return_url);
            // Case 3 has no break and runs into default, which only breaks.
            default:
                break;
        }
    }
}
