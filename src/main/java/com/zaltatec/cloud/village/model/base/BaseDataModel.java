/*
 * Empty serializable base type that adds no fields or behavior to its subclasses.
 */
package com.zaltatec.cloud.village.model.base;

import java.io.Serializable;

public class BaseDataModel implements Serializable {
}
