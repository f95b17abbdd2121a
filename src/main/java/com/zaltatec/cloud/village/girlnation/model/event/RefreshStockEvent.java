/*
 * An empty class: an instance carries no data, only its type.
 */
package com.zaltatec.cloud.village.girlnation.model.event;

public class RefreshStockEvent {
}
