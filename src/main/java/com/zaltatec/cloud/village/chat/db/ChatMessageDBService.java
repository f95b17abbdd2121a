/*
 * Stores and reads chat messages through LitePal, and scopes every query and write to the current
 * user id from MyConfig. Single messages are matched by msgId plus user id. Group deletes and
 * paged reads filter on groupId plus user id. insertOrUpdate checks whether the message exists,
 * then either updates the matching rows or saves a new row. Each data method except
 * deleteByGroupId is synchronized on the one shared instance.
 */
package com.zaltatec.cloud.village.chat.db;

import com.zaltatec.cloud.village.chat.model.IMMessage;
import com.zaltatec.cloud.village.consts.MyConfig;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ChatMessageDBService {

    private static ChatMessageDBService sInstance;

    public static ChatMessageDBService getInstance() {
        if (sInstance == null) {
            sInstance = new ChatMessageDBService();
        }
        return sInstance;
    }

    /**
     * Matches on msgId and the current userId, like the group queries.
     */
    private String[] getMessageQueryWhere(String msgId) {
        return new String[]{"msgId = ? and userId = ?", String.valueOf(msgId), MyConfig.getUserId()};
    }

    public void deleteByGroupId(String groupId) {
        // Errors are printed and swallowed, so the caller cannot tell whether anything was
        // deleted.
        try {
            DataSupport.deleteAll(IMMessage.class, "groupId = ? and userId = ?", groupId, MyConfig.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean exist(IMMessage message) {
        return DataSupport.isExist(IMMessage.class, getMessageQueryWhere(message.getMsgId()));
    }


    /**
     * page is 1-based and results come newest first. For example, page 1 with pageSize 20 gives
     * offset 0, and page 3 gives offset 40.
     */
    public synchronized List<IMMessage> getMessageListByFrom(String groupId, int page, int pageSize) {
        List<IMMessage> list = DataSupport
                .where("userId = ? and groupId = ?", MyConfig.getUserId(), groupId)
                .order("time desc")
                .limit(pageSize).offset((page - 1) * pageSize)
                .find(IMMessage.class);
        return list;
    }

    public synchronized void insert(IMMessage message) {
        message.setUserId(MyConfig.getUserId());
        // Resetting the LitePal id makes save insert a new row, even if this object was saved
        // before.
        message.assignBaseObjId(0);
        message.save();
    }

    public synchronized int update(IMMessage message) {
        message.setUserId(MyConfig.getUserId());
        // Returns the number of rows that match msgId and the current user and were changed.
        return message.updateAll(getMessageQueryWhere(message.getMsgId()));
    }

    /**
     * Returns true when an existing row was updated, and false when a new one was inserted.
     */
    public synchronized boolean insertOrUpdate(IMMessage message) {
        message.setUserId(MyConfig.getUserId());
        boolean flag = false;
        if (exist(message)) {
            flag = true;
            update(message);
        } else {
            insert(message);
        }
        return flag;
    }
}
