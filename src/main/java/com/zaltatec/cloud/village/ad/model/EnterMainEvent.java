/*
 * Event class with no fields, so receivers can only react to its type.
 */
package com.zaltatec.cloud.village.ad.model;

public class EnterMainEvent {
    public EnterMainEvent() {
    }

}
