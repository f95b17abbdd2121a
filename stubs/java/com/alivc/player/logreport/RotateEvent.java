// Stand-in for the Aliyun player SDK's log event RotateEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class RotateEvent {
    public static void sendEvent(int rotate, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("rotate", "" + rotate);
        AlivcEventReporter.report(event_param, 2013, arg_map);
    }
}
