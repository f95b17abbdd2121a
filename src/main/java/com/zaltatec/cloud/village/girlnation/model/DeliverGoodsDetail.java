/*
 * A serializable record of one delivery. It holds the recipient's name, phone and address, the
 * order number and creation time, and the product's id, name, image, quantity and two price
 * strings. It has only plain getters and setters, with no parsing, formatting or checks, so any
 * conversion is left to whoever reads these values.
 */
package com.zaltatec.cloud.village.girlnation.model;

import java.io.Serializable;

/**
 * 本期寄货详情
 */

public class DeliverGoodsDetail implements Serializable {

    //收件人
    private String reader_name;
    //联系电话
    private String reader_phone;
    //收货地址
    private String reader_address;
    /**
     * Kept as text. No date parsing or format is applied in this class.
     */
    private String create_time;
    //订单编号
    private long order_number;
    //商品数量
    private int product_num;
    //商品名称
    private String name;
    //商品单价
    private String postage_price;
    //商品总价
    private String total_price;
    //商品图片
    private String image;
    //商品ID
    private int product_id;

    public String getCreate_time() {
        return create_time;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    /**
     * A long, so order numbers beyond the int range fit. It is 0 until set.
     */
    public long getOrder_number() {
        return order_number;
    }

    /**
     * Both prices are strings, so arithmetic on them needs parsing by the caller. The class never
     * relates them to product_num.
     */
    public String getPostage_price() {
        return postage_price;
    }

    public int getProduct_id() {
        return product_id;
    }

    public int getProduct_num() {
        return product_num;
    }

    public String getReader_address() {
        return reader_address;
    }

    public String getReader_name() {
        return reader_name;
    }

    public String getReader_phone() {
        return reader_phone;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_number(long order_number) {
        this.order_number = order_number;
    }

    public void setPostage_price(String postage_price) {
        this.postage_price = postage_price;
    }

    public void setProduct_id(int product_id) {
        this.product_id = product_id;
    }

    public void setProduct_num(int product_num) {
        this.product_num = product_num;
    }

    public void setReader_address(String reader_address) {
        this.reader_address = reader_address;
    }

    public void setReader_name(String reader_name) {
        this.reader_name = reader_name;
    }

    public void setReader_phone(String reader_phone) {
        this.reader_phone = reader_phone;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
