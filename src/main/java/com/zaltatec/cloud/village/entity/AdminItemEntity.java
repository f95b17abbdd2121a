/*
 * Plain mutable holder of a name with two int values, remainTime and rate.
 */
package com.zaltatec.cloud.village.entity;

public class AdminItemEntity {
    public String name;
    public int remainTime;
    public int rate;
}
