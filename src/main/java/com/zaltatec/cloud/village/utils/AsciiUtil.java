/*
 * Declares an empty utility class with no fields or methods.
 */
package com.zaltatec.cloud.village.utils;

public class AsciiUtil {
}
