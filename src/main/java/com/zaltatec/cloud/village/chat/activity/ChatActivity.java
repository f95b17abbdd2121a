/*
 * Runs one private or group conversation over XMPP. It loads stored history page by page; sends
 * text, voice, image, location and red-packet messages; handles friend-request rows; and can watch
 * or push a group live broadcast. onCreate reads the ChatGroup from the intent, opens a Smack Chat
 * for private conversations and prepares input helpers before super.onCreate builds the views. For
 * groups, a kick-out query then leads to the ban check, joining the room, loading member roles,
 * the broadcast permission check and the pull URL. Outgoing content goes through sendMessage,
 * which sends it, stores it, updates the conversation summary and appends it to the adapter.
 * Incoming messages reach the list through receiveNewMessage or the room listener and its
 * main-thread handler, and chatGroup, muc and the user caches are shared across these paths.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.amap.api.maps.model.LatLng;
import com.lqr.emoji.EmotionLayout;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.CatchRedPacketActivity;
import com.zaltatec.cloud.village.activity.SendRedPacketActivity;
import com.zaltatec.cloud.village.base.NetworkRespListener;
import com.zaltatec.cloud.village.base.StatModeObserverImpl;
import com.zaltatec.cloud.village.base.StatusModeObserverImpl;
import com.zaltatec.cloud.village.base.ui.BaseListActivity;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.bean.chat.AddFriendDetail;
import com.zaltatec.cloud.village.bean.chat.ChatRespBase;
import com.zaltatec.cloud.village.chat.IMObserverImpl;
import com.zaltatec.cloud.village.chat.adapter.ChatListAdapter;
import com.zaltatec.cloud.village.chat.anim.AudioPlayingAnimation;
import com.zaltatec.cloud.village.chat.anim.MAnimController;
import com.zaltatec.cloud.village.chat.constants.PlayParameter;
import com.zaltatec.cloud.village.chat.db.ChatGroupDBService;
import com.zaltatec.cloud.village.chat.db.ChatMessageDBService;
import com.zaltatec.cloud.village.chat.manager.ApiManager;
import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.model.BansResp;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.CommunityGroupResp;
import com.zaltatec.cloud.village.chat.model.CreateLiveReq;
import com.zaltatec.cloud.village.chat.model.GetGroupUserResp;
import com.zaltatec.cloud.village.chat.model.GroupManageResp;
import com.zaltatec.cloud.village.chat.model.IMMessage;
import com.zaltatec.cloud.village.chat.model.IMUserInfo;
import com.zaltatec.cloud.village.chat.model.KickOutGroupEvent;
import com.zaltatec.cloud.village.chat.model.LBApplyStatusResp;
import com.zaltatec.cloud.village.chat.model.LiveBroadcastResp;
import com.zaltatec.cloud.village.chat.model.LocationModel;
import com.zaltatec.cloud.village.chat.model.MembersResp;
import com.zaltatec.cloud.village.chat.model.RedPacketModel;
import com.zaltatec.cloud.village.chat.model.SendInviteMsgEvent;
import com.zaltatec.cloud.village.chat.model.StopPushReq;
import com.zaltatec.cloud.village.chat.model.UserResp;
import com.zaltatec.cloud.village.chat.model.event.ChatGroupRefreshEvent;
import com.zaltatec.cloud.village.chat.model.event.ClearChatRecordEvent;
import com.zaltatec.cloud.village.chat.model.event.DelGroupEvent;
import com.zaltatec.cloud.village.chat.model.event.GroupNoticeEvent;
import com.zaltatec.cloud.village.chat.model.event.GroupOwnerLBEvent;
import com.zaltatec.cloud.village.chat.model.event.InviteAddGroupEvent;
import com.zaltatec.cloud.village.chat.util.AliyunLiveBroadTool;
import com.zaltatec.cloud.village.chat.util.AliyunVodPlayerTool;
import com.zaltatec.cloud.village.chat.util.AudioRecordPlayUtil;
import com.zaltatec.cloud.village.chat.util.CommonUtils;
import com.zaltatec.cloud.village.chat.util.DateUtil;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.chat.util.ImagePermissionUtil;
import com.zaltatec.cloud.village.chat.util.ImageUtil;
import com.zaltatec.cloud.village.chat.util.MemberUtil;
import com.zaltatec.cloud.village.chat.util.PermissionUtil;
import com.zaltatec.cloud.village.chat.util.StringUtil;
import com.zaltatec.cloud.village.chat.widget.AliyunVodPlayerView;
import com.zaltatec.cloud.village.chat.widget.ResendDialogView;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.map.CameraActivity;
import com.zaltatec.cloud.village.map.PoiAroundSearchActivity;
import com.zaltatec.cloud.village.model.share.ContactModel;
import com.zaltatec.cloud.village.network.CommonGWService;
import com.zaltatec.cloud.village.network.CommonService;
import com.zaltatec.cloud.village.network.model.IMResponseResult;
import com.zaltatec.cloud.village.network.model.QueryKickoutGroupResp;
import com.zaltatec.cloud.village.network.utils.NetworkUtil;
import com.zaltatec.cloud.village.utils.DateTimeUtils;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.BitmapUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;

/**
 * The list view, adapter and page counter (rvList, mAdapter, mPageIndex) and helpers such as doSuc
 * come from BaseListActivity. The activity is its own OnLayoutChangeListener, registered in
 * onResume to follow the soft keyboard, and its own OnClickListener, which it hands to
 * ResendDialogView.
 */
public class ChatActivity extends BaseListActivity implements View.OnLayoutChangeListener,View.OnClickListener {
    /**
     * Rows read from ChatMessageDBService per page: initListData asks for page 1 and each
     * refreshProcess call asks for the next page index.
     */
    private static final int PAGE_SIZE=50;
    private static final int MAX_MSG_LEN = 2000;
    AliyunVodPlayerView mAliyunVodPlayerView;
    private AliyunVodPlayerTool aliyunVodPlayerTool;
    private AliyunLiveBroadTool aliyunLiveBroadTool;
    /**
     * Used as toast text by the send helpers and as the message of the exception sendMessage
     * throws when no group room can be joined.
     */
    public static final String MSG_SEND_FAIL="消息发送失败";
    private Button btnSure;
    private EditText etRemardName;
    private Dialog dialog;

    /**
     * Switched by switchToInputState: Text shows the EditText, Voice shows the hold-to-talk button
     * in its place.
     */
    private enum InputState{
        Text,Voice
    }

    private enum MoreState{
        More,Input
    }
    private InputState mInputState=InputState.Text;
    private MoreState mMoreState=MoreState.More;
    protected boolean isMIUI = true;
    /**
     * screenHeight is read once in initVariable, and keyHeight is a third of it; onLayoutChange
     * treats a drop of the layout bottom larger than keyHeight as the keyboard opening.
     */
    private int screenHeight = 0;
    private int keyHeight = 0;
    /**
     * Smack chat with the peer, created in intentHandler for private conversations only; it stays
     * null for groups, which go through muc instead.
     */
    private Chat chat = null;
    /**
     * Group room handle, obtained through IMUtil.getMucAndJoin once the kick-out check passes, or
     * lazily by the first send if it is still null.
     */
    private MultiUserChat muc;
    private ResendDialogView resendDialogView;
    /**
     * Message picked for resending, stored by resendMsg just before the resend dialog is shown.
     */
    private IMMessage mResendItem;
    /**
     * Ban overlay shown when queryBans reports the user as banned; making it clickable lets it
     * consume taps instead of passing them to the views below.
     */
    @BindView(R.id.rl_ban)
    RelativeLayout rl_ban;

    /**
     * Request code for the thumbnail picker; onActivityResult accepts its result only with result
     * code 257 and a non-empty "tu_ji" list.
     */
    private static final int REQ_FROM_GALLERY = 1001;
    public static final int REQ_FROM_IMG_PREVIEW = 1003;
    public static final int REQUEST_VIDEO_CODE = 1004;
    /**
     * Current conversation, read from the "chatGroup" extra and replaced by ChatGroupRefreshEvent
     * and onNewIntent. Most methods dereference it without a null check, so intentHandler must run
     * before the views and adapter are built.
     */
    public ChatGroup chatGroup;
    /**
     * 是否回复关闭界面后的消息
     */
    private boolean isReply;
    @BindView(R.id.ib_startLiveBroadcast)
    ImageButton ib_startLiveBroadcast;

    @BindView(R.id.iv_chat_emoji)
    ImageView chatEmojiIV;
    /**
     * Only written to and read from the saved instance state in this class.
     */
    private boolean isVisbilityFace;
    private MAnimController mAnimControllerZoomIn;
    private MAnimController mAnimControllerZoomOut;
    private Animation mAnimZoomIn;
    private Animation mAnimZoomOut;
    private InputMethodManager inputMethodManager;
    private String mPushUrl;
    private String mPullUrl;
    private String liveId;

    /**
     * Whether the current user may start a broadcast, set from the owner check or the apply
     * window; used to restore the start button after a push is stopped.
     */
    private boolean isShowStartLB;

    /**
     * Stays null until getGroupRosters succeeds; the four role checks iterate its lists, so
     * callers must wait for it, as the avatar callback does.
     */
    private GroupManageResp groupManageResp;

    /**
     * Owner ids, without the service suffix, queued for the next batch user lookup; userProcess
     * adds ids here and removes each id the server answers for.
     */
    HashMap<String, Boolean> waitingLoadingUsersMap = new HashMap<>();
    /**
     * Cache of user info by bare id, read by userProcess to fill sender names and avatars without
     * a request.
     */
    HashMap<String, IMUserInfo> usersMap = new HashMap<>();

    /**
     * 录音指示
     */
    @BindView(R.id.chat_recording_container)
    View mViewRecordingContainer;
    @BindView(R.id.chat_recording_indicator)
    ImageView mImageViewRecordingIndicator;


    /**
     * Wires the emoji helper to the content area, the emoji and more buttons, the input box and
     * the bottom panel; initView calls it after super.initView, when the bound views are
     * available.
     */
    private void initEmotionKeyboard() {
        //初始化代码一定要在setContentView()之后
        mEmotionKeyboard =  com.lqr.emoji.EmotionKeyboard.with(this);
        mEmotionKeyboard.bindToContent(llContent);
        mEmotionKeyboard.bindToEmotionButton(chatEmojiIV, mIvMore);
        mEmotionKeyboard.bindToEditText(mEtInput);
        mEmotionKeyboard.setEmotionLayout(bottomLL);
    }


