/*
 * Response bean with a status code, a reason text and four separate UserResp lists, one per role
 * name: owners, masters, admins and vps.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;
import java.util.List;

public class GroupManageResp implements Serializable {


    /**
     * code : 0
     * reason : 获取成功!
     */

    private int code;
    private String reason;
    /**
     * The four lists are independent fields; nothing here keeps a user out of more than one list,
     * and each stays null until its setter is called.
     */
    private List<UserResp> owners;
    private List<UserResp> masters;
    private List<UserResp> admins;
    private List<UserResp> vps;

    public List<UserResp> getAdmins() {
        return admins;
    }

    public int getCode() {
        return code;
    }

    public List<UserResp> getMasters() {
        return masters;
    }

    public List<UserResp> getOwners() {
        return owners;
    }

    public String getReason() {
        return reason;
    }

    public List<UserResp> getVps() {
        return vps;
    }

    public void setAdmins(List<UserResp> admins) {
        this.admins = admins;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMasters(List<UserResp> masters) {
        this.masters = masters;
    }

    public void setOwners(List<UserResp> owners) {
        this.owners = owners;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setVps(List<UserResp> vps) {
        this.vps = vps;
    }


}
