/*
 * Holds app-wide constant values with no behaviour of their own. Because they are static final
 * primitives and strings, the compiler copies their values into each caller, so changing one means
 * recompiling every class that uses it.
 */
package com.zaltatec.cloud.village.consts;

public class MyConsts {
    public static final String CODE_OBJECT = "CODE_OBJECT";
    public static final String CODE_ID = "CODE_ID";

    public static final String CHARSET_UTF8 = "utf-8";

    public static final String APP_ROOT_PATH = "village";
    public static final String APP_DOWNLOAD = "download";
    public static final String APP_IMAGE_NAME = "image";
    public static final String APP_LOG_NAME = "log";

    /**
     * Being a compile-time constant false, any branch guarded by isDebug is dropped by the
     * compiler.
     */
    public static final boolean isDebug = false;

    public static final String MIMETYPE_HTML = "text/html; charset=UTF-8";


    /**
     * Month and day, then 24-hour time with seconds; there is no year field.
     */
    public static final String DATE_FORMAT_MDHMS = "MM-dd HH:mm:ss";

    public static final String ACTION_REFRESH_MY_PRUCHASE = "ACTION_REFRESH_MY_PRUCHASE-8";
    public static final String VALUE_EMPTY = "EMPTY";

    public static final String VALUE_VILL_PREFIX = "vill_";

    public static final String VALUE_GROUP_PREFIX = "group_";
}
