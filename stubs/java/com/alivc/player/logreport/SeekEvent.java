// Stand-in for the Aliyun player SDK's log event SeekEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class SeekEvent {
    public static class SeekEventArgs {
        public long fromTimeStampMs = 0;
        public long toTimeStampMs = 0;
        public String cndVia = "";
        public String eagleId = "";
    }

    public static void sendEvent(SeekEventArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("fromTimeStampMs", "" + args.fromTimeStampMs);
        arg_map.put("toTimeStampMs", "" + args.toTimeStampMs);
        arg_map.put("cndVia", "" + args.cndVia);
        arg_map.put("eagleId", "" + args.eagleId);
        AlivcEventReporter.report(event_param, 2005, arg_map);
    }
}
