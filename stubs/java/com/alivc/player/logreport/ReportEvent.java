// Stand-in for the Aliyun player SDK's log event ReportEvent: hands the event to AlivcEventReporter.
package com.alivc.player.logreport;

import com.aliyun.clientinforeport.AlivcEventPublicParam;
import com.aliyun.clientinforeport.AlivcEventReporter;

import java.util.HashMap;
import java.util.Map;

public class ReportEvent {
    public static class ReportEventArgs {
        public int interval = 0;
        public long videoTimeStampMs = 0;
    }

    public static void sendEvent(ReportEventArgs args, AlivcEventPublicParam event_param) {
        Map<String, String> arg_map = new HashMap<>();
        arg_map.put("interval", "" + args.interval);
        arg_map.put("videoTimeStampMs", "" + args.videoTimeStampMs);
        AlivcEventReporter.report(event_param, 9001, arg_map);
    }
}
