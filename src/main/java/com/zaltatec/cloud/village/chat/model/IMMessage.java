/*
 * Holds one chat message and serves three roles at once: it extends LitePal's DataSupport so
 * LitePal can store it, implements Parcelable so Android can pass it between components, and
 * implements MultiItemEntity so a multi-item list adapter can pick a row layout from getItemType.
 * Messages order by their time strings through compareTo, which parses them with DateUtil.
 * getItemType asks IMUtil to classify the content string and combines that kind with msgType, 0
 * for received and 1 for sent, to choose a left or right layout.
 */
package com.zaltatec.cloud.village.chat.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.zaltatec.cloud.village.chat.util.DateUtil;
import com.zaltatec.cloud.village.chat.util.IMUtil;

import java.util.Date;

import org.litepal.crud.DataSupport;

/**
 * IMMessage<br />
 * 消息模型
 */
@SuppressWarnings("serial")
public class IMMessage extends DataSupport implements Parcelable,
        Comparable<IMMessage>,
        MultiItemEntity {

    public static final int ERROR = 1;

    public static final int SUCCESS = 0;

    /**
     * Item view types come in left/right pairs from 1 to 10, odd values for received (left) rows
     * and even values for sent (right) rows; 11 has only a left form.
     */
    public static final int TYPE_MSG_TEXT_LEFT = 1;

    public static final int TYPE_MSG_TEXT_RIGHT = 2;

    public static final int TYPE_MSG_IMAGE_LEFT = 3;

    public static final int TYPE_MSG_IMAGE_RIGHT = 4;

    public static final int TYPE_MSG_AUDIO_LEFT = 5;

    public static final int TYPE_MSG_AUDIO_RIGHT = 6;

    public static final int TYPE_MSG_RED_PACKET_LEFT = 7;

    public static final int TYPE_MSG_RED_PACKET_RIGHT = 8;

    public static final int TYPE_MSG_LOCATION_LEFT = 9;

    public static final int TYPE_MSG_LOCATION_RIGHT = 10;

    public static final int TYPE_MSG_ADD_FRIEND_LEFT = 11;
    //占位item
    public static final int TYPE_PADDING = 12;
    //prompt类item,包括用户被踢群，主动退群，群组状态不可用等系统反馈信息
    public static final int TYPE_PROMPT = 13;
    //prompt类item邀请加入群组（聊天）
    public static final int TYPE_INVITE_ADD_GROUP = 14;

    /**
     * These name the two msgType values, but getItemType compares msgType against the literals 0
     * and 1, so changing these constants would not change which row is chosen.
     */
    public static final int CMD_SEND = 1;
    public static final int CMD_RECV = 0;

    /**
     * 消息内容的key
     */
    public static final String IMMESSAGE_KEY = "immessage.key";

    /**
     * 发送时间的key
     */
    public static final String KEY_TIME = "immessage.time";

    /**
     * 消息
     */
    private String content;

    /**
     * 发送时间
     */
    private String time;

    /**
     * 消息类型
     */
    private int type;

    /**
     * 接收人Id
     */
    private String groupId;

    /**
     * ownerId, ownerName, ownerAvatar, msgId and userId are plain Strings carried through the
     * parcel; none of them affects compareTo or getItemType.
     */
    private String ownerId;

    private String ownerName;

    private String ownerAvatar;

    private String msgId;
    /**
     * MsgType字段
     * 0代表RECV
     * 1代表SEND
     */
    private int msgType = 0;

    private String userId;

    /**
     * Getters and Setters
     */

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and ints, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel destination, int flag) {
        // The read order in CREATOR must match this write order field for field.
        destination.writeString(this.groupId);
        destination.writeInt(this.type);
        destination.writeString(this.content);
        destination.writeString(this.time);
        destination.writeString(this.msgId);
        destination.writeString(this.ownerId);
        destination.writeString(this.ownerName);
        destination.writeInt(this.msgType);
        destination.writeString(this.userId);
        destination.writeString(this.ownerAvatar);
    }

    /**
     * createFromParcel builds a new IMMessage with the no-arg constructor and fills all ten
     * declared fields through their setters, so any logic later added to a setter also runs when a
     * message is unparcelled.
     */
    public static final Parcelable.Creator<IMMessage> CREATOR = new Parcelable.Creator<IMMessage>() {

        @Override
        public IMMessage createFromParcel(Parcel source) {
            IMMessage message = new IMMessage();
            message.setGroupId(source.readString());
            message.setType(source.readInt());
            message.setContent(source.readString());
            message.setTime(source.readString());
            message.setMsgId(source.readString());
            message.setOwnerId(source.readString());
            message.setOwnerName(source.readString());
            message.setMsgType(source.readInt());
            message.setUserId(source.readString());
            message.setOwnerAvatar(source.readString());
            return message;
        }

        @Override
        public IMMessage[] newArray(int size) {
            return new IMMessage[size];
        }

    };

    @Override
    public int compareTo(IMMessage another) {
        // A null time on either side makes the pair compare equal, whatever the other message's
        // time is.
        if (getTime() == null
                || another.getTime() == null) {
            return 0;
        }
        String time1;
        String time2;
        String pattern = null;
        // When both strings are exactly 23 characters they are parsed whole with the pattern
        // below; in every other case, including two strings of different lengths, both are cut to
        // their first 19 characters and parsed with a null pattern, leaving the format to
        // DateUtil. For example a 19-character time against a 23-character one goes through the
        // substring branch, and a string shorter than 19 characters there throws
        // StringIndexOutOfBoundsException.
        if (getTime().length() == another.getTime().length()
                && getTime().length() == 23) {
            time1 = getTime();
            time2 = another.getTime();
            pattern = "yyyy-MM-dd HH:mm:ss";
        } else {
            time1 = getTime().substring(0, 19);
            time2 = another.getTime().substring(0, 19);
        }
        Date date1 = DateUtil.str2Date(time1, pattern);
        Date date2 = DateUtil.str2Date(time2, pattern);
        // Ordering is ascending, so the earlier message sorts first and equal instants return 0.
        if (date1.before(date2)) {
            return -1;
        }
        if (date2.before(date1)) {
            return 1;
        }
        return 0;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    @Override
    public int getItemType() {
        //定义ItemType的时候，一定要定义在ZERO以上，因为这里，把ZERO，作为了占位符。
        String type = IMUtil.getChatMessageType(content);
        if (TextUtils.isEmpty(type)) {
            return TYPE_PADDING;
        }
        // Each paired kind maps by msgType: 0 gives the left type, 1 the right type. For example
        // kind Image with msgType 1 returns TYPE_MSG_IMAGE_RIGHT, 4, while any other msgType falls
        // through to the final return of 0.
        if (type.equals("Text")) {
            if (0 == msgType) {
                return TYPE_MSG_TEXT_LEFT;
            } else if (1 == msgType) {
                return TYPE_MSG_TEXT_RIGHT;
            }
        } else if (type.equals("Image")) {
            if (0 == msgType) {
                return TYPE_MSG_IMAGE_LEFT;
            } else if (1 == msgType) {
                return TYPE_MSG_IMAGE_RIGHT;
            }
        } else if (type.equals("Audio")) {
            if (0 == msgType) {
                return TYPE_MSG_AUDIO_LEFT;
            } else if (1 == msgType) {
                return TYPE_MSG_AUDIO_RIGHT;
            }
        } else if (type.equals("REDPACKET")) {
            if (0 == msgType) {
                return TYPE_MSG_RED_PACKET_LEFT;
            } else if (1 == msgType) {
                return TYPE_MSG_RED_PACKET_RIGHT;
            }
        } else if (type.equals("LOCATION")) {
            if (0 == msgType) {
                return TYPE_MSG_LOCATION_LEFT;
            } else if (1 == msgType) {
                return TYPE_MSG_LOCATION_RIGHT;
            }
        } else if (type.equals("ADD_FRIEND")) {
            if (0 == msgType) {
                return TYPE_MSG_ADD_FRIEND_LEFT;
            }
        } else if (type.equals("Exception") || type.equals("PROMPT")
                || type.equals("EXIT_GROUP")) {//exception当成用户主动退群
            return TYPE_PROMPT;
        } else  if (type.equals("INVITE_ADD_GROUP_GROUP")){
            return TYPE_INVITE_ADD_GROUP;
        }
        // 0 comes back for an unknown kind or an unmatched msgType; it lies outside every TYPE_
        // constant, which run from 1 to 14.
        return 0;
    }
}
