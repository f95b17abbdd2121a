/*
 * Empty event type with no fields; instances differ only by their class.
 */
package com.zaltatec.cloud.village.chat.model.event;

public class GroupOwnerLBEvent {
}
