/*
 * Represents one conversation entry, either a one-to-one chat or a group chat, with its last
 * content, time, unread count, display data and flags. Two factories build fresh entries:
 * createEmptyGroup for a group keyed by its group id and jid, and createEmptyPrivateGroup for a
 * peer keyed by a full JID. Both stamp the current local time as text, take the owning user from
 * MyConfig.getUserId() and derive the int id from the key's hashCode. The class extends LitePal's
 * DataSupport, so instances can be saved and queried through that library.
 */
package com.zaltatec.cloud.village.chat.model;

import android.graphics.Bitmap;

import com.zaltatec.cloud.village.chat.manager.XmppConnectionManager;
import com.zaltatec.cloud.village.chat.util.DateUtil;
import com.zaltatec.cloud.village.consts.MyConfig;

import java.io.Serializable;
import java.util.Calendar;

import org.litepal.crud.DataSupport;

public class ChatGroup extends DataSupport implements Serializable {

    private int id;
    private String to;
    private String userId;
    private String toAvatar;
    private String toNickName;
    private String content;
    private String time;
    private int unread;
    private String avatarImgs;
    private String groupName;
    private String groupAvatar;
    private Bitmap avatarBM; // 群头像
    private boolean isToppingOn; // 是否置顶聊天
    /**
     * True for a newly constructed instance; createEmptyGroup sets it to false.
     */
    private boolean isPrivateGroup = true;
    private boolean banOnOff;

    private String groupJid;
    private String groupId;

    /**
     * groupId must be non-null because its hashCode is taken; the new entry has no content and an
     * unread count of 0.
     */
    public static ChatGroup createEmptyGroup(String groupId, String groupJid, String groupName, String groupAvatar) {
        // Time is stored as text in the fixed-width pattern year-month-day hour:minute:second,
        // largest unit first, so sorting these strings as text gives chronological order for
        // four-digit years.
        String time = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss");

        ChatGroup chatGroup = new ChatGroup();
        chatGroup.setPrivateGroup(false);
        chatGroup.setGroupAvatar(groupAvatar);
        chatGroup.setTime(time);
        chatGroup.setGroupId(groupId);
        chatGroup.setGroupJid(groupJid);
        // The int id is the String hashCode of groupId, so the same groupId always yields the same
        // id, and two different ids can share one value.
        chatGroup.setId(groupId.hashCode());
        chatGroup.setGroupName(groupName);
        chatGroup.setUserId(MyConfig.getUserId());

        return chatGroup;
    }

    /**
     * toId must be non-null because contains is called on it directly; a bare id also needs a live
     * XMPP connection to supply the domain.
     */
    public static ChatGroup createEmptyPrivateGroup(String toId) {
        // a bare user id gets the XMPP service domain appended to form a full JID
        if (!toId.contains("@"))
            toId = toId + "@" + XmppConnectionManager.getInstance().getConnection().getServiceName();
        String time = DateUtil.date2Str(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss");
        ChatGroup chatGroup = new ChatGroup();
        chatGroup.setPrivateGroup(true);
        chatGroup.setTo(toId);
        chatGroup.setTime(time);
        // For a private chat the peer JID serves as groupId and as the to field, and its hashCode
        // is the int id, so a bare id and the same id with the connection's domain map to the same
        // entry.
        chatGroup.setGroupId(toId);
        chatGroup.setId(toId.hashCode());
        chatGroup.setUserId(MyConfig.getUserId());

        return chatGroup;
    }

    public Bitmap getAvatarBM() {
        return avatarBM;
    }

    public String getAvatarImgs() {
        return avatarImgs;
    }

    public String getContent() {
        return content;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupJid() {
        return groupJid;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getTo() {
        return to;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToNickName() {
        return toNickName;
    }

    public int getUnread() {
        return unread;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isBanOnOff() {
        return banOnOff;
    }

    public boolean isPrivateGroup() {
        return isPrivateGroup;
    }

    public boolean isToppingOn() {
        return isToppingOn;
    }

    public void setAvatarBM(Bitmap avatarBM) {
        this.avatarBM = avatarBM;
    }

    public void setAvatarImgs(String avatarImgs) {
        this.avatarImgs = avatarImgs;
    }

    public void setBanOnOff(boolean banOnOff) {
        this.banOnOff = banOnOff;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupJid(String groupJid) {
        this.groupJid = groupJid;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrivateGroup(boolean privateGroup) {
        isPrivateGroup = privateGroup;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public void setToppingOn(boolean toppingOn) {
        isToppingOn = toppingOn;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
