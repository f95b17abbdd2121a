/*
 * Declares no fields or methods; an instance carries only its type.
 */
package com.zaltatec.cloud.village.model.redpacket;

public class RefreshRedPacketMapEvent {
}
