// Stand-in for the Aliyun player SDK's log event MirrorEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class MirrorEvent {
    public static void sendEvent(int mirrorMode, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("mirror", "" + mirrorMode);
        AlivcEventReporter.report(event_param, 2012, arg_map);
    }
}
