/*
 * Empty serializable class; an instance carries no data beyond its type.
 */
package com.zaltatec.cloud.village.model.event;

import java.io.Serializable;

public class RefreshGroupInfo implements Serializable{
}
