package com.zaltatec.cloud.village.chat.util;

/**
 * String helpers for XMPP ids and empty values.
 */
public class StringUtil {

    /**
     * The user name part of a JID ("name@service/resource" gives "name"); null for an empty JID.
     */
    public static String getUserNameByJid(String jid) {
        if (empty(jid)) {
            return null;
        }
        if (!jid.contains("@")) {
            return jid;
        }
        return jid.split("@")[0];
    }

    /**
     * True for null, blank text and the text "null".
     */
    public static boolean empty(Object o) {
        return o == null || "".equals(o.toString().trim()) || "null".equalsIgnoreCase(o.toString().trim());
    }

    /**
     * The text itself, or "" when it is empty in the sense of {@link #empty(Object)}.
     */
    public static String doEmpty(String str) {
        return empty(str) ? "" : str;
    }
}
