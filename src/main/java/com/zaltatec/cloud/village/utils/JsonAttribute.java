/*
 * Field annotation holding a JSON name. RUNTIME retention is needed so it can be read through
 * reflection while the app runs.
 */
package com.zaltatec.cloud.village.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * JSON 字段名（GsonHelper 优先于 @SerializedName 使用）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonAttribute {
    String value();
}
