/*
 * Shows the signed-in user's red-packet profile page. initView fills the avatar and name from the
 * user info cached in MyConfig, and onViewClicked sends each of four rows to a web page or an
 * activity. showPopupWindowInvite builds an invite sheet pinned to the bottom of ll_main; its
 * three buttons dismiss it and then send the same text and link by SMS, or through the share
 * library to WEIXIN or WEIXIN_CIRCLE. The sheet's listeners share invitePopupWindow and
 * popupInviteView, which are cleared on dismiss, and umShareListener reports each share outcome as
 * a toast.
 */
package com.zaltatec.cloud.village.fragment.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.redpacket.MineLordCityActivity;
import com.zaltatec.cloud.village.activity.redpacket.MyReceiveRedpacketActivity;
import com.zaltatec.cloud.village.activity.redpacket.MySendRedpacketActivity;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.VBaseToolbarFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

public class RedPacketMineFragment extends VBaseToolbarFragment {

    /**
     * Filled by RedPacketMineFragment_ViewBinding and set back to null by its unbind, so these are
     * only usable between bind and unbind.
     */
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    /**
     * The invite sheet now showing, or null when none is showing, because onDismiss clears it; the
     * button listeners check for null before calling dismiss.
     */
    private PopupWindow invitePopupWindow;
    /**
     * Root view of the current sheet, kept in step with invitePopupWindow and cleared together
     * with it.
     */
    private View popupInviteView;

    @Override
    protected int getLayoutResID() {
        return R.layout.fragment_redpacket_mine;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        setTitle("我的");
        // The back control finishes the whole hosting activity instead of popping this fragment.
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Both checks run before any getData() call, so missing user info leaves the layout's
        // defaults in place instead of throwing.
        if (MyConfig.getUserInfo() == null) {
            return;
        }
        if (MyConfig.getUserInfo().getData() == null) {
            return;
        }

        String portrait = MyConfig.getUserInfo().getData().getPortrait();
        // An empty portrait skips loading, so the layout's own image stays; the name is set
        // whatever its value.
        if (!TextUtils.isEmpty(portrait)) {
            ImageLoadManager.loadImage(this, portrait, iv_avatar);
        }

        String name = MyConfig.getUserInfo().getData().getRealname();
        tv_name.setText(name);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * One handler serves all four rows: the binding class forwards each row's debounced click
     * here, and the switch picks by view id, so any other id does nothing.
     */
    @OnClick({R.id.ll_my_invitation_award, R.id.ll_my_lord_city, R.id.ll_my_receive_red_packets, R.id.ll_my_send_red_packets})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //邀请有奖
            case R.id.ll_my_invitation_award:
                // The invite page address carries the current user id as rid; WebviewActivity gets
                // it under CODE_URL, with isShowTitle set to false.
                String invitationAwardUrl = "http://invite.example/village/public/mfkit/red/IInviteRewards?rid=" + MyConfig.getUserId();
                Intent invitationAwardIntent = new Intent(getActivity(), WebviewActivity.class);
                invitationAwardIntent.putExtra("CODE_URL", invitationAwardUrl);
                invitationAwardIntent.putExtra("isShowTitle", false);
                startActivity(invitationAwardIntent);
                break;
            //城主
            case R.id.ll_my_lord_city:
                Intent lordCityIntent = new Intent(getActivity(), MineLordCityActivity.class);
                startActivity(lordCityIntent);
                break;
            //我领取的红包
            case R.id.ll_my_receive_red_packets:
                Intent receiveRedPacketsIntent = new Intent(getActivity(), MyReceiveRedpacketActivity.class);
                startActivity(receiveRedPacketsIntent);
                break;
            //我发出的红包
            case R.id.ll_my_send_red_packets:
                Intent sendRedPacketsIntent = new Intent(getActivity(), MySendRedpacketActivity.class);
                startActivity(sendRedPacketsIntent);
                break;
        }
    }


    //分享邀请
    protected void showPopupWindowInvite(boolean isBuyer) {

        // Builds a new sheet on every call and overwrites both fields; isBuyer only picks the
        // title and body text, and the link is the same for both cases.
        final Activity activity = getActivity();
        // Inflated without a parent, so the MATCH_PARENT width and WRAP_CONTENT height given to
        // the PopupWindow set the sheet's size.
        View popupInvite = LayoutInflater.from(activity).inflate(R.layout.popupwindow_invite, null, false);
        popupInviteView = popupInvite;
        // The final true makes the window focusable, so it takes key events while it is shown.
        invitePopupWindow = new PopupWindow(popupInviteView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        //取消
        popupInvite.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
            }
        });

        invitePopupWindow.setTouchable(true);
        // A touch outside the sheet dismisses it, and that also runs the dismiss listener set
        // below.
        invitePopupWindow.setOutsideTouchable(true);
        // getView() is called without a check, so this method may only run while the fragment's
        // view exists.
        invitePopupWindow.showAtLocation((View) getView().findViewById(R.id.ll_main),
                Gravity.BOTTOM, 0, 0);
        // Clearing both fields here is what lets the buttons' null checks skip a second dismiss
        // after the sheet is already gone.
        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });

        String userId = MyConfig.getUserId();
        String title;
        final String shareTitle;
        final String shareContent;
        //买家
        if (isBuyer) {
            title = "怪不得兄弟们都在这里找货，原来如此！";
            shareTitle = title;
            String content = "货源多，语音短信智能报单，不会错过每一单生意";
            shareContent = content;
        } else {//卖家
            title = "怪不得配货站都在这里发货，原来如此！";
            shareTitle = title;
            String content = "不收费，奖励多，海量司机1秒响应，随时随地发货";
            shareContent = content;
        }
        // The registration link is URL.shareDemain plus a fixed path, with the user id as iid; SMS
        // and both share buttons use this same link.
        final String newShareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + userId;
        final String shareUrl = newShareUrl;
        popupInvite.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // The SMS body is the content text followed directly by the link, with no
                // separator between them.
                SmsUtil.sendSmsWithBody(activity, "", shareContent + shareUrl);
            }
        });

        popupInvite.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Each share button builds a new ShareAction with the same title, text, logo and
                // link, and differs only in platform; every result goes to umShareListener.
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle(shareTitle)
                        .withText(shareContent)
                        .withMedia(new UMImage(activity, R.mipmap.share_logo))
                        .withTargetUrl(shareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });

        popupInvite.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle(shareTitle)
                        .withText(shareContent)
                        .withMedia(new UMImage(activity, R.mipmap.share_logo))
                        .withTargetUrl(shareUrl)//跳转链接
                        .setCallback(umShareListener)
                        .share();
            }
        });

    }

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // platform.name() gives the enum constant's name, so only a WEIXIN_FAVORITE result
            // shows the collected message, and every other platform shows the invite-success
            // message.
            FragmentActivity activity = getActivity();
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(activity, platform + "收藏成功啦");
            } else {
                ToastUtil.showToast(activity, platform + "邀请成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The user sees the platform with a failure message; the throwable's message is only
            // logged, and only when a throwable is present.
            ToastUtil.showToast(getActivity(), platform + "邀请失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getActivity(), platform + "邀请取消了");
        }
    };

}
