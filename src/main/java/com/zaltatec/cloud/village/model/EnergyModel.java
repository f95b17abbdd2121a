/*
 * Describes one collectable energy item: a long id plus its amount and status, both kept as
 * strings as received, so any numeric use must parse them first.
 */
package com.zaltatec.cloud.village.model;

import java.io.Serializable;

/**
 * 可收取的能量
 */
public class EnergyModel implements Serializable {

    private long id;
    private String energy;
    private String status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
