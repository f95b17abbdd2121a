/*
 * Wraps a list of CommunityChildGroupResp entries, held in the field childs, with an int code; the
 * list is kept by reference and is null until set.
 */
package com.zaltatec.cloud.village.chat.model;

import java.io.Serializable;
import java.util.List;

public class CommunityChildGroupListResp implements Serializable{

    private int code;
    private List<CommunityChildGroupResp> childs;

    public List<CommunityChildGroupResp> getChilds() {
        return childs;
    }

    public int getCode() {
        return code;
    }

    public void setChilds(List<CommunityChildGroupResp> childs) {
        this.childs = childs;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
