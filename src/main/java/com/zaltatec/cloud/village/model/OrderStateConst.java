package com.zaltatec.cloud.village.model;

/**
 * 拼车订单状态
 */
public class OrderStateConst {
    /**
     * 订单沟通中状态
     */
    public static final int ORDER_TALKING_STATE = 0;
    /**
     * 确认上货状态
     */
    public static final int LOAD_GOODS_CONFIRMED_STATE = 3;

    /**
     * 订单确认状态
     */
    public static final int ORDER_CONFIRMED_STATE = 2;

    /**
     * 手动交易成功状态
     */
    public static final int MANUAL_TRADE_SUCCESS_STATE = 4;

    /**
     * 自动交易成功状态
     */
    public static final int AUTO_TRADE_SUCCESS_STATE = 5;
}
