// Stand-in for the Aliyun player SDK's log event PauseEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class PauseEvent {
    public static void sendEvent(int videoTimeStampMs, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("vt", "" + videoTimeStampMs);
        AlivcEventReporter.report(event_param, 2003, arg_map);
    }
}
