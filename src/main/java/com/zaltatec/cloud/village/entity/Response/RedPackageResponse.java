/*
 * Holds a reply with four String fields, state, money, village and image, on BaseResponse typed
 * with itself, each with a getter and setter.
 */
package com.zaltatec.cloud.village.entity.Response;

public class RedPackageResponse extends BaseResponse<RedPackageResponse> {

    /**
     * state : 1
     * money : 5
     * village : 广州
     * image :
     */

    private String state;
    /**
     * money and state arrive as text, "5" and "1" in the sample, so numeric use needs parsing
     * first.
     */
    private String money;
    private String village;
    private String image;

    public String getImage() {
        return image;
    }

    public String getMoney() {
        return money;
    }

    public String getState() {
        return state;
    }

    public String getVillage() {
        return village;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVillage(String village) {
        this.village = village;
    }
}
