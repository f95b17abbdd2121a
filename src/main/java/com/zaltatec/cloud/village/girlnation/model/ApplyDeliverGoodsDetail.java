/*
 * A serializable value holder for one item in a delivery request: a name, an image string, a
 * double price and int increase and freight. It has plain getters and setters and no validation.
 */
package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;

/**
 * 申请寄货详情
 */

public class ApplyDeliverGoodsDetail implements Serializable{

    //物品名称
    private String name;
    //单价
    private double price;
    //总价
    private int increase;
    //运费
    private int freight;
    //图片
    private String image;

    public String getName() {
        return name;
    }

    /**
     * Returned exactly as stored. Nothing in the class derives it from increase or freight or
     * checks it against them.
     */
    public double getPrice() {
        return price;
    }

    public int getIncrease() {
        return increase;
    }

    public int getFreight() {
        return freight;
    }

    public String getImage() {
        return image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setIncrease(int increase) {
        this.increase = increase;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
