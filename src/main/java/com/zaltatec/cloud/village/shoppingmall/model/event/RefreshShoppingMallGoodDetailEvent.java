/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.zaltatec.cloud.village.shoppingmall.model.event;

public class RefreshShoppingMallGoodDetailEvent {
}
