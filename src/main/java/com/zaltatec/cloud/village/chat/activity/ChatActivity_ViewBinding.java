/*
 * Connects ChatActivity's input-bar and panel fields to views in a layout tree, and sends taps on
 * six of those views to the activity's single onViewClicked method. Each lookup is by id and fails
 * if the view is missing or has the wrong type. The send and microphone views are stored in
 * activity fields and also get listeners. The photo, camera, red-packet and location views only
 * get listeners. Each clickable view is also kept here, so unbind can detach its listener after
 * clearing the activity fields and before handing off to the base list binding.
 */
package com.zaltatec.cloud.village.chat.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lqr.emoji.EmotionLayout;
import com.zaltatec.cloud.village.R;
import com.zaltatec.cloud.village.base.ui.BaseListActivity_ViewBinding;

public class ChatActivity_ViewBinding extends BaseListActivity_ViewBinding {
  private ChatActivity target;

  /**
   * One reference per clickable view, used only by unbind to remove that view's listener.
   */
  private View chatTextSendView;
  private View chatMicrophoneView;
  private View chatPhotoView;
  private View chatCameraView;
  private View chatRedpacketView;
  private View chatLocationView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.chat_input, "field 'mEtInput'", EditText.class);
    // The same local variable holds each clickable view in turn. Its value is copied into the
    // matching field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.chat_text_send, "field 'mBtnSend' and method 'onViewClicked'");
    // castView narrows the already-found send view to Button, so one lookup feeds both the field
    // and the listener.
    target.mBtnSend = Utils.castView(view, R.id.chat_text_send, "field 'mBtnSend'", Button.class);
    chatTextSendView = view;
    // All six listeners call the same onViewClicked, which must tell the views apart by id.
    // Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The fields bound from here to the photo lookup get no click handling.
    target.mBtnInputVoice = Utils.findRequiredViewAsType(source, R.id.btn_sound, "field 'mBtnInputVoice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_chat_microphone, "field 'mBtnMicrophone' and method 'onViewClicked'");
    target.mBtnMicrophone = Utils.castView(view, R.id.btn_chat_microphone, "field 'mBtnMicrophone'", ImageView.class);
    chatMicrophoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mImageViewRecordingIndicator = Utils.findRequiredViewAsType(source, R.id.chat_recording_indicator, "field 'mImageViewRecordingIndicator'", ImageView.class);
    // Bound as a plain View, with no type check.
    target.mViewRecordingContainer = Utils.findRequiredView(source, R.id.chat_recording_container, "field 'mViewRecordingContainer'");
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_chat_more, "field 'mIvMore'", ImageView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'mLlMore'", LinearLayout.class);
    target.mLlMoreContainer = Utils.findRequiredViewAsType(source, R.id.chat_more_container, "field 'mLlMoreContainer'", LinearLayout.class);
    target.mElEmotion = Utils.findRequiredViewAsType(source, R.id.elEmotion, "field 'mElEmotion'", EmotionLayout.class);
    target.chatEmojiIV = Utils.findRequiredViewAsType(source, R.id.iv_chat_emoji, "field 'chatEmojiIV'", ImageView.class);
    target.bottomLL = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottomLL'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.ib_startLiveBroadcast = Utils.findRequiredViewAsType(source, R.id.ib_startLiveBroadcast, "field 'ib_startLiveBroadcast'", ImageButton.class);
    target.rl_ban = Utils.findRequiredViewAsType(source, R.id.rl_ban, "field 'rl_ban'", RelativeLayout.class);
    // The photo, camera, red-packet and location views have no activity field; here they serve
    // only as click sources.
    view = Utils.findRequiredView(source, R.id.chat_photo, "method 'onViewClicked'");
    chatPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_camera, "method 'onViewClicked'");
    chatCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_redpacket, "method 'onViewClicked'");
    chatRedpacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat_location, "method 'onViewClicked'");
    chatLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChatActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtInput = null;
    target.mBtnSend = null;
    target.mBtnInputVoice = null;
    target.mBtnMicrophone = null;
    target.mImageViewRecordingIndicator = null;
    target.mViewRecordingContainer = null;
    target.mIvMore = null;
    target.mLlMore = null;
    target.mLlMoreContainer = null;
    target.mElEmotion = null;
    target.chatEmojiIV = null;
    target.bottomLL = null;
    target.llContent = null;
    target.ib_startLiveBroadcast = null;
    target.rl_ban = null;

    // Each stored view loses its listener, so a later tap can no longer call onViewClicked on the
    // unbound activity.
    chatTextSendView.setOnClickListener(null);
    chatTextSendView = null;
    chatMicrophoneView.setOnClickListener(null);
    chatMicrophoneView = null;
    chatPhotoView.setOnClickListener(null);
    chatPhotoView = null;
    chatCameraView.setOnClickListener(null);
    chatCameraView = null;
    chatRedpacketView.setOnClickListener(null);
    chatRedpacketView = null;
    chatLocationView.setOnClickListener(null);
    chatLocationView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
