/*
 * Describes one prize entry as eight String fields, from its id and title to its cover picture,
 * state and lottery counts. Each getter and setter only passes the string through, with no
 * trimming, parsing or null check.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 大奖模型
 */
public class PrizeModel implements Serializable {

    /**
     * The counts and the energy value below are held as String rather than as numbers. Any
     * comparison or sum needs parsing first, and a null or non-numeric value reaches the caller
     * unchanged.
     */
    private String current_of_lottery;
    private String energy_for_lucky_draw;
    private String id;
    private String lottery_schedule;
    private String number_of_lottery;
    private String prize_cover_picture;
    private String prize_title;
    /**
     * Free-form text; no constant in this class restricts which values it may take.
     */
    private String state;

    public String getCurrent_of_lottery() {
        return current_of_lottery;
    }

    public String getEnergy_for_lucky_draw() {
        return energy_for_lucky_draw;
    }

    public String getId() {
        return id;
    }

    public String getLottery_schedule() {
        return lottery_schedule;
    }

    public String getNumber_of_lottery() {
        return number_of_lottery;
    }

    public String getPrize_cover_picture() {
        return prize_cover_picture;
    }

    public String getPrize_title() {
        return prize_title;
    }

    public String getState() {
        return state;
    }

    public void setCurrent_of_lottery(String current_of_lottery) {
        this.current_of_lottery = current_of_lottery;
    }

    public void setEnergy_for_lucky_draw(String energy_for_lucky_draw) {
        this.energy_for_lucky_draw = energy_for_lucky_draw;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLottery_schedule(String lottery_schedule) {
        this.lottery_schedule = lottery_schedule;
    }

    public void setNumber_of_lottery(String number_of_lottery) {
        this.number_of_lottery = number_of_lottery;
    }

    public void setPrize_cover_picture(String prize_cover_picture) {
        this.prize_cover_picture = prize_cover_picture;
    }

    public void setPrize_title(String prize_title) {
        this.prize_title = prize_title;
    }

    public void setState(String state) {
        this.state = state;
    }
}
