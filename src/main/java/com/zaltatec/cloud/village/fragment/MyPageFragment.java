/*
 * Builds the personal-centre screen. It inflates the layout, makes this fragment the one click
 * listener for every row and title icon, and fills the header from the account request. getUser
 * posts the stored user's secret when the view is created and again on every resume.
 * setSuccessRequest routes each reply by request code: it saves the account JSON into MyConfig,
 * reads it back, and fills the avatar, name and counters. onClick opens other activities or web
 * pages keyed by the current user id. The invite row opens a bottom popup that sends a
 * registration link by SMS or through the share SDK, and every share reports to one shared
 * listener.
 */
package com.zaltatec.cloud.village.fragment;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.activity.CollectionRecordActivity;
import com.zaltatec.cloud.village.activity.CommentRecordActivity;
import com.zaltatec.cloud.village.activity.LoginAdminActivity;
import com.zaltatec.cloud.village.activity.MessageActivity;
import com.zaltatec.cloud.village.activity.MyWalletActivity;
import com.zaltatec.cloud.village.activity.ReadRecordActivity;
import com.zaltatec.cloud.village.activity.SettingActivity;
import com.zaltatec.cloud.village.activity.UserDataActivity;
import com.zaltatec.cloud.village.activity.WebviewActivity;
import com.zaltatec.cloud.village.activity.ZhongTouListActivity;
import com.zaltatec.cloud.village.ad.MyShortCutReceiver;
import com.zaltatec.cloud.village.base.URL;
import com.zaltatec.cloud.village.base.ui.BaseFragment;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.entity.Defaultcontent;
import com.zaltatec.cloud.village.entity.Response.UserResponse;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.MapLocationUtil;
import com.zaltatec.cloud.village.utils.SmsUtil;
import com.zaltatec.cloud.village.utils.ToActivityUtil;
import com.zaltatec.cloud.village.utils.ToastUtil;
import com.zaltatec.cloud.village.view.CustomCircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout. It is kept so that showPopupWindowInvite can find its anchor
     * view after onCreateView has returned.
     */
    private View view;
    private ImageView title_arrow;
    private TextView title_name;
    private ImageView title_right_image;

    private CustomCircleImageView my_head;// 用户头像
    private TextView my_name, read_record_tv, collection_tv, comment_tv, integral_tv;
    private LinearLayout linear_read_record, linear_my_xinyong, linear_my_publish, linear_my_wallet,
            linear_user_data, linear_dial_telephone, linear_comment, linear_collection,
            linearYGBH;

    /**
     * Content view of the invite popup. Like invitePopupWindow, it is non-null only while the
     * popup is open, because the dismiss listener clears both.
     */
    private View popupInviteView;

    /**
     * The popup's button handlers check this for null before dismissing, so a click that arrives
     * after dismissal does nothing.
     */
    private PopupWindow invitePopupWindow;

    private LinearLayout linear_share,linear_my_zhongtou;

    /**
     * Latest parsed account data. It is reloaded from MyConfig both when a request body is built
     * and when the account reply arrives, so it always reflects whatever was last stored.
     */
    private UserResponse mUser;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_my_page, container, false);
        title_arrow = view.findViewById(R.id.title_arrow);
        title_name = view.findViewById(R.id.title_name);
        title_right_image = view.findViewById(R.id.title_right_image);
        title_arrow.setOnClickListener(this);
        title_name.setText("我的");

        // 评论/消息
        title_right_image.setVisibility(View.VISIBLE);
        title_right_image.setOnClickListener(this);

        my_head = view.findViewById(R.id.my_head);
        my_head.setOnClickListener(this);
        my_name = view.findViewById(R.id.my_name);
        read_record_tv = view.findViewById(R.id.read_record_tv);
        collection_tv = view.findViewById(R.id.collection_tv);
        comment_tv = view.findViewById(R.id.comment_tv);
        integral_tv = view.findViewById(R.id.integral_tv);

        // 阅览记录
        linear_read_record = view.findViewById(R.id.linear_read_record);
        linear_read_record.setOnClickListener(this);

        // 信用值
        linear_my_xinyong = view.findViewById(R.id.linear_my_xinyong);
        linear_my_xinyong.setOnClickListener(this);

        // 我的发布
        linear_my_publish = view.findViewById(R.id.linear_my_publish);
        linear_my_publish.setOnClickListener(this);
        // The publish row keeps its listener but is hidden. onClick also has no case for its id,
        // so nothing reacts to it.
        linear_my_publish.setVisibility(View.GONE);

        // 个人钱包
        linear_my_wallet = view.findViewById(R.id.linear_my_wallet);
        linear_my_wallet.setOnClickListener(this);

        linear_user_data = view.findViewById(R.id.linear_user_data);
        linear_user_data.setOnClickListener(this);

        linearYGBH = view.findViewById(R.id.linearYGBH);
        linearYGBH.setOnClickListener(this);

        // 拨打客服电话
        linear_dial_telephone = view.findViewById(R.id.linear_dial_telephone);
        linear_dial_telephone.setOnClickListener(this);

        // 评论记录
        linear_comment = view.findViewById(R.id.linear_comment);
        linear_comment.setOnClickListener(this);

        // 收藏记录
        linear_collection = view.findViewById(R.id.linear_collection);
        linear_collection.setOnClickListener(this);

        // 邀请注册
        linear_share = view.findViewById(R.id.linear_share);
        linear_share.setOnClickListener(this);

        // 我的众投
        linear_my_zhongtou = view.findViewById(R.id.linear_my_zhongtou);
        linear_my_zhongtou.setOnClickListener(this);

        // Rows without a field are looked up once and only given the listener, since onClick
        // dispatches purely by view id.
        view.findViewById(R.id.linear_my_gufen).setOnClickListener(this);

        // 我是管理员
        view.findViewById(R.id.linear_admin).setOnClickListener(this);

        // 复制微信
        view.findViewById(R.id.txt_wx).setOnClickListener(this);

        view.findViewById(R.id.linear_mine_tuiguang).setOnClickListener(this);

        view.findViewById(R.id.linear_help).setOnClickListener(this);

        // Loads account data as soon as the view exists. onResume calls getUser(false) right
        // after, so on first show the header is requested twice, and it is refreshed every time
        // the user comes back from a child screen.
        getUser(true);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        getUser(false);
    }

    /**
     * Builds the POST body for the account request. As a side effect it refreshes mUser from
     * MyConfig. Precondition: MyConfig must already hold a user whose data block carries the
     * secret, and the value sent is whatever was last stored.
     */
    public Map<String, String> getParams2() {
        Map<String, String> map = new HashMap<>();
        mUser = MyConfig.getUserInfo();
        map.put("secret", mUser.getData().secret);
        return map;
    }

    /**
     * Both branches use request code 1 and the same body, so either reply lands in the account
     * branch of setSuccessRequest. The flag only picks which base-class post helper sends it: true
     * from onCreateView, false from onResume.
     */
    public void getUser(boolean is) {
        if (is) {
            postNewRequest(1, URL.account_secret(),getParams2());
        }else {
            postNewRequest2(1, URL.account_secret(),getParams2());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates to the base class. No request code is acted on here, including the 2 used
        // when the user-data row is opened.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results are passed through unchanged; this fragment itself reacts to none of
        // them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void setSuccessRequest(int requestCode, String response) {
        // The progress dialog is closed before the switch, so it also goes away for request codes
        // that have no case.
        cancelProgressDialog();
        switch (requestCode) {
            case 1: // 账户信息接口
                // The raw JSON is stored first and then read back parsed, so the displayed values
                // and the secret used by the next getParams2 come from the same saved copy.
                MyConfig.setUserInfo(response);
                mUser = MyConfig.getUserInfo();
                ImageLoadManager.loadImage(getActivity(), mUser.data.portrait, my_head, R.mipmap.moren_home);
                my_name.setText(mUser.data.realname);
                // Counter values from the reply are shown exactly as sent, with no formatting.
                read_record_tv.setText(mUser.data.read);
                collection_tv.setText(mUser.data.col);
                comment_tv.setText(mUser.data.comment);
                integral_tv.setText(mUser.data.point);
                // Only the value "1" switches the bell to the unread icon. Other values restore
                // the normal icon.
                if (mUser.data.redpoint.equals("1")) { // 1:有消息
                    title_right_image.setImageResource(R.mipmap.btn_lingdang2);
                } else {
                    title_right_image.setImageResource(R.mipmap.btn_lingdang1);
                }
                break;
            case 2: // 邀请好友分享
                // Expects a reply shaped like {"data":{"url":...}}. A blank url takes the else
                // branch, and a missing key or malformed JSON takes the catch, so both end in the
                // same failure toast.
                try {
                    if (!TextUtils.isEmpty(new JSONObject(response).getJSONObject("data").getString("url"))){
                        Log.d("url",new JSONObject(response).getJSONObject("data").getString("url"));
                        // Opens the share board limited to four platforms. It shares the launcher
                        // icon and the url from the reply, and reports results to umShareListener.
                        new ShareAction(getActivity())
                                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                                .withTitle(Defaultcontent.title)
                                .withText(Defaultcontent.text + "——来自全球村村通APP")
                                .withMedia(new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)))
                                .withTargetUrl(new JSONObject(response).getJSONObject("data").getString("url"))
                                .setCallback(umShareListener)
                                .open();
                    } else
                        showToast(getActivity(), "分享失败");
                } catch (JSONException e) {
                    showToast(getActivity(), "分享失败");
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void setErrorRequest(int requestCode, String response) {
        // Errors only close the progress dialog, so the header keeps whatever values it already
        // shows.
        cancelProgressDialog();
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view and dispatches on view id. Ids without a case
        // are ignored.
        switch (v.getId()) {
            case R.id.title_arrow: // 设置
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.title_right_image: // 进入评论/消息
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            case R.id.my_head: // 用户头像修改
                // Opens the same screen as the user-data row, but with plain startActivity rather
                // than for a result.
                startActivity(new Intent(getActivity(), UserDataActivity.class));
                break;
            case R.id.linear_read_record: // 阅览记录
                startActivity(new Intent(getActivity(), ReadRecordActivity.class));
                break;
            case R.id.linear_my_xinyong: // 信用值
                ToActivityUtil.goToPersionCreditValueActivity(getActivity());
                break;
            case R.id.linear_my_wallet: // 个人钱包
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.linear_user_data:
                // Started for a result with request code 2, though onActivityResult passes every
                // result straight to the base class.
                startActivityForResult(new Intent(getActivity(), UserDataActivity.class), 2);
                break;
            case R.id.linear_dial_telephone: // 拨打客服电话
                // ACTION_DIAL opens the dialler with the number filled in, so it needs no
                // CALL_PHONE permission.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "010-00000000")));
                break;
            case R.id.linear_comment: // 评论记录
                startActivity(new Intent(getActivity(), CommentRecordActivity.class));
                break;
            case R.id.linear_collection: // 收藏记录
                startActivity(new Intent(getActivity(), CollectionRecordActivity.class));
                break;
            case R.id.linear_share: // 邀请好友分享
                showPopupWindowInvite();
                break;
            case R.id.linear_my_zhongtou:
                startActivity(new Intent(getActivity(), ZhongTouListActivity.class));
                break;
            case R.id.linear_my_gufen:
                ToActivityUtil.goToGufenActivity(getActivity());
                break;
            case R.id.linear_admin: // 我是管理员
                startActivity(new Intent(getActivity(), LoginAdminActivity.class));
                break;
            case R.id.linear_mine_tuiguang:
                // The current user id goes in as a query parameter. The address, title and
                // title-bar flag travel to WebviewActivity as intent extras under the CODE_URL,
                // CODE_TITLE and isShowTitle keys.
                String url = "http://app.example/village/public/wep/energystatistics?r_id=" + MyConfig.getUserId();
                Intent i = new Intent(getActivity(), WebviewActivity.class);
                i.putExtra("CODE_URL", url);
                i.putExtra("CODE_TITLE", "我的推广");
                i.putExtra("isShowTitle", false);
                startActivity(i);
                break;
            case R.id.txt_wx:
                // Copies the account name to the clipboard, then confirms it in a dialog whose
                // only button just dismisses it.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("乡村示例社");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("公众号'乡村示例社'已复制到粘贴板，请到微信关注后咨询");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });
                builder.create().show();
                break;
            case R.id.linear_help:
                // Same web-page pattern as above, but with the title bar shown and the user id
                // appended as the u parameter after a fixed p value.
                String url2 = "http://app.example/village/public/article?p=488BC8C1BAED05737949687ADE1158C8&u=" + MyConfig.getUserId();
                Intent intent1 = new Intent(getActivity(), WebviewActivity.class);
                intent1.putExtra("CODE_URL", url2);
                intent1.putExtra("CODE_TITLE", "帮助中心");
                intent1.putExtra("isShowTitle", true);
                startActivity(intent1);
                break;

            case R.id.linearYGBH:// 月光宝盒
                // Here the user id is the last path segment rather than a query parameter.
                String url3 = "http://app.example/village/public/kof/mineInferior/" + MyConfig.getUserId();
                Intent intent2 = new Intent(getActivity(), WebviewActivity.class);
                intent2.putExtra("CODE_URL", url3);
                intent2.putExtra("CODE_TITLE", "月光宝盒");
                intent2.putExtra("isShowTitle", false);
                startActivity(intent2);

                break;
        }
    }

    /**
     * Reads the location as a "lng,lat" string and returns early when it is exactly "0.0,0.0".
     * Otherwise it splits on the comma and passes latitude (index 1) before longitude (index 0).
     * Example: "120.1,30.2" gives latitude 30.2 and longitude 120.1.
     */
    private void startMap() {
        String lngAndLat = MapLocationUtil.getLngAndLat(getActivity());
        if (lngAndLat.equals("0.0,0.0")) return;
        String[] wolrd = lngAndLat.split(",");
        MapLocationUtil.goToNaviActivity(getActivity(), "全球村村通", "海创园", Double.valueOf(wolrd[1]), Double.valueOf(wolrd[0]), "0", "2");
    }

    /**
     * 弹出邀请分享窗口
     */
    protected void showPopupWindowInvite() {
        // A new view and window are built on every open. The null root means the inflated view
        // gets no parent layout params, so its size comes from the PopupWindow constructor
        // instead.
        popupInviteView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_invite, null, false);
        // Full width and content height. The final true makes the window focusable, so it receives
        // key events and the back key can close it.
        invitePopupWindow = new PopupWindow(popupInviteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupInviteView.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (invitePopupWindow != null) invitePopupWindow.dismiss();
            }
        });
        invitePopupWindow.setTouchable(true);
        // Together with focusability, this lets a tap outside the window dismiss it, which also
        // runs the dismiss listener below.
        invitePopupWindow.setOutsideTouchable(true);
        // Shown at the bottom edge of the window that holds ll_main, with no offset.
        invitePopupWindow.showAtLocation((View) view.findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
        invitePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing both fields makes the buttons' null checks skip a second dismiss and
                // drops the references to the old views.
                invitePopupWindow = null;
                popupInviteView = null;
            }
        });
        String userId = MyConfig.getUserId();
        // The link embeds the user id as iid. It is built once per opening, so all three buttons
        // share the same link.
        String newShareUrl = URL.shareDemain + "/village/public/center/qrcodereg?iid=" + userId;
        popupInviteView.findViewById(R.id.iv_contacts).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (invitePopupWindow != null) invitePopupWindow.dismiss();
                // Passes an empty recipient string, with the link appended after the promotional
                // text of the body.
                SmsUtil.sendSmsWithBody(getActivity(), "", "致力打造覆盖全球每一个乡村和城市社区的物流和营销体系，服务全球30亿A级用户！" + newShareUrl);
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (invitePopupWindow != null) invitePopupWindow.dismiss();
                // Shares straight to one platform, without a board. Unlike the board in
                // setSuccessRequest, it uses the dedicated share image and the locally built link.
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN)
                        .withTitle("全球村村通——最后一座互联网金矿！")
                        .withText("致力打造覆盖全球每一个乡村和城市社区的物流和营销体系，服务全球30亿A级用户！")
                        .withMedia(new UMImage(getActivity(), R.mipmap.share_cuncuntong))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        popupInviteView.findViewById(R.id.iv_weixin_friend).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (invitePopupWindow != null) invitePopupWindow.dismiss();
                // Same as the previous button, but aimed at WEIXIN_CIRCLE instead of WEIXIN.
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withTitle("全球村村通——最后一座互联网金矿！")
                        .withText("致力打造覆盖全球每一个乡村和城市社区的物流和营销体系，服务全球30亿A级用户！")
                        .withMedia(new UMImage(getActivity(), R.mipmap.share_cuncuntong))
                        .withTargetUrl(newShareUrl)
                        .setCallback(umShareListener)
                        .share();
            }
        });
    }

    /**
     * 分享回调函数
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            com.umeng.socialize.utils.Log.d("plat", "platform" + platform);
            // The platform is compared by enum name. Only WEIXIN_FAVORITE counts as a bookmark;
            // every other success is reported as an invite.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.showToast(getActivity(), "收藏成功啦");
            } else {
                ToastUtil.showToast(getActivity(), "邀请成功啦");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The failure toast always shows. A null throwable only skips the log line.
            ToastUtil.showToast(getActivity(), "邀请失败啦");
            if (t != null) {
                com.umeng.socialize.utils.Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // The platform enum is concatenated, so its name appears at the start of the toast
            // text.
            ToastUtil.showToast(getActivity(), platform + " 邀请取消了");
        }
    };

    /**
     * Asks the launcher to pin a shortcut to a web page, and does nothing when the launcher cannot
     * pin. The fixed id means repeated requests all refer to the same shortcut. The broadcast
     * PendingIntent to MyShortCutReceiver is the callback the system fires once the pin succeeds.
     */
    public void addShortCutCompact(Context context) {
        String Id = "The only id";
        if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            Intent intent = new Intent(context, WebviewActivity.class);
            intent.setAction(Intent.ACTION_VIEW);
            intent.putExtra("isShowTitle", false);
            intent.putExtra("CODE_TITLE", "棋王赛");
            // isXq is sent only by this launch. None of the other web-page intents in this file
            // set it.
            intent.putExtra("isXq", true);
            intent.putExtra("CODE_URL", "http://app.example/cctxq");

            ShortcutInfoCompat pinShortcutInfo =
                    new ShortcutInfoCompat.Builder(context, Id)
                            .setIcon(IconCompat.createWithResource(context, R.mipmap.xq))
                            .setShortLabel("Short Label")
                            .setIntent(intent) // Must have an action
                            .build();

            // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching pending broadcast and
            // updates its extras instead of creating a new one.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, MyShortCutReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

            ShortcutManagerCompat.requestPinShortcut(context, pinShortcutInfo, shortcutCallbackIntent.getIntentSender());
        }
    }
}
