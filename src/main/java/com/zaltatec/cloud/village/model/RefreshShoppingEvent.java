package com.zaltatec.cloud.village.model;

/**
 * 刷新购物车
 */
public class RefreshShoppingEvent {
}
