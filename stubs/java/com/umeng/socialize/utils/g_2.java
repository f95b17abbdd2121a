// Stand-in for Umeng Share's obfuscated name utils.g_2, which is utils.Log (a = d, b = e, c = i).
package com.umeng.socialize.utils;

public class g_2 extends Log {
    public static void a(String tag, String msg) {
        d(tag, msg);
    }

    public static void b(String tag, String msg) {
        e(tag, msg);
    }

    public static void c(String tag, String msg) {
        i(tag, msg);
    }
}