    /**
     * 表情按钮、更多按钮的点击切换
     */
    private com.lqr.emoji.EmotionKeyboard.OnEmotionButtonOnClickListener mEmotionButtonToggleListener = new com.lqr.emoji.EmotionKeyboard.OnEmotionButtonOnClickListener() {
        @Override
        public boolean onEmotionButtonOnClickListener(View v) {

            // Cases for the emoji button: with the emotion panel hidden and the more panel open,
            // the panels swap and true is returned. With the emotion panel shown and the more
            // panel hidden, only the icon is reset and false is returned. Any other state falls
            // through to show the emotion panel, hide the more panel and return false.
            switch (v.getId()) {
                case R.id.iv_chat_emoji:
                    mEtInput.clearFocus();
                    //0：之前没显示输入表情键盘
                    if (!mElEmotion.isShown()){
                        if (mLlMore.isShown()){
                            showEmotionLayout();
                            hideMoreLayout();
                            hideAudioButton();
                            return true;
                        }
                    }else {
                        //1：之前有显示输入表情键盘
                        if (mElEmotion.isShown()){
                            if (!mLlMore.isShown()){
                                chatEmojiIV.setImageResource(R.mipmap.ic_cheat_emo);
                                return false;
                            }
                        }
                    }
                    showEmotionLayout();
                    hideMoreLayout();
                    hideAudioButton();
                    break;
                // Mirrors the emoji case: if the more panel is hidden while the emotion panel is
                // shown, the panels swap and true is returned; otherwise the more panel is shown
                // and the emotion panel hidden, returning false.
                case R.id.iv_chat_more:
                    mEtInput.clearFocus();
                    if (!mLlMore.isShown()){
                        if (mElEmotion.isShown()){
                            showMoreLayout();
                            hideEmotionLayout();
                            hideAudioButton();
                            return true;
                        }
                    }
                    showMoreLayout();
                    hideEmotionLayout();
                    hideAudioButton();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /**
     * 隐藏录音按钮
     */
    private void hideAudioButton() {
        // Returns the bar to typing mode by hiding the voice button, showing the EditText and
        // resetting the microphone icon; mInputState is not touched here.
        mBtnInputVoice.setVisibility(View.GONE);
        mEtInput.setVisibility(View.VISIBLE);
        mBtnMicrophone.setImageResource(R.mipmap.ic_cheat_voice);
    }

    private void hideMoreLayout() {
        mLlMore.setVisibility(View.GONE);
    }

    /**
     * The emoji icon shows what a tap will open: the emoji face while the panel is hidden and the
     * keyboard icon while it is shown.
     */
    private void hideEmotionLayout() {
        mElEmotion.setVisibility(View.GONE);
        chatEmojiIV.setImageResource(R.mipmap.ic_cheat_emo);
    }

    private void showEmotionLayout() {
        mElEmotion.setVisibility(View.VISIBLE);
        chatEmojiIV.setImageResource(R.mipmap.ic_cheat_keyboard);
    }
    /**
     * 显示更多分类布局
     */
    private void showMoreLayout() {
        mLlMore.setVisibility(View.VISIBLE);
    }

    /**
     * 显示或隐藏软键盘
     */
    private void displayInputMethod(boolean show) {
        // Uses the InputMethodManager set in initVariable, so it must not run before initVariable.
        if (show) {
            if (Build.VERSION.SDK_INT >= 3) {
                inputMethodManager.showSoftInput(mEtInput, 0);
            }
        } else if (Build.VERSION.SDK_INT >= 3) {
            inputMethodManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
        }
    }

    /**
     * 创建直播房间
     */
    private void getLiveBroadcastPushUrl(Context context) {
        // Asks the server to create a live room for this user and group. On a response it keeps
        // the push URL and live id; both are assigned before the code is checked, so they reflect
        // even a rejected response. It then builds the push tool if needed and inserts the camera
        // preview.
        CommonService service = new CommonService(context);
        CreateLiveReq createLiveReq=new CreateLiveReq();
        createLiveReq.setAnchorId(MyConfig.getUserId());
        createLiveReq.setGroupId(chatGroup.getGroupId());
        service.postRequest(new IMObserverImpl<LiveBroadcastResp>(context) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
                @Override
                public void onNext(LiveBroadcastResp response) {
                    super.onNext(response);

                    mPushUrl = response.getPushUrl();
                    liveId=response.getLiveId();

                    // Code 400 stops here with the apply-first toast, and an empty push URL stops
                    // with its own toast; the push tool is touched only after both checks pass.
                    if(response.getCode()==400){
                        ToastUtil.showToast(getApplicationContext(),"请先申请直播资格");
                        return;
                    }

                    if(TextUtils.isEmpty(mPushUrl)){
                        ToastUtil.showToast(getApplicationContext(),"推流地址为空");
                        return;
                    }


                    // The push tool is created lazily and resumed once here; onResume and onPause
                    // keep it in step afterwards.
                    if(aliyunLiveBroadTool==null){
                        aliyunLiveBroadTool = new AliyunLiveBroadTool(ChatActivity.this);
                        aliyunLiveBroadTool.onResume();
                    }

                    aliyunLiveBroadTool.setPushUrl(mPushUrl);
                    ib_startLiveBroadcast.setVisibility(View.GONE);

                    aliyunLiveBroadTool.initLiveBroadcast();
                    addPreviewView();

                }
        }, "/msg/group/live/create",createLiveReq, LiveBroadcastResp.class);
    }

    /**
     * 停止直播房间
     */
    private void stopPush() {
        // isAlreadyStopPush starts true and turns false only when a push starts, so back, destroy
        // and stop taps send the remove request at most once per push and not at all if none was
        // started.
        if (isAlreadyStopPush) {
            return;
        }
        Context context = getApplicationContext();
        CommonService service = new CommonService(context);

        StopPushReq stopPushReq = new StopPushReq();
        stopPushReq.setGroupLiveId(liveId);
        stopPushReq.setGroupId(chatGroup.getGroupId());

        service.postRequest(new IMObserverImpl<IMResponseResult>(context) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtil.showToast(getApplicationContext(),"停止直播成失败="+e.getMessage());
            }
            @Override
            public void onNext(IMResponseResult response) {
                super.onNext(response);

                // Success is code 201 or status 201; any other answer shows the failure toast.
                if(response.getCode()==201||response.getStatus()==201){
                    ToastUtil.showToast(getApplicationContext(),"停止直播成功");
                }else{
                    ToastUtil.showToast(getApplicationContext(),"停止直播成失败");
                }


            }
        }, "/msg/group/live/remove",stopPushReq, IMResponseResult.class);
    }

    /**
     * 推流管理View
     */
    SurfaceView mPreviewView;
    TextView tv_startOrStopPusher;

