/*
 * Lazily created singleton that stores TemplateModel rows through LitePal. It can insert a row,
 * list the newest 30 rows of one type, and check whether a template string is already stored.
 */
package com.zaltatec.cloud.village.db;

import com.zaltatec.cloud.village.model.redpacket.TemplateModel;

import java.util.List;

import org.litepal.crud.DataSupport;

public class TemplateDBService {
    private static TemplateDBService sInstance;

    private TemplateDBService() {

    }

    public static synchronized TemplateDBService getInstance(){
        if (sInstance == null) {
            sInstance = new TemplateDBService();
        }
        return sInstance;
    }

    public void insert(TemplateModel data) {
        // Resetting the base id to 0 makes save() insert a new row instead of updating the row
        // this object was loaded from.
        data.assignBaseObjId(0);
        data.save();
    }


    public synchronized List<TemplateModel> getList(int type) {
        int limitNum = 30;
        // Sorted by templateId descending and capped at 30 rows; the list may be empty.
        List<TemplateModel> datas = DataSupport.where("type = ?",String.valueOf(type))
                .order("templateId desc").limit(limitNum).find(TemplateModel.class);
        return datas;
    }

    public boolean isExist(String template) {
        // Matches the template column exactly; two or more matching rows still return true.
        List<TemplateModel> templateModels = DataSupport.where("template = ?",template).find(TemplateModel.class);
        if (templateModels.size() ==0) {
            return false;
        }
        return true;
    }

}
