// Stand-in for the Aliyun client-info reporter RLog: the switch for the reporter's log output.
package com.aliyun.clientinforeport.util;

public class RLog {
    private static volatile boolean open;

    public static void setOpen(boolean isOpen) {
        open = isOpen;
    }

    public static boolean isOpen() {
        return open;
    }
}
