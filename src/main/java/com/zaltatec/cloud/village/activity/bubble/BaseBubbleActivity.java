/*
 * Binds annotated views, releases them on destroy, and offers a bottom invitation popup with SMS,
 * WEIXIN and WEIXIN_CIRCLE share actions. showPopupWindowInvite inflates a fresh popup each call
 * and keeps it and its content view in two fields that stay set only while it is shown. Every
 * share path dismisses the popup first and sends an invite link carrying the current user id, and
 * WEIXIN results reach one shared listener that shows a toast.
 */
package com.zaltatec.cloud.village.activity.bubble;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseNewActivity;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;

public abstract class BaseBubbleActivity extends BaseNewActivity {
    /**
     * Set by viewBindId and released in onDestroy; stays null if binding never ran.
     */
    protected Unbinder unbinder;

    private PopupWindow invitePopupWindow;
    private View popupInviteView;

    @Override
    public void viewBindId() {
        unbinder = ButterKnife.bind(this);
    }

    protected void initImmerse() {
        initImmerse(null);
    }

    /**
     * Does nothing here; an override must accept a null view, since the no-argument form passes
     * one.
     */
    protected void initImmerse(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy clears bound fields; the null check skips activities
        // that were never bound.
        if (unbinder != null) unbinder.unbind();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + share_media);
            // The platform name picks the toast: a favourite save gets its own message, every
            // other platform gets the invitation-success message.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(getApplicationContext(), "收藏成功啦");
            } else {
                ToastUtil.showToast(getApplicationContext(), "邀请成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtil.showToast(getApplicationContext(), "邀请失败啦");
            // The error toast shows even when no throwable arrives; only the log line needs one.
            if (throwable != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.showToast(getApplicationContext(), share_media + " 邀请取消了");
        }
    };

    protected void showPopupWindowInvite() {
        popupInviteView = LayoutInflater.from(this).inflate(R.layout.popupwindow_invite, null, false);
        // The last argument makes the popup focusable, so it takes key events such as back while
        // shown.
        invitePopupWindow = new PopupWindow(popupInviteView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        //关闭事件
        popupInviteView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check guards against a tap after the popup was already dismissed and
                // its field cleared.
                if (invitePopupWindow != null) invitePopupWindow.dismiss();
            }
        });

        invitePopupWindow.setTouchable(true);
        // Outside taps dismiss the popup, which also fires the dismiss listener set below.
        invitePopupWindow.setOutsideTouchable(true);
        //设置PopupWindow显示在底部
        invitePopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);

        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing both fields drops the popup and its view, so the next call builds new
                // ones.
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });

        // The user id is read once when the popup opens, and the resulting link is captured by all
        // three click handlers below.
        String id = MyConfig.getUserId();
        String newShareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + id;
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) invitePopupWindow.dismiss();
                // The SMS body is the fixed invitation text followed by the link.
                SmsUtil.sendSmsWithBody(BaseBubbleActivity.this, "", "想长寿，种金豆，金豆收一斗，能活九十九，全球村村通邀你参加健康奖励计划，获10万长寿大奖！" + newShareUrl);
            }
        });

        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) invitePopupWindow.dismiss();
                // Both WEIXIN actions send the same title, text, logo and link, differ only in
                // platform, and report through umShareListener.
                new ShareAction(BaseBubbleActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle("邀你种金豆")
                        .withText("想长寿，种金豆，金豆收一斗，能活九十九，全球村村通邀你参加健康奖励计划，获10万长寿大奖！")
                        .withMedia(new UMImage(BaseBubbleActivity.this, R.mipmap.bean_logo))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invitePopupWindow != null) invitePopupWindow.dismiss();
                new ShareAction(BaseBubbleActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle("邀你种金豆")
                        .withText("想长寿，种金豆，金豆收一斗，能活九十九，全球村村通邀你参加健康奖励计划，获10万长寿大奖！")
                        .withMedia(new UMImage(BaseBubbleActivity.this, R.mipmap.bean_logo))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });
    }
}
