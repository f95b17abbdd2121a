/*
 * Declares an empty public class with no fields, constructors or behavior.
 */
package com.zaltatec.cloud.village.lottery;

public class Test {
}
