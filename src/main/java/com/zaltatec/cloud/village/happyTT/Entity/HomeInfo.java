/*
 * Wraps a HomeBase with an int type and a boolean flag, which default to 0 and false until set.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

public class HomeInfo {
    private int type;
    private boolean isComMeg;

    /**
     * Named as a JavaBean boolean property, so bean tools see it as comMeg.
     */
    public boolean isComMeg() {
        return isComMeg;
    }

    public void setComMeg(boolean comMeg) {
        isComMeg = comMeg;
    }

    private HomeBase data;

    public HomeBase getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public void setData(HomeBase data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }
}
