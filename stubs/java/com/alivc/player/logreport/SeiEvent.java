// Stand-in for the Aliyun player SDK's log event SeiEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class SeiEvent {
    public static void sendSeiEvent(AlivcEventPublicParam event_param, long videoTimeStampMs) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("vt", "" + videoTimeStampMs);
        AlivcEventReporter.report(event_param, 2016, arg_map);
    }
}
