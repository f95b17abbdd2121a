/*
 * Declares an empty public class with no fields, methods or explicit constructors.
 */
package com.zaltatec.cloud.village.utils;

public class DBManagerUtil {

}
