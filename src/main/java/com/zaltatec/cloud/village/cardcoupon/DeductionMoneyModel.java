/*
 * Serializable holder for a single deduction amount, stored as a float rather than as a String
 * like the amounts in CardCouponRecordModel.
 */
package com.zaltatec.cloud.village.cardcoupon;

import java.io.Serializable;

public class DeductionMoneyModel implements Serializable {
    private float deduction_money;

    public float getDeduction_money() {
        return this.deduction_money;
    }

    public void setDeduction_money(float deduction_money) {
        this.deduction_money = deduction_money;
    }
}
