package com.zaltatec.cloud.village.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import java.util.Set;

/**
 * Sends alias and tag operations to JPush: the push alias is the user id (set after login), the
 * tags address groups of users (for example "freight_" plus the city id for drivers) and are
 * cleaned at logout.
 */
public class TagAliasOperatorHelper {
    public static final int ACTION_SET = 2;
    public static final int ACTION_CLEAN = 4;

    private static TagAliasOperatorHelper mInstance;

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;
    }

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    /**
     * Runs the bean's action: with isAliasAction it sets the alias, otherwise it sets or cleans
     * the tags. The sequence identifies the call in JPush's answer.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null) {
            return;
        }
        if (tagAliasBean.isAliasAction) {
            if (tagAliasBean.action == ACTION_SET) {
                JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
            }
        } else {
            switch (tagAliasBean.action) {
                case ACTION_SET:
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                    break;
                case ACTION_CLEAN:
                    JPushInterface.cleanTags(context, sequence);
                    break;
            }
        }
    }
}
