/*
 * Holds four doubles in two pairs, each a daily value and its _sum counterpart. The class stores
 * them as set and never computes a sum from its partner.
 */
package com.zaltatec.cloud.village.model.redpacket;

import java.io.Serializable;

public class MineLordCityTopModel implements Serializable {

    private double castellan_today;
    private double castellan_today_sum;
    private double red_today;
    private double red_today_sum;

    public double getCastellan_today() {
        return castellan_today;
    }

    public double getCastellan_today_sum() {
        return castellan_today_sum;
    }

    public double getRed_today() {
        return red_today;
    }

    public double getRed_today_sum() {
        return red_today_sum;
    }

    /**
     * No setter updates its _sum partner. After setCastellan_today(5.0), castellan_today_sum keeps
     * whatever was last set, or 0.0 if it was never set.
     */
    public void setCastellan_today(double castellan_today) {
        this.castellan_today = castellan_today;
    }

    public void setCastellan_today_sum(double castellan_today_sum) {
        this.castellan_today_sum = castellan_today_sum;
    }

    public void setRed_today(double red_today) {
        this.red_today = red_today;
    }

    public void setRed_today_sum(double red_today_sum) {
        this.red_today_sum = red_today_sum;
    }
}
