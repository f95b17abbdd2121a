package com.zaltatec.cloud.village.chat.db;

import android.content.ContentValues;

import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.consts.MyConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;

/**
 * Stores chat groups per signed-in user, so every filtered query also matches userId from
 * MyConfig.
 */
public class ChatGroupDBService {

    private static ChatGroupDBService sInstance;

    /**
     * The lazy creation has no lock, so two threads calling first at once could each create an
     * instance.
     */
    public static ChatGroupDBService getInstance() {
        if (sInstance == null) {
            sInstance = new ChatGroupDBService();
        }
        return sInstance;
    }

    private String[] getGroupQueryWhere(String groupId) {
        return new String[]{"groupId = ? and userId = ?", groupId, MyConfig.getUserId()};
    }

    private String[] getGroupQueryWhereByGroupJid(String groupJid) {
        return new String[]{"groupJid = ? and userId = ?", groupJid, MyConfig.getUserId()};
    }

    public void delete(String groupId) {
        try {
            DataSupport.deleteAll(ChatGroup.class, getGroupQueryWhere(groupId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            DataSupport.deleteAll(ChatGroup.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Matches on groupId and the current userId, so the same group saved under another user does
     * not count.
     */
    public synchronized boolean exist(ChatGroup groupInfo) {
        return DataSupport.isExist(ChatGroup.class, getGroupQueryWhere(groupInfo.getGroupId()));
    }

    public synchronized ChatGroup getChatGroup(String groupId) {
        List<ChatGroup> list = DataSupport.where(getGroupQueryWhere(groupId)).find(ChatGroup.class);
        if (list != null && list.size() != 0) {
            return list.get(0);
        }
        return null;
    }

    public synchronized ChatGroup getChatGroupByGroupJid(String groupJid) {
        List<ChatGroup> list = DataSupport.where(getGroupQueryWhereByGroupJid(groupJid)).find(ChatGroup.class);
        if (list != null && list.size() != 0) {
            return list.get(0);
        }
        return null;
    }

    public synchronized List<ChatGroup> getList() {
        List<ChatGroup> list = DataSupport
                .where("userId = ?", MyConfig.getUserId())
                .order("time desc")
                .find(ChatGroup.class);
        // Rows come newest first and the loop runs from the end, so for a repeated groupId the
        // oldest row is kept and the newer ones are removed.
        if (list != null && list.size() > 0) {

            List<ChatGroup> tempDatas = new ArrayList<ChatGroup>();

            Set<String> keySet = new HashSet<String>();

            // walk backwards so removing duplicates keeps indices valid
            for (int i = list.size() - 1; i >= 0; i--) {
                ChatGroup entity = list.get(i);
                if (!keySet.contains(entity.getGroupId())) {
                    keySet.add(entity.getGroupId());
                } else {
                    list.remove(i);
                }
            }
        }
        return list;
    }

    /**
     * Topped groups come before the rest, then newest first. Duplicates are removed only within
     * this page, so a groupId can still show up on two pages.
     */
    public synchronized List<ChatGroup> getList(int start, int pageSize) {
        List<ChatGroup> list = DataSupport
                .where("userId = ?", MyConfig.getUserId())
                .order("isToppingOn desc,time desc")
                .limit(pageSize).offset(start)
                .find(ChatGroup.class);
        if (list != null && list.size() > 0) {

            List<ChatGroup> tempDatas = new ArrayList<ChatGroup>();

            Set<String> keySet = new HashSet<String>();

            for (int i = list.size() - 1; i >= 0; i--) {
                ChatGroup entity = list.get(i);
                if (!keySet.contains(entity.getGroupId())) {
                    keySet.add(entity.getGroupId());
                } else {
                    list.remove(i);
                }
            }
        }
        return list;
    }

    public synchronized void insert(ChatGroup info) {
        info.setUserId(MyConfig.getUserId());
        // Resetting the id to 0 makes save() insert a new row rather than overwrite the row this
        // object was loaded from.
        info.assignBaseObjId(0);
        // setToDefault marks a field so the false or default value is still written, since a plain
        // default value would not be saved. Here isPrivateGroup is reset when it is true, unlike
        // the other two flags.
        if (info.isPrivateGroup()){
            info.setToDefault("isPrivateGroup");
        }
        if (!info.isBanOnOff()){
            info.setToDefault("banOnOff");
        }
        if (!info.isToppingOn()){
            info.setToDefault("isToppingOn");
        }
        info.save();
    }

    public synchronized int update(ChatGroup info) {
        info.setUserId(MyConfig.getUserId());
        if (info.isPrivateGroup()){
            info.setToDefault("isPrivateGroup");
        }
        if (!info.isBanOnOff()){
            info.setToDefault("banOnOff");
        }
        if (!info.isToppingOn()){
            info.setToDefault("isToppingOn");
        }
        // Updates every row for this groupId and user and returns how many rows changed.
        return info.updateAll(getGroupQueryWhere(info.getGroupId()));
    }

    /**
     * Returns the updated row count, or 1 after an insert. The exist check and the write happen in
     * one synchronized call.
     */
    public synchronized int insertOrUpdate(ChatGroup info) {
        info.setUserId(MyConfig.getUserId());
        int affectedRows = 0;
        if (exist(info)) {
            affectedRows = update(info);
        } else {
            insert(info);
            affectedRows = 1;
        }
        return affectedRows;
    }

    /**
     * Updates every matching row, so duplicate rows for the group all stay in sync.
     */
    public synchronized void updateBanOn(String groupId, boolean banOn) {
        ContentValues values = new ContentValues();
        values.put("banOnOff", banOn);
        DataSupport.updateAll(ChatGroup.class, values, "groupId = ? and userId = ?", groupId, MyConfig.getUserId());
    }

    public synchronized void updateGroupOwner(String groupId, boolean isGroupOwner) {
        ContentValues values = new ContentValues();
        values.put("isGroupOwner", isGroupOwner);
        DataSupport.updateAll(ChatGroup.class, values, "groupId = ? and userId = ?", groupId, MyConfig.getUserId());
    }


    public synchronized void updateToppingOn(String groupId, boolean toppingOn) {
        ContentValues values = new ContentValues();
        values.put("isToppingOn", toppingOn);
        DataSupport.updateAll(ChatGroup.class, values, "groupId = ? and userId = ?", groupId, MyConfig.getUserId());
    }

    /**
     * Clears unread counts only for the current user's groups.
     */
    public synchronized void readAllMessage() {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        DataSupport.updateAll(ChatGroup.class, values, "userId = ?", MyConfig.getUserId());
    }

    public synchronized void readMessage(String groupId) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        DataSupport.updateAll(ChatGroup.class, values, "groupId = ? and userId = ?", groupId, MyConfig.getUserId());
    }
}
