/*
 * Holds the app's custom permission name as a string constant that code can reference.
 */
package com.zaltatec.cloud.village;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.zaltatec.cloud.village.permission.JPUSH_MESSAGE";
    }
}
