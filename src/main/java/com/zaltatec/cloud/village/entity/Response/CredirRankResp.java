/*
 * Holds a list of Credit entries with no base class.
 */
package com.zaltatec.cloud.village.entity.Response;

import com.zaltatec.cloud.village.entity.Credit;

import java.io.Serializable;
import java.util.List;

public class CredirRankResp implements Serializable{
    /**
     * The field is named data, but its accessors are getCredits and setCredits.
     */
    List<Credit> data;
    public List<Credit> getCredits() {
        return data;
    }
    public void setCredits(List<Credit> credit) {
        this.data = credit;
    }
}
