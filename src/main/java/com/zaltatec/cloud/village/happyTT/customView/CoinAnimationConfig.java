/*
 * Holds the coin counts and the dp sizes, positions and timings that drive the coin animation, and
 * is shared with the animation tool, which reads and updates it. The setters return the same
 * instance so values can be chained after construction. getDesPoint turns a pan coin count into
 * the fixed dp point where the next falling coin should land.
 */
package com.zaltatec.cloud.village.happyTT.customView;

import android.graphics.Point;

/**
 * 描述: 金币动画配置
 */
public class CoinAnimationConfig {

    /**
     * Coins currently sitting in the pan. The tool raises it by one per landed coin and resets it
     * to 0 on collect.
     */
    private int currentCoinCount;//现有金币数量
    /**
     * Collected total. The tool adds the pan count to it on collect, and the values 1000 and 2500
     * select the daily cap checks.
     */
    private int totalCoinCount;//历史总共收集金币数量

    /**
     * Coins produced per minute, used as the divisor of 60000 ms, so it must not be 0.
     */
    private int addCountOneMinute;//1分钟增加金币数量
    private int newPaoPaoTime = 800;//泡泡动画时间
    private int newCoinSize = 30;//新产生金币的尺寸
    /**
     * Peak of the falling-coin parabola in dp. A negative value puts the peak above the start y of
     * 0.
     */
    private int pull_coin_min_y = -20;//金币运动曲线的最高位置

    //气泡尺寸
    private int pao_pao_size = 25;
    /**
     * Computed once from the initial size as 25 / 2 = 12 by integer division. setPao_pao_size does
     * not update it, so both must be set when the bubble size changes.
     */
    private int pao_center_x = pao_pao_size / 2;
    private int pao_satrt_y = 0;
    /**
     * Used as the bubble's start height, as the range of its random start x, and as the travel
     * distance in the bubble duration.
     */
    private int pao_area = 300;

    //金币收集是起点位置
    private int coin_start_x = 140;


    //金币收集后，落下的下落高度
    private int collectCoinDownDistance = 100;

    public CoinAnimationConfig setCurrentCoinCount(int currentCoinCount) {
        this.currentCoinCount = currentCoinCount;
        return this;
    }

    public CoinAnimationConfig setTotalCoinCount(int totalCoinCount) {
        this.totalCoinCount = totalCoinCount;
        return this;
    }

    public CoinAnimationConfig setAddCountOneMinute(int addCountOneMinute) {
        this.addCountOneMinute = addCountOneMinute;
        return this;
    }

    public CoinAnimationConfig setNewPaoPaoTime(int newPaoPaoTime) {
        this.newPaoPaoTime = newPaoPaoTime;
        return this;
    }

    public CoinAnimationConfig setNewCoinSize(int newCoinSize) {
        this.newCoinSize = newCoinSize;
        return this;
    }

    public CoinAnimationConfig setPull_coin_min_y(int pull_coin_min_y) {
        this.pull_coin_min_y = pull_coin_min_y;
        return this;
    }

    public CoinAnimationConfig setPao_pao_size(int pao_pao_size) {
        this.pao_pao_size = pao_pao_size;
        return this;
    }

    public CoinAnimationConfig setPao_center_x(int pao_center_x) {
        this.pao_center_x = pao_center_x;
        return this;
    }

    public CoinAnimationConfig setPao_satrt_y(int pao_satrt_y) {
        this.pao_satrt_y = pao_satrt_y;
        return this;
    }

    public CoinAnimationConfig setPao_area(int pao_area) {
        this.pao_area = pao_area;
        return this;
    }

    public CoinAnimationConfig setCoin_start_x(int coin_start_x) {
        this.coin_start_x = coin_start_x;
        return this;
    }

    public CoinAnimationConfig setCollectCoinDownDistance(int collectCoinDownDistance) {
        this.collectCoinDownDistance = collectCoinDownDistance;
        return this;
    }

    public int getCurrentCoinCount() {
        return currentCoinCount;
    }

    public int getTotalCoinCount() {
        return totalCoinCount;
    }

    public int getAddCountOneMinute() {
        return addCountOneMinute;
    }

    public int getNewPaoPaoTime() {
        return newPaoPaoTime;
    }

    public int getNewCoinSize() {
        return newCoinSize;
    }

    public int getPull_coin_min_y() {
        return pull_coin_min_y;
    }

    public int getPao_pao_size() {
        return pao_pao_size;
    }

    public int getPao_center_x() {
        return pao_center_x;
    }

    public int getPao_satrt_y() {
        return pao_satrt_y;
    }

    public int getPao_area() {
        return pao_area;
    }

    public int getCoin_start_x() {
        return coin_start_x;
    }

    public int getCollectCoinDownDistance() {
        return collectCoinDownDistance;
    }

    //获取总金币对应的终点位置
    public Point getDesPoint(int currentCoinCount) {
        Point desPoint = new Point();
        switch (currentCoinCount) {
            case 0:
                desPoint.set(165, 122);
                break;
            case 1:
                desPoint.set(135, 122);
                break;
            case 2:
                desPoint.set(105, 122);
                break;
            case 3:
                desPoint.set(150, 116);
                break;
            case 4:
                desPoint.set(116, 116);
                break;
            case 5:
                desPoint.set(107, 112);
                break;
            default:
                desPoint.set(160, 112);
        }
        return desPoint;
    }
}
