// Stand-in for the Aliyun player SDK's log event StopEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class StopEvent {
    public static void sendEvent(int videoTimeStampMs, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("vt", "" + videoTimeStampMs);
        AlivcEventReporter.report(event_param, 2010, arg_map);
    }
}
