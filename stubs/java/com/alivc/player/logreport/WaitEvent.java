// Stand-in for the Aliyun player SDK's log event WaitEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class WaitEvent {
    public static void sendWaitEvent(AlivcEventPublicParam event_param, int videoTimeStampMs) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("vt", "" + videoTimeStampMs);
        AlivcEventReporter.report(event_param, 2017, arg_map);
    }
}
