/*
 * Holds two doubles, money and energy, with accessors. BaseUserModel keeps energy as an int, so
 * moving this value there needs a cast that truncates; for example, 2.7 becomes 2.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;

public class OpenRedPacketResp  implements Serializable{

    private double money;
    private double energy;

    public double getMoney() {
        return money;
    }

    public double getEnergy() {
        return energy;
    }

    public void setEnergy(double energy) {
        this.energy = energy;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
