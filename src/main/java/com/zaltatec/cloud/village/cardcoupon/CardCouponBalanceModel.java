/*
 * Carries the card balance text returned by share/getCardMoney. CardCouponRechargeActivity parses
 * it as a number and divides it by 100 before display.
 */
package com.zaltatec.cloud.village.cardcoupon;

import java.io.Serializable;

/**
 *  卡券余额
 */

public class CardCouponBalanceModel implements Serializable{

    private String shop_card_money;

    public String getShop_card_money() {
        return shop_card_money;
    }

    public void setShop_card_money(String shop_card_money) {
        this.shop_card_money = shop_card_money;
    }
}