    /**
     * Inserts the push preview at index 0 of llContent. A preview left from an earlier call is
     * removed by index 0, which relies on it still being the first child where it was placed.
     */
    private void addPreviewView() {
        if(mPreviewView!=null){
            llContent.removeViewAt(0);
            mPreviewView=null;
        }


        View view  = getLayoutInflater().inflate(R.layout.live_broadcast_view, null);
        tv_startOrStopPusher = view.findViewById(R.id.tv_startOrStopPusher);
        aliyunLiveBroadTool.setStartOrStopPusherTv(tv_startOrStopPusher);

        tv_startOrStopPusher.setSelected(true);
        // Start/stop toggle: the tool was handed this label through setStartOrStopPusherTv, and
        // the branch taken depends on aliyunLiveBroadTool.isPushing().
        tv_startOrStopPusher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stopping drops the tool and preview and restores the start button from
                // isShowStartLB. The label is reset and hidden through post so the change runs on
                // the UI queue.
                if(aliyunLiveBroadTool.isPushing()) {
                    aliyunLiveBroadTool.stop();


                    aliyunLiveBroadTool = null;
                    if (mPreviewView != null) {
                        llContent.removeViewAt(0);
                        mPreviewView = null;
                    }

                    if (isShowStartLB) {
                        ib_startLiveBroadcast.setVisibility(View.VISIBLE);
                    } else {
                        ib_startLiveBroadcast.setVisibility(View.GONE);
                    }

                    tv_startOrStopPusher.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_startOrStopPusher.setText(getString(R.string.start_push));
                            tv_startOrStopPusher.setVisibility(View.GONE);
                        }
                    });

                    // stopPush runs while isAlreadyStopPush is still false so its guard lets the
                    // remove request through; setting the flag afterwards blocks repeat requests
                    // from back or destroy.
                    stopPush();
                    isAlreadyStopPush=true;

                }else{
                    // Starting clears isAlreadyStopPush so a later stopPush reaches the server,
                    // and the label switches to the stop text and is disabled.
                    aliyunLiveBroadTool.startPush();
                    isAlreadyStopPush=false;
                    tv_startOrStopPusher.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_startOrStopPusher.setText(getString(R.string.stop_push));
                            tv_startOrStopPusher.setEnabled(false);
                        }
                    });

                }
            }
       });


       view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aliyunLiveBroadTool.switchCamera();
            }
        });


        // The SurfaceView is handed to the tool first, and its surface callback is added after the
        // view is inserted into llContent.
        mPreviewView = view.findViewById(R.id.preview_view);
        aliyunLiveBroadTool.setPreviewView(mPreviewView);
        LinearLayout.LayoutParams aliPlayerViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        llContent.addView(view,0,aliPlayerViewLayoutParams);
        mPreviewView.getHolder().addCallback(aliyunLiveBroadTool.mCallback);
    }

    /**
     * Shows the playback view 288 dp high at the top of llContent, first removing any previous
     * player view.
     */
    private void addAliyunVodPlayerView(){
        if(mAliyunVodPlayerView!=null){
            llContent.removeView(mAliyunVodPlayerView);
        }

        View view  = getLayoutInflater().inflate(R.layout.aliyun_vod_player_view, null);

        mAliyunVodPlayerView = view.findViewById(R.id.video_view);
        LinearLayout.LayoutParams aliPlayerViewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getApplicationContext(),288));
        llContent.addView(view,0,aliPlayerViewLayoutParams);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the ban overlay when the server marks the user as banned in this group; otherwise the
     * overlay is hidden. Errors change nothing.
     */
    private void queryBans() {
        Context context = getApplicationContext();
        ApiManager.queryBans(context,chatGroup.getGroupId(), MyConfig.getUserId(),new IMObserverImpl<BansResp>(context) {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            @Override
            public void onNext(BansResp bansResp) {
                super.onNext(bansResp);

                if(bansResp.isBan()){
                    rl_ban.setVisibility(View.VISIBLE);
                    rl_ban.setClickable(true);
                }else{
                    rl_ban.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * 获取群成员角色
     * @param groupId
     */
    private void getGroupRosters(String groupId){
        // Loads the group's role lists. Owners get the start button at once; other users have it
        // hidden until getApplyLatest checks their broadcast application. The pull URL is then
        // queried for every user so a running broadcast can be watched.
        Context context = getApplicationContext();
        CommonService service = new CommonService(context);
        Map<String, String> params = new HashMap<>();
        params.put("groupId",groupId);
        service.getJsonRequest(new IMObserverImpl<GroupManageResp>(context) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            @Override
            public void onNext(GroupManageResp response) {
                super.onNext(response);
                groupManageResp=response;

                if(isGroupOwner()){
                    isShowStartLB=true;
                    ib_startLiveBroadcast.setVisibility(View.VISIBLE);

                }else{
                    isShowStartLB=false;
                    ib_startLiveBroadcast.setVisibility(View.GONE);

                    getApplyLatest();
                }
                getLiveBroadcastPullUrl(getApplicationContext());

            }
        }, GroupManageResp.class,"group/rosters", params);
    }

    /**
     * 是否群主
     * @return
     */
    private boolean isGroupOwner(){
        // Linear scan of the owners list for the current user id; requires groupManageResp to be
        // loaded. The next three checks use the same pattern on other lists.
        for(UserResp userResp:groupManageResp.getOwners()){
            if(userResp.getId().equals(MyConfig.getUserId())){
                return true;
            }
        }
        return false;
    }
    /**
     * Same scan over the vps list.
     */
    private boolean isVps(){
        for(UserResp userResp:groupManageResp.getVps()){
            if(userResp.getId().equals(MyConfig.getUserId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over the masters list.
     */
    private boolean isMaster(){
        for(UserResp userResp:groupManageResp.getMasters()){
            if(userResp.getId().equals(MyConfig.getUserId())){
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan over the admins list.
     */
    private boolean isAdmin(){
        for(UserResp userResp:groupManageResp.getAdmins()){
            if(userResp.getId().equals(MyConfig.getUserId())){
                return true;
            }
        }
        return false;
    }


    /**
     * 获取指定用户，指定群的直播申请状态
     */
    private void getApplyLatest() {
        // The progress dialog opened here is closed on both success and error.
        showProgressDialog();

        Context context = getApplicationContext();
        CommonService service = new CommonService(context);
        Map<String, String> params = new HashMap<>();
        params.put("groupId",chatGroup.getGroupId());
        params.put("userId",MyConfig.getUserId());

        service.getJsonRequest(new IMObserverImpl<LBApplyStatusResp>(context) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                cancelProgressDialog();
            }
            @Override
            public void onNext(LBApplyStatusResp broadcastLiveApplyStatusResp) {
                super.onNext(broadcastLiveApplyStatusResp);
                cancelProgressDialog();
                // The start button is shown only for code 201, an apply with status 1, and a
                // current time inside the inclusive window. For example, with start 1000 and end
                // 5000, a time of 5000 shows it and 5001 hides it. Other answers leave the
                // visibility set earlier by getGroupRosters.
                if (broadcastLiveApplyStatusResp.getCode() == 201) {
                    if(broadcastLiveApplyStatusResp.getApply()!=null
                            &&broadcastLiveApplyStatusResp.getApply().getApplyStatus()==1){
                        long curTime=System.currentTimeMillis();
                        long startTime=broadcastLiveApplyStatusResp.getApply().getStartTime();
                        long endTime=broadcastLiveApplyStatusResp.getApply().getEndTime();

                        if(curTime>=startTime&&curTime<=endTime){
                            isShowStartLB=true;
                            ib_startLiveBroadcast.setVisibility(View.VISIBLE);
                        }else{
                            isShowStartLB=false;
                            ib_startLiveBroadcast.setVisibility(View.GONE);
                        }

                    }

                }else {
                    broadcastLiveApplyStatusResp.getCode();
                }

            }
        }, LBApplyStatusResp.class,"group/live/apply/latest", params);

    }

    /**
     * 获取直播地址
     */
    private void getLiveBroadcastPullUrl(Context context){
        // If the response is null, mPullUrl keeps its previous value and may still be played.
        CommonService service = new CommonService(context);
        Map<String, String> params = new HashMap<>();
        params.put("groupId",chatGroup.getGroupId());
        service.getJsonRequest(new IMObserverImpl<LiveBroadcastResp>(context) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
            @Override
            public void onNext(LiveBroadcastResp response) {
                super.onNext(response);
                if(response!=null) {
                    mPullUrl = response.getPullUrl();
                }


                // A URL that is empty or contains the text "null" is ignored. Otherwise the part
                // after the last '/' must not begin with '.'. For example, ".../abc.m3u8" gives
                // "abc.m3u8" with '.' at index 3 and plays, while ".../.m3u8" has '.' at index 0
                // and stops.
                if(!TextUtils.isEmpty(mPullUrl)&&!mPullUrl.contains("null")){
                    int index=mPullUrl.lastIndexOf("/");
                    String videoId= mPullUrl.substring(index+1);

                    int last=videoId.indexOf(".");
                    if(last==0){
                        return;
                    }

                    if(!TextUtils.isEmpty(mPullUrl)) {
                        startSeeLB();
                    }
                }

            }
        }, LiveBroadcastResp.class,"group/live/query", params);

    }


    /**
     * Room listener: the sender nickname is the part of the from address after '/', and the user's
     * own echoed messages are skipped. Others are stored and handed to handler with what 1, so the
     * adapter is changed on the main thread.
     */
    private void addGroupListener(){
        muc.addMessageListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet){
                org.jivesoftware.smack.packet.Message msg = (org.jivesoftware.smack.packet.Message) packet;
                String[] received = msg.getFrom().split("/");

                if(!received[1].equals(MyConfig.getUserId())){
                    IMMessage IMMessage = new IMMessage();

                    String time = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss");

                    IMMessage.setGroupId(chatGroup.getGroupId());
                    // msgType 0 marks an incoming row (sendMessage uses 1 for outgoing), and type
                    // 1 marks an XMPP error packet while 0 marks a normal one.
                    IMMessage.setMsgType(0);

                    IMMessage.setTime(time);
                    IMMessage.setContent(msg.getBody());
                    if (org.jivesoftware.smack.packet.Message.Type.error == msg.getType())
                        IMMessage.setType(1);
                    else
                        IMMessage.setType(0);
                    IMMessage.setOwnerId(IMUtil.appendServiceName(received[1]));
                    IMMessage.setMsgId(msg.getPacketID());

                    ChatMessageDBService.getInstance().insertOrUpdate(IMMessage);
                    Message message=handler.obtainMessage();
                    message.what=1;
                    message.obj= IMMessage;
                    message.sendToTarget();

                }
            }
        });
    }
    /**
     * Handles the kick-out query. With code 201 and the current user among the kicked ids, it
     * leaves the room, deletes the group and its messages locally and posts DelGroupEvent, which
     * makes this activity finish. Any other outcome, including a non-201 toast, continues with the
     * ban check and joining the room.
     */
    private IMObserverImpl getListener(){
        ChatActivity activity = this;
        return new IMObserverImpl<QueryKickoutGroupResp>(this){
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ((BaseTopActivity) activity).cancelProgressDialog();
            }
            @Override
            public void onNext(QueryKickoutGroupResp queryKickoutGroupResp) {
                super.onNext(queryKickoutGroupResp);
                ((BaseTopActivity) activity).cancelProgressDialog();

                boolean isKickouted=false;

                if(queryKickoutGroupResp.getCode()==201){
                    if(queryKickoutGroupResp.getKicks()!=null&&queryKickoutGroupResp.getKicks().size()>0){
                        for(String userId:queryKickoutGroupResp.getKicks()) {
                            if (userId.equals(MyConfig.getUserId())) {

                                // The group must be left and removed before DelGroupEvent is
                                // posted, since the event handler finishes the activity.
                                IMUtil.getMucAndJoin(chatGroup.getGroupId()).leave();
                                ChatGroupDBService.getInstance().delete(chatGroup.getGroupId());
                                ChatMessageDBService.getInstance().deleteByGroupId(chatGroup.getGroupId());
                                EventBus.getDefault().post(new DelGroupEvent(chatGroup));
                                isKickouted=true;
                                break;
                            }
                        }
                    }
                }else{
                    ToastUtil.showToast(((BaseTopActivity) activity),
                            ""+queryKickoutGroupResp.getReason());
                }
                if(!isKickouted){
                    queryBans();
                    muc = IMUtil.getMucAndJoin(chatGroup.getGroupId());
                    // Role lists and broadcast checks apply to groups only; a private conversation
                    // reached through onNewIntent just hides the start button.
                    if(!chatGroup.isPrivateGroup()){
                        getGroupRosters(chatGroup.getGroupId());
                    }else{
                        ib_startLiveBroadcast.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * 标题
     */
    private String getCustomTitle() {
        return "标题";
    }

    private HashMap<Long, Long> fileSending = new HashMap<Long, Long>();
    private HashMap<Long, Long> msgSending = new HashMap<Long, Long>();

    /**
     * 隐藏底部view
     */
    private void closeBottomAndKeyboard() {
        // Hides both bottom panels and asks the emoji helper to consume a back press so it
        // collapses too. Touches on the content, list or input box and every successful send call
        // it.
        mElEmotion.setVisibility(View.GONE);
        mLlMore.setVisibility(View.GONE);
        if(mEmotionKeyboard!=null){
            mEmotionKeyboard.interceptBackPress();
            chatEmojiIV.setImageResource(R.mipmap.ic_cheat_emo);
        }
    }

    /**
     * 设置标题：根据设置为群聊还是单聊然后填充标题
     */
    private void setTitle() {
        // A private chat shows the peer's nickname and a group shows its name; the string
        // concatenation turns a null group name into "null".
        if (chatGroup != null) {
            if (chatGroup.isPrivateGroup()) {
                setTitle(chatGroup.getToNickName());
            } else {
                // 群名显示
                setTitle("" + chatGroup.getGroupName());
            }
        }
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_chat_new;
    }

    /**
     * Row index of the last child click, used by sendAgreeMsg to refresh just that row.
     */
    private int curPostion;

    /**
     * The adapter receives mAudioRecordPlayerUtil, which initVariable creates; onCreate runs
     * initVariable before super.onCreate for this reason.
     */
    @Override
    public BaseQuickAdapter getAdapter() {
        BaseQuickAdapter adapter = new ChatListAdapter(this,mAudioRecordPlayerUtil);

            ((ChatListAdapter)adapter).setChatGroup(chatGroup);
            ((ChatListAdapter)adapter).setItemClickCallback(new ChatListAdapter.ItemClickCallback() {
                @Override
                public void onItemClickCallback(IMMessage item) {

                    // Invite rows carry fields after the "<InviteAddGroup_YY>" marker, separated
                    // by '&'. Field 1 up to '@' is the group id and field 2 the name. For example,
                    // "…&123@room&Village" gives id "123" and name "Village"; a missing name field
                    // is caught and the name stays empty.
                    if(IMUtil.getChatMessageType(item.getContent()).equals("INVITE_ADD_GROUP_GROUP")){
                        CommunityGroupResp communityGroupResp = new CommunityGroupResp();
                        String clazzContent = item.getContent().split("<InviteAddGroup_YY>")[1];
                        String[] clazzContentArr = clazzContent.split("&");
                        String groupId = clazzContentArr[1].substring(0, clazzContentArr[1].indexOf("@"));
                        String groupName="";
                        try {
                            groupName = clazzContentArr[2];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        communityGroupResp.setGroupId(groupId);

                        communityGroupResp.setGroupName(groupName);
                        Intent intent = new Intent(ChatActivity.this, CommunityGroupDetailActivity.class);
                        intent.putExtra("communityGroupResp",communityGroupResp);
                        startActivity(intent);
                    }
                }
            });

            ((ChatListAdapter)adapter).setAvatarClickCallback(new ChatListAdapter.AvatarClickCallback() {
                @Override
                public void onAvatarClickCallback(IMMessage item) {
                    // Avatar taps open the punish dialog only in groups, after the roles are
                    // loaded, and only when the current user holds one of the four roles. The
                    // domain is cut from the owner id, so "42@host" becomes "42".
                    if(chatGroup.isPrivateGroup()||groupManageResp==null){
                        return;
                    }
                    if(isGroupOwner()||isVps()||isMaster()||isAdmin()){
                        String userId=item.getOwnerId();
                        int last=userId.indexOf("@");
                        if(last>=0){
                            userId=userId.substring(0,last);
                        }
                        MemberUtil.showPunishDialog(ChatActivity.this,userId,item.getOwnerName(),chatGroup);
                    }
                }
            });
        return adapter;
    }

    /**
     * 是否需要初始化页面数据
     */
    private boolean isInitData=true;

    /**
     * The first call after the flag is set loads page 1 fresh; later calls, such as load-more,
     * fetch the next page. onNewIntent and GroupNoticeEvent set the flag again to force a reload.
     */
    @Override
    public void getData() {
        if(isInitData){
            initListData();
            isInitData=false;
            return;
        }
        // 加载更多
        refreshProcess();
    }

    /**
     * 加载聊天消息列表
     */
    private void initListData() {
        // Reads page 1 on the IO scheduler, sorts it by IMMessage's natural order and delivers it
        // on the main thread. There it fills in sender info and hands the list to doSuc, then
        // scrolls to the newest row.
        mPageIndex=1;
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<List<IMMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IMMessage>> emitter) throws Exception {
                List<IMMessage>  list= ChatMessageDBService.getInstance().getMessageListByFrom(chatGroup.getGroupId(), 1, PAGE_SIZE);
                if(list!=null&&list.size()>0){
                    Collections.sort(list);
                }
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<IMMessage>>() {
            @Override
            public void accept(List<IMMessage> list) throws Exception {
                // A private chat needs only the peer's profile, while a group has to resolve every
                // sender in the page.
                if(chatGroup.isPrivateGroup()){
                    getUserInfo(chatGroup.getTo());
                }else{
                    userProcess(list,null);
                }
                doSuc(list);

                 //默认跳转到最后一行
                rvList.getLayoutManager().scrollToPosition(mAdapter.getData().size()-1);
            }
        });


    }

    private void refreshProcess(){
        // The page index is raised before the read. A failing read is logged and yields an empty
        // list, so doSuc still runs.
        mPageIndex++;
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<List<IMMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<IMMessage>> emitter) throws Exception {
                List<IMMessage> list = new ArrayList<>();
                try {
                    list = ChatMessageDBService.getInstance().getMessageListByFrom(chatGroup.getGroupId(), mPageIndex, PAGE_SIZE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                emitter.onNext(list);
                emitter.onComplete();
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<List<IMMessage>>() {
            @Override
            public void accept(List<IMMessage> list) throws Exception {
                if(chatGroup.isPrivateGroup()){
                    getUserInfo(chatGroup.getTo());
                }else{
                    userProcess(list,null);
                }
                doSuc(list);
            }
        });
    }

    /**
     * 补全消息发送者的昵称和头像，未缓存的用户批量查询
     */
    private void userProcess(List<IMMessage> list, IMMessage item){
        // Fills names and avatars from usersMap. Owner ids not cached and not already queued are
        // added to waitingLoadingUsersMap. Then every id still queued, not just the new ones, is
        // requested in one call as a comma-joined list.
        if(list==null&&item==null){
            return;
        }
        // Owner ids are stored as full JIDs, so "@" plus the service name is removed to get the
        // bare ids used as cache keys.
        String serviceName="@"+XmppConnectionManager.getInstance().getConnection().getServiceName();
        if(list!=null){
            for(IMMessage message:list){
                String ownerId=message.getOwnerId();
                if(ownerId.contains("@")){
                    ownerId=ownerId.replace(serviceName,"");
                }
                // An id already waiting is skipped here, because the pending request will update
                // its rows when it answers.
                if(!waitingLoadingUsersMap.containsKey(ownerId)){
                    if(!usersMap.containsKey(ownerId)){
                        waitingLoadingUsersMap.put(ownerId,false);
                        continue;
                    }
                    IMUserInfo info=usersMap.get(ownerId);
                    message.setOwnerName(info.getRealname());
                    message.setOwnerAvatar(info.getPortrait());
                }
            }
        }else{
            String ownerId=item.getOwnerId();
            if(ownerId.contains("@")){
                ownerId=ownerId.replace(serviceName,"");
            }
            if(!waitingLoadingUsersMap.containsKey(ownerId)){
                if(!usersMap.containsKey(ownerId)){
                    waitingLoadingUsersMap.put(ownerId,false);
                }else{
                    IMUserInfo info=usersMap.get(ownerId);
                    item.setOwnerName(info.getRealname());
                    item.setOwnerAvatar(info.getPortrait());
                }
            }
        }
        // For queued ids "7" and "9" the request string becomes "7,9" after the trailing comma is
        // cut; the order follows HashMap iteration.
        StringBuffer buffer=new StringBuffer();
        for(String userId:waitingLoadingUsersMap.keySet()){
            buffer.append(userId);
            buffer.append(",");
        }
        if(buffer.length()>0){
            String userIds=buffer.toString();
            ApiManager.getGroupUsersInfo(getApplicationContext(),chatGroup.getGroupId(),
                    userIds.substring(0,userIds.length()-1),
                    new IMObserverImpl<GetGroupUserResp>(getApplicationContext()) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
                @Override
                public void onNext(GetGroupUserResp resp) {
                    super.onNext(resp);
                    // On code 201, each returned user is removed from the queue and written into
                    // every adapter row with that owner. Ids the server does not return stay
                    // queued and are requested again on the next call.
                    if(resp.getCode()==201){
                        for(IMUserInfo info:resp.getUsers()){
                            waitingLoadingUsersMap.remove(info.getId());
                            for(IMMessage message:(List<IMMessage>)mAdapter.getData()){
                                String ownerId=message.getOwnerId();
                                if(ownerId.contains("@")){
                                    ownerId=ownerId.replace(serviceName,"");
                                }
                                if(ownerId.equals(info.getId())){
                                    message.setOwnerName(info.getRealname());
                                    message.setOwnerAvatar(info.getPortrait());
                                }
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * 合并新的消息列表到当前列表
     */
    private void messagesUIProcess(List<IMMessage> list){
        // Merges list into the shown rows. A message with the same msgId replaces the stored one
        // and a new one is put in front; then everything is sorted by time to the second.
        List<IMMessage> data=mAdapter.getData();
        int size=data.size();
        if(size>0){
            List<IMMessage> mergeList=new ArrayList<>();
            mergeList.addAll(data);
            // Walking list backwards while inserting at index 0 keeps the new messages in their
            // original order ahead of the existing rows.
            for(int i=list.size()-1;i>=0;i--){
                IMMessage message=list.get(i);
                int position=getPosition(message,mergeList);
                if(position>=0){
                    mergeList.set(position,message);
                }else{
                    mergeList.add(0,message);
                }
            }
            Collections.sort(mergeList, new Comparator<IMMessage>() {
                @Override
                public int compare(IMMessage message, IMMessage message1) {
                    long time=DateTimeUtils.date2TimeStampBySecond(message.getTime(),"yyyy-MM-dd HH:mm:ss");
                    long time1=DateTimeUtils.date2TimeStampBySecond(message1.getTime(),"yyyy-MM-dd HH:mm:ss");
                    if(time>time1){
                        return 1;
                    }
                    if(time<time1){
                        return -1;
                    }
                    return 0;
                }
            });
            // If the new rows form exactly the front of the merged list and the old rows are
            // unchanged behind them, they are inserted at position 0. Otherwise the whole merged
            // list replaces the data.
            int mergeSize=mergeList.size();
            int addCount=mergeSize-size;
            if(addCount>0){
                if(isEqual(list,mergeList.subList(0,addCount))&&isEqual(data,mergeList.subList(addCount,mergeSize))){
                    mAdapter.addData(0,list);
                }else{
                    mAdapter.setNewData(mergeList);
                }
            }else{
                mAdapter.setNewData(mergeList);
            }
        }else{
            mAdapter.setNewData(list);
        }
        // The view is scrolled to the last newly added row. For example, 10 shown plus 3 older
        // gives newSize 13 and addCount 3, so it scrolls to position 2.
        int newSize=mAdapter.getData().size();
        int addCount=newSize-size;
        if(newSize>0&&addCount>0){
            addCount--;
            rvList.getLayoutManager().scrollToPosition(addCount);
        }
    }

    /**
     * Compares element by element with IMMessage.equals; lists of different sizes are unequal.
     */
    private boolean isEqual(List<IMMessage> list, List<IMMessage> list1){
        if(list==null&&list1!=null){
            return false;
        }
        if(list!=null&&list1==null){
            return false;
        }
        if(list.size()!=list1.size()){
            return false;
        }
        for(int i=0;i<list.size();i++){
            if(!list.get(i).equals(list1.get(i))){
                return false;
            }
        }
        return true;
    }


    /**
     * 初始化方法
     */
    private void initVariable() {

        // Runs before super.onCreate and again in onNewIntent. It sets up the keyboard mode, input
        // manager, button animations, keyboard threshold and a new audio recorder and player.
        if (Build.VERSION.SDK_INT >= 3) {
            // 隐藏软键盘
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        inputMethodManager=(InputMethodManager)this.getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

        mAnimZoomIn = AnimationUtils.loadAnimation(this, R.anim.chat_button_zoom_in);
        mAnimZoomOut = AnimationUtils.loadAnimation(this, R.anim.chat_button_zoom_out);
        mAnimControllerZoomIn = new MAnimController(mAnimZoomIn);
        mAnimControllerZoomOut = new MAnimController(mAnimZoomOut);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // With a 1920-pixel screen, keyHeight is 640, so only a layout drop of more than 640
        // pixels counts as the keyboard opening.
        keyHeight = screenHeight / 3;

        // This recorder and player is shared by the adapter for playback and by the hold-to-talk
        // button for recording.
        mAudioRecordPlayerUtil = new AudioRecordPlayUtil(mOnAudioInfoListener, this, null);
    }

    private AudioRecordPlayUtil mAudioRecordPlayerUtil;

    /**
     * 录音监听器
     */
    private AudioRecordPlayUtil.OnInfoListener mOnAudioInfoListener = new AudioRecordPlayUtil.OnInfoListener() {
        @Override
        public void onVolume(int db) {
        }

        @Override
        public void onMaxFileSize() {
        }

        // When the recorder reports its duration limit, the recording so far is sent without
        // waiting for the finger to lift.
        @Override
        public void onMaxDuration() {
            sendSoundFile();
        }

        // Clears the adapter's playing id and stops playback. The animation is stopped directly on
        // the main thread, and otherwise posted to it, since the callback may arrive on another
        // thread.
        @Override
        public void onPlayCompletion() {
            ((ChatListAdapter)mAdapter).clientMsgIdByPlaying = null;
            mAudioRecordPlayerUtil.stopPlaying();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                AudioPlayingAnimation.stop();
            } else {
                // 切到主线程停止动画
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    public void run() {
                        AudioPlayingAnimation.stop();
                    }
                });
            }
        }
    };
    /**
     * Returning false lets the EditText still handle the touch after the panels are closed.
     */
    View.OnTouchListener inputTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            closeBottomAndKeyboard();
            return false;
        }
    };

    /**
     * Shows the send button for input with non-blank text and the more button otherwise, so "   "
     * keeps the more button.
     */
    TextWatcher mOnTextChanged = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(mEtInput.getText().toString().trim().length()>0){
                mBtnSend.setVisibility(View.VISIBLE);
                mIvMore.setVisibility(View.GONE);
            }else{
                mBtnSend.setVisibility(View.GONE);
                mIvMore.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Enter sends only on ACTION_DOWN, so one key press sends once, and returning true keeps the
     * key from reaching the text box.
     */
    private View.OnKeyListener mOnEnter = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                sendTextMsg();
                return true;
            }
            return false;
        }
    };
    @BindView(R.id.btn_sound)
    TextView mBtnInputVoice;

    /**
     * startRecord runs only when PermissionUtil.checkAudioPermission returns true for the
     * microphone.
     */
    private void recordSound() {
        // 用户选择录音权限并准备录音
        if (PermissionUtil.checkAudioPermission(this)) {
            startRecord();
        }
    }

    View.OnTouchListener mToSpeakListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true for every event keeps the UP and CANCEL events coming after DOWN. A
            // cancel discards the recording.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordSound();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mViewRecordingContainer.setVisibility(View.GONE);
                    mAudioRecordPlayerUtil.stopRecording();
                    break;
                // A recording of 300 ms or less, or 60000 ms or more, is dropped; 250 ms is
                // dropped while 4200 ms is sent.
                case MotionEvent.ACTION_UP:
                    // 录音时长无效时放弃录音
                    if (mAudioRecordPlayerUtil.getRecordMilliseconds() <= 300 || mAudioRecordPlayerUtil.getRecordMilliseconds() >= 60000) {
                        mViewRecordingContainer.setVisibility(View.GONE);
                        mAudioRecordPlayerUtil.stopRecording();
                    } else {
                        sendSoundFile();
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * 开始录音
     */
    private void startRecord() {
        // 如果正在播放，停止播放
        if (mAudioRecordPlayerUtil.isPlaying()) {
            mAudioRecordPlayerUtil.stopPlaying();
            AudioPlayingAnimation.stop();
        }
        // Each recording gets a new random file name ending in .amr, so earlier files are not
        // overwritten.
        mAudioRecordPlayerUtil.setFileName(UUID.randomUUID().toString() + ".amr");
        int info = mAudioRecordPlayerUtil.startRecording();
        // A positive result means recording did not start. On API 23 and above, 1 opens the
        // microphone settings prompt and 2 the storage prompt; zero or less shows the recording
        // indicator.
        if (info > 0) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (info == 1) {
                    PermissionUtil.showSpecialPermissionsJumpDialog(this, "麦克风"); //麦克风
                } else if (info == 2) {
                    PermissionUtil.showSpecialPermissionsJumpDialog(this, "存储"); //sd卡存储
                }
            }
        } else {
            showRecordingImage();
        }
    }

    /**
     * 调起录音图层与UI操作
     */
    private void showRecordingImage() {
        // The indicator background is cast to AnimationDrawable; a failure is only logged, so
        // recording continues without the animation.
        try {
            mViewRecordingContainer.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mImageViewRecordingIndicator.getBackground()).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 录音完毕，发送语音文件
     */
    private void sendSoundFile() {
        // 1.先做录音收尾设置
        mViewRecordingContainer.setVisibility(View.GONE);
        // Recording is stopped and the indicator hidden before the network check, so going offline
        // still ends the recording.
        mAudioRecordPlayerUtil.stopRecording();
        if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // 2.有效性验证
        String audioFileName = mAudioRecordPlayerUtil.getOutputFileName();
        File audioFile = new File(audioFileName);
        if (audioFile.exists()) {
            // 3.判断录制长度，过短算错误操作
            long recordMilliseconds = mAudioRecordPlayerUtil.getRecordMilliseconds();
            if (recordMilliseconds > 300) {
                // 4.通过验证，发送消息
                int recordSecond = (int) (recordMilliseconds / 1000);

                // The voice body is the base64 file content and the file name between "<voice_YY>"
                // markers, then "&" and whole seconds. For example, 4200 ms gives "&4".
                String encodedAudio=CommonUtils.GetImageStr(audioFileName);
                String audioName=audioFile.getName();
                String msgStr="<voice_YY>"+encodedAudio+"@"+audioName+"<voice_YY>";

                try {
                    sendMessage(msgStr+"&"+recordMilliseconds/1000);
                }catch(Exception e){
                    ToastUtil.showToast(getApplicationContext(),"信息发送失败");
                }

            } else {
                // A duration of -1 is reported as a failed recording; any other value of 300 ms or
                // less counts as too short.
                if (recordMilliseconds == -1) {
                    ToastUtil.showToast(getApplicationContext(), "录音失败");
                } else {
                    ToastUtil.showToast(getApplicationContext(), "录音时间太短！");
                }
            }
        } else {
            ToastUtil.showToast(getApplicationContext(), "录音失败");
        }
    }

    /**
     * Created in initEmotionKeyboard; several paths check it for null because they can run before
     * it exists.
     */
    private com.lqr.emoji.EmotionKeyboard mEmotionKeyboard;
    /**
     * 聊天的llContent
     */
    @BindView(R.id.llContent) LinearLayout llContent;

    /**
     * 更多面板llMore
     */
    @BindView(R.id.llMore) LinearLayout mLlMore;

    /**
     * 底部布局bottom
     */
    @BindView(R.id.bottom) LinearLayout bottomLL;

    /**
     * 底部切换语音按钮
     */
    @BindView(R.id.btn_chat_microphone) ImageView mBtnMicrophone;

    /**
     * 底部编辑消息框
     */
    @BindView(R.id.chat_input) EditText mEtInput;

    /**
     * 底部表情
     */
    @BindView(R.id.elEmotion) EmotionLayout mElEmotion;

    /**
     * 底部的更多布局
     */
    @BindView(R.id.chat_more_container) LinearLayout mLlMoreContainer;

    /**
     * 底部发送按钮
     */
    @BindView(R.id.chat_text_send) Button mBtnSend;

    /**
     * 底部更多按钮
     */
    @BindView(R.id.iv_chat_more) ImageView mIvMore;

    /**
     * Creates the resend dialog, lets the parent build the views, then sets the title, the
     * broadcast button, the emoji keyboard and the listeners. For groups it also shows the
     * three-dot icon that opens group settings.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        resendDialogView =new ResendDialogView(this,this);
        super.initView(savedInstanceState);
        setTitle();

        // Watching is stopped before a push starts because both the player and the push preview
        // are placed at the top of llContent.
        ib_startLiveBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopSeeLB();
                startLB();
            }
        });

        // A private chat fetches the friend profile so the title and avatar can be refreshed from
        // the server.
        if(chatGroup.isPrivateGroup()){
            getUser(StringUtil.getUserNameByJid(chatGroup.getTo()));
        }

        mElEmotion.attachEditText(mEtInput);

        /************************************************************************************************
         * 初始化表情keyboard
         */
         initEmotionKeyboard();

        setListener();
        ImageView iv = (ImageView) findViewById(R.id.right_iv);
        if(this.chatGroup.isPrivateGroup()){
            iv.setVisibility(View.GONE);
        }else{
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(R.mipmap.three_dot);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivity.this, GroupSetActivityNew.class);
                    intent.putExtra("chatGroup",ChatActivity.this.chatGroup);
                    startActivity(intent);
                }
            });
        }

    }

    private void setListener() {
        mEtInput.setOnKeyListener(mOnEnter);
        mEtInput.setOnTouchListener(inputTouch);
        mEtInput.addTextChangedListener(mOnTextChanged);
        mBtnInputVoice.setOnTouchListener(mToSpeakListener);
        // The content area closes the panels on ACTION_DOWN only, while the list closes them on
        // any event; both return false so scrolling still works.
        llContent.setOnTouchListener((v, event) -> {

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                closeBottomAndKeyboard();
            }
            return false;
        });

        rvList.setOnTouchListener((v, event) -> {
                closeBottomAndKeyboard();
            return false;
        });

        mEmotionKeyboard.setOnEmotionButtonOnClickListener(mEmotionButtonToggleListener);
    }

    /**
     * Back path: stop the push on the server and locally, collapse any panel, mark messages read,
     * stop watching, then post ChatGroupRefreshEvent so the conversation list updates before
     * finishing.
     */
    @Override
    protected boolean backProcess(){
        stopPush();
        if(aliyunLiveBroadTool !=null){
            aliyunLiveBroadTool.stop();
            aliyunLiveBroadTool = null;
        }
        if (mElEmotion.isShown()||mLlMore.isShown()) {
            mEmotionKeyboard.interceptBackPress();
            chatEmojiIV.setImageResource(R.mipmap.ic_cheat_emo);
        }

        /**
         * 判断未读条数是否为0 ，大于0则更新状态
         */
        if(chatGroup.getUnread()>0){
            // The database is written only when there is something unread, so leaving a read chat
            // does no write.
            chatGroup.setUnread(0);
            ChatGroupDBService.getInstance().readMessage(chatGroup.getGroupId());
        }

        stopSeeLB();

        EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));
        finish();
        return true;
    }

    /**
     * 开始观看直播
     */
    private void startSeeLB(){
        // The playback tool and view are built once and reused; the URL goes through the static
        // PlayParameter fields, which are set right before setPlaySource.
        if(aliyunVodPlayerTool==null){
            aliyunVodPlayerTool=new AliyunVodPlayerTool(this);
        }
        if(mAliyunVodPlayerView==null){
            addAliyunVodPlayerView();
            aliyunVodPlayerTool.initAliyunPlayerView(mAliyunVodPlayerView);
        }
        PlayParameter.PLAY_PARAM_TYPE="localSource";
        PlayParameter.PLAY_PARAM_URL=mPullUrl;
        aliyunVodPlayerTool.setPlaySource();
    }

    /**
     * 停止观看直播
     */
    private void stopSeeLB(){
        // Called from back, destroy and before a push; it clears both references so the next
        // startSeeLB builds a new view and tool.
        if(mAliyunVodPlayerView!=null){
            mAliyunVodPlayerView.onDestroy();
        }

        llContent.removeView(mAliyunVodPlayerView);
        mAliyunVodPlayerView =null;
        aliyunVodPlayerTool=null;

    }

    @Override
    public void finish(){
        super.finish();
    }

    @Override
    public void onBackPressed() {
        backProcess();
    }

    /**
     * Releases both live tools and the recorder before the parent is destroyed, since they are not
     * tied to the view lifecycle.
     */
    @Override
    protected void onDestroy() {
        if(aliyunLiveBroadTool !=null){
            aliyunLiveBroadTool.stop();
            aliyunLiveBroadTool = null;
        }
        stopSeeLB();
        mAudioRecordPlayerUtil.stopRecording();
        if (mAudioRecordPlayerUtil.isPlaying()) {
            mAudioRecordPlayerUtil.stopPlaying();
        }
        super.onDestroy();
    }

    /**
     * Receives what 1 from the room listener, adds the message and scrolls to it; mAdapter and
     * rvList are checked because the message may arrive before they exist.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                IMMessage imMessage = (IMMessage) msg.obj;

                if(mAdapter!=null){
                    mAdapter.addData(imMessage);
                }

                if(rvList!=null&&mAdapter!=null){
                    rvList.scrollToPosition(mAdapter.getData().size()-1);
                }
            }

        }
    };


    /**
     * Filters messages already handled by the parent. In a group the user's own echo is dropped by
     * comparing the bare id; in a private chat only messages from the peer's full JID pass.
     */
    @Override
    protected void receiveNewMessage(IMMessage item){
        super.receiveNewMessage(item);
        String ownerId=item.getOwnerId();
        String ownerJid=IMUtil.appendServiceName(ownerId);

        if (!chatGroup.isPrivateGroup()&&ownerId.equals(MyConfig.getUserId())){
            return ;
        }

        if (chatGroup.isPrivateGroup()&&!ownerJid.equals(chatGroup.getTo())){
            return ;
        }

       // Sender info is filled in first so the row is added with whatever name is already cached.
       userProcess(null,item);
       mAdapter.addData(item);
       rvList.scrollToPosition(mAdapter.getData().size()-1);
    }

    /**
     * 用于更新ui
     * @param item
     */
    private void updateUI(IMMessage item){
        // Does nothing on an empty list or a null item, leaving the row lookup to
        // ChatListAdapter.updateUI.
        if(mAdapter.getData().size()==0||item==null){
            return;
        }

        ((ChatListAdapter)mAdapter).updateUI(item);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            savedInstanceState.getSerializable("mUnHandledListData");
            isReply = savedInstanceState.getBoolean("isReply");

            isVisbilityFace = savedInstanceState.getBoolean("isVisbilityFace");

            // The camera photo path is restored so HandleCameraSend can still find the file if the
            // activity was recreated while the camera was open.
            mPhotoPath=savedInstanceState.getString("mPhotoPath");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putBoolean("isReply", isReply);
            outState.putBoolean("isVisbilityFace", isVisbilityFace);

            outState.putString("mPhotoPath",mPhotoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts true so stopPush does nothing until a push has actually started.
     */
    private boolean isAlreadyStopPush=true;
    @Override
    protected void onResume() {
        super.onResume();

        if(aliyunLiveBroadTool !=null){
            aliyunLiveBroadTool.onResume();
        }

        // The layout listener on the root lets onLayoutChange keep the newest message in view when
        // the keyboard opens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.chat_rl).addOnLayoutChangeListener(this);
        }

        updateUnread();
    }

    private void updateUnread(){
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                emitter.onNext(true);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // A zero bottom means a first layout with nothing to compare. For example, with keyHeight
        // 640, 1800→1000 (drop 800) scrolls to the last row, while 1800→1500 does not.
        if (oldBottom == 0 || bottom == 0)
            return;
        int changeBottom = oldBottom - bottom;

        if (changeBottom > keyHeight) {
            rvList.scrollToPosition(mAdapter.getData().size() - 1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A new intent can switch to another group, so state is rebuilt, the new group's messages
        // are loaded in place of the shown ones and the kick status is re-queried.
        super.onNewIntent(intent);
        intentHandler(intent);
        initVariable();
        ((ChatListAdapter)mAdapter).setChatGroup(chatGroup);
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        List<IMMessage> data=mAdapter.getData();
        if(data!=null&&data.size()>0){
            messagesUIProcess(data);
        }
        // The flag is reset so getData takes the first-page path instead of loading more.
        isInitData = true;
        getData();

        MemberUtil.queryKickoutGroup(ChatActivity.this,chatGroup,getListener());
    }


    /**
     * Order matters here: intentHandler sets chatGroup and initVariable creates the audio util
     * before super.onCreate builds the views and adapter that use them. After that, groups run the
     * kick-out check and private chats hide the broadcast button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setNeedOnBus(true);
        intentHandler(getIntent());
        initVariable();


        initIM();
        super.onCreate(savedInstanceState);

        if(!chatGroup.isPrivateGroup()){
            MemberUtil.queryKickoutGroup(ChatActivity.this,chatGroup,getListener());
        }else{
            ib_startLiveBroadcast.setVisibility(View.GONE);
        }

    }

    private void initIM(){
    }

    /**
     * 解析当前的group信息
     * @param intent
     */
    private void intentHandler(Intent intent){
        // For a private chat a Smack Chat to the peer JID is created; if that throws, the activity
        // finishes.
        this.chatGroup = (ChatGroup)intent.getSerializableExtra("chatGroup");
        if (this.chatGroup.isPrivateGroup()){
            try {
                chat = XmppConnectionManager.getInstance().getConnection().getChatManager()
                        .createChat(chatGroup.getTo(), null);
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }


        // Opening the chat clears unread at once in memory and on the bus, while the database
        // update runs on a worker thread.
        if(chatGroup!=null&&chatGroup.getUnread()>0){
            chatGroup.setUnread(0);
            EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));
            ThreadPoolTools.getInstance().postWorkerTask(new Runnable() {
                @Override
                public void run() {
                    ChatGroupDBService.getInstance().readMessage(chatGroup.getGroupId());
                }
            });
        }
    }


    /**
     * Audio playback stops and the push tool pauses when the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();

        ((ChatListAdapter)mAdapter).stopPlayAudio();
        if(aliyunLiveBroadTool !=null){
            aliyunLiveBroadTool.onPause();
        }
    }

    /**
     * Only views tagged with an Integer react, and the reaction is hiding the keyboard.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() != null && v.getTag() instanceof Integer) {
            int msgId=(Integer)v.getTag();

            hideKeyBoard(ChatActivity.this);

        }
    }

    /**
     * peekDecorView returns null before the window has a decor view, in which case nothing is
     * hidden.
     */
    public void hideKeyBoard(Activity activity) {
        // 拿到InputMethodManager
        View v = activity.getWindow().peekDecorView();
        if (null != v) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Dispatches results by request code; each branch checks its own result code before using
     * data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Red packet from startSendRedPacket: the result code must also be 51. The extras are
            // turned into a RedPacketModel with isGet "0" and type "1" and sent as a message.
            case 51:
                if (resultCode == 51 && data != null) {
                    String redid = data.getStringExtra("redid");
                    String content=data.getStringExtra("content");
                    String realname=data.getStringExtra("realname");
                    String portrait=data.getStringExtra("portrait");
                    float money=data.getFloatExtra("money",0);
                    int num=data.getIntExtra("num",0);

                    RedPacketModel redPacketModel=new RedPacketModel();
                    redPacketModel.setContent(content);
                    redPacketModel.setRedid(redid);
                    redPacketModel.setMoney(money);
                    redPacketModel.setRealname(realname);
                    redPacketModel.setPortrait(portrait);
                    redPacketModel.setRedPacketNum(num);
                    redPacketModel.setIsGet("0");
                    redPacketModel.setTypeRandomOrBasic("1");

                    sendRedPacket(redPacketModel);

                }
                break;
            case 258:
                // A camera result that is not OK and arrives within 800 ms of the camera start, on
                // API 23 and above, is treated as blocked by permission and shows the camera
                // settings prompt.
                if (resultCode == Activity.RESULT_OK) {
                    HandleCameraSend();
                } else if (System.currentTimeMillis() - ImageUtil.startCameraTime <= 800 && Build.VERSION.SDK_INT >= 23) {
                    PermissionUtil.showSpecialPermissionsJumpDialog(this, "相机");
                }
                break;
            // The picked video's MediaStore row is read and its file path becomes mPullUrl, so it
            // plays in the broadcast player.
            case REQUEST_VIDEO_CODE:  //选择视频回调

                if (resultCode == Activity.RESULT_OK) {
                    Uri uri = data.getData();
                    ContentResolver cr = getContentResolver();
                    // The cursor is closed whether or not it had a first row.
                    Cursor cursor = cr.query(uri, null, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                            String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                            String data1 = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                            int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                            long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                            String Path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                            MediaStore.Video.Thumbnails.getThumbnail(cr, cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)), MediaStore.Video.Thumbnails.MICRO_KIND, null);
                            ThumbnailUtils.createVideoThumbnail(Path, MediaStore.Images.Thumbnails.MICRO_KIND);

                            mPullUrl=data1;
                            startSeeLB();
                        }
                        cursor.close();
                    }
                }
                break;
            // Each path in the returned "tu_ji" list is compressed and sent as its own image
            // message.
            case REQ_FROM_GALLERY:
                if(resultCode==257){
                    if(data!=null){
                        ArrayList<String>  strList=(ArrayList<String>) data.getSerializableExtra("tu_ji");
                        if(strList!=null&&strList.size()>0)
                            HandleGallerySend(strList);
                    }
                }
                break;
            // The preview screen returns the changed item, which is written back into the adapter;
            // a missing or wrong extra is caught and logged.
            case REQ_FROM_IMG_PREVIEW:
                if(RESULT_OK==resultCode){


                    try {
                        IMMessage IMMessage = (IMMessage)data.getSerializableExtra("item");
                        ((ChatListAdapter)mAdapter).setItem(IMMessage);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 选择红包
     */
    private void startSendRedPacket(){
        // The peer's bare user name goes in "vid", and "type" tells the packet screen whether this
        // is a group or a private chat; the result comes back under request code 51.
        Intent intent = new Intent(this, SendRedPacketActivity.class);
        intent.putExtra("vid", ""+StringUtil.getUserNameByJid(chatGroup.getTo()));
        if(!chatGroup.isPrivateGroup()){
            intent.putExtra("type", "GROUP");
        }else{
            intent.putExtra("type", "PRIVATE");
        }
        startActivityForResult(intent, 51);
    }


    /**
     * 位置消息
     */
    private void sendLocation(LocationModel locationModel){
        // CommonUtils builds the location body; any failure, including a failed send, ends in the
        // send-failure toast.
        try{
            String content=CommonUtils.getCurrentLocationJson(locationModel);
            sendMessage(content);
        }catch (Exception e){
            ToastUtil.showToast(getApplicationContext(),MSG_SEND_FAIL);
        }
    }
    /**
     * 红包消息
     */
    private void sendRedPacket(RedPacketModel redPacketModel){
        // The body is built outside the try, so only the send itself is caught.
        String content=CommonUtils.getRedPacketJson(redPacketModel);
        try {
            sendMessage(content);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(getApplicationContext(),MSG_SEND_FAIL);
        }
    }

    /**
     * The dialog is centred on the window, using mBtnSend only as the anchor that provides the
     * window token.
     */
    private void resendMsg(IMMessage iMMessage) {
        this.mResendItem = iMMessage;

        resendDialogView.showAtLocation(mBtnSend, Gravity.CENTER, 0, 0);
    }


    /**
     * Missing camera or microphone permissions are requested together under code 1000;
     * onRequestPermissionsResult continues to getLiveBroadcastPushUrl once both are granted.
     */
    private void startLB(){
        Context context = getApplicationContext();
        //先判断是否有摄像头与录音权限
        List<String> permissionsList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissionsList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[permissionsList.size()]), 1000);
            return;
        }
        getLiveBroadcastPushUrl(context);
    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {
        itemClickProcess(position);
    }

    /**
     * Records the row for later refreshes; the refuse and agree buttons handle friend requests,
     * and any other child click acts as a row click.
     */
    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {
        IMMessage message=(IMMessage)mAdapter.getData().get(position);
        this.curPostion=position;
        if(view.getId()==R.id.tv_refuse){
            refuseAddFriend(message);
        }else if(view.getId()==R.id.tv_agree){
            agressAddFriendDialog(message);
        }else{
            itemClickProcess(position);
        }
    }

    /**
     * 剩余item点击处理
     * @param position
     */
    private void itemClickProcess(int position){

        /************************************************************************************************************
         * 判断点击后的消息类型，红包点击开启红包
         */
        IMMessage imMessage=(IMMessage)mAdapter.getData().get(position);

        // Red-packet rows carry Gson JSON after "<RedPacket_YY>" and open the catch screen with a
        // fade. Location rows carry JSON after "<SelfLocation_YY>" and open CameraActivity with
        // navigation on. Other types do nothing.
        if(IMUtil.getChatMessageType(imMessage.getContent()).equals("REDPACKET")){
            String clazzContent = imMessage.getContent().split("<RedPacket_YY>")[1];

            RedPacketModel redPacketModel=GsonUtil.getCommonGson().fromJson(clazzContent,RedPacketModel.class);
            Intent intent = new Intent();
            intent.putExtra("redid", redPacketModel.getRedid());
            intent.putExtra("content", redPacketModel.getContent());
            intent.putExtra("portrait", redPacketModel.getPortrait());
            intent.putExtra("realname", redPacketModel.getRealname());
            if(!chatGroup.isPrivateGroup()){
                intent.putExtra("type", "GROUP");
            }else{
                intent.putExtra("type", "PRIVATE");
            }
            intent.setClass(this, CatchRedPacketActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }else if(IMUtil.getChatMessageType(imMessage.getContent()).equals("LOCATION")){

            String clazzContent = imMessage.getContent().split("<SelfLocation_YY>")[1];
            LocationModel locationModel=GsonUtil.getCommonGson().fromJson(clazzContent,LocationModel.class);
            Intent intent=new Intent(this, CameraActivity.class);
            LatLng latLng=new LatLng(locationModel.getLat(),locationModel.getLng());
            intent.putExtra("latLng",latLng);
            intent.putExtra("isNavi",true);
            startActivity(intent);
        }
    }


    /**
     * 同意添加为好友
     * @param iMMessage
     */
    private void agressAddFriendDialog(IMMessage iMMessage){

        // The dialog and the remark field are kept in fields so agressAddFriend can read the
        // remark when Sure is tapped.
        dialog = new Dialog(ChatActivity.this, R.style.RedPackageDialog);
        View view = View.inflate(ChatActivity.this, R.layout.dialog_friend_add_remard, null);
        dialog.setContentView(view);
        dialog.show();

        etRemardName=(EditText)view.findViewById(R.id.etRemarkName);
        btnSure=(Button)view.findViewById(R.id.btnSure);

        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                agressAddFriend(iMMessage);
            }
        });
    }

    /**
     * Closes the dialog and posts the accept with flag "1"; the remark is sent as f_name only when
     * non-blank. On success the presence, row rewrite and prompt are done by sendAgreeMsg.
     */
    private void agressAddFriend(IMMessage iMMessage){
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
        String remake= etRemardName.getText().toString().trim();
        Map<String, String> postParams = new HashMap<>();
        if(!TextUtils.isEmpty(remake)){
            postParams.put("f_name",remake);
        }
        postParams.put("uid",MyConfig.getUserId());

        postParams.put("f_uid",iMMessage.getOwnerId());
        postParams.put("flag", String.valueOf(1));
        Map<String, String> heads = new HashMap<>();
        // The request path is the full address with the shared base prefix removed, leaving only
        // the relative part for CommonGWService.
        String commonUrl = "http://api.example/village/public/chat/friend_doadd";
        String url=commonUrl.replace("http://api.example/village/public/", "");
        CommonGWService.formRequest(new StatModeObserverImpl(this, new NetworkRespListener() {
            @Override
            public void setSuccessRequest(int code, String result) {
                sendAgreeMsg(iMMessage);
                ToastUtil.showToast(getApplicationContext(),"添加好友成功");
            }
            @Override
            public void setErrorRequest(int code, String result) {

            }
        }, 2), url, heads, postParams);
    }

    /**
     * An empty id returns at once; otherwise the service suffix is removed to get the rid used in
     * the query.
     */
    private void getUserInfo(String f_uid){
        if(TextUtils.isEmpty(f_uid)){
            return;
        }
        String s=f_uid.replace("@"+IMUtil.getServiceName(),"");
        String oldurl="http://api.example/village/public/center/userinfo?rid=";
        String url=oldurl+s;
        url=url.replace("http://api.example/village/public/", "");
        CommonGWService.getRequest(new StatusModeObserverImpl(this, new NetworkRespListener() {
            @Override
            public void setSuccessRequest(int code, String result) {

                try{
                    JSONObject jsonObject=new JSONObject(result);
                    String status=jsonObject.getString("status");
                    // Only status "9000" is read as success. The portrait and real name are then
                    // written to chatGroup and the database and the list is redrawn; missing keys
                    // throw JSONException, which is caught.
                    if("9000".equals(status)){
                        JSONObject data=jsonObject.getJSONObject("data");
                        if(data!=null){
                            String porTrat=data.getString("portrait");
                            String realname=data.getString("realname");
                            chatGroup.setToAvatar(porTrat);
                            chatGroup.setToNickName(realname);
                            ChatGroupDBService.getInstance().update(chatGroup);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }catch (org.json.JSONException e){
                    e.printStackTrace();
                }

            }

            @Override
            public void setErrorRequest(int code, String result) {

            }

        }, 3), url);
    }

    /**
     * Fetches the friend record with fastjson. Only stat 1 with an info object counts, and the
     * group, title and list are updated only when the name or portrait differs from the stored
     * values.
     */
    private void getUser(String user) {
        String oldurl="http://api.example/village/public/chat/friend_info?f_uid=%s&uid=%s";
        String url=String.format(oldurl,new Object[]{user,MyConfig.getUserId()});
        url=url.replace("http://api.example/village/public/", "");

        CommonGWService.getRequest(new StatModeObserverImpl(this, new NetworkRespListener() {
            @Override
            public void setSuccessRequest(int code, String result) {
                try {
                    ChatRespBase<AddFriendDetail> resp= JSON.parseObject(result,new TypeReference<ChatRespBase<AddFriendDetail>>(){});
                    if(resp!=null&&resp.getStat()==1&&resp.getInfo()!=null){
                        String realname=resp.getInfo().getRealname();
                        String protrait=resp.getInfo().getPortrait();
                        if(!realname.equals(chatGroup.getToNickName())||!protrait.equals(chatGroup.getToAvatar())){
                            chatGroup.setToNickName(realname);
                            chatGroup.setToAvatar(protrait);
                            ChatGroupDBService.getInstance().update(chatGroup);
                            setTitle(chatGroup.getToNickName());
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void setErrorRequest(int code, String result) {

            }
        }, 4), url);
    }



    private void refuseAddFriend(IMMessage iMMessage){
        // The friend id is sent as a full JID here, with flag "2".
        String f_uid=IMUtil.appendServiceName(iMMessage.getOwnerId());
        Map<String, String> postParams = new HashMap<>();
        postParams.put("uid",MyConfig.getUserId());
        postParams.put("f_uid",f_uid);
        postParams.put("flag", String.valueOf(2));
        Map<String, String> heads = new HashMap<>();
        String commonUrl = "http://api.example/village/public/chat/friend_doadd";
        String url=commonUrl.replace("http://api.example/village/public/", "");
        CommonGWService.formRequest(new StatModeObserverImpl(getApplicationContext(), new NetworkRespListener() {
            @Override
            public void setSuccessRequest(int code, String result) {
                sendRefuseMsg(iMMessage);
                ToastUtil.showToast(getApplicationContext(),"拒绝加为好友");
            }
            @Override
            public void setErrorRequest(int code, String result) {

            }
        }, 1), url, heads, postParams);
    }

    /**
     * 同意添加好友消息
     * @param iMMessage
     */
    private void sendAgreeMsg(IMMessage iMMessage){
        // Sends a subscribed presence, turns the request row into a prompt by replacing its
        // "<AddFriend_YY>" markers with "<PROMPT_YY>", saves it, adds the local "now friends"
        // prompt and refreshes the clicked row.
        String to=iMMessage.getOwnerId();
        String content="已经同意"+StringUtil.getUserNameByJid(to)+"的好友申请";

        sendSubscribe(Presence.Type.subscribed, to);

        iMMessage.setContent(iMMessage.getContent().replace("<AddFriend_YY>","<PROMPT_YY>"));
        ChatMessageDBService.getInstance().update(iMMessage);
        agreeFriendMsg(to);
        mAdapter.notifyItemChanged(curPostion);
    }

    /**
     * 成员被踢出群提示
     * @param userName
     * @param userId
     */
    private void sendExitGroupMsg(String userName,String userId){
        // Builds "<EXIT_GROUP_YY>name…&userId<EXIT_GROUP_YY>" and sends it to the room. If no room
        // can be joined it returns before storing. An XMPP error is only logged, and the notice is
        // still stored, shown and used as the group summary.
        String time = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss");

        String content=userName+"被踢出群";

        String keyTaiQi="<EXIT_GROUP_YY>";
        String msg=keyTaiQi+content+"&"+userId+keyTaiQi;

        IMMessage item = new IMMessage();
        item.setGroupId(chatGroup.getGroupId());
        item.setMsgType(1);

        item.setTime(time);
        item.setContent(msg);
        item.setType(0);
        item.setOwnerId(IMUtil.appendServiceName(MyConfig.getUserId()));
        item.setMsgId(""+System.currentTimeMillis());
        try{
            if(muc==null){
                muc=IMUtil.getMucAndJoin(chatGroup.getGroupId());
            }

            if(muc==null){
                return;
            }
            muc.sendMessage(msg);
        }catch (XMPPException e){
            e.printStackTrace();
        }
        ChatMessageDBService.getInstance().insert(item);
        mAdapter.addData(item);

        chatGroup.setContent(content);
        chatGroup.setTime(time);
        ChatGroupDBService.getInstance().update(chatGroup);

        rvList.getLayoutManager().scrollToPosition(mAdapter.getData().size()-1);
    }

    /**
     * 拒绝添加好友消息
     * @param iMMessage
     */
    private void sendRefuseMsg(IMMessage iMMessage){
        // Sends an unsubscribed presence and replaces the whole row content with a fixed refusal
        // prompt, then redraws the full list because curPostion is not used here.
        String to=IMUtil.appendServiceName(iMMessage.getOwnerId());
        String content="已经拒绝"+StringUtil.getUserNameByJid(to)+"的好友申请";

        sendSubscribe(Presence.Type.unsubscribed, to);
        iMMessage.setContent("<PROMPT_YY>"+"已拒绝添加好友"+"<PROMPT_YY>");
        ChatMessageDBService.getInstance().update(iMMessage);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Searches from the end, where recent rows are; a message with a null msgId never matches, and
     * -1 means not found.
     */
    public int getPosition(IMMessage imMessage,List<IMMessage> list){
        for(int i=list.size()-1;i>=0;i--){
            IMMessage tempMsg=list.get(i);
            if (imMessage.getMsgId()!=null&&imMessage.getMsgId().equals(tempMsg.getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Bottom bar clicks. The location case only opens the place search; the location itself is
     * sent from the ContactModel event handler.
     */
    @OnClick({R.id.btn_chat_microphone, R.id.chat_text_send, R.id.chat_photo, R.id.chat_camera, R.id.chat_location,
            R.id.chat_redpacket
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chat_microphone:
                switchToInputState();
                break;
            case R.id.chat_text_send:
                sendTextMsg();
                break;
            case R.id.chat_photo:
                startGallery();
                break;
            case R.id.chat_camera:
                startCamera();
                break;
            case R.id.chat_location:
                Intent intent=new Intent(this, PoiAroundSearchActivity.class);
                intent.putExtra("isSearchCurPoi",true);
                startActivity(intent);
                break;
            case R.id.chat_redpacket:
                startSendRedPacket();

                break;
        }
    }
    /**
     * 发文字消息
     */
    private void sendTextMsg(){
        // Offline input is kept as is. The box is cleared only after sendMessage returns, so text
        // that failed to send stays for another try.
        if(!NetworkUtil.isNetworkAvailable(getApplicationContext())){
            Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.d("exist","sendTextMsg");
        String value=mEtInput.getText().toString();
        if(!TextUtils.isEmpty(value)){
            try {
            sendMessage(value);
            mEtInput.setText("");
            }catch(Exception e){
                ToastUtil.showToast(getApplicationContext(),MSG_SEND_FAIL);
            }
        }else{
            Toast.makeText(this, "消息不能为空，请输入", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Voice mode hides the text box and both panels; text mode restores the box, focuses it and
     * opens the soft keyboard.
     */
    private void switchToInputState() {
        switch (mInputState){
            case Text:
                mInputState=InputState.Voice;
                mEtInput.clearFocus();
                showAudioButton();
                hideEmotionLayout();

                hideMoreLayout();

                break;
            case Voice:
                mInputState=InputState.Text;
                hideAudioButton();

                mEtInput.requestFocus();
                if(mEmotionKeyboard!=null){
                    mEmotionKeyboard.showSoftInput();
                }
                break;
        }
    }

    /**
     * 显示录音按钮
     */
    private void showAudioButton() {
        mBtnInputVoice.setVisibility(View.VISIBLE);
        mEtInput.setVisibility(View.GONE);


        mBtnMicrophone.setImageResource(R.mipmap.btn_chat_keyboard);


        // If the bottom panel is showing, a back press is simulated to collapse it; otherwise the
        // soft keyboard is hidden.
        if (bottomLL.isShown()){
            if (mEmotionKeyboard != null) {
                mEmotionKeyboard.interceptBackPress();
            }
        }else {
            if (mEmotionKeyboard != null) {
                mEmotionKeyboard.hideSoftInput();
            }
        }
    }

    /**
     * The returned path is kept in mPhotoPath for HandleCameraSend, and 258 is the request code
     * checked in onActivityResult.
     */
    private void startCamera(){
          mPhotoPath = ImagePermissionUtil.takePhotoCheckSelfPermission(this,258);
    }
    /**
     * 选择相册图片
     */
    private void startGallery() {
        // 检测存储权限
        if (PermissionUtil.checkWriteStoragePermission(this)) {
            // Without storage permission, the request result comes back to
            // onRequestPermissionsResult, whose storage branch opens the picker.
            startPhotoSelectedThumbnailActivity();
        }
    }

    /**
     * The picker allows one image and hides its camera entry; its result comes back under
     * REQ_FROM_GALLERY.
     */
    private void startPhotoSelectedThumbnailActivity() {  //最多选择一张图片
        Intent intent = new Intent(this, PhotoSelectedThumbnailActivity.class);
        intent.putExtra("maxImageSelectCount", 1);
        intent.putExtra("isShowTakePhoto", false);
        startActivityForResult(intent,REQ_FROM_GALLERY);
    }

    /**
     * Picks from the external video store; the result is handled in the REQUEST_VIDEO_CODE branch.
     */
    private void startVideoPaly(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_VIDEO_CODE);
    }

    /**
     * 群邀请
     */
    private void sendInviteMsg(String value){
        String domain=XmppConnectionManager.getInstance().getConnection().getServiceName();

        String tos = chatGroup.getGroupId()+"@conference."+domain+"/"+"1000000&10000000000";

        Chat chat = muc.createPrivateChat(tos, new MessageListener() {
            @Override
            public void processMessage(Chat c, org.jivesoftware.smack.packet.Message message) {
                System.out.println("Private Chat: Received message from " + message.getFrom() + "-" + message.getBody());
            }
        });

        try{
            chat.sendMessage(value+""+System.currentTimeMillis());
        }catch (XMPPException e){
            e.printStackTrace();
        }

    }

    /**
     * 压缩、进行base64、发送接口
     * @param imagePath
     */
    private void sendImage(final String imagePath){
        // The image is processed by BitmapUtil.saveBigPic on the IO scheduler, and the resulting
        // path is encoded and sent on the main thread.
        io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(BitmapUtil.saveBigPic(getApplicationContext(),imagePath));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                        imageHandleAndSend(s);
                    }
                });
    }

    /**
     * Sends the photo taken by the camera, using the path kept by startCamera or restored from the
     * saved state.
     */
    private void HandleCameraSend(){
        if(!NetworkUtil.isNetworkAvailable(getApplicationContext())){
            Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        sendImage(mPhotoPath);
    }


    /**
     * 发图片消息
     * @param strList
     */
    private void HandleGallerySend(ArrayList<String>  strList ){
        if(!NetworkUtil.isNetworkAvailable(getApplicationContext())){
            Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }


        // Each path becomes a separate asynchronous send, so send order follows the order in which
        // processing finishes.
        for(int i=0;i<strList.size();i++){
            sendImage(strList.get(i));
        }
    }


    /**
     * 根据返回的imgaepath进行发送最终消息
     * @param imagePaths
     */
    private void imageHandleAndSend(String imagePaths) {
        // "@" plus the current millis is passed to CommonUtils.getImageBase64 with the path to
        // build the image body; any failure shows the send-failure toast.
        try {
            String relativePath = "@" + String.valueOf(System.currentTimeMillis());

            String sendByte= CommonUtils.getImageBase64(imagePaths,relativePath);
            sendMessage(sendByte);
            System.out.print("消息发送成功！！！！！！消息发送成功！！！！！！！");

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(getApplicationContext(),MSG_SEND_FAIL);
        }
    }
    /**
     * 请求订阅,邀请入群("subscribe"/"service2"),请求订阅（"subscribe"/"jid"），
     * 恢复订阅("subscribed"/"jid")，拒绝订阅（"unsubscribed"/"jid"）
     */
    protected void sendSubscribe(Presence.Type presenceType, String jid){
        // Sends a bare presence of the given type to the JID through the shared XMPP connection.
        Packet presence = new Presence(presenceType);
        presence.setTo(jid);
        XmppConnectionManager.getInstance().getConnection().sendPacket(presence);
    }

    /**
     * 更新消息发送状态为成功
     * @param msg
     */
    public void updateSendStateToSucess(IMMessage msg) {
        // Searches from the newest row for the msgId and sets type 0, the non-error state,
        // redrawing only that row.
        List<IMMessage> data=mAdapter.getData();
        for(int i=data.size()-1;i>=0;i--){
            IMMessage tempMsg=data.get(i);
            if(msg.getMsgId()!=null&&msg.getMsgId().equals(tempMsg.getMsgId())){
                tempMsg.setType(0);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Shared send path for every outgoing message. The network send happens first, so a send that
     * throws leaves nothing stored or shown. Callers catch the exception and show a toast.
     */
    protected void sendMessage(String content) throws Exception{

        String time=DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss");

        // The same packet id goes on the wire (private chats) and into the local row, so later
        // updates can find the row by msgId.
        String packetId= DateUtil.getMsgId();
        // A private message carries the send time as the "immessage.time" property; a group
        // message sends only the body after joining the room if needed.
        if (chatGroup.isPrivateGroup()) {
            org.jivesoftware.smack.packet.Message msg = new org.jivesoftware.smack.packet.Message();
            msg.setProperty("immessage.time",time);

            msg.setBody(content);
            msg.setPacketID(packetId);


            chat.sendMessage(msg);
        }else{
            if(muc==null){
                muc=IMUtil.getMucAndJoin(chatGroup.getGroupId());
            }

            if (muc==null){
                throw new Exception(MSG_SEND_FAIL);
            }
            muc.sendMessage(content);
        }

        // The stored row uses msgType 1 for outgoing and the user's full JID as owner, so it
        // renders as the user's own message.
        String from = IMUtil.appendServiceName(MyConfig.getUserId());

        IMMessage iMMessage=new IMMessage();
        iMMessage.setGroupId(chatGroup.getGroupId());
        iMMessage.setMsgType(1);
        iMMessage.setOwnerId(from);
        iMMessage.setContent(content);
        iMMessage.setTime(time);
        iMMessage.setMsgId(packetId);

        ChatMessageDBService.getInstance().insert(iMMessage);


        // The conversation summary gets the same time and a readable form of the body from
        // IMUtil.getContentFromBody.
        chatGroup.setTime(time);
        chatGroup.setContent(IMUtil.getContentFromBody(content));
        ChatGroupDBService.getInstance().insertOrUpdate(chatGroup);

        mAdapter.addData(iMMessage);

        int size = mAdapter.getData().size();

        rvList.scrollToPosition(size-1);

        // Panels are closed only after a send succeeds, so a failure leaves the picker open.
        closeBottomAndKeyboard();

    }




    /**
     * 好友添加成功后的提示消息
     * @param ownerId
     */

    private void agreeFriendMsg(String ownerId ){

        // Local-only prompt that is not sent over XMPP; it is stored under the friend's JID with
        // the current millis as id.
        String time=DateUtil.date2Str(java.util.Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss");

        IMMessage aitem=new IMMessage();
        aitem.setGroupId(chatGroup.getGroupId());
        aitem.setMsgType(1);

        aitem.setTime(time);
        String msg="<PROMPT_YY>"+"已经是好友啦，开始聊天吧"+"<PROMPT_YY>";
        aitem.setContent(msg);
        aitem.setType(0);
        aitem.setOwnerId(IMUtil.appendServiceName(ownerId));
        aitem.setMsgId(""+System.currentTimeMillis());
        ChatMessageDBService.getInstance().insert(aitem);
        mAdapter.addData(aitem);
    }

    public void updateDB(IMMessage item){

    }

    /**
     * Invites each selected member by full JID with a reason text built from their real name and
     * the group name; muc must already be joined.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InviteAddGroupEvent event) {
        ToastUtil.showToast(getApplicationContext(), "邀请好友入群");
        for (MembersResp membersResp : event.selectedList) {
            muc.invite(membersResp.getId() + "@" + IMUtil.getServiceName(),
                    "邀请测试--" + membersResp.getRealname() + "--" + chatGroup.getGroupName());
        }
    }

    /**
     * Forces a reload from page 1 by setting the init flag before getData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupNoticeEvent event) {
        isInitData = true;
        mPageIndex = 1;
        getData();
    }

    /**
     * Handled only for this conversation's group; other groups' kicks are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KickOutGroupEvent event) {
        if (event.chatGroup.getGroupId().equals(chatGroup.getGroupId())) {
            sendExitGroupMsg(event.userName, event.userId);
        }
    }

    /**
     * Also fires after this activity's own kick-out handling, which is how a kicked user leaves
     * the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelGroupEvent event) {
        if (event.chatGroup.getGroupId().equals(chatGroup.getGroupId())) {
            finish();
        }
    }

    /**
     * Clears only the list in memory; the database is not touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearChatRecordEvent event) {
        if (event.chatGroup.getGroupId().equals(chatGroup.getGroupId())) {
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs the same permission check and push start as tapping the broadcast button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupOwnerLBEvent event) {
        startLB();
    }

    /**
     * Takes the posted group object and refreshes the title; events posted by this activity itself
     * also arrive here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChatGroupRefreshEvent event) {
        chatGroup = event.getChatGroup();
        setTitle();
    }

    /**
     * Millis are divided by 1000 for the second-based formatter. For example, a day's 14:00–15:30
     * becomes "yyyy-MM-dd 14:00-15:30" in the invite text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SendInviteMsgEvent event) {
        String date = DateTimeUtils.formatDataBySecond("yyyy-MM-dd", event.startTime / 1000L);
        String startTime = DateTimeUtils.formatDataBySecond("HH:mm", event.startTime / 1000L);
        String endTime = DateTimeUtils.formatDataBySecond("HH:mm", event.endTime / 1000L);
        sendInviteMsg("我邀请你在" + event.groupName + "群" + date + " " + startTime + "-" + endTime
                + "进行直播分享，届时请准时进入群聊直播");
    }

    /**
     * Lat and lng arrive as strings; a non-numeric value throws NumberFormatException here before
     * anything is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ContactModel contactModel) {
        closeBottomAndKeyboard();
        LocationModel locationModel = new LocationModel();
        locationModel.setLat(Double.parseDouble(contactModel.getLat()));
        locationModel.setLng(Double.parseDouble(contactModel.getLng()));
        locationModel.setAddress(contactModel.getLocation());
        locationModel.setTitleAddress(contactModel.getTitleAddress());
        sendLocation(locationModel);
    }

    /**
     * 权限请求结果处理
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For code 1000 the push starts as soon as a just-granted camera or microphone permission
        // finds the other already granted; otherwise it returns without action. For other codes
        // only the first permission decides the branch.
        isRequestPermissionsResultProcessed=true;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions != null && permissions.length != 0) {
            if(requestCode == 1000){

                Context context = getApplicationContext();
                for(int i=0;i<permissions.length;i++){
                    String permissionStr = permissions[i];
                    if (permissionStr.equals(Manifest.permission.CAMERA)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            if (ContextCompat.checkSelfPermission(context,Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                                getLiveBroadcastPushUrl(context);
                                return;
                            }
                        }
                    }
                    if (permissionStr.equals(Manifest.permission.RECORD_AUDIO)) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            if (ContextCompat.checkSelfPermission(context,Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                getLiveBroadcastPushUrl(context);
                                return;
                            }
                        }
                    }
                }
                return;
            }

            // Storage granted opens the picker and camera granted retries startCamera; denials go
            // to permissionsResultProcess. A granted microphone needs nothing because recording
            // starts on the next press.
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startPhotoSelectedThumbnailActivity();
                } else {
                    permissionsResultProcess(grantResults[0], "存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 拍照权限
                    startCamera();
                } else {
                    permissionsResultProcess(grantResults[0], "拍照", Manifest.permission.CAMERA);

                }
            } else if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    permissionsResultProcess(grantResults[0], "录音", Manifest.permission.RECORD_AUDIO);
                }
            }
        }
    }


    /**
     * Holds the activity through a WeakReference so queued messages do not keep a finished
     * activity in memory; it returns early once the activity is gone.
     */
    private static class MyHandler extends Handler{
        private WeakReference<ChatActivity> mActivityWR;

        public MyHandler(ChatActivity activity) {
            this.mActivityWR = new WeakReference<ChatActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatActivity activity=mActivityWR.get();
            if(activity==null){
                return;
            }
            ChatListAdapter mAdapter=(ChatListAdapter)activity.mAdapter;
            // TYPE_RESEND_TEXT opens the resend dialog for the message, and TYPE_UI_REFRESH writes
            // the message back into its adapter row.
            switch (msg.what){
                case HandleMsgType.TYPE_RESEND_TEXT:
                    activity.resendMsg((IMMessage) msg.obj);
                    break;
                case HandleMsgType.TYPE_UI_REFRESH:
                    mAdapter.setItem((IMMessage) msg.obj);
                    break;
            }
        }
    }

    /**
     * Handler that receives HandleMsgType codes; it is created with the activity, so messages are
     * handled on the main thread.
     */
    Handler mUIHandler = new MyHandler(this);

    /**
     * 抽取的常量
     */
    public interface HandleMsgType {
        int TYPE_RESEND_TEXT = 0X06;//重发消息

        int TYPE_UI_REFRESH = 0X09;//ui更新
    }


}
