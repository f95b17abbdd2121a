/*
 * Switches LitePal to the database village_1 at schema version 3, with three mapped model classes;
 * LitePal operations run after dbSet use it.
 */
package com.zaltatec.cloud.village.db;

import com.zaltatec.cloud.village.chat.model.ChatGroup;
import com.zaltatec.cloud.village.chat.model.IMMessage;
import com.zaltatec.cloud.village.model.redpacket.TemplateModel;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class LitePalDbHelperNew {

    public static void dbSet(){
        // Raise the version when a mapped class changes so that LitePal upgrades the tables.
        LitePalDB litePalDB =  new LitePalDB("village_1",3);
        litePalDB.addClassName(TemplateModel.class.getName());
        litePalDB.addClassName(ChatGroup.class.getName());
        litePalDB.addClassName(IMMessage.class.getName());
        LitePal.use(litePalDB);
    }
}
