/*
 * Extends BaseDataModel with one extra field, real_pick_energy, kept as text, so callers must
 * parse it before doing any arithmetic.
 */
package com.zaltatec.cloud.village.model;

import com.zaltatec.cloud.village.model.base.BaseDataModel;

/**
 * 收取能量返回模型
 */
public class PickEnegryModel extends BaseDataModel {

    private String real_pick_energy;

    public String getReal_pick_energy() {
        return real_pick_energy;
    }

    public void setReal_pick_energy(String real_pick_energy) {
        this.real_pick_energy = real_pick_energy;
    }
}
