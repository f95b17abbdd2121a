// Stand-in for the Aliyun player SDK's log event SeekCompleteEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class SeekCompleteEvent {
    public static class SeekCompleteEventArgs {
        public long videoTimeStampMs = 0;
        public long costMs = 0;
        public String cndVia = "";
        public String eagleId = "";
    }

    public static void sendEvent(SeekCompleteEventArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("videoTimeStampMs", "" + args.videoTimeStampMs);
        arg_map.put("costMs", "" + args.costMs);
        arg_map.put("cndVia", "" + args.cndVia);
        arg_map.put("eagleId", "" + args.eagleId);
        AlivcEventReporter.report(event_param, 2006, arg_map);
    }
}
