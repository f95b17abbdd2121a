/*
 * Extends BaseUserModel with invite_num, inviter_id, the is_picked and is_praised flags and a
 * rail_expire string. RankDataModel uses it for both its rows and its userinfo, while
 * InviteRankDataModel and SportRankDataModel use it only for userinfo.
 */
package com.zaltatec.cloud.village.model;

import com.zaltatec.cloud.village.model.base.BaseUserModel;

public class UserModel extends BaseUserModel {

    private int invite_num;
    private int inviter_id;
    private boolean is_picked;
    private boolean is_praised;

    /**
     * Kept as a String; this class does not parse or compare it.
     */
    private String rail_expire;

    public int getInvite_num() {
        return invite_num;
    }

    public int getInviter_id() {
        return inviter_id;
    }

    public String getRail_expire() {
        return rail_expire;
    }

    public boolean isIs_picked() {
        return is_picked;
    }

    public boolean isIs_praised() {
        return is_praised;
    }

    public void setInvite_num(int invite_num) {
        this.invite_num = invite_num;
    }

    public void setInviter_id(int inviter_id) {
        this.inviter_id = inviter_id;
    }

    public void setIs_picked(boolean is_picked) {
        this.is_picked = is_picked;
    }

    public void setIs_praised(boolean is_praised) {
        this.is_praised = is_praised;
    }

    public void setRail_expire(String rail_expire) {
        this.rail_expire = rail_expire;
    }
}
