/*
 * Shows a chat group's invite QR code and lets the user save or share it. The group arrives as the
 * "chatGroup" intent extra in onCreate. initView then builds a QR bitmap from the group id and
 * name, sizes it from the screen width, and fills the name and avatar views. Saving and sharing
 * both take a snapshot of the ll_img container through viewConversionBitmap. Sharing first opens a
 * bottom popup whose buttons dismiss it, then either send an SMS invite or hand the snapshot to
 * the Umeng ShareAction, which reports its outcome to umShareListener as a toast.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.zaltatec.cloud.village.activity.base.BaseToolbarActivity;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.util.MemberUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.utils.DensityUtil;
import com.zaltatec.cloud.village.utils.DeviceUtil;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.utils.image.ImageSaveUtil;

import qrcode.utils.QRCodeUtil;

public class GroupQrcodeActivity extends BaseToolbarActivity {
    @BindView(R.id.iv_group_qrcode)
    ImageView iv_group_qrcode;
    @BindView(R.id.ll_img)
    LinearLayout ll_img;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.iv_group_avatar)
    ImageView iv_group_avatar;//群头像

    /**
     * Must be present in the intent: initView, onViewClicked and the SMS invite all read it
     * directly.
     */
    private ChatGroup chatGroup;

    /**
     * Both popup fields are replaced on every showPopupWindowInvite call and reset to null by the
     * dismiss listener, so the button handlers test invitePopupWindow before dismissing.
     */
    private PopupWindow invitePopupWindow;
    private View popupInviteView;

    /**
     * Renders the on-screen ll_img into a new bitmap, so ll_img must already have a size; a zero
     * width or height makes Bitmap.createBitmap throw IllegalArgumentException.
     */
    public Bitmap getQrcodeBM() {
        Bitmap bitmap = viewConversionBitmap(ll_img);
        return bitmap;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("群二维码");
        // The QR side is the screen width minus 20dp and 35dp on each side. For example, with a
        // 1080px width and dip2px returning 60 and 105, dpi = 1080 - 120 - 210 = 750 pixels, used
        // for both width and height.
        int padding = 35;
        int horizontalPadding = 20;
        int dip2px = DensityUtil.dip2px(getApplicationContext(), padding);
        int horizontalDp2px = DensityUtil.dip2px(getApplicationContext(), horizontalPadding);
        int screenWidth = DeviceUtil.getScreenWidth(getApplicationContext());
        int dpi = screenWidth - horizontalDp2px * 2 - dip2px * 2;

        // Payload fields are joined by '&': group id 12 named Team gives "inviteAddGroup&12&Team".
        // The launcher icon is passed as the logo drawn with it.
        String content = "inviteAddGroup&" + chatGroup.getGroupId() + "&" + chatGroup.getGroupName();
        //生成二维码
        Bitmap codeBitmap_001 = QRCodeUtil.createQRCodeWithLogo(content, dpi, dpi, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        iv_group_qrcode.setImageBitmap(codeBitmap_001);

        tv_group_name.setText(chatGroup.getGroupName());

        String avatarImgs = chatGroup.getAvatarImgs();

        // avatarImgs is a comma-separated list split into one entry per image: "a.png,b.png" gives
        // two entries, handed to MemberUtil together with the avatar view.
        MemberUtil.combineBitmapProcess(getApplicationContext(), iv_group_avatar, avatarImgs.split(","));
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_group_qrcode;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate so the group is already in place for any setup the base class
        // does there.
        chatGroup = (ChatGroup) getIntent().getSerializableExtra("chatGroup");
        super.onCreate(savedInstanceState);
    }

    /**
     * The binding routes only btn_save and btn_share here; any other id falls through to the base
     * handler. Saving uses the group name for the stored image.
     */
    @OnClick({R.id.btn_save, R.id.btn_share})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                Bitmap bitmap = getQrcodeBM();
                ImageSaveUtil.saveBmp2Gallery(getApplicationContext(), bitmap, chatGroup.getGroupName());
                break;
            case R.id.btn_share:
                showPopupWindowInvite();
                break;
            default:
                super.onViewClicked(view);
                break;
        }
    }

    protected void showPopupWindowInvite() {
        // Each call inflates a new layout and window, replacing the previous references.
        popupInviteView = LayoutInflater.from(this).inflate(R.layout.popupwindow_invite, null, false);
        // The true flag makes the window focusable; with outside touches enabled below, a tap
        // outside the window closes it.
        invitePopupWindow = new PopupWindow(popupInviteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View iv_cancel = popupInviteView.findViewById(R.id.iv_cancel);

        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }

            }
        });
        invitePopupWindow.setTouchable(true);
        invitePopupWindow.setOutsideTouchable(true);
        //显示在最下面
        invitePopupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);

        // Clearing both fields on dismiss lets the button handlers below skip dismiss once the
        // window is gone.
        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });
        MyConfig.getUserId();

        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }
                // Opens the SMS composer with an empty recipient and a body built from the current
                // user name and the group name.
                SmsUtil.sendSmsWithBody(GroupQrcodeActivity.this, "",MyConfig.getUserName() + "邀请你加入" + chatGroup.getGroupName());
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (invitePopupWindow != null) {
                    invitePopupWindow.dismiss();
                }

                // The snapshot comes from ll_img in the activity, not from the popup, and is taken
                // after dismiss is requested.
                Bitmap bitmap = getQrcodeBM();
                UMImage image = new UMImage(GroupQrcodeActivity.this.getApplicationContext(), bitmap);
                new ShareAction(GroupQrcodeActivity.this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(image)
                        .setCallback(umShareListener)
                        .share();
            }
        });

        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (invitePopupWindow != null) {
                invitePopupWindow.dismiss();
            }

            Bitmap bitmap = getQrcodeBM();


            UMImage image = new UMImage(GroupQrcodeActivity.this.getApplicationContext(), bitmap);
            // Same as the handler above, but targets SHARE_MEDIA.WEIXIN_CIRCLE instead of
            // SHARE_MEDIA.WEIXIN.
            new ShareAction(GroupQrcodeActivity.this)
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share();
        }
    });
    }

    /**
     * Sets the view's bounds to start 44dp (converted through dip2px) from the top while keeping
     * its size, then draws it onto a white-filled ARGB_8888 canvas. Because draw works in the
     * view's own coordinates, the bitmap is exactly width by height. The white fill keeps
     * transparent areas from staying transparent in the saved image.
     */
    public Bitmap viewConversionBitmap(View v) {
        int paddigTop = 44;
        int dpToPx = DensityUtil.dip2px(getApplicationContext(), paddigTop);
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.drawColor(Color.WHITE);
        v.layout(0, dpToPx, width, height + dpToPx);
        v.draw(c);
        return bitmap;
    }

    /**
     * Turns share outcomes into toasts. A result whose platform name is WEIXIN_FAVORITE gets the
     * favourite message, and every other result gets the invite-success message. Errors also log
     * the throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(getApplicationContext(), platform + " 收藏成功啦");
            } else {
                ToastUtil.showToast(getApplicationContext(), platform + " 邀请成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(getApplicationContext(), platform + " 邀请失败啦");

            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(getApplicationContext(), platform + " 邀请取消了");

        }
    };


}
