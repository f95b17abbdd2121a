/*
 * Declares a public class with no fields or methods; its instances carry no state.
 */
package com.zaltatec.cloud.village.happyTT.Entity;

public class HappyTTNewestBean {
}
