/*
 * Reports the start and end of a URL request as two events with fixed codes. The start event sends
 * it and a 1/0 live-shift flag, and the end event sends a 1/0 success flag.
 */
package com.aliyun.vodplayer.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class GetURLEvent {
    public static void sendStartEvent(AlivcEventPublicParam event_param, String it, boolean is_live_shift){
        Map<String, String> arg_map = new HashMap<>();
        // it is stored as given, so a null value goes into the map as null rather than as the text
        // "null".
        arg_map.put("it" , it);
        arg_map.put("liveshift",  "" + (is_live_shift ? 1 : 0));
        AlivcEventReporter.report(event_param, 1003, arg_map);
    }

    public static void sendEndEvent(AlivcEventPublicParam event_param, boolean success)
    {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("suc" , "" + (success ? 1 : 0));
        AlivcEventReporter.report(event_param, 1004,arg_map);
    }
}
