/*
 * Pairs a bean id with a status code from the three constants below. Status is a plain int, so
 * values outside 0 to 2 are stored without complaint.
 */
package com.zaltatec.cloud.village.model.base;

import java.io.Serializable;

/**
 * @Description:     Bean dataModel
 */

public class BeanStatusModel implements Serializable {

    /**
     * 状态
     */
    // 种子空位
    public static final int EMPTY_STATUS = 0;
    // 已成熟
    public static final int GROWN_STATUS = 1;
    // 生长中
    public static final int GROWING_STATUS = 2;

    /**
     * 数据字段
     */
    // 种子Id
    private long beanId;
    // 种子的状态
    private int status;

    public long getBeanId() {
        return beanId;
    }

    public int getStatus() {
        return status;
    }

    public void setBeanId(long beanId) {
        this.beanId = beanId;
    }

    /**
     * Stores the code as given. A new instance reads status 0, which equals EMPTY_STATUS.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
