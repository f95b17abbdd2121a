/*
 * Binds chat messages into a multi-type recycler list. The constructor maps numeric view types to
 * layouts, onCreateDefViewHolder sizes views once per new holder, and convert sends each bound
 * item first to a type-specific binder and then, except for prompt and padding rows, to shared
 * binders for send status, avatar and name, time header and avatar clicks. Message payloads are
 * strings split on marker tokens and on '&' and '@' separators, and image and voice paths are
 * resolved under CommonUtils.PATH and kept inside it. State shared across rows includes the id of
 * the playing voice message, click and touch throttling timestamps, lazily created playing icons
 * and a bitmap LRU cache. The hosting activity is held weakly, so several binders return early
 * once it is gone.
 */
package com.zaltatec.cloud.village.chat.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.lqr.emoji.MoonUtils;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.MyApp;
import com.zaltatec.cloud.village.base.ui.BaseTopActivity;
import com.zaltatec.cloud.village.chat.activity.ChatActivity;
import com.zaltatec.cloud.village.chat.activity.IMPreviewActivity;
import com.zaltatec.cloud.village.chat.anim.AudioPlayingAnimation;
import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.IMMessage;
import com.zaltatec.cloud.village.chat.model.LocationModel;
import com.zaltatec.cloud.village.chat.model.RedPacketModel;
import com.zaltatec.cloud.village.chat.util.AudioRecordPlayUtil;
import com.zaltatec.cloud.village.chat.util.CommonUtils;
import com.zaltatec.cloud.village.chat.util.IMUtil;
import com.zaltatec.cloud.village.chat.util.MemberUtil;
import com.zaltatec.cloud.village.chat.util.PermissionUtil;
import com.zaltatec.cloud.village.consts.MyConfig;
import com.zaltatec.cloud.village.utils.DateTimeUtils;
import com.zaltatec.cloud.village.utils.DeviceUtil;
import com.zaltatec.cloud.village.utils.GsonUtil;
import com.zaltatec.cloud.village.utils.ImageLoadManager;
import com.zaltatec.cloud.village.utils.ThreadPoolTools;
import com.zaltatec.cloud.village.view.MaskImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class ChatListAdapter extends BaseMultiItemQuickAdapter<IMMessage, BaseViewHolder> {

    /**
     * Id of the voice message toggled on by the last accepted tap, or null when none; the voice
     * click handler compares against it to decide between stop and play, and stopPlayAudio clears
     * it.
     */
    public String clientMsgIdByPlaying;
    /**
     * Path list read once in the constructor; CommonUtils.judge checks a resolved path against it
     * to decide whether the file can be used directly or must come from CommonUtils.GenerateImage
     * or GenerateVoic.
     */
    List<String> imagelist;
    /**
     * Held weakly so the adapter does not keep the activity alive; every use goes through
     * getActivity and must handle null.
     */
    private WeakReference<ChatActivity> activityWR;
    private AudioRecordPlayUtil mAudioRecordPlayUtil;

    private LayoutInflater inflater;

    /**
     * One timestamp for all voice rows, so the 1000 ms debounce also blocks a quick tap on a
     * different voice message.
     */
    private long lastClickTime;
    private int screenW;
    /**
     * 36% of the screen width; used as the max width of image bubbles and as the target width in
     * scaleImage.
     */
    private int thumbnailW;


    /**
     * Created lazily by setupAudioViews when the first audio holder is built, then shared by every
     * audio row.
     */
    private Drawable mDrawableRight;
    private Drawable mDrawableLeft;
    /**
     * Timestamp of the last accepted ACTION_UP on an unsupported-message notice, used for a 3000
     * ms throttle shared by all such rows.
     */
    private long lastTouchTime;

    private AvatarClickCallback avatarClickCallback;
    private ItemClickCallback itemClickCallback;

    /**
     * Set through setChatGroup and read only by setInviteAddGroupContent; setToUser reads the
     * activity's chatGroup instead.
     */
    private ChatGroup chatGroup;

    /**
     * Capacity is 3 * 1024 * 1024 = 3,145,728, measured in bytes by sizeOf, with entries keyed by
     * the source image path.
     */
    private final LruCache<String, Bitmap> mLruCacheBitmapCache = new LruCache<String, Bitmap>(3 * 1024 * 1024) {

        @Override
        public int sizeOf(String key, Bitmap value) {
            // Pixel memory of the bitmap; for example, a 400x300 ARGB_8888 bitmap has 1600 row
            // bytes, giving 480,000, so six of them fit in the cache.
            return value.getRowBytes() * value.getHeight();
        }

        // Evicted bitmaps are not recycled here, so a bitmap still shown in a row stays drawable
        // after it leaves the cache.
        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldBitmap, Bitmap newBitmap) {
        }
    };


    public ChatListAdapter(ChatActivity activity, AudioRecordPlayUtil audioRecordPlayUtil) {
        // Starts with no data; items reach the list later through the base adapter's data methods.
        super(null);

        mAudioRecordPlayUtil = audioRecordPlayUtil;
        activityWR = new WeakReference<>(activity);

        screenW = DeviceUtil.getScreenWidth(activity);
        // For example, a 1080 px wide screen gives (int) 388.8 = 388 px.
        thumbnailW = (int) (screenW * 0.36);
        inflater = LayoutInflater.from(activity.getApplicationContext());

        imagelist = CommonUtils.getImagePathFromSD();
        // Odd ids 1 to 9 are left-side layouts and even ids 2 to 10 their right-side counterparts;
        // convert and onCreateDefViewHolder switch on these same numbers, so a new type must be
        // added in all three places.
        addItemType(1, R.layout.listitem_chat_left_text);
        addItemType(2, R.layout.listitem_chat_right_text);
        addItemType(3, R.layout.listitem_chat_left_image);
        addItemType(4, R.layout.listitem_chat_right_image);
        addItemType(5, R.layout.listitem_chat_left_audio);
        addItemType(6, R.layout.listitem_chat_right_audio);
        addItemType(7, R.layout.listitem_chat_left_red_packet);
        addItemType(8, R.layout.listitem_chat_right_red_packet);
        addItemType(9, R.layout.listitem_chat_left_location);
        addItemType(10, R.layout.listitem_chat_right_location);
        addItemType(11, R.layout.listitem_chat_left_add_friend);
        addItemType(13, R.layout.listitem_chat_prompt);
        addItemType(14, R.layout.listitem_chat_left_invite);
        addItemType(12, R.layout.listitem_chat_padding);
    }


    private ChatActivity getActivity() {
        return activityWR.get();
    }

    /**
     * Returns the nearest earlier item whose time text is non-empty, or null for position 0 or an
     * out-of-range position. Because the time is concatenated onto "", the text is never empty (a
     * null time becomes the word null), so in practice this returns the item at position - 1.
     */
    private IMMessage getPreItemWithDate(int position) {
        final List<IMMessage> mData = getData();
        if (position > 0 && position < mData.size()) {
            int index = position;
            while (--index >= 0) {
                String timeStr = "" + mData.get(index).getTime();
                if (!TextUtils.isEmpty(timeStr)) {
                    return mData.get(index);
                }
            }
        }
        return null;
    }

    /**
     * Rows whose content contains the add-friend marker show the text after it and expose agree
     * and refuse buttons. Their clicks go through the base adapter's child-click mechanism via
     * addOnClickListener, not through this class's callbacks.
     */
    private void setAddFriend(BaseViewHolder helper, final IMMessage item) {
        try {
            ChatActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            String content = item.getContent();
            // For example, "a<AddFriend_YY>hi" splits into ["a", "hi"], so "hi" is shown and both
            // buttons become visible.
            String[] strings = content.split("<AddFriend_YY>");
            if (strings.length > 1) {
                helper.setText(R.id.text, "" + strings[1]);
                helper.addOnClickListener(R.id.tv_refuse);
                helper.addOnClickListener(R.id.tv_agree);
                helper.getView(R.id.tv_agree).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_refuse).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_agree).setVisibility(View.GONE);
                helper.getView(R.id.tv_refuse).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Null content or a missing view ends up here and leaves the row as it was bound
            // before.
            e.printStackTrace();
        }
    }

    /**
     * Rebinding the listener on each convert keeps a recycled holder pointing at its current item,
     * not at the message it showed before.
     */
    private void setAvatarListener(BaseViewHolder helper, final IMMessage item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_head_icon);
        if (imageView == null) {
            return;
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickCallback != null) {
                    avatarClickCallback.onAvatarClickCallback(item);
                }
            }
        });
    }


    /**
     * Expects content shaped as prefix, voice marker, first part, '@', file part, '&', duration.
     * For example, "x<voice_YY>k@f1&5" gives duration "5", data "k@f1" and path PATH + "f1".
     * Unlike the other binders there is no try/catch, so content without these separators throws
     * an ArrayIndexOutOfBoundsException out of convert.
     */
    private void setChatAudio(BaseViewHolder helper, final IMMessage item) {
        TextView textView = (TextView) helper.getView(R.id.text);

        String content = item.getContent();
        String[] strings = content.split("&");
        String soundContent = strings[0];
        String time = strings[1];

        String[] strings1 = soundContent.split("<voice_YY>");
        String data = strings1[1];
        String[] strings2 = data.split("@");

        String path = CommonUtils.PATH + strings2[1];
        String audioPath;
        // A path that canonicalizes outside the chat directory becomes "", which fails the ".amr"
        // check in the click handler, so that row never plays.
        if (!isInsideChatDir(path)) {
            audioPath = "";
        } else if (CommonUtils.judge(imagelist, path)) {
            audioPath = path;
        } else {
            audioPath = CommonUtils.GenerateVoic(strings2[0], strings2[1]);
        }

        textView.setText("");
        // Shows the duration followed by a double-quote character, for example 5".
        helper.setText(R.id.sound_time, time + "\"");

        // msgType 0 puts the playing icon on the left and 1 on the right; any other value leaves
        // the compound drawables as the recycled view had them.
        if (item.getMsgType() == 0) {
            textView.setCompoundDrawables(mDrawableLeft, null, null, null);
        } else if (item.getMsgType() == 1) {
            textView.setCompoundDrawables(null, null, mDrawableRight, null);
        }

        final String voiceFileDir = audioPath;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only paths containing ".amr" react to taps, and an empty path never does.
                if (voiceFileDir.contains(".amr")) {
                    long curTime = System.currentTimeMillis();
                    if (curTime - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = curTime;
                    // Tapping the message that is playing stops it; tapping another one first
                    // stops any current playback and animation, then starts the new file.
                    if (item.getMsgId().equals(clientMsgIdByPlaying)) {
                        clientMsgIdByPlaying = null;
                        if (mAudioRecordPlayUtil.isPlaying()) {
                            mAudioRecordPlayUtil.stopPlaying();

                            AudioPlayingAnimation.stop();
                        }
                    } else {
                        clientMsgIdByPlaying = item.getMsgId();

                        if (!TextUtils.isEmpty(voiceFileDir)) {
                            mAudioRecordPlayUtil.stopPlaying();

                            AudioPlayingAnimation.stop();

                            mAudioRecordPlayUtil.setFileName(voiceFileDir);
                            // If startDirectPlaying reports failure on API 23 or higher, a storage
                            // permission dialog is posted to the main thread and the animation
                            // stopped. On success, or on failure below API 23, the playing
                            // animation starts on this holder.
                            if (!mAudioRecordPlayUtil.startDirectPlaying() && Build.VERSION.SDK_INT >= 23) {
                                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                                    @Override
                                    public void run() {
                                        PermissionUtil.showSpecialPermissionsJumpDialog((BaseTopActivity) BaseTopActivity.getTopActivity(), "存储");
                                        AudioPlayingAnimation.stop();
                                    }
                                });
                            } else {
                                AudioPlayingAnimation.play(helper, item);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Renders a picture message inside a bubble-shaped mask whose side follows msgType, with 0 on
     * the left and anything else on the right. Content after the picture marker is split on '@',
     * and the second part plus ".jpg" names the local file.
     */
    private void setChatImage(BaseViewHolder helper, final IMMessage item) {
        final MaskImage imageView = (MaskImage) helper.getView(R.id.image);

        if (item.getMsgType() == 0) {
            imageView.setMaskResource(R.drawable.bg_chat_bubble_left);
        } else {
            imageView.setMaskResource(R.drawable.bg_chat_bubble_right);
        }
        String content = item.getContent();
        String[] strings = content.split("<picture_YY>");
        String data = strings[1];

        String[] strings2 = data.split("@");
        String path = CommonUtils.PATH + strings2[1] + ".jpg";
        String imagePath;
        // Paths outside the chat directory resolve to null, which leads to the placeholder image
        // and a preview click that carries a null path.
        if (!isInsideChatDir(path)) {
            imagePath = null;
        } else if (CommonUtils.judge(imagelist, path)) {
            imagePath = path;
        } else {
            imagePath = CommonUtils.GenerateImage(strings2[0], strings2[1]);
        }
        imageView.setTag(imagePath);
        setOnImageClickListener(imageView, imagePath);

        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imagePath)) {
            // A miss falls through to scaleImage, which decodes and, when allowed, fills the cache
            // for the next bind.
            bitmap = mLruCacheBitmapCache.get(imagePath); // 获取缓存
            if (bitmap == null) {
                bitmap = scaleImage(imagePath);
            }
        }
        if (!TextUtils.isEmpty(imagePath) && bitmap != null) {
            //加载图片
            imageView.setImage(bitmap);
        }
        else {
            setDefaultImage(imageView);
        }
    }

    /**
     * Shows the formatted time above a message and hides it when the previous message is less than
     * 120 seconds older. For example, 10:00:00 followed by 10:01:59 is a 119-second gap, so it is
     * hidden; at 10:02:00 the gap is 120, so it is shown.
     */
    private void setChatTime(BaseViewHolder helper, IMMessage item) {

        ChatActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        List<IMMessage> mData = getData();
        if (mData == null || mData.size() == 0) {
            return;
        }

        // The position is found by a linear scan on msgId on every bind. An empty id or no match
        // leaves 0, so getPreItemWithDate returns null and the time is shown.
        int curPostion = 0;
        for (int i = 0; i < mData.size(); i++) {
            IMMessage currentItem = mData.get(i);
            if (!TextUtils.isEmpty(item.getMsgId()) && item.getMsgId().equals(currentItem.getMsgId())) {
                curPostion = i;
                break;
            }
        }

        TextView textView = (TextView) helper.getView(R.id.time);
        if (textView == null) {
            return;
        }

        long curMsgTime = DateTimeUtils.date2TimeStampBySecond(item.getTime(), "yyyy-MM-dd HH:mm:ss");
        IMMessage preItem = getPreItemWithDate(curPostion);
        if (preItem != null) {
            long lastMsgTime = DateTimeUtils.date2TimeStampBySecond(preItem.getTime(), "yyyy-MM-dd HH:mm:ss");
            if ((curMsgTime - lastMsgTime) < 120) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
        } else {
            textView.setVisibility(View.VISIBLE);
        }

        textView.setText(IMUtil.getShowTime(item.getTime()));
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links before the prefix check, so PATH +
     * "../x" is rejected. The base gets a trailing separator so that a sibling such as "/chatx/a"
     * does not match a base of "/chat". An IOException counts as outside.
     */
    private static boolean isInsideChatDir(String path) {
        try {
            String base = new File(CommonUtils.PATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Clears any fixed width and height left on a recycled view before showing the default image.
     */
    private void setDefaultImage(MaskImage image) {
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        image.setLayoutParams(layoutParams);
        image.setImageResource(R.mipmap.im_default_image);
    }

    /**
     * Shows the text between the invite marker and the first '&', builds the group avatar from the
     * adapter's chatGroup comma-separated image list, and routes whole-row clicks to
     * itemClickCallback. setChatGroup must be called first; otherwise the NullPointerException is
     * caught after the text is set, leaving no avatar or click handler.
     */
    private void setInviteAddGroupContent(BaseViewHolder helper, final IMMessage item) {
        try {
            ChatActivity activity = getActivity();
            if (activity == null) {
                return;
            }

            String content = item.getContent();
            String[] strings = content.split("<InviteAddGroup_YY>");
            String s = strings[1];
            String[] s1 = s.split("&");
            String s2 = s1[0];
            helper.setText(R.id.tv_content, s2);
            String avatarImgs = chatGroup.getAvatarImgs();

            MemberUtil.combineBitmapProcess(MyApp.mInstance, (ImageView) helper.getView(R.id.iv_group_avatar), avatarImgs.split(","));
            helper.getView(R.id.whole_item_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickCallback != null) {
                        itemClickCallback.onItemClickCallback(item);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The part after the location marker is parsed as JSON into LocationModel. The "" + prefix
     * renders a null field as the text null, and any split or parse failure is caught, leaving the
     * previous texts.
     */
    private void setLocation(BaseViewHolder helper, IMMessage item) {
        try {
            ChatActivity activity = getActivity();
            if (activity == null) {
                return;
            }


            String strJson = item.getContent();
            String json = strJson.split("<SelfLocation_YY>")[1];
            LocationModel locationModel = GsonUtil.getCommonGson().fromJson(json, LocationModel.class);

            helper.setText(R.id.tv_title_address, "" + locationModel.getTitleAddress());
            helper.setText(R.id.tv_detail_address, "" + locationModel.getAddress());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The preview receives the resolved path under the "filePath" extra, which can be null when
     * the path was rejected.
     */
    private void setOnImageClickListener(MaskImage imageView, final String imgFilePath) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                Intent intent = new Intent(activity, IMPreviewActivity.class);
                intent.putExtra("filePath", imgFilePath);
                activity.startActivity(intent);
            }
        });
    }

    private void setName(BaseViewHolder helper, final String fromId, final long code) {

    }

    /**
     * Uses the text after the prompt marker; otherwise the text between the exit-group marker and
     * the first '&'. Content with neither marker throws into the catch, so the view is visible but
     * keeps its earlier text.
     */
    private void setPrompt(BaseViewHolder helper, IMMessage item) {
        try {
            TextView tv = (TextView) helper.getView(R.id.prompt_tv);
            tv.setVisibility(View.VISIBLE);

            String content = item.getContent();
            String[] strings = content.split("<PROMPT_YY>");
            if (strings.length > 1) {
                tv.setText(strings[1]);
            } else {
                tv.setText(item.getContent().split("<EXIT_GROUP_YY>")[1].split("&")[0]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * msgType 1 uses one background with a 28 px left name padding, and any other value uses the
     * other with 48 px; padding values are raw pixels. The JSON after the red-packet marker
     * supplies the shown text, and malformed content throws out of convert.
     */
    private void setRedPacket(BaseViewHolder helper, IMMessage item) {
        if (item.getMsgType() == 1) {
            ((RelativeLayout) helper.getView(R.id.bri_bg)).setBackgroundResource(R.mipmap._bg_from_hongbao);
            ((TextView) helper.getView(R.id.tv_bri_name)).setPadding(28, 0, 0, 0);
        } else {
            ((RelativeLayout) helper.getView(R.id.bri_bg)).setBackgroundResource(R.mipmap._bg_to_hongbao);
            ((TextView) helper.getView(R.id.tv_bri_name)).setPadding(48, 0, 0, 0);
        }

        TextView textView = (TextView) helper.getView(R.id.tv_bri_mess);
        String content = item.getContent();
        String json = content.split("<RedPacket_YY>")[1];
        RedPacketModel redPacketModel = GsonUtil.getCommonGson().fromJson(json, RedPacketModel.class);
        textView.setText(redPacketModel.getContent());
    }

    /**
     * 发送的消息显示进度，成功则隐藏，失败则弹出失败提示图标
     */
    private void setSendingProcess(BaseViewHolder helper, IMMessage item) {

        ProgressBar sendingBar = (ProgressBar) helper.getView(R.id.sending_bar);
        ImageView failIcon = (ImageView) helper.getView(R.id.failed);

        // item.getType() 0 hides both views, 1 shows only the fail icon, and any other value shows
        // only the progress bar. Rows without a progress bar are left untouched, even if they have
        // a fail icon.
        if (sendingBar != null) {
            sendingBar.setVisibility(item.getType() == 0 ? View.GONE : View.VISIBLE);
            if (failIcon != null) {
                if (1 == item.getType()) {
                    failIcon.setVisibility(View.VISIBLE);
                    sendingBar.setVisibility(View.GONE);
                } else {
                    failIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setTextContent(BaseViewHolder helper, IMMessage item) {
        try {
            ChatActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            final TextView tv = (TextView) helper.getView(R.id.text);
            String content = item.getContent();

            // Only the "Text" type goes through emoji rendering. Any other type, or a null type
            // whose equals call throws into the catch, gets the fixed HTML notice instead.
            String chatMessageType = IMUtil.getChatMessageType(content);
            if (chatMessageType.equals("Text")) {
                MoonUtils.identifyFaceExpression(mContext, tv, content, 0);
            } else {
                tv.setText(Html.fromHtml("当前版本不支持该类型消息，" +
                        "<font color='#4991fd'>" +
                        "<u>点此更新版本<u>" +
                        "</font>"));

                // Consumes ACTION_UP so the touch does not fall through to other handlers, and
                // accepts at most one release every 3000 ms across all notice rows; other actions
                // return false.
                tv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP: {
                                long currentTime = System.currentTimeMillis();
                                if (lastTouchTime > 0 && currentTime - lastTouchTime < 3000) {
                                    return true;
                                }

                                ChatActivity activity = getActivity();
                                if (activity == null) {
                                    return true;
                                }
                                lastTouchTime = currentTime;

                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the avatar and sender name from the activity's chatGroup, not from the adapter's
     * field. For incoming messages (msgType 0), a private group shows the peer's avatar and any
     * other group shows the sender's; every other msgType shows the signed-in user's portrait.
     * Empty values fall back to the default avatar or to "", so recycled rows drop the old name.
     */
    private void setToUser(BaseViewHolder helper, IMMessage item) {

        ImageView imageView = (ImageView) helper.getView(R.id.iv_head_icon);
        if (imageView == null) {
            return;
        }

        ChatActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        ChatGroup chatGroup = activity.chatGroup;
        if (item.getMsgType() == 0) {
            if (chatGroup.isPrivateGroup()) {
                if (!TextUtils.isEmpty(chatGroup.getToAvatar())) {
                    ImageLoadManager.loadImage(getActivity(), chatGroup.getToAvatar(), imageView, R.mipmap.im_default_avatar);
                } else {
                    imageView.setImageResource(R.mipmap.im_default_avatar);
                }
            } else {
                if (!TextUtils.isEmpty(item.getOwnerAvatar())) {
                    ImageLoadManager.loadImage(getActivity(), item.getOwnerAvatar(), imageView, R.mipmap.im_default_avatar);
                } else {
                    imageView.setImageResource(R.mipmap.im_default_avatar);
                }
            }
        } else {
            String myPortrait = MyConfig.getUserInfo().getData().getPortrait();
            if (!TextUtils.isEmpty(myPortrait)) {
                ImageLoadManager.loadImage(getActivity(), myPortrait, imageView, R.mipmap.im_default_avatar);
            } else {
                imageView.setImageResource(R.mipmap.im_default_avatar);
            }
        }


        TextView textView = (TextView) helper.getView(R.id.tv_chat_name);
        if (textView != null) {
            if (chatGroup.isPrivateGroup()) {
                if (!TextUtils.isEmpty(chatGroup.getToNickName())) {
                    textView.setText(chatGroup.getToNickName());
                } else {
                    textView.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(item.getOwnerName())) {
                    textView.setText(item.getOwnerName());
                } else {
                    textView.setText("");
                }
            }
        }
    }

    /**
     * The bounds must be set because setCompoundDrawables, which setChatAudio uses, draws with
     * each drawable's existing bounds; without them the icons would have zero size.
     */
    private void setupAudioViews() {
        AppCompatActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (mDrawableLeft == null) {
            mDrawableLeft = activity.getResources().getDrawable(R.mipmap.icon_playing_left);
            mDrawableLeft.setBounds(0, 0, mDrawableLeft.getIntrinsicWidth(), mDrawableLeft.getIntrinsicHeight());
        }

        if (mDrawableRight == null) {
            mDrawableRight = activity.getResources().getDrawable(R.mipmap.icon_playing_right);
            mDrawableRight.setBounds(0, 0, mDrawableRight.getIntrinsicWidth(), mDrawableRight.getIntrinsicHeight());
        }
    }

    private void setupImageViews(BaseViewHolder helper) {
        MaskImage imageView = (MaskImage) helper.getView(R.id.image);
        imageView.setMaxWidth(thumbnailW);
    }

    private void setupPromptViews(BaseViewHolder helper) {
        TextView textView = (TextView) helper.getView(R.id.prompt_tv);
    }

    /**
     * For example, a 1080 px screen allows text bubbles up to (int) 691.2 = 691 px.
     */
    private void setupTextViews(BaseViewHolder helper) {
        TextView textView = (TextView) helper.getView(R.id.text);
        textView.setMaxWidth((int) (screenW * 0.64));
    }

    /**
     * Runs once per created holder, not per bind, so only fixed sizing and shared resources belong
     * here; per-item data goes in convert.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);

        switch (viewType) {
            case 1:
            case 2: {
                setupTextViews(holder);
            }
            break;

            case 3:
            case 4: {
                setupImageViews(holder);
            }
            break;

            case 5:
            case 6: {
                setupAudioViews();
            }
            break;

            case 13: {
                setupPromptViews(holder);
            }
            break;

            default:
                break;
        }
        return holder;
    }

    /**
     * Returns the decoded bitmap unchanged when it fits thumbnailW, otherwise a copy scaled to
     * thumbnailW that keeps the aspect ratio; null path or undecodable file gives null. For
     * example, 1200x900 with thumbnailW 388 gives a height of 900 * 388 / 1200 = 291.
     */
    public Bitmap scaleImage(String filePath) {
        if (null == filePath) return null;

        Bitmap result = BitmapFactory.decodeFile(filePath);
        if (result == null) return null;
        if (result.getWidth() <= thumbnailW) {
            mLruCacheBitmapCache.put(filePath, result);
            return result;
        }

        int scaleW = thumbnailW;
        int scaleH = result.getHeight() * thumbnailW / result.getWidth();

        // 生成缩略图
        result = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(filePath), scaleW, scaleH, true);
        // Writes the scaled copy as JPEG at quality 80 to "thumbnail_" plus the file name, in the
        // same directory.
        File file = new File(filePath);
        String thumbnailName = "thumbnail_" + file.getName();
        String thumbnailPath = file.getParentFile().getPath() + "/" + thumbnailName;
        boolean isSucc = false;
        try {
            File thumbnailFile = new File(thumbnailPath);
            if (!thumbnailFile.exists()) {
                thumbnailFile.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(thumbnailFile);
            isSucc = result.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 保存缩略图到Cache
        if (isSucc) {
            // The cache key is the source path, not the thumbnail path, matching the lookup in
            // setChatImage; when the write fails, the scaled bitmap is still returned but not
            // cached.
            mLruCacheBitmapCache.put(filePath, result);
        }

        return result;
    }

    public void setAvatarClickCallback(AvatarClickCallback avatarClickCallback) {
        this.avatarClickCallback = avatarClickCallback;
    }

    public void setChatGroup(ChatGroup chatGroup) {
        this.chatGroup = chatGroup;
    }

    public void setItem(IMMessage item) {
        updateUI(item);
    }

    public void setItemClickCallback(ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    /**
     * Does the same as tapping the playing message: it clears the id and stops the player and
     * animation only if something is playing.
     */
    public void stopPlayAudio() {
        if (!TextUtils.isEmpty(clientMsgIdByPlaying)) {
            clientMsgIdByPlaying = null;
            if (mAudioRecordPlayUtil.isPlaying()) {
                mAudioRecordPlayUtil.stopPlaying();
                AudioPlayingAnimation.stop();
            }
        }
    }

    /**
     * Replaces, for each incoming message, the first list entry with the same msgId through
     * setData; messages with empty ids or no match are skipped. Cost is the product of both list
     * sizes.
     */
    public void updateList(List<IMMessage> items) {
        List<IMMessage> mData = getData();
        for (IMMessage item : items) {
            for (int i = 0; i < mData.size(); i++) {
                IMMessage currentItem = mData.get(i);
                if (!TextUtils.isEmpty(item.getMsgId()) && item.getMsgId().equals(currentItem.getMsgId())) {
                    setData(i, item);
                    break;
                }
            }
        }
    }

    /**
     * Single-item form of updateList; a null item, empty id or unknown id changes nothing.
     */
    public void updateUI(IMMessage item) {
        if (item == null) {
            return;
        }
        List<IMMessage> mData = getData();
        for (int i = 0; i < mData.size(); i++) {
            IMMessage currentItem = mData.get(i);
            if (!TextUtils.isEmpty(item.getMsgId()) && item.getMsgId().equals(currentItem.getMsgId())) {
                setData(i, item);
                break;
            }
        }
    }

    /**
     * Two passes: the first fills the type-specific content, with unknown types falling back to
     * text binding; the second adds send status, avatar, name, time and the avatar listener to
     * every type except prompt and padding rows.
     */
    @Override
    protected void convert(BaseViewHolder helper, IMMessage item) {
        int itemViewType = helper.getItemViewType();

        //组合消息
        switch (itemViewType) {
            case 1: //左文字
            case 2: //右文字
                setTextContent(helper, item);
                break;

            case 3: //左图片
            case 4: //右图片
                setChatImage(helper, item);
                break;

            case 5: //左语音
            case 6: //右语音
                setChatAudio(helper, item);
                break;
            case 7: //左抢红包
            case 8: //右抢红包
                setRedPacket(helper, item);
                break;

            case 9: //左位置
            case 10: //右位置
                setLocation(helper, item);
                break;

            case 14: //邀请加入群聊
                setInviteAddGroupContent(helper, item);
                break;

            case 11: //添加好友
                setAddFriend(helper, item);
                break;

            case 13: //提示语
                setPrompt(helper, item);
                break;

            case 12: //空白部分
                break;

            default:
                setTextContent(helper, item);
                break;
        }

        //公共处理
        switch (itemViewType) {
            case 13: //提示语
            case 12: //空白部分
                break;

            default:
                setSendingProcess(helper, item);
                setToUser(helper, item);
                setChatTime(helper, item);
                setAvatarListener(helper, item);
                break;

        }
    }

    /**
     * Receives the message whose avatar was tapped; registered through setAvatarClickCallback.
     */
    public interface AvatarClickCallback {
        void onAvatarClickCallback(IMMessage item);
    }


    /**
     * Receives the message whose whole row was tapped, used by invite rows only.
     */
    public interface ItemClickCallback {
        void onItemClickCallback(IMMessage item);
    }

    /**
     * Clickable span that carries a URL, exposed through getUrl, and holds the activity weakly
     * like the adapter.
     */
    public static class MyURLSpan extends ClickableSpan {

        private String url;
        private WeakReference<ChatActivity> activityWR;

        public MyURLSpan(ChatActivity activity, String url) {
            this.url = url;
            activityWR = new WeakReference<>(activity);
        }

        public String getUrl() {
            return url;
        }

        @Override
        public void onClick(View view) {
            ChatActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Keeps the default ClickableSpan look, which applies the link color and underline.
            super.updateDrawState(ds);
        }
    }
}
