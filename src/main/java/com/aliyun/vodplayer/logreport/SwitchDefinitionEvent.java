/*
 * Reports a definition switch as two events with fixed codes. The start event has no arguments,
 * and the end event carries the old and new definitions and the time taken under dct.
 */
package com.aliyun.vodplayer.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class SwitchDefinitionEvent {

    /**
     * Concatenation with an empty string sends null definitions as the text "null" and cost_time
     * as its decimal digits, so 350 becomes "350".
     */
    private static Map<String,String> getArgsStr(String before_definition, String after_definition, long cost_time)
    {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("before_definition" , "" + before_definition);
        arg_map.put("after_definition", "" + after_definition);
        arg_map.put("dct", "" + cost_time);
        return arg_map;
    }

    public static void sendStartEvent(AlivcEventPublicParam event_param)
    {
        AlivcEventReporter.report(event_param, 2007,null);
    }

    public static void sendEndEvent(AlivcEventPublicParam event_param, String before_definition, String after_definition, long cost_time)
    {
        AlivcEventReporter.report(event_param, 2008,getArgsStr(before_definition,after_definition,cost_time));
    }

}
