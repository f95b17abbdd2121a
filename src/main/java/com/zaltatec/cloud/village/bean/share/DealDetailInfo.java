/*
 * Plain mutable holder of four strings that make up one entry in DealDetailData's info list.
 */
package com.zaltatec.cloud.village.bean.share;

public class DealDetailInfo {

    private String create;
    /**
     * The amount is kept as text, and no setter checks what it contains, so any arithmetic needs
     * the caller to parse it first.
     */
    private String money;
    private String payname;
    private String remark;

    public String getCreate() {
        return create;
    }

    public String getMoney() {
        return money;
    }

    public String getPayname() {
        return payname;
    }

    public String getRemark() {
        return remark;
    }

    public void setCreate(String create) {
        this.create = create;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
