/*
 * Another empty serializable base type with no fields or methods of its own.
 */
package com.zaltatec.cloud.village.model.base;

import java.io.Serializable;

public class BaseModel implements Serializable {


}
